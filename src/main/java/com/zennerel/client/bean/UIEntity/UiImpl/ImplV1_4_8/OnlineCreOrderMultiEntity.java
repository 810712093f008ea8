package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 多服务创建订单
 */
public class OnlineCreOrderMultiEntity extends BaseEntity<JsonElement> {
}
