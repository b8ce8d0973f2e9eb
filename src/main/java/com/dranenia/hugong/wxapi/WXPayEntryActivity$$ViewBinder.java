/*
 * Binds the four views of the payment result screen onto the matching fields of a
 * WXPayEntryActivity, and clears those fields again on unbind.
 */
package com.dranenia.hugong.wxapi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranenia.hugong.R;

public class WXPayEntryActivity$$ViewBinder<T extends com.dranenia.hugong.wxapi.WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes binding fail. It is then cast to the
   * field's declared type. The description string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.weixin_pay_result_img, "field 'weixinPayResultImg'");
    target.weixinPayResultImg = finder.castView(view, R.id.weixin_pay_result_img, "field 'weixinPayResultImg'");
    view = finder.findRequiredView(source, R.id.weixin_pay_result_tiptext, "field 'weixinPayResultTiptext'");
    target.weixinPayResultTiptext = finder.castView(view, R.id.weixin_pay_result_tiptext, "field 'weixinPayResultTiptext'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.weixinPayResultImg = null;
    target.weixinPayResultTiptext = null;
  }
}
