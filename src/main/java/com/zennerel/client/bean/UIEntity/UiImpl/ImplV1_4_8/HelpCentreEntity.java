package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 帮助中心
 */
public class HelpCentreEntity extends BaseEntity<JsonElement> {
}
