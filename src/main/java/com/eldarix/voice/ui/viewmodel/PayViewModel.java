/*
 * Loads purchasable products and creates orders on the network executor, posting results through
 * LiveData. Each successful reply is decrypted with Des3Util and parsed with Gson before posting.
 * queryProduct posts a ProductRes, or null when the reply code is not 0. createOrder sends the
 * product id with a timestamp and posts the parsed CreateOrderRes.
 */
package com.eldarix.voice.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.base.BaseViewModel;
import com.eldarix.voice.net.HttpApiService;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.data.ApiResponse;
import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.req.CreatrOrderReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.net.res.CreateOrderRes;
import com.eldarix.voice.net.res.ProductRes;
import com.eldarix.voice.utils.Des3Util;
import com.eldarix.voice.utils.LogUtils;

import java.util.Map;

public class PayViewModel extends BaseViewModel{

    public final MutableLiveData<ProductRes> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<CreateOrderRes> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();
    public PayViewModel(Application application) {
        super(application);
    }

    public void queryProduct(){
        AppExecutors.runNetworkIO(() -> {
            DataResponse<AesRes> loginRes=HttpUtils.getService(HttpApiService.class).queryProduct();
            // This block is for logging only. A failure to decrypt, for example when there is no
            // payload, is caught so the code check still runs.
            try {
                LogUtils.d("queryProduct"+loginRes.isSuccess());
                String dataDe= Des3Util.decode(loginRes.getData().getEncryptStr());
                LogUtils.d("queryProduct",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Any code other than 0 posts null instead of leaving the LiveData unchanged, so
            // observers of queryProductLiveData must handle null.
            if (loginRes.getCode()==0){
                String logininfo= Des3Util.decode(loginRes.getData().getEncryptStr());
                LogUtils.d("queryProduct="+logininfo);
                ProductRes productRes= new Gson().fromJson(logininfo, ProductRes.class);
                queryProductLiveData.postValue(productRes);
            }else {
                queryProductLiveData.postValue(null);
            }
        });
    }

    public void createOrder(ProductRes.Product product, String cardNo, String name, int payType){
        AppExecutors.runNetworkIO(() -> {
            String orderName=product.getName();
            int id=product.getId();
            double price=product.getPrice();
            // The timestamp is System.currentTimeMillis() read when the task runs, not when
            // createOrder is called.
            CreatrOrderReq creatrOrderReq=new CreatrOrderReq(System.currentTimeMillis(),id);
            String data= new Gson().toJson(creatrOrderReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> loginRes=HttpUtils.getService(HttpApiService.class).createOrder(aesReq);
            // On code 0 the payload is decrypted and parsed as CreateOrderRes; this branch assumes
            // the payload is present.
            if (loginRes.getCode()==0){
                String logininfo= Des3Util.decode(loginRes.getData().getEncryptStr());
                LogUtils.d("createOrder="+logininfo);
                CreateOrderRes productRes= new Gson().fromJson(logininfo, CreateOrderRes.class);
                createOrderLiveData.postValue(productRes);
            }else {
                // A failed order posts null to queryProductLiveData, not to createOrderLiveData,
                // so a null there can come from either queryProduct or createOrder.
                queryProductLiveData.postValue(null);
            }
        });
    }

}
