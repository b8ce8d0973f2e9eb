/*
 * Connects a LoginActivity's fields to the views in its layout and routes clicks to its onClick.
 * bind runs from ButterKnife.bind(this) in onCreate. For each field it looks up the view by id,
 * casts it to the field's type and assigns it. For the register, forgot-password and submit views
 * it also sets a debouncing listener that forwards the click to target.onClick. unbind sets every
 * bound field back to null.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    // The description names both the field and the onClick method because this view is used for
    // both.
    view = finder.findRequiredView(source, R.id.login_btn_register, "field 'loginBtnRegister' and method 'onClick'");
    target.loginBtnRegister = finder.castView(view, R.id.login_btn_register, "field 'loginBtnRegister'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another one,
    // then calls doClick. So a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_edt_phone, "field 'loginEdtPhone'");
    target.loginEdtPhone = finder.castView(view, R.id.login_edt_phone, "field 'loginEdtPhone'");
    view = finder.findRequiredView(source, R.id.login_edt_passwd, "field 'loginEdtPasswd'");
    target.loginEdtPasswd = finder.castView(view, R.id.login_edt_passwd, "field 'loginEdtPasswd'");
    view = finder.findRequiredView(source, R.id.login_forget_passwd, "field 'loginForgetPasswd' and method 'onClick'");
    target.loginForgetPasswd = finder.castView(view, R.id.login_forget_passwd, "field 'loginForgetPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn_submit, "field 'loginBtnSubmit' and method 'onClick'");
    target.loginBtnSubmit = finder.castView(view, R.id.login_btn_submit, "field 'loginBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.loginBtnRegister = null;
    target.loginEdtPhone = null;
    target.loginEdtPasswd = null;
    target.loginForgetPasswd = null;
    target.loginBtnSubmit = null;
  }
}
