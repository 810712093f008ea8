/*
 * Hosts three tab fragments in one container and switches tabs by showing one fragment and hiding
 * the rest, so each fragment keeps its state. All fragments are added in a single transaction when
 * the activity is created, and the first tab is shown. A tab view is linked to its fragment by
 * array index. A login receiver resets the walk page URL on login and on logout, and the receiver
 * is unregistered on destroy.
 */
package com.zennerel.client.mvp.ui.aty;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennerel.android.gz.R;
import com.zennerel.client.mvp.ui.frag.HomeSalesFrag;
import com.zennerel.client.mvp.ui.frag.ShopFrag;
import com.zennerel.client.mvp.ui.frag.WalkFrag;
import com.zennerel.client.netwrok.listener.LoginEventListener;
import com.zennerel.client.netwrok.receiver.LoginResultReceiver;

import java.util.Arrays;

/**
 * 主页：首页、逛逛、商城三个标签
 */
public class MainAty extends Activity implements LoginEventListener, View.OnClickListener {
    private WalkFrag walkFrag;
    private Fragment[] frags;
    private View[] tabs;
    private BroadcastReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        walkFrag = WalkFrag.createInstance();
        // The URL is written into the fragment's arguments before the fragment is added.
        walkFrag.getArguments().putString("walkUrl", getString(R.string.walk_url));
        // The order here must match the tabs array below, because index i links each tab view to
        // its fragment.
        frags = new Fragment[]{HomeSalesFrag.createInstance(), walkFrag, ShopFrag.createInstance(getString(R.string.shop_url))};
        tabs = new View[]{findViewById(R.id.main_TvHome), findViewById(R.id.main_TvWalk), findViewById(R.id.main_TvShop)};
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < frags.length; i++) {
            transaction.add(R.id.main_FlContent, frags[i]);
            tabs[i].setOnClickListener(this);
        }
        // Shows tab 0 and commits the same transaction that added the fragments, so the fragments
        // are never all visible at once.
        showTab(transaction, 0);
        loginReceiver = LoginResultReceiver.registerLoginReceiver(this, this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's position in tabs picks the fragment; each click commits a fresh
        // transaction.
        showTab(getFragmentManager().beginTransaction(), Arrays.asList(tabs).indexOf(v));
    }

    /**
     * 显示一个标签的页面，隐藏其余
     */
    private void showTab(FragmentTransaction transaction, int index) {
        for (int i = 0; i < frags.length; i++) {
            if (i == index) {
                transaction.show(frags[i]);
            } else {
                transaction.hide(frags[i]);
            }
            // Marks only the active tab view as selected.
            tabs[i].setSelected(i == index);
        }
        transaction.commit();
    }

    @Override
    public void onLoginSuccess(Intent intent) {
        // Reloads the walk page with the same configured URL after a login, and after a logout
        // below.
        walkFrag.setUrl(getString(R.string.walk_url));
    }

    @Override
    public void onLogout(Intent intent) {
        walkFrag.setUrl(getString(R.string.walk_url));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that was registered in onCreate before the activity is torn
        // down.
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
