/*
 * Carries login and logout results between app components as broadcasts guarded by the PERMISSION
 * string. registerLoginReceiver wraps a listener in a receiver for four actions, and the send
 * methods broadcast an action with optional extras. onReceive hands only the success and logout
 * intents, whole, to the listener.
 */
package com.zennerel.client.netwrok.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zennerel.client.netwrok.listener.LoginEventListener;

/**
 * 登录结果回调接受类
 */
public class LoginResultReceiver extends BroadcastReceiver
{
    /**
     * 收发登录广播所需的签名级权限，其他应用不能收听或伪造
     */
    public static final String PERMISSION = "com.zennerel.android.gz.permission.LOGIN";

    /**
     * May be null; onReceive checks it before every call.
     */
    private LoginEventListener listener;

    public LoginResultReceiver(LoginEventListener listener)
    {
        this.listener = listener;
    }

    /**
     * 注册登录广播结果
     *
     * @param context  上下文
     * @param listener BroadcastReceiver上下接口
     */
    public static BroadcastReceiver registerLoginReceiver(Context context, LoginEventListener listener)
    {
        // The caller must pass the returned receiver to unregisterReceiver on the same context
        // when it is no longer needed.
        LoginResultReceiver loginReceiver = new LoginResultReceiver(listener);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.zennerel.android.gz.action.loginSuccess");
        loginFilter.addAction("com.zennerel.android.gz.action.loginCancel");
        loginFilter.addAction("com.zennerel.android.gz.action.loginFailure");
        loginFilter.addAction("com.zennerel.android.gz.action.logout");
        // Only senders holding PERMISSION can reach this receiver, and the null handler makes
        // onReceive run on the main thread.
        context.registerReceiver(loginReceiver, loginFilter, PERMISSION, null);
        return loginReceiver;
    }

    /**
     * 发送登录广播事件
     *
     * @param context 上下文
     * @param action  动作：跳转，回调
     * @param bundle  参数
     */
    public static void sendLoginBroadcast(Context context, String action, Bundle bundle)
    {
        // 回调给发起者
        Intent intent = new Intent();
        // The intent names no component, so every registered receiver that matches the action and
        // holds PERMISSION gets it.
        intent.setAction(action);
        // A null bundle sends the bare action with no extras.
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        // 发送动作
        context.sendBroadcast(intent, PERMISSION);
    }

    /**
     * 发送登出广播事件
     *
     * @param context 上下文
     * @param bundle  参数
     */
    public static void sendLogoutBroadcast(Context context, Bundle bundle)
    {
        sendLoginBroadcast(context, "com.zennerel.android.gz.action.logout", bundle);
    }

    /**
     * 发送登录成功广播事件
     *
     * @param context 上下文
     * @param bundle  参数
     */
    public static void sendLoginSuccessBroadcast(Context context, Bundle bundle)
    {
        sendLoginBroadcast(context, "com.zennerel.android.gz.action.loginSuccess", bundle);
    }

    @Override
    public void onReceive(Context context, Intent loginIntent)
    {
        if (loginIntent == null)
        {
            return;
        }
        // The literal sits on the left, so a null action falls through every branch without an
        // exception.
        if ("com.zennerel.android.gz.action.loginSuccess".equals(loginIntent.getAction()))
        {
            if (listener != null)
            {
                listener.onLoginSuccess(loginIntent);
            }
        } else if ("com.zennerel.android.gz.action.loginCancel".equals(loginIntent.getAction()))
        {

        } else if ("com.zennerel.android.gz.action.loginFailure".equals(loginIntent.getAction()))
        {

        } else if ("com.zennerel.android.gz.action.logout".equals(loginIntent.getAction()))
        {
            if (listener != null)
            {
                listener.onLogout(loginIntent);
            }
        }
    }
}
