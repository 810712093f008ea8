/*
 * Starts MainAty against the local API server with user m1 in 广州. The home tab must show its
 * countdown, "more" link and a looping topic pager, and the walk tab must load its page with the
 * current city and user appended. Login and logout broadcasts must reload that page only on
 * success and on this app's logout.
 */
package com.zennerel.client.mvp.ui.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennerel.android.gz.R;
import com.zennerel.client.TestSupport;
import com.zennerel.client.netwrok.receiver.LoginResultReceiver;
import com.zennerel.client.view.convenientbanner.view.CBLoopViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动应用(README的启动命令运行本类并打印首屏)
 */
@RunWith(RobolectricTestRunner.class)
public class MainAtyTest {
    /**
     * The expected URLs append city_name and user_id after this base's existing query, for example
     * "...?from=app&city_name=广州&user_id=m1".
     */
    private static final String WALK_URL = "https://h5.example/walk/index.html?from=app";

    @Before
    public void setUp() throws Exception {
        TestSupport.standIn();
        TestSupport.setUser("m1", "广州");
    }

    @Test
    public void startShowsHomePageThenWalkPageLoads() throws Exception {
        MainAty aty = TestSupport.startOnTab(0);
        TextView flash = aty.findViewById(R.id.home_TvFlashTime);
        // The countdown is filled only after the home request returns, so the test waits instead
        // of asserting at once.
        TestSupport.await(() -> flash.length() > 0);
        System.out.println("首屏：" + visibleTexts(aty.findViewById(R.id.main_FlContent)));
        // Accepts 00:59:50 through 01:00:00, which tolerates up to ten seconds between receiving
        // the data and this check.
        assertTrue(flash.getText().toString().matches("距开始 (00:59:5\\d|01:00:00)"));
        assertEquals(3, ((Spanned) flash.getText()).getSpans(0, flash.length(), ReplacementSpan.class).length);
        TextView more = aty.findViewById(R.id.home_TvTopicMore);
        assertEquals("更多", more.getText().toString());
        // getCurrentTextColor returns ARGB, so the opaque alpha byte FF must be part of the
        // expected value.
        assertEquals(0xFF999999, more.getCurrentTextColor());
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(more.getCompoundDrawables()[2]);
        CBLoopViewPager topics = aty.findViewById(R.id.home_CbSalesTopic);
        assertEquals(3, topics.getAdapter().getCount());
        // With three pages, asking for item 3 wraps to 0 through CBLoopViewPager.loopItem, which
        // shows that looping is on.
        topics.setCurrentItem(3);
        assertEquals(0, topics.getCurrentItem());

        aty.findViewById(R.id.main_TvWalk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView walk = aty.findViewById(R.id.walk_WVweb);
        assertEquals(WALK_URL + "&city_name=广州&user_id=m1", shadowOf(walk).getLastLoadedUrl());
    }

    @Test
    public void loginAndLogoutReloadWalkPageForStoredUser() throws Exception {
        MainAty aty = TestSupport.startOnTab(1);
        WebView walk = aty.findViewById(R.id.walk_WVweb);
        TestSupport.setUser("m2", "深圳");
        // The stored user is already m2, yet cancel, failure and a logout sent from another
        // package must all leave the page on m1.
        LoginResultReceiver.sendLoginBroadcast(aty, "com.zennerel.android.gz.action.loginCancel", null);
        LoginResultReceiver.sendLoginBroadcast(aty, "com.zennerel.android.gz.action.loginFailure", null);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        shadowOf(aty.getPackageManager()).installPackage(other);
        // Sent through another package's context, so this logout must not count as the app's own.
        aty.createPackageContext("com.other", 0).sendBroadcast(new Intent("com.zennerel.android.gz.action.logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WALK_URL + "&city_name=广州&user_id=m1", shadowOf(walk).getLastLoadedUrl());

        // Only a success broadcast reloads, and it reads the user stored at that moment, so the
        // URL now carries 深圳 and m2.
        LoginResultReceiver.sendLoginSuccessBroadcast(aty, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WALK_URL + "&city_name=深圳&user_id=m2", shadowOf(walk).getLastLoadedUrl());

        // An empty id yields an empty user_id value; the parameter is not dropped.
        TestSupport.setUser("", "深圳");
        LoginResultReceiver.sendLogoutBroadcast(aty, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WALK_URL + "&city_name=深圳&user_id=", shadowOf(walk).getLastLoadedUrl());
    }

    /**
     * Collects the texts of visible TextViews depth-first, each followed by " | ". A hidden view
     * hides its whole subtree, and the TextView check runs before the ViewGroup walk.
     */
    private static String visibleTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
