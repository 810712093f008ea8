package com.zennerel.client.netwrok.service;

/**
 * 描述：次要接口
 */
public interface SecondaryApiService
{
}
