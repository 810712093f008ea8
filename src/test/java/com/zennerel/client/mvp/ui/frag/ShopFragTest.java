package com.zennerel.client.mvp.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.zennerel.android.gz.R;
import com.zennerel.client.TestSupport;
import com.zennerel.client.mvp.presenter.impl.ShopPresenter;
import com.zennerel.client.mvp.ui.aty.MainAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * 商城页面：带appcode加载，app:// 链接，支付结果
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragTest {
    private static final String SHOP_URL = "https://h5.example/shop/index.html";

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        TestSupport.setUser("s1", "广州");
    }

    @Test
    public void loadsWithAppcodeAndHandlesAppLinks() {
        MainAty aty = TestSupport.startOnTab(2);
        WebView web = aty.findViewById(R.id.shop_WvWeb);
        assertEquals(SHOP_URL, shadowOf(web).getLastLoadedUrl());
        // appcode travels as an extra HTTP header on loadUrl, not in the URL, which is why the
        // loaded URL equals SHOP_URL exactly.
        assertEquals("GZJLF002", shadowOf(web).getLastAdditionalHttpHeaders().get("appcode"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "app://share?title=T&link=L&imgUrl=P&content=C");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(aty).getNextStartedActivity().getAction());
        // Types 0 to 4 map to these screens, with 2, 3 and 4 all opening ServiceDetailAty; each
        // screen receives the id as a String extra.
        String[] screens = {"BeautyParlorDetailAty", "BeauticianDetailAty", "ServiceDetailAty", "ServiceDetailAty", "ServiceDetailAty"};
        for (int type = 0; type < screens.length; type++) {
            client.shouldOverrideUrlLoading(web, "app://into?type=" + type + "&id=5");
            Intent next = shadowOf(aty).getNextStartedActivity();
            assertEquals("com.zennerel.client.mvp.ui.aty." + screens[type], next.getComponent().getClassName());
            assertEquals("5", next.getStringExtra("id"));
        }
        // Type 9 passes a URL instead of an id, and the started screen must receive it already
        // decoded.
        client.shouldOverrideUrlLoading(web, "app://into?type=9&url=http%3A%2F%2Fh5.example%2Fitem%3Fid%3D5");
        assertEquals("http://h5.example/item?id=5", shadowOf(aty).getNextStartedActivity().getStringExtra("url"));

        // Loading about:blank first makes the refresh visible, because afterwards the last URL
        // must be SHOP_URL again.
        web.loadUrl("about:blank");
        client.shouldOverrideUrlLoading(web, "app://refresh");
        assertEquals(SHOP_URL, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "app://close");
        assertTrue(aty.isFinishing());
    }

    @Test
    public void payBridgeTellsPageTheResult() throws Exception {
        WebView web = TestSupport.startOnTab(2).findViewById(R.id.shop_WvWeb);
        ShopFrag.JsBridge bridge = (ShopFrag.JsBridge) shadowOf(web).getJavascriptInterface("JavaInterface");
        bridge.onJavaInterface("{\"orderID\":\"88\",\"price\":\"9.9\"}");
        TestSupport.await(() -> "javascript:aa('4001')".equals(shadowOf(web).getLastLoadedUrl()));
        // 9000 is set only for this payment and restored to 4000 in finally, so a failing await
        // cannot carry it into later tests.
        PayTask.setResultStatus("9000");
        try {
            web.loadUrl(SHOP_URL);
            bridge.onJavaInterface("{\"orderID\":\"89\",\"price\":\"9.9\"}");
            TestSupport.await(() -> "javascript:aa('9000')".equals(shadowOf(web).getLastLoadedUrl()));
        } finally {
            PayTask.setResultStatus("4000");
        }
        web.loadUrl(SHOP_URL);
        bridge.onJavaInterface("{\"orderID\":\"\",\"price\":\"9.9\"}");
        TestSupport.await(() -> "javascript:aa('4001')".equals(shadowOf(web).getLastLoadedUrl()));
        // Running IO work immediately makes this payment finish synchronously. After the page has
        // moved to another origin, the bridge must not call aa, so the last URL stays the same.
        // The hook is reset before the assert.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        web.loadUrl("https://other.example/");
        bridge.onJavaInterface("{\"orderID\":\"\",\"price\":\"9.9\"}");
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaHooks.reset();
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void presenterReportsRefusedOrderBetweenStartAndFinish() throws Exception {
        // An anonymous ShopFrag records the presenter's calls; with an empty orderId, the status-0
        // refusal must come between start and finish.
        StringBuilder calls = new StringBuilder();
        new ShopPresenter(new ShopFrag() {
            @Override
            public void onPayRequestStart() {
                calls.append("start;");
            }

            @Override
            public void onPayOrderFailed(int status, String msg) {
                calls.append(status).append(msg).append(';');
            }

            @Override
            public void onPayRequestFinish() {
                calls.append("finish");
            }
        }).requestAliPayOrder("s1", "");
        TestSupport.await(() -> calls.toString().endsWith("finish"));
        assertEquals("start;0orderId不能为空;finish", calls.toString());
    }
}
