package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 快速预定确认下单
 */
public class QuickCommitEntity extends BaseEntity<JsonElement> {
}
