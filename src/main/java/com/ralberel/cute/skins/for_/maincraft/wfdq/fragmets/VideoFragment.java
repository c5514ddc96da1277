/*
 * The fragment holds two pieces of state, the tab and the video it names. onCreateView fills in
 * any of them that is missing, in order: the tab from the saved ID when the instance was
 * recreated, then the video through the DAO helper, then the two text views. playVideo reads the
 * video field that onCreateView set. The click listener is attached only when a video was found,
 * so a tap never reaches playVideo with no video.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.VideoPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.YoutubePlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Video;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.VideoUtils;

import java.sql.SQLException;

/**
 * Shows the video a tab names (its value is the video's ID): a play image, the title and the
 * description. A tap plays it, a YouTube link in YoutubePlayerActivity, any other link in
 * VideoPlayerActivity.
 */
public class VideoFragment extends Fragment {

    /**
     * Bundle key for the tab's ID. onSaveInstanceState writes it and onCreateView reads it, so
     * both must use this same key.
     */
    private static final String TAG_TAB_ID = "tabId";
    private TabItem tab;
    private Video video;

    /**
     * The framework calls this empty constructor when it recreates the fragment. tab is then null
     * until onCreateView looks it up again.
     */
    public VideoFragment() {
    }

    /**
     * ValidFragment lint is silenced because this constructor takes an argument. A tab passed here
     * is lost when the fragment is recreated, which is why its ID is also written to the saved
     * state.
     */
    @SuppressLint("ValidFragment")
    public VideoFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no tab there is no ID to save.
        if (tab != null) {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    /**
     * The tab is kept only in a field, not in the fragment's arguments, so it lives only as long
     * as this instance.
     */
    public static VideoFragment newInstance(TabItem tab) {
        return new VideoFragment(tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A recreated instance has no tab, so it is looked up again by the saved ID.
        if (savedInstanceState != null && tab == null) {
            try {
                // A failed lookup is only printed. tab then stays null and the view shows no text
                // and takes no taps.
                tab = HelperFactory.getHelper().getTabItemDao().getTab(savedInstanceState.getString(TAG_TAB_ID));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_video, viewGroup, false);
        TextView title = (TextView) view.findViewById(R.id.videoTitle);
        TextView description = (TextView) view.findViewById(R.id.videoDescription);
        if (tab != null) {
            try {
                // The tab's value is used as the video's ID. If the query fails, video keeps
                // whatever it held before, which is null on a first call.
                video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (video != null) {
            // Title and description may be unset (Video's getters then throw) or missing; either
            // leaves the text empty.
            try {
                title.setText(video.getTitle().getText().getText());
            } catch (Exception e) {
                title.setText("");
            }
            try {
                description.setText(video.getDescription().getText().getText());
            } catch (Exception e) {
                description.setText("");
            }
            // The whole root view is the tap target. It is wired only here, where video is
            // non-null, so playVideo can use video without a check.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo();
                }
            });
        }
        return view;
    }

    private void playVideo() {
        if (VideoUtils.isYoutubeLink(video.getValue())) {
            Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);
            i.putExtra("youtubeID", video.getValue());
            startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
            i.putExtra("videoLink", video.getValue());
            startActivity(i);
        }
    }
}
