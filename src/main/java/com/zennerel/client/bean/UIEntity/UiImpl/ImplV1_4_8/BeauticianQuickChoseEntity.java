package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 技师快速选择
 */
public class BeauticianQuickChoseEntity extends BaseEntity<JsonElement> {
}
