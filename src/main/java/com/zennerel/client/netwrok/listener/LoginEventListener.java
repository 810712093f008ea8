/*
 * Callbacks for login success and for logout, each given the Intent that carried the event.
 */
package com.zennerel.client.netwrok.listener;

import android.content.Intent;

/**
 * 登录事件回调
 */
public interface LoginEventListener
{
    void onLoginSuccess(Intent intent);

    void onLogout(Intent intent);
}
