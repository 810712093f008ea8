/*
 * Thin request wrappers for the booking, ordering, coupon, help and payment endpoints. Every
 * method gets the primary proxy from ApiClient when it is called, which may rebuild that proxy if
 * the user changed. It passes the fixed app code, often the shared city, and its own arguments
 * unchanged, routes errors through ErrorResumeHandler and subscribes on the io scheduler. The
 * Observable sends nothing until it is subscribed. There is no observeOn, so results arrive on an
 * io thread and callers must switch threads before they touch views.
 */
package com.zennerel.client.netwrok;

import com.google.gson.Gson;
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
import com.zennerel.client.netwrok.error.ErrorResumeHandler;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 描述：订单模块
 *
 */
public class OrderApi
{
    private static String time = System.currentTimeMillis() / 1000 + "";
    /**
     * Same literal as the appcode value that ApiClient adds to every request.
     */
    private static String appcode = "GZJLF002";
    /**
     * Public and mutable. It is read when a method is called, not when the Observable is
     * subscribed, so a change affects only requests created after it.
     */
    public static String city = "广州";

    private static Gson gson = new Gson();

    // 查询快速预约使用状态
    public static Observable<QuickUseStateEntity> getQuickUseState(String foodJson)
    {
        // The JSON string is sent as given; nothing is serialised here.
        return ApiClient.getPrimaryService().getQuickUseState(appcode, foodJson).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 技师排班
    public static Observable<BeauticianBookTimeEntity> getBeauticianBookTimeByDate(String beauticianid, String serviceid, String day)
    {
        // The day string and the fixed trailing 0 go to the service unchanged; no date is
        // formatted or checked here.
        return ApiClient.getPrimaryService().getBeauticianBookTimeByDate(appcode, city, beauticianid, serviceid, day, 0).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 技师快速选择
    public static Observable<BeauticianQuickChoseEntity> getBeauticianQuickChose(String serviceid, int beauticianSex)
    {
        // beauticianSex is passed straight through; this class defines no allowed values for it.
        return ApiClient.getPrimaryService().getBeauticianQuickChose(appcode, city, serviceid, beauticianSex).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 技师最近几天排班
    public static Observable<BeauticianBookTimeEntity> getBeauticianBookTime(String beauticianid, String serviceid)
    {
        // Unlike the by-date variant, this sends no city and no day.
        return ApiClient.getPrimaryService().getBeauticianBookTime(appcode, beauticianid, serviceid).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 直接选择
    public static Observable<DirectChoseEntity> getDirectChose(int pageIndex, int pageSize)
    {
        // Page index and size are forwarded without a bounds check, so they must follow whatever
        // paging base the endpoint uses.
        return ApiClient.getPrimaryService().getDirectChose(appcode, city, pageIndex, pageSize).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 直接选择检查
    public static Observable<DirectChoseCheckEntity> getDirectChoseCheck(String shopid)
    {
        // A null or empty shopid is passed to the service unchanged.
        return ApiClient.getPrimaryService().getDirectChoseCheck(appcode, city, shopid).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 在线创建订单(一个服务)
    public static Observable<OnlineCreOrderOneEntity> createOnlineOrderOne(String mobile, String serviceid, String beauticianid, int checkPayPassword,
                                                                           int bookTime, String shopid, String remarks, String serviceName, String secondmobile,
                                                                           String couponid, String payType)
    {
        // The arguments keep their order in the service call. Many of them are Strings, so
        // swapping two of them still compiles.
        return ApiClient.getPrimaryService().createOnlineOrderOne(appcode, mobile, serviceid, beauticianid, checkPayPassword, bookTime, shopid, remarks, serviceName, secondmobile, couponid, payType).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 多服务创建订单
    public static Observable<OnlineCreOrderMultiEntity> createOnlineOrderMulti(String mobile, String serviceid, String beauticianid, int checkPayPassword,
                                                                               int bookTime, String shopid, String remarks, String serviceName, String secondmobile,
                                                                               String couponid, String payType)
    {
        // Same parameter list as createOnlineOrderOne but a different service method, so the
        // caller alone decides which endpoint is hit.
        return ApiClient.getPrimaryService().createOnlineOrderMulti(appcode, mobile, serviceid, beauticianid, checkPayPassword, bookTime, shopid, remarks, serviceName, secondmobile, couponid, payType).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 快速预定确认下单
    public static Observable<QuickCommitEntity> submitQuickCommit(String mobile, String serviceid, String beauticianid,
                                                                  int bookTime, String shopid, String remarks, String serviceName, String secondmobile)
    {
        // Takes the shared city but sends no pay-password flag, coupon or pay type.
        return ApiClient.getPrimaryService().submitQuickCommit(appcode, city, mobile, serviceid, beauticianid, bookTime, shopid, remarks, serviceName, secondmobile).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 直接选择后创建订单
    public static Observable<DirectCreOrderEntity> createDirectOrder(String mobile, String serviceid, String beauticianid, int checkPayPassword,
                                                                     int bookTime, String shopid, String remarks, String serviceName, String secondmobile,
                                                                     String couponid
    )
    {
        // Sends city and coupon but, unlike the online order methods, no pay type.
        return ApiClient.getPrimaryService().createDirectOrder(appcode, city, mobile, serviceid, beauticianid, checkPayPassword, bookTime, shopid, remarks, serviceName, secondmobile, couponid).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 请求协议/服务介绍等
    public static Observable<AgreementEntity> getAgreement(String type, int serviceId)
    {
        // serviceId is an int here, while other methods take service ids as Strings.
        return ApiClient.getPrimaryService().getAgreement(appcode, type, serviceId).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 获取帮助中心内容
    public static Observable<HelpCentreEntity> getHelpCentre()
    {
        return ApiClient.getPrimaryService().getHelpCentre(appcode).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 获取优惠券列表
    public static Observable<MineCouponListEntity> getMineCouponList(String secondmobile, int pageIndex, int pageSize)
    {
        // Paged with the same unchecked index and size as getDirectChose, and filtered by
        // secondmobile and city.
        return ApiClient.getPrimaryService().getMineCouponList(appcode, city, secondmobile, pageIndex, pageSize).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }

    // 获取订单的支付宝支付信息
    public static Observable<AliPayOrderEntity> getAliPayOrder(String userId, String orderId)
    {
        // userId comes from the caller, not UserInfoUtil, so it can differ from the userId header
        // on the same request.
        return ApiClient.getPrimaryService().getAliPayOrder(appcode, userId, orderId).onErrorResumeNext(new ErrorResumeHandler()).subscribeOn(Schedulers.io());
    }
}
