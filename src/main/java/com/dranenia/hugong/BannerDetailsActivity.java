/*
 * Shows one web page in a WebView, with the URL taken from the "banner_url" extra and the toolbar
 * title from the "title" extra. myWebClient keeps link navigation inside the same WebView. Back
 * steps through the WebView history first and leaves the activity only when there is none, while
 * toolbar Up finishes at once.
 */
package com.dranenia.hugong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class BannerDetailsActivity extends AppCompatActivity {

    @Bind(R.id.banner_details_webview)
    WebView bannerDetailsWebview;
    @Bind(R.id.layout_comm_toolbar)
    Toolbar layoutCommToolbar;
    @Bind(R.id.layout_comm_toolbar_title)
    TextView layoutCommToolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_details_layout);
        ButterKnife.bind(this);
        // getIntent() is read without a null check here, and either extra is null if absent.
        String title = getIntent().getStringExtra("title");
        String indexUrl = getIntent().getStringExtra("banner_url");
        if (layoutCommToolbar != null) {
            setSupportActionBar(layoutCommToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            layoutCommToolbarTitle.setText(title);
        }
        // The client and settings are applied after loadUrl has been called, on the same WebView.
        bannerDetailsWebview.loadUrl(indexUrl);
        bannerDetailsWebview.setWebViewClient(new myWebClient());
        WebSettings webSettings = bannerDetailsWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one page of WebView history; only when there is no history does
        // it fall through to the default back, which finishes the activity.
        if (bannerDetailsWebview.canGoBack()) {
            bannerDetailsWebview.goBack();
        }else{
            super.onBackPressed();
        }
    }


    /**
     * Up finishes straight away without walking back through the WebView history, unlike the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = false;
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Loads every requested URL in the same view and returns true, so the WebView does not also
     * handle that navigation itself.
     */
    class myWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
