/*
 * Shows the result of a WeChat payment. When the activity is created, or when a new intent
 * arrives, the intent is handed to the WeChat API, which reports back through onResp. onResp
 * stores the response and, for payment responses, switches the image and text to a success or
 * failure state. onPause reads the stored response later: after a successful payment, leaving this
 * screen calls ActivityCollector.finishAll().
 */
package com.dranenia.hugong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dranenia.hugong.R;
import com.dranenia.hugong.utils.ActivityCollector;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	@Bind(R.id.layout_comm_toolbar)
	Toolbar layoutCommToolbar;
	@Bind(R.id.layout_comm_toolbar_title)
	TextView layoutCommToolbarTitle;
	@Bind(R.id.weixin_pay_result_img)
	ImageView weixinPayResultImg;
	@Bind(R.id.weixin_pay_result_tiptext)
	TextView weixinPayResultTiptext;

	private IWXAPI api;
	/**
	 * The last response delivered by the WeChat API. It stays null until onResp runs, and onPause
	 * reads it.
	 */
	BaseResp resp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wechatpay_result);
		ButterKnife.bind(this);
		// The visible title comes from the separate title TextView, so the action bar's own title
		// is blanked to avoid showing it twice.
		if (layoutCommToolbar != null) {
			setSupportActionBar(layoutCommToolbar);
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			layoutCommToolbarTitle.setText("订单支付");
		}

		// Uses the same app id as WXPayUtils. handleIntent dispatches the launching intent to
		// onReq or onResp on this activity.
		api = WXAPIFactory.createWXAPI(this, WXPayUtils.WXAPP_ID,false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		this.resp = resp;
		Log.e("TAG", "onPayFinish,errCode =  " + resp.errCode);

		// 5: pay response type
		if (resp.getType() == 5) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				this.weixinPayResultImg.setImageResource(R.mipmap.paysuccess);
				this.weixinPayResultTiptext.setText("支付成功");
			} else {
				this.weixinPayResultImg.setImageResource(R.mipmap.payerror);
				this.weixinPayResultTiptext.setText("支付失败:" + resp.errStr);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home (the up arrow) closes this screen and returns false. Every other item is passed to
		// the superclass.
		boolean flag = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				flag = super.onOptionsItemSelected(item);
				break;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a response with ERR_OK triggers finishAll. A failed response, or no response at
		// all, leaves the other activities open.
		if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			ActivityCollector.finishAll();
		}
	}
}
