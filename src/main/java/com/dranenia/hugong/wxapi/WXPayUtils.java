/*
 * Starts a WeChat payment for an order. It checks that the installed WeChat supports payment, then
 * asks the order server through Retrofit for signed payment parameters and passes them to the
 * WeChat API as a PayReq. Failures before WeChat is opened are reported through the optional
 * WXPayCallBack via onPayFailed. A Handler created in the constructor turns message codes into a
 * toast, a dialog or callback calls. One instance is cached statically and replaced when a
 * different activity asks for it. The result of the payment inside WeChat arrives at
 * WXPayEntryActivity, not here.
 */
package com.dranenia.hugong.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dranenia.hugong.entry.WechatPayInfoEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.utils.DialogWaiting;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信支付工具类
 */

public class WXPayUtils {

    /**
     * WXPayEntryActivity uses this same id when it creates its own API instance.
     */
    public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Single shared instance. The activity and api passed to getInstance are reused by later calls
     * from the same activity; another activity gets a new instance.
     */
    private static WXPayUtils payUtils;
    /**
     * Context for toasts and dialogs. It is also the key that getInstance compares to decide
     * whether to reuse the cached instance.
     */
    private Activity activity;
    /**
     * Set on each startPay call and dismissed in either Retrofit callback.
     */
    private DialogWaiting dialogWaiting;
    private IWXAPI api;
    /**
     * Message codes, as Message.what values, handled by mHandler.
     */
    private final int CODE_START_PAY = 1;//开始支付
    private final int CODE_PAY_PRE_ID_ERROR = 2;//请求prepareId 失败
    private final int CODE_PAY_EXCEPTION = 3;//异常
    private final int CODE_PAY_SERVER_ERROR = 4;//服务器错误
    /**
     * Built in the constructor with the no-argument Handler(), so it runs on the Looper of the
     * constructing thread; constructing on a thread without a Looper throws.
     */
    private Handler mHandler;
    /**
     * Every use below checks this for null, so leaving it unset only drops the notifications.
     */
    private WXPayCallBack callback;

    public WXPayCallBack getCallback() {
        return callback;
    }

    public void setCallback(WXPayCallBack callback) {
        this.callback = callback;
    }

    /**
     * Private, so instances are created only through getInstance.
     */
    private WXPayUtils(final Activity activity, IWXAPI api){
        this.activity = activity;
        this.api = api;
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes 2 and 4 both end in onPayFailed, and code 4 first shows a light-themed
                // dialog. Code 3 maps to onPayException.
                switch (msg.what){
                    case CODE_START_PAY:
                        Toast.makeText(activity,"开始支付..",Toast.LENGTH_SHORT).show();
                        break;
                    case CODE_PAY_PRE_ID_ERROR:
                        if (callback != null){
                            callback.onPayFailed();//支付失败
                        }
                        break;
                    case CODE_PAY_EXCEPTION:
                        if (callback != null){
                            callback.onPayException();//支付异常
                        }
                        break;
                    case CODE_PAY_SERVER_ERROR:
                        new MaterialDialog.Builder(activity)
                                .theme(Theme.LIGHT)
                                .title("提示")
                                .content("支付服务器发生错误...")
                                .show();
                        if (callback != null){
                            callback.onPayFailed();
                        }

                        break;
                }
            }
        };
    }

    /**
     * Reuse depends on activity identity alone. Example: getInstance(A, x) followed by
     * getInstance(A, y) returns the first instance, still using x, while getInstance(B, y) builds
     * a new one.
     */
    public static WXPayUtils getInstance(Activity activity , IWXAPI api){
        if (payUtils == null || payUtils.activity != activity){
            payUtils = new WXPayUtils(activity , api);
        }
        return  payUtils;
    }

    /**
     * Returns false only when WeChat is too old. True means the server request was queued, not
     * that payment succeeded; the outcome arrives later through the callbacks.
     */
    public boolean startPay(String orderId){
        // minimum WeChat API level that supports payment
        if(api.getWXAppSupportAPI() < 570425345){
            // In this case no dialog is shown and no request is made.
            Toast.makeText(activity,"所安装微信版本太低,不支持支付",Toast.LENGTH_SHORT).show();
            return  false;
        }
        // Shown before the request is sent; both onResponse and onFailure dismiss it.
        dialogWaiting = DialogWaiting.getInstance(activity, "提示", "正在支付");
        Call<WechatPayInfoEntry> call = DefaultRetrofit.getInstance().create(OrderInterface.class)
                .weichatPayOrder(orderId);
        call.enqueue(new Callback<WechatPayInfoEntry>() {
            @Override
            public void onResponse(Call<WechatPayInfoEntry> call, Response<WechatPayInfoEntry> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, which falls into
                // the failure branch below.
                WechatPayInfoEntry entry = response.body();
                if (dialogWaiting != null)dialogWaiting.dismiss();
                // Any other code, or a missing body, counts as failure.
                if (entry != null && entry.getCode() == 1) {//请求成功
                    //调起支付
                    Toast.makeText(activity,"调起支付",Toast.LENGTH_SHORT).show();
                    PayReq req = new PayReq();
                    Log.e("TAG","调起支付....");
                    req.appId = entry.getResults().getAppid();
                    req.partnerId = entry.getResults().getPartnerid();
                    req.prepayId = entry.getResults().getPrepayid();
                    req.nonceStr = entry.getResults().getNoncestr();
                    // PayReq takes the timestamp as a String, so the value is converted by
                    // concatenation.
                    req.timeStamp = ""+entry.getResults().getTimestamp();
                    req.packageValue = entry.getResults().getPackageX();
                    req.sign = entry.getResults().getSign();
                    // The start toast is queued on the handler before sendReq opens WeChat. The
                    // payment result is then delivered to WXPayEntryActivity, not to this class's
                    // callback.
                    mHandler.sendEmptyMessage(CODE_START_PAY);
                    api.sendReq(req);
                } else {
                    // The server's message is shown when a body exists; otherwise a generic
                    // failure text is shown.
                    if(entry!= null){
                        Toast.makeText(activity,entry.getMsg(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(activity,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null){
                        callback.onPayFailed();
                    }

                }
            }

            @Override
            public void onFailure(Call<WechatPayInfoEntry> call, Throwable t) {
                // A network or conversion failure gets the same cleanup and onPayFailed call as a
                // rejected order.
                if (dialogWaiting != null) dialogWaiting.dismiss();
                Toast.makeText(activity,"支付失败",Toast.LENGTH_SHORT).show();
                if (callback != null){
                    callback.onPayFailed();
                }
            }
        });
        return true;
    }
}
