package com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8;

import com.google.gson.JsonElement;
import com.zennerel.client.bean.BaseEntity;

/**
 * 协议/服务介绍
 */
public class AgreementEntity extends BaseEntity<JsonElement> {
}
