/*
 * Shared test helpers. They start one local API server lazily and publish its address through the
 * api.url system property, store the current user in the "user_info" preferences, launch MainAty
 * on a chosen tab, and poll the main looper until a condition holds.
 */
package com.zennerel.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zennerel.android.gz.R;
import com.zennerel.client.mvp.ui.aty.MainAty;
import com.zennerel.stubs.StandInApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * 测试公用：替身服务器、当前用户、启动主页、等待主线程结果
 */
public final class TestSupport {
    private static StandInApiServer server;

    /**
     * 启动(一次)替身服务器，api.url 指向它
     */
    public static StandInApiServer standIn() throws IOException {
        // The server is created once per JVM with port 0, so the system picks a free port. api.url
        // is reset on every call because some tests point it elsewhere.
        if (server == null) {
            server = new StandInApiServer(0);
        }
        System.setProperty("api.url", server.getBaseUrl());
        return server;
    }

    /**
     * 一个无人监听的本机端口
     */
    public static int freePort() throws IOException {
        // The socket is closed before the method returns, so nothing listens on the port and a
        // request to it fails to connect until something binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void setUser(String id, String city) {
        // commit() writes synchronously, so the next request already sees the new user. Mobile and
        // password are derived from the id: "o1" gives "138o1" and "md5o1".
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("userId", id).putString("userMobile", "138" + id)
                .putString("userMd5Password", "md5" + id).putString("cityName", city).commit();
    }

    /**
     * 启动MainAty并选择标签：0首页，1逛逛，2商城
     */
    public static MainAty startOnTab(int tab) {
        MainAty aty = Robolectric.buildActivity(MainAty.class).setup().get();
        // tab indexes this three-element array, so a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        aty.findViewById(new int[]{R.id.main_TvHome, R.id.main_TvWalk, R.id.main_TvShop}[tab]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return aty;
    }

    /**
     * 运行主线程任务直到条件成立(最多约5秒)
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idling plus a 10 ms sleep give about five seconds; the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
