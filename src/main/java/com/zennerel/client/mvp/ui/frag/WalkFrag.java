/*
 * Shows a "walk" web page in a WebView. The URL comes from the "walkUrl" argument or from setUrl,
 * and the city name and user id are added to it. The page loads whenever the fragment is visible,
 * and again each time it is shown. Each URL the page opens goes through UrlInterceptor: code 35
 * shares and code 41 opens a native parlor, beautician or service screen. WebView resume, pause
 * and destroy follow the fragment's lifecycle hooks.
 */
package com.zennerel.client.mvp.ui.frag;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zennerel.android.gz.R;
import com.zennerel.baselib.utils.StringUtil;
import com.zennerel.baselib.utils.statusBar.StatusBarUtil;
import com.zennerel.client.app.MddApp;
import com.zennerel.client.bean.AppEntity.AppShareEntity;
import com.zennerel.client.mvp.ui.aty.BeauticianDetailAty;
import com.zennerel.client.mvp.ui.aty.BeautyParlorDetailAty;
import com.zennerel.client.mvp.ui.aty.ServiceDetailAty;
import com.zennerel.client.mvp.ui.frag.base.BaseFrag;
import com.zennerel.client.mvp.ui.helper.UserInfoUtil;
import com.zennerel.client.share.ShareUtil;
import com.zennerel.client.web.CustomWebChromeClient;
import com.zennerel.client.web.CustomWebViewClient;
import com.zennerel.client.web.JsCallbackHandler;
import com.zennerel.client.web.UrlInterceptor;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * des    : WalkFragment
 */
public class WalkFrag extends BaseFrag {

    @BindView(R.id.walk_WVweb)
    WebView mWalkWVweb;

    /**
     * loadPageUrl can rewrite this value, so the added query parameters persist between loads.
     */
    private String url; // 页面url地址

    /**
     * Match the numeric "type" values the page sends with action 41.
     */
    private final int TYPE_PARLOR = 0; // 门店
    private final int TYPE_BEAUTICIAN = 1; // 技师
    private final int TYPE_SERVICE = 2; // 项目

    /**
     * 初始化对象
     *
     * @return WalkFrag
     */
    public static WalkFrag createInstance() {
        Bundle args = new Bundle();
        // The empty Bundle means initArguments finds no "walkUrl", so url stays null unless it is
        // set some other way.
        WalkFrag fragment = new WalkFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyCreateView(Bundle savedInstanceState) {
        super.onLazyCreateView(savedInstanceState);
        setContentView(R.layout.fragment_walk);
        initStatusBar();
        initArguments();
        initWebView();
        loadPageUrl();
    }

    /**
     * 初始化沉浸式
     */
    private void initStatusBar() {
        StatusBarUtil.Compat.fitTitleBar(getActivity(), getRootLayout());
    }

    /**
     * 初始化基本参数
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("walkUrl");
        }
    }

    /**
     * 加载页面Url
     */
    private void loadPageUrl() {
        // Does nothing while hidden. onHiddenChanged and setUrl call it again once the fragment is
        // visible.
        if (!isHidden()) {
            showLoading();
            if (!StringUtil.isEmpty(url)) {
                if (StringUtil.isUrl(url)) {
                    if (!(url.contains("city_name") || url.contains("user_id"))) {
                        url += "&city_name=" + UserInfoUtil.getCityName() + "&user_id=" + UserInfoUtil.getUserId();
                    }
                    mWalkWVweb.loadUrl(url);
                    showContent();
                } else {
                    showError("URL为:" + url);
                }
            } else {
                // A null or empty URL shows the empty state. A non-URL string shows the error
                // state with that text.
                showEmpty("数据为空");
            }
        }
    }

    /**
     * 加载WebView
     */
    private void initWebView() {
        //配置WebSettings
        configWebSettings();
        //设置WebViewClient
        mWalkWVweb.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // UrlInterceptor gets every navigation, while the return value still comes from
                // CustomWebViewClient.
                UrlInterceptor.intercept(url, new JsCallbackHandler(MddApp.getInstance()) {

                    @Override
                    public void onCallback(String token, int id, int tasks, Map param) {
                        super.onCallback(token, id, tasks, param);
                    }

                    @Override
                    public void onAction(int type, Map parameters) {
                        super.onAction(type, parameters);
                        switch (type) {
                            case 35: //APP分享接口
                                AppShareEntity mAppShareEntity = new AppShareEntity();
                                // Expects the title, link, imgUrl and content keys to be present,
                                // because each value is converted with toString().
                                mAppShareEntity.setTitle(parameters.get("title").toString());
                                mAppShareEntity.setUrl(parameters.get("link").toString());
                                mAppShareEntity.setPic(parameters.get("imgUrl").toString());
                                mAppShareEntity.setSubTitle(parameters.get("content").toString());
                                ShareUtil.share(getActivity(), mAppShareEntity, mWalkWVweb);
                                break;
                            case 41: //APP 跳转页面
                                Logger.e("into:" + parameters);
                                // Expects the id and type keys. openDetail then parses type as an
                                // int.
                                openDetail(parameters.get("id").toString(), parameters.get("type").toString());
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBack(String token) {

                    }

                    @Override
                    public void onLoadUrl(String loadUrl) {
                        super.onLoadUrl(loadUrl);
                        view.loadUrl(loadUrl);
                    }
                });
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //设置WebChromeClient
        mWalkWVweb.setWebChromeClient(new CustomWebChromeClient());
    }

    private void openDetail(String id, String type) {
        // A non-numeric type throws NumberFormatException. An unknown number opens nothing. For
        // example, "2" opens ServiceDetailAty.
        switch (Integer.parseInt(type)) {
            case TYPE_PARLOR:
                BeautyParlorDetailAty.start(getContext(), id);
                break;
            case TYPE_BEAUTICIAN:
                BeauticianDetailAty.start(getContext(), id);
                break;
            case TYPE_SERVICE:
                ServiceDetailAty.start(getContext(), id);
                break;
            default:
                break;
        }
    }

    /**
     * 配置WebSettings
     */
    private void configWebSettings() {
        WebSettings settings = mWalkWVweb.getSettings();
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        // 启用DOM storage API
        settings.setDomStorageEnabled(true);
        //支持放大缩小
        settings.setSupportZoom(true);
        //将webview设置成自适应手机页面展示
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        //设置WebView中自适应分辨率
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //优先加载
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //设置默认文字编码
        settings.setDefaultTextEncodingName("UTF-8");

        // 设置应用Cache大小
        settings.setAppCacheMaxSize(8 * 1024 * 1024);

        // The app's cache directory holds both the app cache and the geolocation database.
        String appWebCachePath = getAppContext().getCacheDir().getAbsolutePath();
        // 设置缓存路径
        settings.setAppCachePath(appWebCachePath);
        // 设置定位数据库的路径
        settings.setGeolocationDatabasePath(appWebCachePath);
        // 使用文件访问
        settings.setAllowFileAccess(true);
        // 打开定位功能
        settings.setGeolocationEnabled(true);
        //使用缓存
        settings.setAppCacheEnabled(true);
        //支持多窗口
        settings.setSupportMultipleWindows(true);
        //自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onRetry(View view) {
        loadPageUrl();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        mWalkWVweb.onResume();
    }

    @Override
    public void onFragmentPause() {
        // The WebView is paused before the fragment, mirroring the resume order.
        mWalkWVweb.onPause();
        super.onFragmentPause();
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (mWalkWVweb != null) {
            // Child views are removed before destroy(). The null check covers the case where the
            // view was never bound.
            mWalkWVweb.removeAllViews();
            mWalkWVweb.destroy();
        }
    }

    /**
     * 设置页面url
     */
    public void setUrl(String url) {
        // The new URL is stored in every case. It loads at once only when the fragment is attached
        // and visible. Otherwise it waits for the next onHiddenChanged.
        this.url = url;
        if (getActivity() != null) {
            if (!isHidden()) {
                loadPageUrl();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the stored URL on every change from hidden to shown, including when the URL has
        // not changed.
        if (!hidden) {
            //从隐藏到显示
            if (getActivity() != null) {
                loadPageUrl();
            }
        }
    }
}
