/*
 * Receives WeChat Open SDK payment results. The activity creates an IWXAPI for the app id from
 * APPConfig and passes its launching intent, and any later one, to handleIntent, which calls back
 * onReq or onResp on this handler. Pay responses report their outcome and then close the activity.
 */
package com.eldarix.voice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

		api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first so that getIntent returns the newest intent, and the SDK then
        // dispatches that intent to this handler.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        Log.d(TAG, "onPayReq, errCode = " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode
                        + resp.errStr
                        + resp.openId
                        + "transaction=" + resp.transaction
                        );
        // Only pay responses are acted on, and any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 posts a PaySuccessEvent on the default EventBus for its subscribers. Code
            // -2 shows a cancelled toast, and every other code shows a payment-failed toast.
            if (resp.errCode == 0){
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
                finish();
            }else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
