/*
 * Order payment screen. It reads the order id, creation time and price from the launching Intent,
 * shows them, and lets the user choose Alipay or WeChat before submitting. onClick stores the
 * choice in payType and swaps the radio images; submit then dispatches to aliPay or weixinpay,
 * whose callbacks show the success view or a dialog. payresultCode is shared state: the back key
 * and toolbar Up ask for confirmation unless it is 0. The activity is also the WeChat
 * IWXAPIEventHandler, and onCreate and onNewIntent pass the current Intent to msgApi so that
 * responses arrive in onReq or onResp.
 */
package com.dranenia.hugong;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dranenia.hugong.pay.zhifubaopay.AlipayUtils;
import com.dranenia.hugong.utils.ActivityCollector;
import com.dranenia.hugong.utils.DialogWaiting;
import com.dranenia.hugong.utils.ISO8601;
import com.dranenia.hugong.wxapi.WXPayCallBack;
import com.dranenia.hugong.wxapi.WXPayUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.ParseException;

/**
 * 订单支付页面
 */
public class ActivityOrderPay extends AppCompatActivity implements IWXAPIEventHandler {
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;
    @Bind(R.id.feedback_top_layout)
    RelativeLayout feedbackTopLayout;
    @Bind(R.id.order_pay_orderid)
    TextView orderPayOrderid;
    @Bind(R.id.order_pay_createtime)
    TextView orderPayCreatetime;
    @Bind(R.id.order_pay_totalprice)
    TextView orderPayTotalprice;
    @Bind(R.id.order_pay_zhifubao)
    LinearLayout orderPayZhifubao;
    @Bind(R.id.order_pay_weixin)
    LinearLayout orderPayWeixin;
    @Bind(R.id.order_pay_submit)
    Button orderPaySubmit;
    @Bind(R.id.order_pay_alipayselect_img)
    ImageView orderPayAlipayselectImg;
    @Bind(R.id.order_pay_weixinselect_img)
    ImageView orderPayWeixinselectImg;
    @Bind(R.id.order_pay_success_view)
    LinearLayout orderPaySuccessView;
    /**
     * These three defaults are overwritten in onCreate by getStringExtra, which returns null when
     * the extra is absent, so the labels can then show "null".
     */
    private String orderid = "";
    private String orderCreateAt = "";
    private String orderPrice = "";
    /**
     * 0 means back and Up finish at once; any other value, including this initial -1, makes them
     * ask first. Only the three Alipay callbacks set it to 0.
     */
    private int payresultCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // The Toolbar's own title is blanked, and the screen title is shown in the separate
        // centred TextView instead.
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText("订单支付");
        }
        if (getIntent() != null) {
            orderid = getIntent().getStringExtra("orderid");
            orderCreateAt = getIntent().getStringExtra("orderCreateAt");
            orderPrice = getIntent().getStringExtra("orderPrice");
            try {
                // ISO8601.toTime reformats the creation time into the given pattern; on
                // ParseException the label keeps its layout text and the rest of onCreate still
                // runs.
                orderPayCreatetime.setText("创建时间:" + ISO8601.toTime(orderCreateAt, "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("TAG", "异常");
            }
            orderPayOrderid.setText("订单编号:" + orderid);
            orderPayTotalprice.setText("价格:" + orderPrice);
        }
        // The success view stays hidden until a payment callback or a WeChat ERR_OK response shows
        // it.
        orderPaySuccessView.setVisibility(View.GONE);

        // msgApi has to exist before onNewIntent or weixinpay run, since both use it. handleIntent
        // lets a WeChat response carried by the launch Intent reach onReq or onResp.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.handleIntent(getIntent(), this);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Paired with removeActivity in onDestroy, so the collector holds this activity only while
        // it is alive.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Created in onCreate and shared with WXPayUtils, so the payment it starts and the responses
     * handled here go through the same API object.
     */
    IWXAPI msgApi;
    private DialogWaiting dialogWaiting;

    /**
     * setIntent makes later getIntent calls return the newest Intent; handleIntent then delivers
     * any WeChat response it carries to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    /**
     * For Up: if payresultCode is not 0, a dialog asks first, the positive button finishes, and
     * the negative one only dismisses the dialog. Any other menu item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            result = false;
            if (payresultCode != 0) {
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .positiveText("确定")
                        .negativeText("取消")
                        .content("还没支付，是否返回")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Back is always consumed (returns true), so the framework's default back handling never also
     * finishes the activity. Only the dialog's positive button, or payresultCode being 0, calls
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payresultCode != 0) {
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .positiveText("确定")
                        .negativeText("取消")
                        .content("还未支付,确定是否返回")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                finish();
                            }
                        })
                        .show();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * For example, tapping the WeChat row sets payType to 1 and checks its radio image; a later
     * submit then calls weixinpay(orderid). A submit while payType is still -1 only shows a toast.
     */
    @OnClick({R.id.order_pay_zhifubao, R.id.order_pay_weixin, R.id.order_pay_submit, R.id.order_pay_success_view})
    public void onClick(View view) {
        if (view.getId() == R.id.order_pay_submit) {//商品的订单支付
            if (payType == 0) {
                aliPay(orderid);
            } else if (payType == 1) {
                weixinpay(orderid);
            } else {
                Toast.makeText(ActivityOrderPay.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.order_pay_zhifubao) {//支付宝
            payType = 0;
            orderPayWeixinselectImg.setImageResource(R.mipmap.radio_none_check);
            orderPayAlipayselectImg.setImageResource(R.mipmap.radio_checked);
        } else if (view.getId() == R.id.order_pay_weixin) {//微信
            orderPayWeixinselectImg.setImageResource(R.mipmap.radio_checked);
            orderPayAlipayselectImg.setImageResource(R.mipmap.radio_none_check);
            payType = 1;
        }
    }

    /**
     * 0 selects Alipay, 1 selects WeChat, and -1 means nothing has been chosen yet.
     */
    private int payType = -1;

    /**
     * Success, error and a missing client all set payresultCode to 0, so after any of them back
     * and Up finish without asking.
     */
    private void aliPay(String orderid) {
        AlipayUtils.getInstance(this).startPay(orderid, new AlipayUtils.AliPayCallBack() {
            @Override
            public void sucess() {
                payresultCode = 0;
                orderPaySuccessView.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(String errMsg) {
                payresultCode=0;
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content(errMsg)
                        .show();
            }

            @Override
            public void unInstallAliPayClient() {
                payresultCode=0;
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("未安装支付宝")
                        .show();
            }
        });
    }

    /**
     * The callback is set before startPay so that the result reaches this screen. These callbacks
     * leave payresultCode unchanged.
     */
    private void weixinpay(String orderid) {
        WXPayUtils payUtils = WXPayUtils.getInstance(this, msgApi);
        payUtils.setCallback(new WXPayCallBack() {
            @Override
            public void onPaySuccess() {
                orderPaySuccessView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPayFailed() {
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("支付订单发生错误")
                        .show();
            }

            @Override
            public void onPayException() {
                new MaterialDialog.Builder(ActivityOrderPay.this)
                        .theme(Theme.LIGHT)
                        .title("提示")
                        .content("支付订单发生错误")
                        .show();
            }
        });
        payUtils.startPay(orderid);
    }

    /**
     * Logs a name for request types 3, 4 and 6 and ignores other types, but toasts the numeric
     * type in every case.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 3:
                Log.e("TAG", "goToGetMsg");
                break;
            case 4:
                Log.e("TAG", "goToShowMsg");
                break;
            case 6:
                Log.e("TAG", "COMMAND_LAUNCH_BY_WX");
                break;
        }
        Toast.makeText(this, String.valueOf(baseReq.getType()), Toast.LENGTH_LONG).show();
    }

    /**
     * `result` is never changed, so the closing toast always shows 0. Only ERR_OK reveals the
     * success view, and only code 5 opens a dialog showing errStr and the code.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("TAG", "ERR_USER_CANCEL");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.e("TAG", "ERR_OK");
                orderPaySuccessView.setVisibility(View.VISIBLE);
                break;
            case 5: {
                // 错误
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("支付提醒");
                builder.setMessage("支付结果 : " + baseResp.errStr + "," + "code = " + baseResp.errCode);
                builder.show();
                break;
            }
            default:
                Log.e("TAG", "ERR_USER_CANCEL");
                break;
        }
        Toast.makeText(this, String.valueOf(result), Toast.LENGTH_LONG).show();
    }
}
