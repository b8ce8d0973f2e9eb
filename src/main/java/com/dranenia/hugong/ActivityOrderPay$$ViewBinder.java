/*
 * Binds the order payment screen's views into ActivityOrderPay's package-visible fields by
 * resource id, and routes clicks on four of them to the target's single onClick(View). bind must
 * run after the activity has set its layout, because findRequiredView fails when an id is not in
 * the view tree. castView then converts each view to the type of the field it fills. unbind nulls
 * every field that bind filled so the activity stops holding the views, but it leaves the click
 * listeners attached to the views.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityOrderPay$$ViewBinder<T extends com.dranenia.hugong.ActivityOrderPay> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that is used only in the error raised when the id is
   * missing or the view has the wrong type. `view` is reused for each lookup so the listener below
   * attaches to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.feedback_top_layout, "field 'feedbackTopLayout'");
    target.feedbackTopLayout = finder.castView(view, R.id.feedback_top_layout, "field 'feedbackTopLayout'");
    view = finder.findRequiredView(source, R.id.order_pay_orderid, "field 'orderPayOrderid'");
    target.orderPayOrderid = finder.castView(view, R.id.order_pay_orderid, "field 'orderPayOrderid'");
    view = finder.findRequiredView(source, R.id.order_pay_createtime, "field 'orderPayCreatetime'");
    target.orderPayCreatetime = finder.castView(view, R.id.order_pay_createtime, "field 'orderPayCreatetime'");
    view = finder.findRequiredView(source, R.id.order_pay_totalprice, "field 'orderPayTotalprice'");
    target.orderPayTotalprice = finder.castView(view, R.id.order_pay_totalprice, "field 'orderPayTotalprice'");
    // The description names both the field and the method because this view also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.order_pay_zhifubao, "field 'orderPayZhifubao' and method 'onClick'");
    target.orderPayZhifubao = finder.castView(view, R.id.order_pay_zhifubao, "field 'orderPayZhifubao'");
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a quick
    // double tap does not reach onClick twice; p0 is the clicked view, whose id onClick uses to
    // tell the buttons apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_pay_weixin, "field 'orderPayWeixin' and method 'onClick'");
    target.orderPayWeixin = finder.castView(view, R.id.order_pay_weixin, "field 'orderPayWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The submit button shares the same onClick as the two payment rows, so onClick has to branch
    // on the view id.
    view = finder.findRequiredView(source, R.id.order_pay_submit, "field 'orderPaySubmit' and method 'onClick'");
    target.orderPaySubmit = finder.castView(view, R.id.order_pay_submit, "field 'orderPaySubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_pay_alipayselect_img, "field 'orderPayAlipayselectImg'");
    target.orderPayAlipayselectImg = finder.castView(view, R.id.order_pay_alipayselect_img, "field 'orderPayAlipayselectImg'");
    view = finder.findRequiredView(source, R.id.order_pay_weixinselect_img, "field 'orderPayWeixinselectImg'");
    target.orderPayWeixinselectImg = finder.castView(view, R.id.order_pay_weixinselect_img, "field 'orderPayWeixinselectImg'");
    view = finder.findRequiredView(source, R.id.order_pay_success_view, "field 'orderPaySuccessView' and method 'onClick'");
    target.orderPaySuccessView = finder.castView(view, R.id.order_pay_success_view, "field 'orderPaySuccessView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field bind set, in the same set of fields, so a destroyed activity no longer
   * references its view hierarchy; call it only after bind.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.feedbackTopLayout = null;
    target.orderPayOrderid = null;
    target.orderPayCreatetime = null;
    target.orderPayTotalprice = null;
    target.orderPayZhifubao = null;
    target.orderPayWeixin = null;
    target.orderPaySubmit = null;
    target.orderPayAlipayselectImg = null;
    target.orderPayWeixinselectImg = null;
    target.orderPaySuccessView = null;
  }
}
