package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 单服务创建订单
 */
public class OnlineCreOrderOneEntity extends BaseEntity<JsonElement> {
}
