package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;

/**
 * Plays the YouTube link of extra "youtubeID" in a WebView showing YouTube's embed page of the
 * link's video id (no YouTube SDK).
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    private static final String EXTRA_YOUTUBE_LINK = "youtubeID";
    private static final String EMBED_URL = "https://www.youtube.com/embed/";
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        webView = (WebView) findViewById(R.id.youtubeWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        String videoId = getVideoId(getIntent().getStringExtra(EXTRA_YOUTUBE_LINK));
        if (!TextUtils.isEmpty(videoId)) {
            webView.loadUrl(EMBED_URL + videoId);
        }
    }

    /**
     * Returns the video id of a link: its "v" query parameter (youtube.com/watch?v=ID), else its
     * last path segment (youtu.be/ID, youtube.com/embed/ID). Null or empty links give "".
     */
    public static String getVideoId(String link) {
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        Uri uri = Uri.parse(link.trim());
        String id = uri.isHierarchical() ? uri.getQueryParameter("v") : null;
        if (TextUtils.isEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return id == null ? "" : id;
    }

    @Override
    protected void onPause() {
        // Stops playback while the activity is not visible.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
