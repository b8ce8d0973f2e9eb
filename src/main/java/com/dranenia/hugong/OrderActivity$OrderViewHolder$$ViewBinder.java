/*
 * Binds the four views of one order row inside the row's item view. OrderViewHolder's constructor
 * calls ButterKnife.bind(this, itemView), so the lookups search only that row. No listeners are
 * set here; OrderViewHolder.bind attaches them each time a row is filled. unbind sets the fields
 * back to null.
 */
package com.dranenia.hugong;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderActivity$OrderViewHolder$$ViewBinder<T extends OrderActivity.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_orderid, "field 'orderItemOrderid'");
    target.orderItemOrderid = finder.castView(view, R.id.order_item_orderid, "field 'orderItemOrderid'");
    view = finder.findRequiredView(source, R.id.order_item_createtime, "field 'orderItemCreatetime'");
    target.orderItemCreatetime = finder.castView(view, R.id.order_item_createtime, "field 'orderItemCreatetime'");
    view = finder.findRequiredView(source, R.id.order_item_totalprice, "field 'orderItemTotalprice'");
    target.orderItemTotalprice = finder.castView(view, R.id.order_item_totalprice, "field 'orderItemTotalprice'");
    // The pay view is cast to the holder's Button field. Its enabled state and click handling are
    // set later, per order.
    view = finder.findRequiredView(source, R.id.order_item_btn_pay, "field 'orderItemBtnPay'");
    target.orderItemBtnPay = finder.castView(view, R.id.order_item_btn_pay, "field 'orderItemBtnPay'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields does not remove the listeners that OrderViewHolder.bind set on the
    // views.
    target.orderItemOrderid = null;
    target.orderItemCreatetime = null;
    target.orderItemTotalprice = null;
    target.orderItemBtnPay = null;
  }
}
