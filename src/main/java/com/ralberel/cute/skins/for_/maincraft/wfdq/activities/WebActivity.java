/*
 * Takes the source for its WebView from the intent. With the private type it loads the privacy
 * policy HTML from PrivatePolicy as data; otherwise it loads a page from the app's assets by URL.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.htmls.PrivatePolicy;

/**
 * Shows an HTML page: the privacy policy for extra "type" = "private", otherwise the asset page
 * named by extra "html" (a path inside assets, e.g. "pages/about.html").
 */
public class WebActivity extends AppCompatActivity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_HTML = "html";
    private static final String TYPE_PRIVATE = "private";
    private static final String ASSET_URL = "file:///android_asset/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.webView);
        // Calling equals on the constant also handles a missing extra, which falls through to the
        // asset branch.
        if (TYPE_PRIVATE.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            // With a null base URL, the policy page has no base against which its relative links
            // could resolve.
            webView.loadDataWithBaseURL(null, PrivatePolicy.getText(this), "text/html", "UTF-8", null);
        } else {
            String html = getIntent().getStringExtra(EXTRA_HTML);
            // When neither extra is given, nothing is loaded and the page stays blank.
            if (!TextUtils.isEmpty(html)) {
                webView.loadUrl(ASSET_URL + html);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
