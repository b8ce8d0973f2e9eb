/*
 * Connects a UserDetailsActivity to its inflated layout. bind looks up each required view by id
 * inside source and casts it into the matching target field. For the birthday, submit and two sex
 * views, it also routes clicks to target.onClick through a DebouncingOnClickListener. unbind nulls
 * the same nine fields so the activity keeps no views afterwards. bind must run before the
 * activity reads any of these fields, and onCreate ensures this by calling ButterKnife.bind right
 * after setContentView.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserDetailsActivity$$ViewBinder<T extends com.dranenia.hugong.UserDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent from
    // the layout, so every view listed here must exist in activity_userinfo.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
    view = finder.findRequiredView(source, R.id.user_birthday, "field 'userBirthday' and method 'onClick'");
    target.userBirthday = finder.castView(view, R.id.user_birthday, "field 'userBirthday'");
    // All four click listeners call the same target.onClick, which tells the views apart by id;
    // the debouncing wrapper drops a second click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
    target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    view = finder.findRequiredView(source, R.id.user_center_btn_submit, "field 'userCenterBtnSubmit' and method 'onClick'");
    target.userCenterBtnSubmit = finder.castView(view, R.id.user_center_btn_submit, "field 'userCenterBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex_boy, "field 'userSexBoy' and method 'onClick'");
    target.userSexBoy = finder.castView(view, R.id.user_sex_boy, "field 'userSexBoy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_sex_girl, "field 'userSexGirl' and method 'onClick'");
    target.userSexGirl = finder.castView(view, R.id.user_sex_girl, "field 'userSexGirl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind set; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.userName = null;
    target.userEmail = null;
    target.userBirthday = null;
    target.userAddress = null;
    target.userCenterBtnSubmit = null;
    target.userSexBoy = null;
    target.userSexGirl = null;
  }
}
