/*
 * Shows a screen or a tab as a vertical list of TabItems and routes each tapped item, by its type,
 * either to another fragment through FragmentListener or to a new activity. For a screen, the
 * items are queried by the screen's numeric ID, and a description header is styled from the
 * screen's text options and background settings. For a tab, the items come from the tab itself and
 * the description view is left as the layout defines it. Only one string ID is saved, and
 * instances with no tab are retained. After recreation the listener is taken from the host
 * activity, which must therefore implement FragmentListener.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MediaPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.VideoPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.WebActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.YoutubePlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.adapters.ScreenListAdaper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Video;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.FragmentListener;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.VideoUtils;
import com.ralberel.cute.skins.for_.maincraft.wfdq.widgets.DividerItemDecoration;

import java.sql.SQLException;
import java.util.List;

public class ListFragment extends Fragment implements ScreenListAdaper.OnItemClickListener {

    private static final String TAG_TAB_ID = "tabId";
    private Screen screen = null;
    private TabItem tab;
    private FragmentListener listener;
    /**
     * Intent extra key under which MediaPlayerActivity receives the tapped item's value.
     */
    private static String SONG_ID="SONG_ID";

    public ListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ListFragment(TabItem tab, FragmentListener listener) {
        this.tab = tab;
        this.listener = listener;
    }

    @SuppressLint("ValidFragment")
    public ListFragment(Screen screen, FragmentListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen wins when it is set; otherwise the tab must be set, or calling getIdTabItem
        // on null throws.
        if (screen != null) {
            outState.putString(TAG_TAB_ID, screen.getScreenId());
        } else {
            outState.putString(TAG_TAB_ID, tab.getIdTabItem());
        }
    }

    public static ListFragment newInstance(Screen screen, FragmentListener listener) {
        return new ListFragment(screen, listener);
    }

    public static ListFragment newInstance(TabItem tab, FragmentListener listener) {
        return new ListFragment(tab, listener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains screen-based instances and those built with the no-arg constructor, so their
        // screen and listener survive rotation.
        if (tab == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // After recreation, the single saved ID is looked up both as a screen ID and as a tab ID.
        // If the screen lookup throws, the tab lookup is not attempted. The listener, never
        // saved, is the hosting activity again.
        if (savedInstanceState != null) {
            if (listener == null) {
                listener = (FragmentListener) getActivity();
            }
            String savedId = savedInstanceState.getString(TAG_TAB_ID);
            // A retained screen instance skips this lookup, while a tab instance enters it because
            // its screen field is null.
            if (screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(savedId);
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(savedId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
        View view = inflater.inflate(R.layout.screen_layout_list, null);
        TextView description = (TextView) view.findViewById(R.id.textDescription);
        // Only screens style the description; the try covers the SQLException declared by
        // initText.
        if (screen != null) {
            try {
                initText(description, screen.getTextDescription());

                // Uses the same "image" and "color" scheme as the gallery background, applied only
                // to the description view.
                if (!TextUtils.isEmpty(screen.getTypeBgDescription())) {
                    if (screen.getTypeBgDescription().equals("image")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundResource(getBackgroundID(screen.getValueBgDescription()));
                        }
                    } else if (screen.getTypeBgDescription().equals("color")) {
                        if (!TextUtils.isEmpty(screen.getValueBgDescription())) {
                            description.setBackgroundColor(Color.parseColor(screen.getValueBgDescription()));
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.screenRecyclerView);
        // Draws a vertical-list divider between the rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST, 25));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // When both fields were filled on restore, the screen branch is taken and the items are
        // queried by the screen's numeric getId, not its string screen ID.
        if (screen != null) {
            try {
                List<TabItem> items = HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId());
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tab != null) {
            try {
                // The tab's own child items become the rows directly, without a query.
                List<TabItem> items = tab.getItems();
                mRecyclerView.setAdapter(new ScreenListAdaper(getActivity(), items, this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Returns 0 when no mipmap matches the name.
     */
    private int getBackgroundID(String name) {
        return getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * A null options object hides the view with GONE so that it takes no space; otherwise the view
     * is made visible explicitly.
     */
    private void initText(TextView text, TextOptions options) throws SQLException {
        if (options == null) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            // The displayed string comes from the nested text object's own getText, not from the
            // options object itself.
            text.setText(options.getText().getText());
            if (!TextUtils.isEmpty(options.getColor())) {
                text.setTextColor(Color.parseColor(options.getColor()));
            }
            if (!TextUtils.isEmpty(options.getFont())) {
                // The font value is an asset path that is loaded as a typeface on each view
                // creation.
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), options.getFont());
                text.setTypeface(myTypeface);
            }
        }
    }

    @Override
    public void onItemClick(TabItem item) {
        // "rss" switches fragments with the feed value, "url" opens the value with ACTION_VIEW,
        // and "html" passes the value to WebActivity. Any unlisted type passes the value as
        // changeFragment's id with empty type and value.
        if (item.getType().equals("rss")) {
            listener.changeFragment("", true, "rss", item.getValue());
        } else if (item.getType().equals("url")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue()));
            startActivity(browserIntent);
        } else if (item.getType().equals("html")) {
            Intent i = new Intent(getActivity(), WebActivity.class);
            i.putExtra("html", item.getValue());
            startActivity(i);
        } else if (item.getType().equals("video")) {
            try {
                // The item value is the key of a Video row. Any failure, including a missing row,
                // is caught and printed, and nothing is opened.
                Video video = HelperFactory.getHelper().getVideoDao().getVideo(item.getValue());
                // A YouTube link passes its whole value as "youtubeID"; any other link goes to the
                // generic player as "videoLink".
                if (VideoUtils.isYoutubeLink(video.getValue())) {
                    Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);
                    i.putExtra("youtubeID", video.getValue());
                    startActivity(i);
                } else {
                    Intent i = new Intent(getActivity(), VideoPlayerActivity.class);
                    i.putExtra("videoLink", video.getValue());
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getType().equals("audio") || item.getType().equals("music")) {
            // "audio" and "music" share a single player, launched through the activity with the
            // SONG_ID extra.
            Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
            i.putExtra(SONG_ID, item.getValue());
            getActivity().startActivity(i);
        } else {
            listener.changeFragment(item.getValue(), true, "", "");
        }

    }
}
