/*
 * Fetches category tabs and tab contents from the server and loads local audio lists, posting each
 * result to its own LiveData instead of returning it. Each network call runs on the network
 * executor. A request object is turned into JSON with Gson, encrypted with Des3Util, wrapped in an
 * AesReq and sent. The reply's encrypted string is then decrypted and parsed back with Gson. Local
 * lists come from MediaLibUtils on the database executor and are sorted by update time before
 * posting.
 */
package com.eldarix.voice.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.base.BaseViewModel;
import com.eldarix.voice.bean.MediaBean;
import com.eldarix.voice.net.HttpApiService;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.req.TabListReq;
import com.eldarix.voice.net.req.TabReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.net.res.TabRes;
import com.eldarix.voice.utils.Des3Util;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.MediaLibUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataViewModel extends  BaseViewModel{
    /**
     * One Gson instance shared by the background tasks for request and reply JSON.
     */
    private Gson gson=new Gson();

    /**
     * Filled by getTabList for whatever type is passed. Text and audio tabs have their own
     * LiveData below, so their results do not overwrite each other.
     */
    public final MutableLiveData<TabRes> tabLiveData = new MutableLiveData<>();

    public final MutableLiveData<TabRes> tabTextLiveData = new MutableLiveData<>();

    public final MutableLiveData<TabRes> tabAudioLiveData = new MutableLiveData<>();

    public final MutableLiveData<TabListRes> tabDetailLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<MediaBean>> phoneLiveData= new MutableLiveData<>();

    public final MutableLiveData<List<MediaBean>> userLiveData= new MutableLiveData<>();

    /**
     * Tab type codes sent in TabReq. No method here sends TYPE_EFFECT by itself; pass it to
     * getTabList.
     */
    public static final int TYPE_TEXT=1;
    public static final int TYPE_AUDIO=2;
    public static final int TYPE_EFFECT=3;

    public DataViewModel(Application application) {
        super(application);
    }

    /**
     * Sends a TabReq for the given type and posts the decrypted TabRes to tabLiveData. If the
     * reply carries no data, nothing is posted and observers keep their last value.
     */
    public void getTabList(int type){
        AppExecutors.runNetworkIO(() -> {
            TabReq tabReq=new TabReq(type);
            String data= gson.toJson(tabReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> tabResRes=HttpUtils.getService(HttpApiService.class).getTab(aesReq);
            // This block is for logging only. It decrypts the same payload as below, and any
            // exception it throws, including one from a missing payload, is caught so the null
            // check that follows still runs.
            try {
                LogUtils.d("getTabList"+tabResRes.isSuccess());
                String dataDe= Des3Util.decode(tabResRes.getData().getEncryptStr());
                LogUtils.d("getTabList",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }
            // With no payload there is nothing to decrypt, so the task ends without posting.
            if (tabResRes.getData() == null) {
                return;
            }
            String datade= Des3Util.decode(tabResRes.getData().getEncryptStr());
            TabRes tabRes= gson.fromJson(datade, TabRes.class);
            tabLiveData.postValue(tabRes);
        });
    }

    /**
     * Same flow as getTabList with TYPE_TEXT fixed, posting to tabTextLiveData.
     */
    public void getTextTabList(){
        AppExecutors.runNetworkIO(() -> {
            TabReq tabReq=new TabReq(TYPE_TEXT);
            String data= gson.toJson(tabReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> tabResRes=HttpUtils.getService(HttpApiService.class).getTab(aesReq);
            try {
                LogUtils.d("getTabList"+tabResRes.isSuccess());
                String dataDe= Des3Util.decode(tabResRes.getData().getEncryptStr());
                LogUtils.d("getTabList",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (tabResRes.getData() == null) {
                return;
            }
            String datade= Des3Util.decode(tabResRes.getData().getEncryptStr());
            TabRes tabRes= gson.fromJson(datade, TabRes.class);
            tabTextLiveData.postValue(tabRes);
        });
    }

    /**
     * Same flow with TYPE_AUDIO fixed, posting to tabAudioLiveData.
     */
    public void getAudioTabList(){
        AppExecutors.runNetworkIO(() -> {
            TabReq tabReq=new TabReq(TYPE_AUDIO);
            String data= gson.toJson(tabReq);
            String ende= Des3Util.encode(data);
            AesReq aesReq=new AesReq(ende);
            DataResponse<AesRes> tabResRes=HttpUtils.getService(HttpApiService.class).getTab(aesReq);
            try {
                LogUtils.d("getTabList"+tabResRes.isSuccess());
                String dataDe= Des3Util.decode(tabResRes.getData().getEncryptStr());
                LogUtils.d("getTabList",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (tabResRes.getData() == null) {
                return;
            }
            String datade= Des3Util.decode(tabResRes.getData().getEncryptStr());
            TabRes tabRes= gson.fromJson(datade, TabRes.class);
            tabAudioLiveData.postValue(tabRes);
        });
    }


    /**
     * Requests the items of one named tab of the given type through the getTabList endpoint and
     * posts the parsed TabListRes to tabDetailLiveData.
     */
    public void getTabListData(int type,String tabName){
        // These steps run on the calling thread and only build and log an encrypted TabReq. The
        // request actually sent is the TabListReq built inside the task.
        TabReq tabReq=new TabReq(type);
        String data= new Gson().toJson(tabReq);
        String ende= Des3Util.encode(data);
        LogUtils.d("getTabList"+new AesReq(ende));
        AppExecutors.runNetworkIO(() -> {
            TabListReq tabListReq=new TabListReq(type,tabName);
            String data1= gson.toJson(tabListReq);
            String ende1= Des3Util.encode(data1);
            AesReq aesReq=new AesReq(ende1);
            DataResponse<AesRes> tabResRes=HttpUtils.getService(HttpApiService.class).getTabList(aesReq);
            try {
                LogUtils.d("getTabList"+tabResRes.isSuccess());
                String dataDe= Des3Util.decode(tabResRes.getData().getEncryptStr());
                LogUtils.d("getTabList",dataDe);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (tabResRes.getData() == null) {
                return;
            }
            String datade= Des3Util.decode(tabResRes.getData().getEncryptStr());
            TabListRes tabRes= gson.fromJson(datade,TabListRes.class);
            tabDetailLiveData.postValue(tabRes);
        });
    }

    /**
     * Reads the device's music through MediaLibUtils.getAllMusicData, sorts it and posts it to
     * phoneLiveData.
     */
    public void getPhoneAudioLib(){
        AppExecutors.runDbIO(() -> {
            List<MediaBean> mediaBeans=MediaLibUtils.getAllMusicData();
            // Sorts ascending by update time, oldest first: times 300, 100, 200 come out as 100,
            // 200, 300. Collections.sort is stable, so items with equal times keep the order in
            // which MediaLibUtils returned them.
            Collections.sort(mediaBeans, new Comparator<MediaBean>() {
                @Override
                public int compare(MediaBean o1, MediaBean o2) {
                    if (o1.getUpdateTime() != o2.getUpdateTime()) {
                        // Long.compare avoids the overflow that subtracting two longs and casting
                        // to int could cause.
                        return Long.compare(o1.getUpdateTime(), o2.getUpdateTime());
                    }
                    return 0;
                }
            });
            phoneLiveData.postValue(mediaBeans);
        });
    }

    /**
     * Same as getPhoneAudioLib, but takes the list from getLibMusicData and posts it to
     * userLiveData.
     */
    public void getUserAudioLib(){
        AppExecutors.runDbIO(() -> {
            List<MediaBean> mediaBeans=MediaLibUtils.getLibMusicData();
            Collections.sort(mediaBeans, new Comparator<MediaBean>() {
                @Override
                public int compare(MediaBean o1, MediaBean o2) {
                    if (o1.getUpdateTime() != o2.getUpdateTime()) {
                        return Long.compare(o1.getUpdateTime(), o2.getUpdateTime());
                    }
                    return 0;
                }
            });
            userLiveData.postValue(mediaBeans);
        });

    }

}
