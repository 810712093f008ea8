package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 快速预约使用状态
 */
public class QuickUseStateEntity extends BaseEntity<JsonElement> {
}
