/*
 * Builds and caches the two Retrofit service proxies used by the request classes, and rebuilds
 * them when the logged-in user changes. Each getter first calls refreshServicesIfUserChanged,
 * which drops both cached proxies when the user id differs from the one seen last time, then
 * lazily calls createService. createService builds a new OkHttpClient and Retrofit on every call,
 * so a proxy's user headers and cookie store stay fixed for its whole life. The cached fields and
 * lastUserId are plain static fields with no locking.
 */
package com.zennerel.client.netwrok;

import android.os.Build;

import com.zennerel.baselib.utils.JsonFormatter;
import com.zennerel.baselib.utils.netstate.NetworkTypeUtils;
import com.zennerel.client.app.MddApp;
import com.zennerel.client.util.AppDebugChecker;
import com.zennerel.client.mvp.ui.helper.UserInfoUtil;
import com.zennerel.client.netwrok.converter.JsonConverterFactory;
import com.zennerel.client.netwrok.interceptor.header.RequestHeaderBuilder;
import com.zennerel.client.netwrok.service.MainApiService;
import com.zennerel.client.netwrok.service.SecondaryApiService;
import com.orhanobut.logger.Logger;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 描述：网络请求
 *
 */
public class ApiClient
{
    public static final String TAG = ApiClient.class.getSimpleName();

    //创建
    private static MainApiService primaryService;
    private static SecondaryApiService secondaryService;

    /**
     * One RxJava call adapter factory is shared by every Retrofit built here, so service methods
     * can return rx Observables.
     */
    private static final CallAdapter.Factory rxCallAdapterFactory = RxJavaCallAdapterFactory.create();

    /**
     * 用户id
     */
    private static String lastUserId = "";

    /**
     * The user check runs before the null check, so after a user switch this builds a fresh proxy
     * whose headers carry the new user's values.
     */
    public static MainApiService getPrimaryService()
    {
        //刷新API实例
        refreshServicesIfUserChanged();

        if (primaryService == null)
        {
            primaryService = createService(MainApiService.class);
        }

        return primaryService;
    }

    /**
     * Shares lastUserId with getPrimaryService, so whichever getter runs first after a user switch
     * resets both proxies.
     */
    public static SecondaryApiService getSecondaryService()
    {
        //刷新API实例
        refreshServicesIfUserChanged();

        if (secondaryService == null)
        {
            secondaryService = createService(SecondaryApiService.class);
        }

        return secondaryService;
    }

    /**
     * 刷新User
     */
    public static void refreshServicesIfUserChanged()
    {
        // A different id drops both proxies, because their headers were read from the previous
        // user when their client was built.
        if (lastUserId != null && !lastUserId.equals(UserInfoUtil.getUserId()))
        {
            if (secondaryService != null)
            {
                secondaryService = null;
            }

            if (primaryService != null)
            {
                primaryService = null;
            }
        }

        lastUserId = UserInfoUtil.getUserId();
    }

    /**
     * 根据传入的api接口创建服务，地址取系统属性api.url
     */
    public static <S> S createService(Class<S> serviceClass)
    {
        // Reads the api.url system property on every call and falls back to the built-in URL;
        // Retrofit requires the base URL to end with a slash.
        Retrofit retrofit = buildRetrofit(System.getProperty("api.url", "https://api.example/index.php/v2.10.2/"));
        return retrofit.create(serviceClass);
    }

    /**
     * 根据传入的baseUrl，构建Retrofit
     */
    private static Retrofit buildRetrofit(String baseUrl)
    {
        //构建OkHttpClient
        OkHttpClient client = buildOkHttpClientBuilder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        //构建Retrofit
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(rxCallAdapterFactory)
                .build();
    }

    /**
     * OkHttpClient.Builder
     */
    private static OkHttpClient.Builder buildOkHttpClientBuilder()
    {
        // Each client gets its own CookieManager, so cookies are kept only in memory, are not
        // shared between the two proxies and are lost when a proxy is rebuilt.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // cookie，基于内存缓存
        builder.cookieJar(new JavaNetCookieJar(new CookieManager()));

        //日志拦截器
        builder.addInterceptor(createLoggingInterceptor());

        //添加请求头参数
        RequestHeaderBuilder requestHeaderBuilder = new RequestHeaderBuilder();
        // Every value, including userId, userMobile and userMD5Password, is read once here, so
        // later changes in UserInfoUtil reach requests only after the proxy is rebuilt.
        Interceptor header = requestHeaderBuilder
                .addHeader("PHONETYPE", "android")
                .addHeader("PHONENAME", Build.BRAND)
                .addHeader("SYSTEMVERSION", Build.VERSION.RELEASE)
                .addHeader("NETWORKSTATUS", escapeUnicode(NetworkTypeUtils.getNetworkTypeName(NetworkTypeUtils.getNetworkType(MddApp.getInstance().getApplicationContext()))))
                .addHeader("RATIO", MddApp.getInstance().getDeviceRatio())
                .addHeader("APPVERSION", "2.10.2.1")
                .addParam("appcode", "GZJLF002")
                .addHeader("PHONETYPE", "android")
                .addHeader("userId", UserInfoUtil.getUserId())
                .addHeader("userMobile", UserInfoUtil.getUserMobile())
                .addHeader("userMD5Password", UserInfoUtil.getUserMd5Password())
                .addHeader("APPCODE", "GZJLF002")
                .build();

        // As a network interceptor it runs after the application-level logging interceptor, so the
        // logged request does not show these headers.
        builder.addNetworkInterceptor(header);
        return builder;
    }

    /**
     * 网络响应日志
     */
    private static HttpLoggingInterceptor createLoggingInterceptor()
    {
        // Each message goes through JsonFormatter and is printed only when the app is debuggable;
        // otherwise the interceptor still runs but its output is dropped.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger()
        {
            @Override
            public void log(String message)
            {
                if (AppDebugChecker.isDebuggable(MddApp.getInstance()))
                {
                    Logger.t("返回的数据").e(JsonFormatter.format(message));
                }
            }
        });

        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * 将非可打印ASCII字符转换成Unicode转义
     *
     * @param wellFormed 原始字符串
     * @return 转义后的字符串
     */
    private static String escapeUnicode(String wellFormed)
    {
        int wellFormedLength = wellFormed.length();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < wellFormedLength; i++)
        {
            char ch = wellFormed.charAt(i);
            if ((ch > 31) && (ch < 127))
            {
                buffer.append(ch);
            } else
            {
                buffer.append(String.format("\\u%04x", (int) ch));
            }
        }
        return buffer.toString();
    }
}
