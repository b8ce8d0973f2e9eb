/*
 * Looks up the required welcome_viewpager view in source and stores it in the activity's field,
 * failing with the quoted field name if the layout lacks it; unbind clears that field again.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;

public class WelcomeActivity$$ViewBinder<T extends com.dranenia.hugong.WelcomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_viewpager, "field 'welcomeViewpager'");
    target.welcomeViewpager = finder.castView(view, R.id.welcome_viewpager, "field 'welcomeViewpager'");
  }

  @Override public void unbind(T target) {
    target.welcomeViewpager = null;
  }
}
