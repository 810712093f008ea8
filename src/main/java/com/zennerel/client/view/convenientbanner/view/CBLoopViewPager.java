/*
 * A ViewPager whose page selection wraps around when looping is on. Both setCurrentItem overloads
 * map the index into the adapter's range before ViewPager sees it.
 */
package com.zennerel.client.view.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可循环翻页的ViewPager：循环时最后一页之后回到第一页，第一页之前回到最后一页
 */
public class CBLoopViewPager extends ViewPager {
    private boolean canLoop;

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(loopItem(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loopItem(item), smoothScroll);
    }

    private int loopItem(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // The double modulo also folds negative indexes: with 3 pages, 3 becomes 0 and -1 becomes
        // (-1 % 3 + 3) % 3 = 2. With looping off, or with no adapter or an empty one, the index
        // passes through untouched.
        return canLoop && count > 0 ? (item % count + count) % count : item;
    }
}
