/*
 * Runs an Alipay payment for an order. startPay shows a waiting dialog, asks the server for the
 * order string through OrderInterface.payOrder, then calls the blocking PayTask.pay on a new
 * thread. The SDK result returns to mHandler as an SDK_PAY_FLAG message, and mHandler maps
 * resultStatus to a toast and to the AliPayCallBack.
 */
package com.dranenia.hugong.pay.zhifubaopay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dranenia.hugong.entry.PayInfoEntry;
import com.dranenia.hugong.net.interf.DefaultRetrofit;
import com.dranenia.hugong.net.interf.OrderInterface;
import com.dranenia.hugong.utils.DialogWaiting;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 支付宝支付
 */

public class AlipayUtils {
    /**
     * Shared instance. The Activity of the getInstance call is kept for toasts and PayTask; a call
     * from another Activity makes a new instance for it.
     */
    private static AlipayUtils instance;
    private DialogWaiting dialogWaiting;
    /**
     * Replaced by each startPay, and read by the handler only when the SDK result arrives, so a
     * later startPay redirects an earlier payment's outcome.
     */
    private AliPayCallBack payCallBack;

    public void setPayCallBack(AliPayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * The Activities are compared by identity, so a recreated Activity, such as after rotation,
     * also gets a fresh instance and handler.
     */
    public static AlipayUtils getInstance(Activity ac) {
        if (null == instance || instance.ac != ac) {
            instance = new AlipayUtils(ac);
        }
        return instance;
    }

    private static final int SDK_PAY_FLAG = 1;

    private Handler mHandler;
    private Activity ac;

    public AlipayUtils(Activity activity) {
        ac = activity;
        // The no-argument Handler binds to the looper of the constructing thread, so toasts and
        // callbacks run there and not on the payment thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // PayResult parses the raw string returned by PayTask.pay into its status
                        // and result parts.
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        Log.e("TAG", "支付结果 : " + resultInfo);

                        // There are three outcomes: 9000 toasts success and calls sucess; 8000
                        // only toasts that the result is being confirmed and calls no callback;
                        // any other status toasts failure and calls error.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(ac, "支付成功", Toast.LENGTH_SHORT).show();
                            if (payCallBack != null) {
                                payCallBack.sucess();
                            }
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(ac, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(ac, "支付失败", Toast.LENGTH_SHORT).show();
                                if (payCallBack != null) {
                                    payCallBack.error("用户取消或者其他错误");
                                }
                            }
                        }
                        break;
                    }
                    // Not reached by the messages startPay sends, because they always use
                    // SDK_PAY_FLAG.
                    default:
                        if (payCallBack != null) {
                            payCallBack.error("支付未成功");
                        }
                        break;
                }
            }
        };
    }

    /**
     * 手机支付宝
     */
    public void startPay(String orderid, AliPayCallBack payCallBack) {
        if(payCallBack==null){
            Toast.makeText(ac, "请设置回支付调函数", Toast.LENGTH_SHORT).show();
        }else {
            // The handler reads this field, while the Retrofit callbacks below use the parameter
            // itself.
            setPayCallBack(payCallBack);
            // Reuses any waiting dialog that has not been dismissed, keeping its old title and
            // message.
            dialogWaiting = DialogWaiting.getInstance(ac, "提示", "正在进行支付");
            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse or onFailure on the main thread.
            Call<PayInfoEntry> call = DefaultRetrofit.getInstance().create(OrderInterface.class).payOrder(orderid);
            call.enqueue(new retrofit2.Callback<PayInfoEntry>() {
                    @Override
                    public void onResponse(Call<PayInfoEntry> call, Response<PayInfoEntry> response) {
                        final PayInfoEntry entry = response.body();
                        if (dialogWaiting != null) dialogWaiting.dismiss();
                        Log.e("TAG", "返回信息 = " + entry);
                        // Code 1 marks a usable pay string in getResults. Any other code, or a
                        // null body, ends with the same error as a network failure.
                        if (entry != null && entry.getCode() == 1) {
                            Runnable payRunn = new Runnable() {

                                @Override
                                public void run() {
                                    // PayTask.pay blocks until the Alipay flow finishes, which is
                                    // why it runs on this worker thread; true asks the SDK to show
                                    // its loading indicator.
                                    PayTask alipay = new PayTask(ac);
                                    String result = alipay.pay(entry.getResults(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                    Log.e("TAG", "支付宝结果:" + result);
                                }
                            };

                            Thread payThread = new Thread(payRunn);
                            payThread.start();
                        } else {
                            if (dialogWaiting != null) dialogWaiting.dismiss();
                            Toast.makeText(ac, "失败", Toast.LENGTH_SHORT).show();
                            if (payCallBack != null) payCallBack.error("支付未成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<PayInfoEntry> call, Throwable t) {
                        Toast.makeText(ac, "onFailure", Toast.LENGTH_SHORT).show();
                        if (dialogWaiting != null) dialogWaiting.dismiss();
                        if (payCallBack != null) payCallBack.error("支付未成功");
                    }
                });
        }

    }


    /**
     * In this class only sucess and error are invoked; unInstallAliPayClient is not called here.
     */
    public interface AliPayCallBack {
        void error(String error);

        void unInstallAliPayClient();

        void sucess();

    }
}
