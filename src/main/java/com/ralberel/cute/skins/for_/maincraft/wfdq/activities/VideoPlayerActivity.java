/*
 * Creates a VideoView with an anchored MediaController and starts playing the link from the intent
 * extra at once. A missing or empty link leaves the view idle, with no message shown.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;

/**
 * Plays the (non-YouTube) video link of extra "videoLink" in a VideoView with media controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Key callers must use for the video URL in the intent.
     */
    private static final String EXTRA_VIDEO_LINK = "videoLink";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        String link = getIntent().getStringExtra(EXTRA_VIDEO_LINK);
        if (!TextUtils.isEmpty(link)) {
            videoView.setVideoURI(Uri.parse(link));
            videoView.requestFocus();
            videoView.start();
        }
    }
}
