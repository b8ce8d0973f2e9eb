/*
 * Binds ActivityTipLogin's toolbar, title and two buttons by resource id, and sends clicks on both
 * buttons to the target's onClick(View), which tells them apart by id. bind needs the layout
 * already set, since findRequiredView fails on a missing id. unbind nulls the four fields bind
 * filled and leaves the listeners on the views.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityTipLogin$$ViewBinder<T extends com.dranenia.hugong.ActivityTipLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.goto_register, "field 'gotoRegister' and method 'onClick'");
    target.gotoRegister = finder.castView(view, R.id.goto_register, "field 'gotoRegister'");
    // The debouncing listener filters rapid repeat taps, so one tap cannot start the register
    // screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goto_login, "field 'gotoLogin' and method 'onClick'");
    target.gotoLogin = finder.castView(view, R.id.goto_login, "field 'gotoLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Run only after bind; it releases the view references so the activity does not keep them.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.gotoRegister = null;
    target.gotoLogin = null;
  }
}
