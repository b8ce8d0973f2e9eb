/*
 * Binds the order details screen's views to the target activity's fields and sends the pay
 * button's clicks to the activity's onClick. bind looks up each view by id in the source, casts it
 * to the field's type and stores it on the target. unbind sets the same seventeen fields back to
 * null. The fields are only usable between a bind and the next unbind.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderDetailsActivity$$ViewBinder<T extends com.dranenia.hugong.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value only lives until the cast on the next line
    // stores it.
    View view;
    // findRequiredView fails with an error that quotes the given description if the id is missing
    // from the layout, so a renamed or removed layout id shows up at bind time rather than as a
    // later null dereference.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    // castView casts to the declared type of the field, here a Toolbar, and uses the same
    // description in its error if the view has a different class.
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.order_details_orderid, "field 'orderDetailsOrderid'");
    target.orderDetailsOrderid = finder.castView(view, R.id.order_details_orderid, "field 'orderDetailsOrderid'");
    view = finder.findRequiredView(source, R.id.order_details_createAt, "field 'orderDetailsCreateAt'");
    target.orderDetailsCreateAt = finder.castView(view, R.id.order_details_createAt, "field 'orderDetailsCreateAt'");
    view = finder.findRequiredView(source, R.id.order_details_order_contactname, "field 'orderDetailsOrderContactname'");
    target.orderDetailsOrderContactname = finder.castView(view, R.id.order_details_order_contactname, "field 'orderDetailsOrderContactname'");
    view = finder.findRequiredView(source, R.id.order_details_contact_phone, "field 'orderDetailsContactPhone'");
    target.orderDetailsContactPhone = finder.castView(view, R.id.order_details_contact_phone, "field 'orderDetailsContactPhone'");
    view = finder.findRequiredView(source, R.id.order_details_services_start_days, "field 'orderDetailsServicesStartDays'");
    target.orderDetailsServicesStartDays = finder.castView(view, R.id.order_details_services_start_days, "field 'orderDetailsServicesStartDays'");
    view = finder.findRequiredView(source, R.id.order_details_services_days, "field 'orderDetailsServicesDays'");
    target.orderDetailsServicesDays = finder.castView(view, R.id.order_details_services_days, "field 'orderDetailsServicesDays'");
    view = finder.findRequiredView(source, R.id.order_details_service_address, "field 'orderDetailsServiceAddress'");
    target.orderDetailsServiceAddress = finder.castView(view, R.id.order_details_service_address, "field 'orderDetailsServiceAddress'");
    view = finder.findRequiredView(source, R.id.order_details_sex, "field 'orderDetailsSex'");
    target.orderDetailsSex = finder.castView(view, R.id.order_details_sex, "field 'orderDetailsSex'");
    view = finder.findRequiredView(source, R.id.order_details_age, "field 'orderDetailsAge'");
    target.orderDetailsAge = finder.castView(view, R.id.order_details_age, "field 'orderDetailsAge'");
    view = finder.findRequiredView(source, R.id.order_details_scop, "field 'orderDetailsScop'");
    target.orderDetailsScop = finder.castView(view, R.id.order_details_scop, "field 'orderDetailsScop'");
    view = finder.findRequiredView(source, R.id.order_details_star, "field 'orderDetailsStar'");
    target.orderDetailsStar = finder.castView(view, R.id.order_details_star, "field 'orderDetailsStar'");
    view = finder.findRequiredView(source, R.id.order_details_type, "field 'orderDetailsType'");
    target.orderDetailsType = finder.castView(view, R.id.order_details_type, "field 'orderDetailsType'");
    view = finder.findRequiredView(source, R.id.order_details_note, "field 'orderDetailsNote'");
    target.orderDetailsNote = finder.castView(view, R.id.order_details_note, "field 'orderDetailsNote'");
    view = finder.findRequiredView(source, R.id.order_details_price, "field 'orderDetailsPrice'");
    target.orderDetailsPrice = finder.castView(view, R.id.order_details_price, "field 'orderDetailsPrice'");
    // The description names both the field and the method because this one view is also given a
    // click listener below.
    view = finder.findRequiredView(source, R.id.order_details_btn_pay, "field 'orderDetailsBtnPay' and method 'onClick'");
    target.orderDetailsBtnPay = finder.castView(view, R.id.order_details_btn_pay, "field 'orderDetailsBtnPay'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap does not open the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the target's switch on view.getId() can recognise the
        // pay button.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same seventeen fields that bind sets, in the same order; a field added to bind
    // needs a matching line here. The click listener stays attached to the button.
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.orderDetailsOrderid = null;
    target.orderDetailsCreateAt = null;
    target.orderDetailsOrderContactname = null;
    target.orderDetailsContactPhone = null;
    target.orderDetailsServicesStartDays = null;
    target.orderDetailsServicesDays = null;
    target.orderDetailsServiceAddress = null;
    target.orderDetailsSex = null;
    target.orderDetailsAge = null;
    target.orderDetailsScop = null;
    target.orderDetailsStar = null;
    target.orderDetailsType = null;
    target.orderDetailsNote = null;
    target.orderDetailsPrice = null;
    target.orderDetailsBtnPay = null;
  }
}
