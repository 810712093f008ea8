/*
 * Drives HomeSalesFrag directly and through the network. Home data fed in mid-sale must show the
 * time until the end and keep a single topic from looping. With no server it must show the
 * connection error, then load once a server appears and the state text is clicked.
 */
package com.zennerel.client.mvp.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennerel.android.gz.R;
import com.zennerel.client.TestSupport;
import com.zennerel.client.bean.HomeInfoBean;
import com.zennerel.client.view.convenientbanner.view.CBLoopViewPager;
import com.zennerel.stubs.StandInApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 首页：抢购中的倒计时、单个专题不循环、无服务器时的错误与重试
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSalesFragTest {
    @Test
    public void duringSaleCountsDownToEndAndOneTopicDoesNotLoop() throws Exception {
        TestSupport.standIn();
        HomeSalesFrag home = (HomeSalesFrag) TestSupport.startOnTab(0).getFragmentManager().getFragments().get(0);
        long now = System.currentTimeMillis() / 1000;
        home.showHomeInfo(new Gson().fromJson("{\"salesTopicBeanList\":[{\"title\":\"美甲\"}],\"flashStart\":" + (now - 60)
                + ",\"flashEnd\":" + (now + 3725) + "}", HomeInfoBean.class));
        // The sale ends 3725 s from now, which is 1 h 2 min 5 s, so the text reads 01:02:05, or
        // 01:02:04 if a second passes before the check.
        assertTrue(home.mTvFlashTime.getText().toString().matches("距结束 01:02:0[45]"));
        assertEquals(1, home.mCbSalesTopic.getOffscreenPageLimit());
    }

    @Test
    public void withoutServerShowsErrorAndRetryLoads() throws Exception {
        int port = TestSupport.freePort();
        // A port nobody listens on makes the home request fail with an I/O error, which surfaces
        // as the -1 message "网络连接失败…".
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/");
        TestSupport.setUser("home-offline", "广州");
        View page = TestSupport.startOnTab(0).getFragmentManager().getFragments().get(0).getView();
        TextView state = page.findViewById(R.id.base_TvState);
        TestSupport.await(() -> state.getText().toString().startsWith("网络连接失败"));

        // Starting a server on that same port lets the retry succeed without changing api.url.
        new StandInApiServer(port);
        state.performClick();
        CBLoopViewPager topics = page.findViewById(R.id.home_CbSalesTopic);
        TestSupport.await(() -> topics.getAdapter() != null);
        assertEquals(View.GONE, state.getVisibility());
    }
}
