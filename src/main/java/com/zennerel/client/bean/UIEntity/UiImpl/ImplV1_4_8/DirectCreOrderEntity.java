package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 直接选择后创建订单
 */
public class DirectCreOrderEntity extends BaseEntity<JsonElement> {
}
