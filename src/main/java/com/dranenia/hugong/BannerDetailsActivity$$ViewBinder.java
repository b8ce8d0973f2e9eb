/*
 * Binds BannerDetailsActivity's WebView, toolbar and title view by resource id. bind must run
 * after the layout is set, because findRequiredView fails on a missing id; there are no click
 * bindings. unbind nulls the same three fields.
 */
package com.dranenia.hugong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BannerDetailsActivity$$ViewBinder<T extends com.dranenia.hugong.BannerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_details_webview, "field 'bannerDetailsWebview'");
    target.bannerDetailsWebview = finder.castView(view, R.id.banner_details_webview, "field 'bannerDetailsWebview'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    target.layoutCommToolbar = finder.castView(view, R.id.layout_comm_toolbar, "field 'layoutCommToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
    target.layoutCommToolbarTitle = finder.castView(view, R.id.layout_comm_toolbar_title, "field 'layoutCommToolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.bannerDetailsWebview = null;
    target.layoutCommToolbar = null;
    target.layoutCommToolbarTitle = null;
  }
}
