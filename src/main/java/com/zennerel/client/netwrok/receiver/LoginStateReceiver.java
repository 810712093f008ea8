/*
 * Broadcast receiver that returns at once on a null intent and otherwise checks only for the
 * login-exception action, doing nothing for any other action.
 */
package com.zennerel.client.netwrok.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * des:  登录异常状态接收
 */
public class LoginStateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        if ("com.zennerel.android.gz.action.loginException".equals(intent.getAction()))
        {
        }
    }
}
