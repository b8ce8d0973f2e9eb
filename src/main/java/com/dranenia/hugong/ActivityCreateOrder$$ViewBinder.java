/*
 * Connects the order-entry screen's widgets to the fields and click handler of an
 * ActivityCreateOrder, using ButterKnife's Finder. bind looks up seventeen views by resource id,
 * casts each to its field's type and stores it on the target. Nine of these views also get a
 * debouncing listener that forwards to the target's single onClick, which tells them apart by view
 * id. unbind clears the same seventeen fields. bind needs the layout holding all these ids to be
 * in place, because every lookup here is required.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed to ActivityCreateOrder or a subclass, so every field written below has to stay reachable
 * from this package.
 */
public class ActivityCreateOrder$$ViewBinder<T extends ActivityCreateOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls its onClick.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so each listener has to be attached to the
    // view just found before the next findRequiredView overwrites it.
    View view;
    // findRequiredView fails with an error that includes the quoted description when source holds
    // no view with this id, so a layout missing an id stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    // castView casts to the field's declared type, here a Toolbar, so a different widget under
    // this id fails with an error naming the field rather than a bare cast failure later.
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.create_order_services_name, "field 'createOrderServicesName'");
    target.createOrderServicesName = finder.castView(view, R.id.create_order_services_name, "field 'createOrderServicesName'");
    view = finder.findRequiredView(source, R.id.create_order_services_phone, "field 'createOrderServicesPhone'");
    target.createOrderServicesPhone = finder.castView(view, R.id.create_order_services_phone, "field 'createOrderServicesPhone'");
    view = finder.findRequiredView(source, R.id.create_order_services_address, "field 'createOrderServicesAddress'");
    target.createOrderServicesAddress = finder.castView(view, R.id.create_order_services_address, "field 'createOrderServicesAddress'");
    // The description names both the field and onClick because this view is bound twice: stored in
    // a field and used as a click source.
    view = finder.findRequiredView(source, R.id.create_order_services_start_days, "field 'createOrderServicesStartDays' and method 'onClick'");
    target.createOrderServicesStartDays = finder.castView(view, R.id.create_order_services_start_days, "field 'createOrderServicesStartDays'");
    // DebouncingOnClickListener ignores a repeat click that comes before it re-enables itself
    // through a posted callback, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick passes the clicked view itself, and onClick switches on its id, so all nine
      // listeners can share one handler.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_days, "field 'createOrderServicesDays'");
    target.createOrderServicesDays = finder.castView(view, R.id.create_order_services_days, "field 'createOrderServicesDays'");
    view = finder.findRequiredView(source, R.id.create_order_services_daysreduce, "field 'createOrderServicesDaysreduce' and method 'onClick'");
    target.createOrderServicesDaysreduce = finder.castView(view, R.id.create_order_services_daysreduce, "field 'createOrderServicesDaysreduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_daysadd, "field 'createOrderServicesDaysadd' and method 'onClick'");
    target.createOrderServicesDaysadd = finder.castView(view, R.id.create_order_services_daysadd, "field 'createOrderServicesDaysadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_type, "field 'createOrderServicesType' and method 'onClick'");
    target.createOrderServicesType = finder.castView(view, R.id.create_order_services_type, "field 'createOrderServicesType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_scop, "field 'createOrderServicesScop' and method 'onClick'");
    target.createOrderServicesScop = finder.castView(view, R.id.create_order_services_scop, "field 'createOrderServicesScop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_star, "field 'createOrderServicesStar' and method 'onClick'");
    target.createOrderServicesStar = finder.castView(view, R.id.create_order_services_star, "field 'createOrderServicesStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_age, "field 'createOrderServicesAge' and method 'onClick'");
    target.createOrderServicesAge = finder.castView(view, R.id.create_order_services_age, "field 'createOrderServicesAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_sex, "field 'createOrderServicesSex' and method 'onClick'");
    target.createOrderServicesSex = finder.castView(view, R.id.create_order_services_sex, "field 'createOrderServicesSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.create_order_services_price, "field 'createOrderServicesPrice'");
    target.createOrderServicesPrice = finder.castView(view, R.id.create_order_services_price, "field 'createOrderServicesPrice'");
    view = finder.findRequiredView(source, R.id.create_order_services_note, "field 'createOrderServicesNote'");
    target.createOrderServicesNote = finder.castView(view, R.id.create_order_services_note, "field 'createOrderServicesNote'");
    // The submit button gets the same debounce, so two taps in one frame start one submit; taps
    // further apart are not held back here.
    view = finder.findRequiredView(source, R.id.create_order_services_btn_submit, "field 'createOrderServicesBtnSubmit' and method 'onClick'");
    target.createOrderServicesBtnSubmit = finder.castView(view, R.id.create_order_services_btn_submit, "field 'createOrderServicesBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all seventeen references set in bind so the target no longer holds these views; the
   * click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.createOrderServicesName = null;
    target.createOrderServicesPhone = null;
    target.createOrderServicesAddress = null;
    target.createOrderServicesStartDays = null;
    target.createOrderServicesDays = null;
    target.createOrderServicesDaysreduce = null;
    target.createOrderServicesDaysadd = null;
    target.createOrderServicesType = null;
    target.createOrderServicesScop = null;
    target.createOrderServicesStar = null;
    target.createOrderServicesAge = null;
    target.createOrderServicesSex = null;
    target.createOrderServicesPrice = null;
    target.createOrderServicesNote = null;
    target.createOrderServicesBtnSubmit = null;
  }
}
