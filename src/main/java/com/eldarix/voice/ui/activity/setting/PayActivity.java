/*
 * Runs the membership purchase screen. Products from the view model fill a selectable list, a
 * confirm tap creates an order for the selected product, and the returned order fields are handed
 * to the WeChat SDK to start payment. Results come back two ways. A PaySuccessEvent leads to a
 * delayed second login that saves fresh login info and posts UpdateVipEvent. Payment result maps
 * from the view model either turn into error toasts or start a background loop that polls the
 * order status. That loop drives the wait dialog and the order-state observer through LiveData
 * posted from its worker thread.
 */
package com.eldarix.voice.ui.activity.setting;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.event.PaySuccessEvent;
import com.eldarix.voice.event.UpdateVipEvent;
import com.eldarix.voice.net.HttpApiService;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.data.ApiResponse;
import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.req.LoginReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.net.res.CreateOrderRes;
import com.eldarix.voice.net.res.LoginRes;
import com.eldarix.voice.net.res.OrderStatus;
import com.eldarix.voice.net.res.ProductRes;
import com.eldarix.voice.ui.adapter.PayAdapter;
import com.eldarix.voice.ui.viewmodel.PayViewModel;
import com.eldarix.voice.utils.Des3Util;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.PayResult;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.StatusBarUtil;
import com.eldarix.voice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayViewModel> {

    /**
     * Payment type codes passed to createOrder. Only isWxPay chooses between them, and initView
     * sets it to true.
     */
    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_WXPAY = 1;

    private boolean isWxPay;//是否是微信支付
    /**
     * Shown by payEvent while the second login checks membership, and dismissed once that login
     * call returns.
     */
    private ProgressDialog dialog;
    /**
     * Index into list of the tapped product. It starts at 0, and list must hold products before
     * confirm is tapped, since list.get is called with this index.
     */
    private int selectProduct;
    /**
     * This list object is shared with the adapter. The product observer appends to it, and
     * onViewClicked and wxPay read from it through selectProduct.
     */
    private List<ProductRes.Product> list;


    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_phone)
    AppCompatTextView tvPhone;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PayAdapter adapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        isWxPay = true;
        list = new ArrayList<>();
        // Built once here and reused by payEvent and checkVip.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在为您开通");
        adapter = new PayAdapter(list, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        // A tap stores the position for onViewClicked and lets the adapter mark that row as
        // selected.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectProduct = position;
            adapter.setSelect(position);
        });
        tvPhone.setText(APPConfig.getUserName());
        ivBack.setOnClickListener(view -> finish());

    }

    @Override
    protected void initData() {
        // Starts the product request; its result arrives through queryProductLiveData, which
        // initViewModel observes.
        viewModel.queryProduct();
    }

    @Override
    protected void initViewModel() {


        //获取商品
        viewModel.queryProductLiveData.observe(this, res -> {
            // A null result means the query failed. Otherwise the products are appended to the
            // shared list, and that same list object is handed back to the adapter.
            if (res != null) {
                List<ProductRes.Product> list = res.getList();
                this.list.addAll(list);
                adapter.setNewData(this.list);
            } else {
                ToastUtils.showToast("获取商品错误");
            }
        });
        //创建订单
        viewModel.createOrderLiveData.observe(this, res -> {
            if (res != null) {
                // The server's order response carries the signed fields that wxPay copies into the
                // payment request.
                wxPay(res);
            } else {
                ToastUtils.showToast("");
            }
        });
        //支付结果
        viewModel.payResultLiveData.observe(this, payresultMap -> {
            // The raw map is wrapped so its status code can be compared. Each listed code maps to
            // an error toast, and any other status, including a missing one, goes on to poll the
            // order status.
            PayResult payResult = new PayResult((Map<String, String>) payresultMap);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");
            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");
            } else if (TextUtils.equals(resultStatus, "其它")) {
                ToastUtils.showToast("其它支付错误");
            } else {
                getOrderStatus(orderNo);
            }
        });

        // The polling loop posts failures for refunded or closed orders, and their messages are
        // toasted; a successful response closes the screen.
        viewModel.orderStateLiveData.observe(this, orderStatusResponse -> {
            if (orderStatusResponse.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(orderStatusResponse.getMessage());
            }
        });

        // The polling loop posts true when it starts and false when it stops, which shows or hides
        // the wait dialog.
        viewModel.dialogLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                WaitDialog.show(this, "获取支付结果...");
            } else {
                WaitDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//确保与onCreate在同一个线程
    public void payEvent(PaySuccessEvent event) {
        //重新登陆，查看是否开通会员
        if (dialog != null) {
            dialog.show();
        }

        // new Handler() takes the main looper, because this subscriber runs on the main thread.
        // checkVip starts 1000 ms later and moves its network call off that thread.
        new Handler().postDelayed(() -> {
            checkVip();
        }, 1000);

    }

    private void checkVip() {
        // Logs in again with the stored credentials. LoginReq is turned into JSON, encoded with
        // Des3Util and wrapped in an AesReq. The reply's encrypted string is decoded back into
        // LoginRes JSON.
        AppExecutors.runNetworkIO(() -> {
            String n = APPConfig.getUserName();
            String p = APPConfig.getUserPassword();
            DataResponse<AesRes> dataResponse = HttpUtils.getService(HttpApiService.class).login(new AesReq(Des3Util.encode(new Gson().toJson(new LoginReq(n, p)))));
            // The dialog is dismissed on the UI thread before the login result is looked at.
            runOnUiThread(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            // Code 0 counts as success. The decoded login info and its token are saved through
            // SPUtils, and UpdateVipEvent is posted, before APPConfig.isVip is consulted.
            if (dataResponse.getCode() == 0) {
                String logininfo = Des3Util.decode(dataResponse.getData().getEncryptStr());
                LoginRes res = new Gson().fromJson(logininfo, LoginRes.class);
                SPUtils.setParam("logininfo", logininfo);
                SPUtils.setParam("token", res.getAccessTokenVO().getToken());
                EventBus.getDefault().post(new UpdateVipEvent());
                // Both branches finish the screen on the UI thread and differ only in the toast.
                // The second tells the user to log in again if membership has not taken effect.
                if (APPConfig.isVip()) {//已开通
                    runOnUiThread(() -> {
                        ToastUtils.showToast("开通成功");
                        finish();
                    });
                } else {
                    runOnUiThread(() -> {
                        ToastUtils.showToast("我们已为您开通，如果未生效请重新登录");
                        finish();
                    });

                }
            } else {
                finish();
            }
        });

    }

    /**
     * Checks that WeChat is installed under the configured app id, then builds the PayReq on the
     * network executor. sendReq only reports whether the request was sent, which is what the two
     * log lines record; the payment outcome arrives later, not from this call.
     */
    private void wxPay(CreateOrderRes orderRes) {
        String appId = APPConfig.getWXpayId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信 ");
        } else {
            AppExecutors.runNetworkIO(() -> {
                ProductRes.Product product = list.get(selectProduct);
                PayReq request = new PayReq();//微信
                request.appId = orderRes.getAppId();
                request.partnerId = orderRes.getPartnerId();
                request.prepayId = orderRes.getPrepayId();
                request.packageValue = orderRes.getPackageValue();
                request.nonceStr = orderRes.getNonceStr();
                // The SDK request field takes the timestamp as a string.
                request.timeStamp = String.valueOf(orderRes.getTimestamp());
                request.sign = orderRes.getSign();
                // Joins name, price and description with no separator; for example, "VIP", 30 and
                // "month" give "VIP30month".
                request.extData = product.getName() + product.getPrice() + product.getProductDesc();
                if (api.sendReq(request)) {
                    LogUtils.d("支付调起");

                } else {
                    LogUtils.d("支付没调起");
                }
            });

        }
    }

    @OnClick({R.id.tv_comfirm})
    public void onViewClicked() {
        // Orders the selected product with an empty second argument, the installed-app summary
        // from getPaydesc, and type 1, because isWxPay is true.
        ProductRes.Product product = list.get(selectProduct);
        viewModel.createOrder(product, "", getPaydesc(), isWxPay ? TYPE_WXPAY : TYPE_ALIPAY);
    }

    /**
     * 判断是否安装支付宝应用
     *
     * @return true 为已安装
     */
    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }


    /**
     * 判断是否安装微信应用
     *
     * @return true 为已安装
     */
    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }

    /**
     * 获取当前支持支付信息
     */
    private String getPaydesc() {
        // Describes which payment apps are installed. Both present gives "有支付宝,有微信。", and neither
        // gives "无支付宝.无微信。".
        StringBuffer result = new StringBuffer();
        if (checkApkExist("com.eg.android.AlipayGphone")) {
            result.append("有支付宝,");
        } else {
            result.append("无支付宝.");
        }
        if (checkApkExist("com.tencent.mm")) {
            result.append("有微信。");
        } else {
            result.append("无微信。");
        }
        return result.toString();
    }

    /**
     * 检测该包名所对应的应用是否存在
     *
     * @param packageName
     * @return
     */
    public boolean checkApkExist(String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // An unknown package throws NameNotFoundException, which becomes false. The flag also
            // matches packages that were uninstalled but kept their data.
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The polling loop runs while this is true. Each stop branch in getOrderStatus sets it to
     * false.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);

    private String orderNo;
    /**
     * Counts one-second waits on a pending order; it is reset to 0 at the start of each
     * getOrderStatus call.
     */
    private int orderStatusNumbes = 0;


    /**
     * Polls the order status on the network executor until a stop branch clears shouldLoading, and
     * shows the wait dialog meanwhile.
     */
    private void getOrderStatus(String orderNo) {
        orderStatusNumbes = 0;
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(() -> {

            viewModel.dialogLiveData.postValue(true);
            while (shouldLoading.get()) {
                long oo = Long.valueOf(orderNo);
                DataResponse<OrderStatus> orderStatus = service.queryOrderStatus(oo);
                if (orderStatus.isSuccess()) {
                    switch (orderStatus.getData().getOrder().getStatus()) {
                        // Status 1 sleeps one second and counts the try. The test is greater than
                        // 10, so the loop stops after the eleventh pending reply, about 11
                        // seconds, and hides the dialog without posting an order state.
                        case 1:
                            try {
                                Thread.sleep(1000);
                                orderStatusNumbes = orderStatusNumbes + 1;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (orderStatusNumbes > 10) {//最多查询10次
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        // Status 2 stops polling, calls login again and hides the dialog; the
                        // login response is not read, and no order state is posted.
                        case 2://交易成功 重新登录

                            shouldLoading.set(false);

                            String n = APPConfig.getUserName();
                            String p = APPConfig.getUserPassword();
                            service.login(new AesReq(Des3Util.encode(new Gson().toJson(new LoginReq(n, p)))));
                            viewModel.dialogLiveData.postValue(false);
                            break;
                        // Refunded and closed orders both stop polling and post a failure, whose
                        // message the orderStateLiveData observer toasts.
                        case 3://交易退款
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4://交易关闭
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }

                }
            }
        });
    }


}
