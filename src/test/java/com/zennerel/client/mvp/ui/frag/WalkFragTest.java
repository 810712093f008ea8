package com.zennerel.client.mvp.ui.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zennerel.android.gz.R;
import com.zennerel.client.TestSupport;
import com.zennerel.client.mvp.ui.aty.BeauticianDetailAty;
import com.zennerel.client.mvp.ui.aty.BeautyParlorDetailAty;
import com.zennerel.client.mvp.ui.aty.MainAty;
import com.zennerel.client.mvp.ui.aty.ServiceDetailAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 逛逛页面：app:// 链接，空地址与错误地址
 */
@RunWith(RobolectricTestRunner.class)
public class WalkFragTest {
    @Test
    public void appLinksShareAndOpenDetailScreens() throws Exception {
        TestSupport.standIn();
        MainAty aty = TestSupport.startOnTab(1);
        WebView web = aty.findViewById(R.id.walk_WVweb);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The title and link are percent-encoded, so the subject and body asserts below check that
        // they arrive decoded.
        assertTrue(client.shouldOverrideUrlLoading(web, "app://share?title=%E7%BE%8E&link=http%3A%2F%2Fh5.example%2Fa&imgUrl=p&content=C"));
        Intent chooser = shadowOf(aty).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the original ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("美", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C\nhttp://h5.example/a", send.getStringExtra(Intent.EXTRA_TEXT));

        Class<?>[] screens = {BeautyParlorDetailAty.class, BeauticianDetailAty.class, ServiceDetailAty.class};
        for (int type = 0; type < screens.length; type++) {
            // The ids 70, 71 and 72 differ per type, so each started screen is matched to its own
            // link.
            client.shouldOverrideUrlLoading(web, "app://into?type=" + type + "&id=7" + type);
            Intent detail = shadowOf(aty).getNextStartedActivity();
            assertEquals(screens[type].getName(), detail.getComponent().getClassName());
            assertEquals("7" + type, detail.getStringExtra("id"));
        }
        // A plain http link returns false, which leaves the WebView to load it.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://h5.example/b"));
    }

    @Test
    public void emptyUrlShowsEmptyAndBadUrlShowsError() throws Exception {
        TestSupport.standIn();
        MainAty aty = TestSupport.startOnTab(1);
        WalkFrag walk = (WalkFrag) aty.getFragmentManager().getFragments().get(1);
        TextView state = walk.getView().findViewById(R.id.base_TvState);
        walk.setUrl("");
        assertEquals("数据为空", state.getText().toString());
        walk.setUrl("h5.example/walk");
        // A URL without a scheme is reported with the URL itself in the state text.
        assertTrue(state.getText().toString().startsWith("URL为:h5.example/walk"));
    }
}
