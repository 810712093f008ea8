/*
 * Declares the main server endpoints as Retrofit calls. Each one is a GET whose arguments all
 * travel as query parameters, and every one takes appcode first. Each returns an RxJava 1
 * Observable that performs the request on subscription and emits the parsed reply. Retrofit leaves
 * out a String argument passed as null, while int arguments are always sent, so 0 reaches the
 * server as "0".
 */
package com.zennerel.client.netwrok.service;

import com.zennerel.client.bean.BaseEntity;
import com.zennerel.client.bean.HomeInfoBean;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.AgreementEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.AliPayOrderEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.BeauticianBookTimeEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.BeauticianQuickChoseEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectChoseCheckEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectChoseEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectCreOrderEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.HelpCentreEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.MineCouponListEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.OnlineCreOrderMultiEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.OnlineCreOrderOneEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.QuickCommitEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.QuickUseStateEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 描述：主要接口
 */
public interface MainApiService
{
    /**
     * foodJson is sent as a single encoded query value, so a JSON text travels URL-encoded inside
     * the query string.
     */
    @GET("order/quickUseState")
    Observable<QuickUseStateEntity> getQuickUseState(@Query("appcode") String appcode, @Query("foodJson") String foodJson);

    /**
     * Shares its result type with getBeauticianBookTime; this variant also sends city, day and an
     * int type.
     */
    @GET("beautician/bookTimeByDate")
    Observable<BeauticianBookTimeEntity> getBeauticianBookTimeByDate(@Query("appcode") String appcode, @Query("city") String city, @Query("beauticianid") String beauticianid,
                                                                     @Query("serviceid") String serviceid, @Query("day") String day, @Query("type") int type);

    /**
     * beauticianSex is an int, so it is always sent, even when it is 0.
     */
    @GET("beautician/quickChose")
    Observable<BeauticianQuickChoseEntity> getBeauticianQuickChose(@Query("appcode") String appcode, @Query("city") String city, @Query("serviceid") String serviceid,
                                                                   @Query("beauticianSex") int beauticianSex);

    /**
     * Sends no city, unlike the date-based variant above.
     */
    @GET("beautician/bookTime")
    Observable<BeauticianBookTimeEntity> getBeauticianBookTime(@Query("appcode") String appcode, @Query("beauticianid") String beauticianid, @Query("serviceid") String serviceid);

    /**
     * Paged: pageIndex and pageSize are passed through unchanged, so their numbering base is
     * whatever the server uses.
     */
    @GET("shop/directChose")
    Observable<DirectChoseEntity> getDirectChose(@Query("appcode") String appcode, @Query("city") String city, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * A refusal from the server arrives as an ApiException error, never as a
     * DirectChoseCheckEntity.
     */
    @GET("shop/directChoseCheck")
    Observable<DirectChoseCheckEntity> getDirectChoseCheck(@Query("appcode") String appcode, @Query("city") String city, @Query("shopid") String shopid);

    /**
     * Twelve parameters in a fixed order. Java cannot catch two String arguments that are swapped,
     * so callers must keep this exact order, which createOnlineOrderMulti repeats.
     */
    @GET("order/createOne")
    Observable<OnlineCreOrderOneEntity> createOnlineOrderOne(@Query("appcode") String appcode, @Query("mobile") String mobile, @Query("serviceid") String serviceid,
                                                             @Query("beauticianid") String beauticianid, @Query("checkPayPassword") int checkPayPassword, @Query("bookTime") int bookTime,
                                                             @Query("shopid") String shopid, @Query("remarks") String remarks, @Query("serviceName") String serviceName,
                                                             @Query("secondmobile") String secondmobile, @Query("couponid") String couponid, @Query("payType") String payType);

    /**
     * Same parameters as createOnlineOrderOne; only the path and the result type differ.
     */
    @GET("order/createMulti")
    Observable<OnlineCreOrderMultiEntity> createOnlineOrderMulti(@Query("appcode") String appcode, @Query("mobile") String mobile, @Query("serviceid") String serviceid,
                                                                 @Query("beauticianid") String beauticianid, @Query("checkPayPassword") int checkPayPassword, @Query("bookTime") int bookTime,
                                                                 @Query("shopid") String shopid, @Query("remarks") String remarks, @Query("serviceName") String serviceName,
                                                                 @Query("secondmobile") String secondmobile, @Query("couponid") String couponid, @Query("payType") String payType);

    /**
     * Unlike the two createOnline calls it sends city, and it sends no couponid, checkPayPassword
     * or payType.
     */
    @GET("order/quickCommit")
    Observable<QuickCommitEntity> submitQuickCommit(@Query("appcode") String appcode, @Query("city") String city, @Query("mobile") String mobile, @Query("serviceid") String serviceid,
                                                    @Query("beauticianid") String beauticianid, @Query("bookTime") int bookTime, @Query("shopid") String shopid,
                                                    @Query("remarks") String remarks, @Query("serviceName") String serviceName, @Query("secondmobile") String secondmobile);

    /**
     * Sends city and couponid but, unlike createOnlineOrderOne, no payType.
     */
    @GET("order/createDirect")
    Observable<DirectCreOrderEntity> createDirectOrder(@Query("appcode") String appcode, @Query("city") String city, @Query("mobile") String mobile, @Query("serviceid") String serviceid,
                                                       @Query("beauticianid") String beauticianid, @Query("checkPayPassword") int checkPayPassword, @Query("bookTime") int bookTime,
                                                       @Query("shopid") String shopid, @Query("remarks") String remarks, @Query("serviceName") String serviceName,
                                                       @Query("secondmobile") String secondmobile, @Query("couponid") String couponid);

    /**
     * The query key here is "serviceId", while the other calls spell it "serviceid"; keys are sent
     * exactly as written.
     */
    @GET("content/agreement")
    Observable<AgreementEntity> getAgreement(@Query("appcode") String appcode, @Query("type") String type, @Query("serviceId") int serviceId);

    @GET("content/helpCentre")
    Observable<HelpCentreEntity> getHelpCentre(@Query("appcode") String appcode);

    /**
     * Paged like getDirectChose, with city and secondmobile also sent.
     */
    @GET("coupon/mine")
    Observable<MineCouponListEntity> getMineCouponList(@Query("appcode") String appcode, @Query("city") String city, @Query("secondmobile") String secondmobile,
                                                       @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * The only call typed with a generic wrapper. The converter receives the full
     * BaseEntity<HomeInfoBean> type, so Gson fills the nested data as HomeInfoBean.
     */
    @GET("home/info")
    Observable<BaseEntity<HomeInfoBean>> getHomeInfo(@Query("appcode") String appcode, @Query("city") String city);

    /**
     * Each subscription sends a fresh request, so subscribing twice calls the server twice.
     */
    @GET("pay/aliOrder")
    Observable<AliPayOrderEntity> getAliPayOrder(@Query("appcode") String appcode, @Query("userId") String userId, @Query("orderId") String orderId);
}
