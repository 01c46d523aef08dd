/*
 * Runs account requests on the network executor: login, registration, verification code, password
 * reset and account deletion. Each raw DataResponse is handed to the screen through a LiveData.
 * Login, registration and password reset send their bodies as Gson JSON encrypted with Des3Util
 * inside an AesReq. The verification request goes out unwrapped, and destroyUser sends no body.
 * Only login acts on the reply: on code 0 it decrypts the payload and saves the credentials, login
 * info and token with SPUtils.
 */
package com.eldarix.voice.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.base.BaseViewModel;
import com.eldarix.voice.net.HttpApiService;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.req.ForgetPasswordReq;
import com.eldarix.voice.net.req.LoginReq;
import com.eldarix.voice.net.req.RegisterReq;
import com.eldarix.voice.net.req.VerificationReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.net.res.ConfigRes;
import com.eldarix.voice.net.res.LoginRes;
import com.eldarix.voice.net.res.VerificationRes;
import com.eldarix.voice.utils.Des3Util;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.SPUtils;

public class LoginViewModel extends  BaseViewModel {
    /**
     * Receives replies from both login and destroyUser, so its observer must handle either one.
     */
    public final MutableLiveData<DataResponse<AesRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<AesRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData=new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData=new MutableLiveData<>();
    public final MutableLiveData<DataResponse<AesRes>> forgetPasswordLiveData=new MutableLiveData<>();

    public LoginViewModel(Application application) {
        super(application);
    }
    
    /**
     * On code 0, stores the username, password, decrypted login info and access token in SPUtils
     * before posting, so observers reacting to the post can already read them. Any other code
     * posts the response without storing anything.
     */
    public void login(String userName,String password) {
        AppExecutors.runNetworkIO(() -> {
            LoginReq loginReq=new LoginReq(userName,password);
            String data= new Gson().toJson(loginReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> loginRes=HttpUtils.getService(HttpApiService.class).login(aesReq);
            try {
                // the decrypted login info carries the access token, so it is not logged
                LogUtils.d("login"+loginRes.isSuccess());
            }catch (Exception e){
                e.printStackTrace();
            }

            // Code 0 is treated as success. This branch reads the payload and the access token
            // object without null checks, so a successful reply must contain both.
            if (loginRes.getCode()==0){
                String logininfo= Des3Util.decode(loginRes.getData().getEncryptStr());
                LoginRes loginR= new Gson().fromJson(logininfo, LoginRes.class);
                SPUtils.setParam("username",userName);
                SPUtils.setParam("userpassword",password);
                SPUtils.setParam("logininfo",logininfo);
                SPUtils.setParam("token",loginR.getAccessTokenVO().getToken());
            }
            loginLiveData.postValue(loginRes);
        });
    }

    /**
     * Sends the phone number and password as a RegisterReq and posts the response without
     * inspecting it. Unlike login, it stores nothing locally.
     */
    public void registered(String userName,String password) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq registerReq=new RegisterReq();
            registerReq.setPhone(userName);
            registerReq.setPassword(password);
            String data= new Gson().toJson(registerReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> registerRes=HttpUtils.getService(HttpApiService.class).register(aesReq);
            registeredLiveData.postValue(registerRes);
        });
    }

    public void registeredByVerification(String userName,String verificationCode,String password) {
    }

    /**
     * Passes the VerificationReq to the service as is, without the Des3Util and AesReq wrapping
     * the other requests use.
     */
    public void getVerification(String userName){
        AppExecutors.runNetworkIO(() -> {
            VerificationReq verificationReq=new VerificationReq(userName);
            DataResponse<VerificationRes> verificationResp=HttpUtils.getService(HttpApiService.class).getVerification(verificationReq);
            verificationLiveData.postValue(verificationResp);
        });
    }


    public void findConfig(){
    }

    /**
     * The same password fills both of the last two ForgetPasswordReq arguments, so callers supply
     * it once. The result is only logged and posted, never checked here.
     */
    public void forgetPassword(String userName,String password){
        AppExecutors.runNetworkIO(() -> {
            ForgetPasswordReq forgetPasswordReq=new ForgetPasswordReq(userName,password,password);
            String data= new Gson().toJson(forgetPasswordReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> result=HttpUtils.getService(HttpApiService.class).forgetPassword(aesReq);
            // This block is for logging only. Exceptions, such as one from a reply with no
            // payload, are caught so the post below still happens.
            try {
                LogUtils.d("forgetPassword"+result.isSuccess());
                String dataDe= Des3Util.decode(result.getData().getEncryptStr());
                LogUtils.d("forgetPassword",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }

            forgetPasswordLiveData.postValue(result);
        });
    }

    /**
     * Posts to loginLiveData rather than a LiveData of its own, so the login observer also
     * receives this reply. Values saved in SPUtils are left as they are.
     */
    public void destroyUser(){
        AppExecutors.runNetworkIO(() -> {
            DataResponse<AesRes> loginRes=HttpUtils.getService(HttpApiService.class).destroyUser();
            loginLiveData.postValue(loginRes);
        });
    }
}
