/*
 * Abstract home fragment. On first display it inflates the home layout, binds the banner and
 * flash-sale views, and loads home data for the stored city. On success it fills a banner pager
 * with one text page per sales topic. It then starts a once-per-second countdown that targets the
 * sale start, or the sale end once the start has passed. Subclasses decide how the banner is set
 * up and how the countdown digits are shown. Retry re-runs the load, and destroy stops the
 * countdown.
 */
package com.zennerel.client.mvp.ui.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennerel.android.gz.R;
import com.zennerel.client.bean.BaseEntity;
import com.zennerel.client.bean.HomeInfoBean;
import com.zennerel.client.mvp.ui.frag.base.BaseFrag;
import com.zennerel.client.mvp.ui.helper.UserInfoUtil;
import com.zennerel.client.netwrok.ApiClient;
import com.zennerel.client.netwrok.error.ErrorResumeHandler;
import com.zennerel.client.view.convenientbanner.view.CBLoopViewPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页(DZ009)基类：加载首页信息，展示特卖专题轮播与限时抢购倒计时
 */
public abstract class HomeFrag_DZ009 extends BaseFrag {
    /**
     * Set only by showHomeInfo; the countdown and the banner adapter read it, so neither may run
     * before data arrives.
     */
    protected HomeInfoBean homeInfo;
    protected CBLoopViewPager mCbSalesTopic;
    protected TextView mTvFlashTime;
    private TextView mTvTopicMore;
    private TextView mTvFlashMore;

    /**
     * Bound to the main looper, so every countdown tick runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis() / 1000;
            // Before the start time the target is flashStart; from the start onward the target is
            // flashEnd.
            boolean isBeforeStart = now < homeInfo.getFlashStart();
            // Clamped at 0, so an end time in the past shows 00:00:00 instead of negative numbers.
            long left = Math.max(0, (isBeforeStart ? homeInfo.getFlashStart() : homeInfo.getFlashEnd()) - now);
            // left is split into hours, minutes and seconds; 3725 s gives 01, 02, 05. Hours are
            // not capped at 24, so 90000 s shows 25.
            setFlashCountdown(isBeforeStart, twoDigits(left / 3600), twoDigits(left / 60 % 60), twoDigits(left % 60));
            // Before the start, left is always above 0, so ticking carries on into the end phase
            // and stops only once flashEnd has passed.
            if (left > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onLazyCreateView(Bundle savedInstanceState) {
        // The layout must be set before onInitView, which looks up views in the content added by
        // setContentView.
        super.onLazyCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home);
        onInitView(savedInstanceState);
        loadHomeInfo();
    }

    public void onInitView(Bundle savedInstanceState) {
        View root = getRootLayout();
        mCbSalesTopic = root.findViewById(R.id.home_CbSalesTopic);
        mTvFlashTime = root.findViewById(R.id.home_TvFlashTime);
        mTvTopicMore = root.findViewById(R.id.home_TvTopicMore);
        mTvFlashMore = root.findViewById(R.id.home_TvFlashMore);
    }

    /**
     * 按当前城市加载首页信息
     */
    private void loadHomeInfo() {
        // Shows the loading state until the subscriber replaces it with content or an error.
        showLoading();
        // The first argument is a fixed code passed as is; the city comes from stored user info
        // and is an empty string when none is saved.
        ApiClient.getPrimaryService().getHomeInfo("GZJLF002", UserInfoUtil.getCityName())
                .onErrorResumeNext(new ErrorResumeHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity<HomeInfoBean>>() {
                    @Override
                    public void call(BaseEntity<HomeInfoBean> entity) {
                        showHomeInfo(entity.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Shows the message with a tap-to-retry hint; a tap calls onRetry, which
                        // reloads.
                        showError(e.getMessage());
                    }
                });
    }

    /**
     * 展示首页信息并开始倒计时
     */
    protected void showHomeInfo(HomeInfoBean info) {
        // Stored before the adapter and countdown are set up, because both read this field.
        homeInfo = info;
        showContent();
        // Both header links get the same text and trailing icon.
        for (TextView more : new TextView[]{mTvTopicMore, mTvFlashMore}) {
            setTitleMoreText(more, "更多");
            setTitleMoreIcon(more, R.drawable.home_til_more);
        }
        mCbSalesTopic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads homeInfo on each call, so the page count always follows the data currently
                // stored.
                return homeInfo.getSalesTopicBeanList().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(homeInfo.getSalesTopicBeanList().get(position).getTitle());
                page.setGravity(Gravity.CENTER);
                page.setBackgroundColor(0xFFFFE4E1);
                // Each page is added to the container and returned as its own key, which matches
                // the identity check in isViewFromObject.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is attached, so the subclass sets up a pager that already has
        // pages.
        initSalesTopicPager(mCbSalesTopic);
        // Removes any pending tick first, so a reload or retry does not leave two countdown loops
        // running.
        handler.removeCallbacks(countdown);
        // Runs the first tick at once, so the time shows without waiting a second.
        countdown.run();
    }

    private static String twoDigits(long value) {
        // Pads to at least two digits; larger values such as 100 keep every digit.
        return String.format("%02d", value);
    }

    public void setTitleMoreText(TextView tv, String text) {
        tv.setText(text);
    }

    public void setTitleMoreIcon(TextView tv, @DrawableRes int drawableID) {
        // Puts the icon on the right at its intrinsic size; 0 leaves the other sides without a
        // drawable.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableID, 0);
    }

    /**
     * 限时抢购倒计时：beforeStart为true时是距开始的时间，否则是距结束的时间
     */
    public abstract void setFlashCountdown(boolean beforeStart, String hour, String minute, String second);

    /**
     * Called after each successful load, once the new adapter is attached.
     */
    public abstract void initSalesTopicPager(CBLoopViewPager viewPager);

    @Override
    protected void onRetry(View view) {
        loadHomeInfo();
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Stops pending ticks so the countdown does not keep running after the fragment is
        // destroyed.
        handler.removeCallbacks(countdown);
    }
}
