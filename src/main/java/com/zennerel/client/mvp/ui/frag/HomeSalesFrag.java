/*
 * Restyles the DZ009 home screen for the sales layout by overriding hooks that the parent class
 * calls. The hooks cover the "more" icon and text beside section titles, the red countdown for
 * flash sales, and the sales topic carousel. In the carousel, neighbouring pages peek in at both
 * edges and shrink through ScalePageTransformer as they move away from the centre.
 */
package com.zennerel.client.mvp.ui.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zennerel.android.gz.R;
import com.zennerel.baselib.utils.DensityUtil;
import com.zennerel.baselib.utils.SpannableBuilder;
import com.zennerel.client.view.convenientbanner.view.CBLoopViewPager;

/**
 * 首页(DZ009)
 */
public class HomeSalesFrag extends HomeFrag_DZ009 {
    /**
     * 初始化Fragment对象
     */
    public static HomeSalesFrag createInstance() {
        // Attaches an empty Bundle so that getArguments() never returns null for this fragment.
        Bundle args = new Bundle();
        HomeSalesFrag fragment = new HomeSalesFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
    }

    @Override
    public void setTitleMoreIcon(TextView tv, @DrawableRes int drawableID) {
        // Any non-zero drawableID shows home_til_more, whichever id was passed in. Zero removes
        // the right-hand drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableID != 0 ? getResources().getDrawable(R.drawable.home_til_more) : null, null);
    }

    @Override
    public void setTitleMoreText(TextView tv, String text) {
        super.setTitleMoreText(tv, text);
        tv.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void setFlashCountdown(boolean beforeStart, String hour, String minute, String second) {
        mTvFlashTime.setTextColor(Color.parseColor("#FF3535"));
        // Builds the text "距开始 " or "距结束 " followed by hour:minute:second. setStyle is called with
        // the same arguments right after each of the three numbers, and never after the colons.
        mTvFlashTime.setText(new SpannableBuilder.Builder()
                .append("距")
                .append(beforeStart ? "开始 " : "结束 ")
                .append(hour).setStyle(Color.parseColor("#ff3535"), Color.WHITE, 5).append(":").append(minute).setStyle(Color.parseColor("#ff3535"), Color.WHITE, 5).append(":").append(second).setStyle(Color.parseColor("#ff3535"), Color.WHITE, 5)
                .build());
    }

    @Override
    public void initSalesTopicPager(CBLoopViewPager viewPager) {
        // With zero or one topic, looping is switched off and one offscreen page is kept. With
        // more, looping is switched on and two pages are kept on each side, so the pages peeking
        // at the edges are already built.
        if (homeInfo.getSalesTopicBeanList().size() <= 1) {
            mCbSalesTopic.setCanLoop(false);
            viewPager.setOffscreenPageLimit(1);
        } else {
            mCbSalesTopic.setCanLoop(true);
            viewPager.setOffscreenPageLimit(2);
        }
        // Turning off clipChildren and adding 28dp of padding on each side lets the neighbouring
        // pages draw inside the padding, with a 10dp gap between pages.
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(DensityUtil.dp2px(10f));
        viewPager.setPadding(DensityUtil.dp2px(28f), 0, DensityUtil.dp2px(28f), 0);
        viewPager.setPageTransformer(true, new ScalePageTransformer());


    }

    public class ScalePageTransformer implements ViewPager.PageTransformer {

        private float MIN_SCALE = 0.95F;

        public ScalePageTransformer() {
        }


        @Override
        public void transformPage(View page, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            // Position is clamped to [-1, 1], so scale = 1 - |position|. The centred page (0) gets
            // 0.95 + 0.1 = 1.05 across and 0.85 down. A page half off centre (±0.5) gets 1.0 and
            // 0.8. A neighbour at ±1 gets 0.95 and 0.75.
            float scale = position < 0 ? 1f + position : 1f - position;

            float scaleValue = MIN_SCALE + scale * 0.1F;
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue - 0.2f);
        }
    }

}
