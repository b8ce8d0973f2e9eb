/*
 * Connects a UserFragment to the root view it inflates. bind looks up each of nine required views
 * by id inside source and casts it into the matching field. No click listeners are attached here;
 * the fragment registers itself as the listener after binding. bind has to run before onCreateView
 * touches any field, and unbind after the view is gone, which onDestroyView does.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class UserFragment$$ViewBinder<T extends com.dranenia.hugong.UserFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if fragment_user lacks the id, and castView
    // fails the same way if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.user_phone_num, "field 'userPhoneNum'");
    target.userPhoneNum = finder.castView(view, R.id.user_phone_num, "field 'userPhoneNum'");
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout'");
    target.userInfoLayout = finder.castView(view, R.id.user_info_layout, "field 'userInfoLayout'");
    view = finder.findRequiredView(source, R.id.user_userinfo_layout, "field 'userUserinfoLayout'");
    target.userUserinfoLayout = finder.castView(view, R.id.user_userinfo_layout, "field 'userUserinfoLayout'");
    view = finder.findRequiredView(source, R.id.user_order_layout, "field 'userOrderLayout'");
    target.userOrderLayout = finder.castView(view, R.id.user_order_layout, "field 'userOrderLayout'");
    view = finder.findRequiredView(source, R.id.user_aboutus_layout, "field 'userAboutusLayout'");
    target.userAboutusLayout = finder.castView(view, R.id.user_aboutus_layout, "field 'userAboutusLayout'");
    view = finder.findRequiredView(source, R.id.user_feedback_layout, "field 'userFeedbackLayout'");
    target.userFeedbackLayout = finder.castView(view, R.id.user_feedback_layout, "field 'userFeedbackLayout'");
    view = finder.findRequiredView(source, R.id.user_joinus_layout, "field 'userJoinusLayout'");
    target.userJoinusLayout = finder.castView(view, R.id.user_joinus_layout, "field 'userJoinusLayout'");
    view = finder.findRequiredView(source, R.id.user_btn_logout, "field 'userBtnLogout'");
    target.userBtnLogout = finder.castView(view, R.id.user_btn_logout, "field 'userBtnLogout'");
    view = finder.findRequiredView(source, R.id.user_btn_login, "field 'userBtnLogin'");
    target.userBtnLogin = finder.castView(view, R.id.user_btn_login, "field 'userBtnLogin'");
  }

  /**
   * Leaves every field null until the next onCreateView binds again.
   */
  @Override public void unbind(T target) {
    target.userPhoneNum = null;
    target.userInfoLayout = null;
    target.userUserinfoLayout = null;
    target.userOrderLayout = null;
    target.userAboutusLayout = null;
    target.userFeedbackLayout = null;
    target.userJoinusLayout = null;
    target.userBtnLogout = null;
    target.userBtnLogin = null;
  }
}
