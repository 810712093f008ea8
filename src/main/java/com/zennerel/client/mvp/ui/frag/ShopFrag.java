/*
 * Shows a shop web page in a WebView and lets the page drive native actions, including payment.
 * The URL comes from the "data" argument and is loaded with an appcode header. Each URL the page
 * opens goes through UrlInterceptor, whose action codes close the screen, reload, share or route
 * to native detail screens. Page script calls JsBridge, which asks ShopPresenter for an AliPay
 * order. The PayView callbacks then run AliPayUtil and report a status code back to the page
 * through the JavaScript function aa. The presenter is created in onCreate, before the lazy view
 * setup that loads the page.
 */
package com.zennerel.client.mvp.ui.frag;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zennerel.android.gz.R;
import com.zennerel.baselib.utils.UrlParamParser;
import com.zennerel.baselib.utils.pay.AliPayUtil;
import com.zennerel.baselib.utils.pay.callback.PayCallback;
import com.zennerel.baselib.utils.statusBar.StatusBarUtil;
import com.zennerel.client.app.MddApp;
import com.zennerel.client.bean.AppEntity.AppShareEntity;
import com.zennerel.client.bean.UIEntity.interfaces.IOrderPayByAliEntity;
import com.zennerel.client.bean.UIEntity.interfaces.IOrderPayByWxEntity;
import com.zennerel.client.mvp.presenter.contract.ShopContract;
import com.zennerel.client.mvp.presenter.impl.ShopPresenter;
import com.zennerel.client.mvp.ui.aty.BeauticianDetailAty;
import com.zennerel.client.mvp.ui.aty.BeautyParlorDetailAty;
import com.zennerel.client.mvp.ui.aty.ServiceDetailAty;
import com.zennerel.client.mvp.ui.aty.WebAty;
import com.zennerel.client.mvp.ui.frag.base.BaseFrag;
import com.zennerel.client.mvp.ui.helper.UserInfoUtil;
import com.zennerel.client.mvp.ui.view.PayView;
import com.zennerel.client.share.ShareUtil;
import com.zennerel.client.web.CustomWebChromeClient;
import com.zennerel.client.web.CustomWebViewClient;
import com.zennerel.client.web.JsCallbackHandler;
import com.zennerel.client.web.UrlInterceptor;
import com.orhanobut.logger.Logger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * des    :  商场
 */
@Deprecated
public class ShopFrag extends BaseFrag implements PayView {

    /**
     * Set from the "data" argument. It is used both as the URL to load and as the reference host
     * for payment requests.
     */
    private String dataUrl;
    private ShopContract presenter;
    /**
     * Written by JsBridge on the JavaScript bridge thread, then read by a Runnable posted to the
     * WebView's thread.
     */
    private String orderId;
    private String price;

    @BindView(R.id.shop_WvWeb)
    WebView mWvWeb;
    @BindView(R.id.shop_RlParent)
    View RlParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so it is ready when the page's script first calls
        // JsBridge.
        presenter = new ShopPresenter(this);
    }

    public static ShopFrag createInstance(String data){
        Bundle args = new Bundle();
        ShopFrag fragment = new ShopFrag();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyCreateView(Bundle savedInstanceState) {
        super.onLazyCreateView(savedInstanceState);
        // Runs first because every step after it uses mWvWeb or RlParent.
        setContentView(R.layout.fragment_shop);
        initStatusBar();
        initArguments();
        initWebView();
        loadPage();
    }

    /**
     *  初始化基本参数
     */
    private void initArguments() {
        Bundle args = getArguments();
        if(args != null){
            dataUrl = args.getString("data");
        }
    }


    /**
     * 加载数据
     */
    private void loadPage(){
        // showContent follows loadUrl at once, so the content state does not wait for the page to
        // finish loading.
        showLoading();

        Bundle args = getArguments();
        // Falls back to the argument when dataUrl is still null, for example on a retry or refresh
        // after initArguments found nothing.
        if(dataUrl == null && getArguments()!=null){
            dataUrl = args.getString("data");
        }
        Map<String, String> header = new HashMap<>();
        // The header goes only with this loadUrl request. Later navigations inside the page do not
        // carry it.
        header.put("appcode", "GZJLF002");
        mWvWeb.loadUrl(dataUrl, header);

        showContent();
    }

    /**
     * 初始化沉浸式
     */
    private void initStatusBar() {
        StatusBarUtil.Compat.fitTitleBar(getActivity(), RlParent);
    }


    /**
     *  加载WebView
     */
    private void initWebView() {
        //配置WebSettings
        configWebSettings();
        //设置WebViewClient
        mWvWeb.setWebViewClient(new CustomWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to UrlInterceptor with this handler. The return value
                // still comes from CustomWebViewClient, so the interception itself does not decide
                // whether the WebView loads the URL.
                UrlInterceptor.intercept(url, new JsCallbackHandler(MddApp.getInstance()) {

                    @Override
                    public void onCallback(String token, int id, int tasks, Map param) {
                        super.onCallback(token, id, tasks, param);
                    }

                    @Override
                    public void onAction(int type, Map parameters) {
                        super.onAction(type, parameters);
                        switch (type) {
                            // 32 finishes the host activity, 43 reloads dataUrl, 35 shares and 41
                            // routes to a native screen. Any other code is ignored.
                            case 32: //结束当前窗口
                                if(getActivity() != null){
                                    getActivity().finish();
                                }
                                break;
                            case 43: //APP刷新接口
                                loadPage();
                                break;
                            case 35: //APP分享接口
                                AppShareEntity mAppShareEntity = new AppShareEntity();
                                // Expects the keys title, link, imgUrl and content to be present,
                                // because toString() is called on each value.
                                mAppShareEntity.setTitle(parameters.get("title").toString());
                                mAppShareEntity.setUrl(parameters.get("link").toString());
                                mAppShareEntity.setPic(parameters.get("imgUrl").toString());
                                mAppShareEntity.setSubTitle(parameters.get("content").toString());
                                ShareUtil.share(getActivity(), mAppShareEntity, mWvWeb);
                                break;
                            case 41: //APP 跳转页面
                                Logger.e("into:" + parameters);
                                String toUrl = URLDecoder.decode(url.replace("app://into?", ""));
                                routeUrl(toUrl);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBack(String token) {
                        if(getActivity() != null){
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onLoadUrl(String loadUrl) {
                        super.onLoadUrl(loadUrl);
                        // Loads the requested URL in the same WebView that made the request.
                        view.loadUrl(loadUrl);
                    }
                });
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //设置WebChromeClient
        mWvWeb.setWebChromeClient(new CustomWebChromeClient());
    }

    /**
     * 处理跳转地址
     */
    private void routeUrl(String urlStr) {
        // Type "0" opens a parlor, "1" a beautician, and "2" to "4" all open a service detail.
        // Anything else opens WebAty with the "url" parameter. Appending "" turns a null id or url
        // into the text "null".
        Map data = UrlParamParser.parse(urlStr);
        if(data.get("type").equals("0")) {
            BeautyParlorDetailAty.start(getActivity(), data.get("id") + "");
        }else if(data.get("type").equals("1")) {
            BeauticianDetailAty.start(getActivity(), data.get("id") + "");
        }else if(data.get("type").equals("2")) {
            ServiceDetailAty.start(getActivity(), data.get("id") + "");
        }else if(data.get("type").equals("3")) {
            ServiceDetailAty.start(getActivity(), data.get("id") + "");
        }else if(data.get("type").equals("4")) {
            ServiceDetailAty.start(getActivity(), data.get("id") + "");
        }else{
            WebAty.start(getActivity(), data.get("url") + "");
        }
    }


    /**
     * 配置WebSettings
     */
    private void configWebSettings(){
        WebSettings settings = mWvWeb.getSettings();
        // Page script reaches JsBridge as JavaInterface.onJavaInterface(json). It only works
        // because JavaScript is enabled on the next lines.
        mWvWeb.addJavascriptInterface(new JsBridge(), "JavaInterface");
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
        loadPage();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The WebView is resumed after the fragment and paused before it, so the two mirror each
        // other.
        mWvWeb.onResume();
    }

    @Override
    public void onFragmentPause() {
        mWvWeb.onPause();
        super.onFragmentPause();
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (mWvWeb != null) {
            // Child views are removed before destroy(). The null check covers the case where the
            // view was never bound.
            mWvWeb.removeAllViews();
            mWvWeb.destroy();
        }
    }

    @Override
    public void onWxPayOrderLoaded(IOrderPayByWxEntity data) {

    }

    @Override
    public void onAliPayOrderLoaded(IOrderPayByAliEntity data) {
        // Success reports "9000" to the page. Cancel and failure both report "4001", and cancel
        // also shows a toast.
        AliPayUtil.pay(getActivity(), data.getOrderInfo(), new PayCallback() {
            @Override
            public void onSuccess() {
                callPayResult("9000");
            }

            @Override
            public void onCancel() {
                showToast("支付取消");
                callPayResult("4001");
            }

            @Override
            public void onFailure(int status, String msg) {
                callPayResult("4001");
            }
        });
    }

    @Override
    public void onPayRequestStart() {

    }

    @Override
    public void onPayRequestFinish() {

    }

    @Override
    public void onPayOrderFailed(int status, String msg) {
        // A failed order request reports the same "4001" code as a failed or cancelled payment.
        callPayResult("4001");
    }

    private void callPayResult(final String status) {
        // Posting keeps the javascript: load on the WebView's thread, whatever thread the callback
        // arrives on. The call runs aa('<status>') in the current page.
        mWvWeb.post(new Runnable() {
            @Override
            public void run() {
                mWvWeb.loadUrl("javascript:aa('"+status+"')");
            }
        });
    }

    public final class JsBridge {

        @JavascriptInterface
        public void onJavaInterface(String data) {
            Map parm;
            try {
                Gson gson = new GsonBuilder().serializeNulls()
                        .create();
                parm = gson.fromJson(data, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
                parm = null;
            }
            if (parm == null || parm.size() == 0) {
                return;
            }
            // Gson parses Map.class numbers as Double, so {"orderID":123} becomes "123.0". A
            // missing key becomes "null".
            orderId =""+parm.get("orderID");
            price = ""+parm.get("price");

            // getUrl must be read on the WebView's thread, so the host check runs inside a posted
            // Runnable.
            mWvWeb.post(new Runnable() {
                @Override
                public void run() {
                    // 只受理商城页面所在域名发起的支付
                    if (Uri.parse(dataUrl).getHost().equals(Uri.parse(mWvWeb.getUrl()).getHost())) {
                        // The result comes back through onAliPayOrderLoaded or onPayOrderFailed.
                        presenter.requestAliPayOrder(UserInfoUtil.getUserId(), orderId);
                    }
                }
            });
        }
    }
}
