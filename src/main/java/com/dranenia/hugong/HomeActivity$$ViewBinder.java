/*
 * Copies each view of HomeActivity's layout onto the matching activity field by id, casting it to
 * the field's declared type. The top location layout and the roster tip also get click listeners
 * that forward to the activity's onClick. unbind sets the same fields back to null. bind runs when
 * the activity calls ButterKnife.bind, after its content view is set.
 */
package com.dranenia.hugong;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends com.dranenia.hugong.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id here must exist in the layout. castView then casts the view to the
    // field's type.
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    view = finder.findRequiredView(source, R.id.home_local_city_name, "field 'homeLocalCityName'");
    target.homeLocalCityName = finder.castView(view, R.id.home_local_city_name, "field 'homeLocalCityName'");
    view = finder.findRequiredView(source, R.id.home_viewpager_tab, "field 'homeViewpagerTab'");
    target.homeViewpagerTab = finder.castView(view, R.id.home_viewpager_tab, "field 'homeViewpagerTab'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    view = finder.findRequiredView(source, R.id.home_location_icon, "field 'homeLocationIcon'");
    target.homeLocationIcon = finder.castView(view, R.id.home_location_icon, "field 'homeLocationIcon'");
    // The description names both the field and the method because this one view feeds a field and
    // a click handler. The listener is attached to the same view object that was just found.
    view = finder.findRequiredView(source, R.id.home_top_location_layout, "field 'homeTopLocationLayout' and method 'onClick'");
    target.homeTopLocationLayout = finder.castView(view, R.id.home_top_location_layout, "field 'homeTopLocationLayout'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_roster_tip, "field 'homeRosterTip' and method 'onClick'");
    target.homeRosterTip = finder.castView(view, R.id.home_roster_tip, "field 'homeRosterTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
    target.homeLocalCityName = null;
    target.homeViewpagerTab = null;
    target.homeViewpager = null;
    target.homeLocationIcon = null;
    target.homeTopLocationLayout = null;
    target.homeRosterTip = null;
  }
}
