/*
 * Declares the backend endpoints as a Retrofit interface, instantiated through
 * HttpUtils.getService. Every path starts with HttpUtils.API_PREFIX, which begins with a slash, so
 * Retrofit resolves it from the host root of the base URL; for example, getTab posts to
 * /egg/tab/tabs. Many calls exchange an AesReq/AesRes pair holding a single encryptStr, so the
 * real payload shape is set by whatever produces and reads that string. The config, city,
 * verification and order-status calls use plain request or response types instead. Methods return
 * DataResponse directly rather than a Call, which the CommonCallAdapterFactory registered in
 * HttpUtils allows.
 */
package com.eldarix.voice.net;

import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.req.CityFreeReq;
import com.eldarix.voice.net.req.VerificationReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.net.res.ConfigRes;
import com.eldarix.voice.net.res.IsCityFreeRes;
import com.eldarix.voice.net.res.OrderStatus;
import com.eldarix.voice.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * destroyUser and queryProduct take no body, so the server receives only the headers
 * HttpInterceptor adds.
 */
public interface HttpApiService {

    /**
     * 根据类型获取标签
     */
    @POST(HttpUtils.API_PREFIX+"tab/tabs")
    DataResponse<AesRes> getTab(@Body AesReq aesReq);

    /**
     * 获取标签详情
     */
    @POST(HttpUtils.API_PREFIX+"tab/tabsDetail")
    DataResponse<AesRes> getTabList(@Body AesReq aesReq);

    /**
     *获取街景
     */
    @POST(HttpUtils.API_PREFIX+"mapInfo/page")
    DataResponse<AesRes>  getStreet(@Body AesReq aesReq);

    /**
     *判断是否为免费城市
     */
    @POST(HttpUtils.API_PREFIX+"config/findConfigAddress")
    DataResponse<IsCityFreeRes>  isCityFree(@Body CityFreeReq req);

    //注册
    @POST(HttpUtils.API_PREFIX+"userInfo/register")
    DataResponse<AesRes> register(@Body AesReq aesReq);

    //忘记密码
    @POST(HttpUtils.API_PREFIX+"userInfo/forget")
    DataResponse<AesRes> forgetPassword(@Body AesReq aesReq);

    //登录
    @POST(HttpUtils.API_PREFIX+"userInfo/login")
    DataResponse<AesRes> login(@Body AesReq aesReq);

    //注销
    @POST(HttpUtils.API_PREFIX+"userInfo/cancel")
    DataResponse<AesRes> destroyUser();

    //获取会员档次
    @POST(HttpUtils.API_PREFIX+"productInfo/products")
    DataResponse<AesRes> queryProduct();

    //获取验证码
    @POST(HttpUtils.API_PREFIX+"user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq req);

    //获取配置
    @POST(HttpUtils.API_PREFIX+"config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq req);

    // 创建订单
    @POST(HttpUtils.API_PREFIX+"orderInfo/payOrder")
    DataResponse<AesRes> createOrder(@Body AesReq aesReq);

    //查询订单状态
    @GET(HttpUtils.API_PREFIX+"order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

}
