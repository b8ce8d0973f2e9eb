/*
 * Copies the join form's toolbar, title, five text inputs and submit button onto
 * JoinRosterActivity fields by id, casting each to the field's type. unbind clears them again. No
 * click listener is attached in this class.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class JoinRosterActivity$$ViewBinder<T extends com.dranenia.hugong.JoinRosterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any id missing from the inflated layout makes findRequiredView fail with the quoted field
    // name in its message, so the layout must contain all eight.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.join_us_name, "field 'joinUsName'");
    target.joinUsName = finder.castView(view, R.id.join_us_name, "field 'joinUsName'");
    view = finder.findRequiredView(source, R.id.join_us_address, "field 'joinUsAddress'");
    target.joinUsAddress = finder.castView(view, R.id.join_us_address, "field 'joinUsAddress'");
    view = finder.findRequiredView(source, R.id.join_us_center_btn_submit, "field 'joinUsCenterBtnSubmit'");
    target.joinUsCenterBtnSubmit = finder.castView(view, R.id.join_us_center_btn_submit, "field 'joinUsCenterBtnSubmit'");
    view = finder.findRequiredView(source, R.id.join_us_phone, "field 'joinUsPhone'");
    target.joinUsPhone = finder.castView(view, R.id.join_us_phone, "field 'joinUsPhone'");
    view = finder.findRequiredView(source, R.id.join_us_sex, "field 'joinUsSex'");
    target.joinUsSex = finder.castView(view, R.id.join_us_sex, "field 'joinUsSex'");
    view = finder.findRequiredView(source, R.id.join_us_pid, "field 'joinUsPid'");
    target.joinUsPid = finder.castView(view, R.id.join_us_pid, "field 'joinUsPid'");
  }

  /**
   * Nulls the same eight fields that bind assigned, releasing the activity's view references.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.joinUsName = null;
    target.joinUsAddress = null;
    target.joinUsCenterBtnSubmit = null;
    target.joinUsPhone = null;
    target.joinUsSex = null;
    target.joinUsPid = null;
  }
}
