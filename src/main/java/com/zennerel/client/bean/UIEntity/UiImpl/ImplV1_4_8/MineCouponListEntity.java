package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 我的优惠券列表
 */
public class MineCouponListEntity extends BaseEntity<JsonElement> {
}
