/*
 * Connects the register layout's views to RegisterActivity's fields and sends their clicks to its
 * onClick. bind finds each id with findRequiredView, casts it into the matching field, and puts a
 * DebouncingOnClickListener on four of the views. unbind then sets the eight fields back to null.
 * The fields are usable only between bind and unbind.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the id is missing from the inflated
    // layout, so a required view that is absent fails here rather than later.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.register_edt_phone, "field 'registerEdtPhone'");
    target.registerEdtPhone = finder.castView(view, R.id.register_edt_phone, "field 'registerEdtPhone'");
    view = finder.findRequiredView(source, R.id.register_edt_vcode, "field 'registerEdtVcode'");
    target.registerEdtVcode = finder.castView(view, R.id.register_edt_vcode, "field 'registerEdtVcode'");
    // This button needs both a field and a click handler, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.register_btn_getvcode, "field 'registerBtnGetvcode' and method 'onClick'");
    target.registerBtnGetvcode = finder.castView(view, R.id.register_btn_getvcode, "field 'registerBtnGetvcode'");
    // The listener goes on the uncast view, which is the same view stored in the field. Debouncing
    // lets only the first of several rapid taps reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_edt_passwd, "field 'registerEdtPasswd'");
    target.registerEdtPasswd = finder.castView(view, R.id.register_edt_passwd, "field 'registerEdtPasswd'");
    view = finder.findRequiredView(source, R.id.register_btn_submit, "field 'registerBtnSubmit' and method 'onClick'");
    target.registerBtnSubmit = finder.castView(view, R.id.register_btn_submit, "field 'registerBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_xieyi_img, "field 'registerXieyiImg'");
    target.registerXieyiImg = finder.castView(view, R.id.register_xieyi_img, "field 'registerXieyiImg'");
    // The agreement link and its row get only a click handler and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.register_xieyi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_xieyi_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views, still holding the target.
   */
  @Override
  public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.registerEdtPhone = null;
    target.registerEdtVcode = null;
    target.registerBtnGetvcode = null;
    target.registerEdtPasswd = null;
    target.registerBtnSubmit = null;
    target.registerXieyiImg = null;
  }
}
