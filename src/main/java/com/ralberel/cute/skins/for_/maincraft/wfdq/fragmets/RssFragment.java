/*
 * A fragment that shows an RSS feed by handing its address to an RssAsyncTask and acting on the
 * two IAsyncTask callbacks. onCreateView starts a new task each time the view is built, passing
 * this fragment as the receiver. onLoadFinished fills the list with the entries and makes each row
 * open its link, while onConnectionInternet hides the list and shows the error text. The feed
 * address is kept in the saved state so a recreated instance can load it again.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.IAsyncTask;
import com.ralberel.cute.skins.for_.maincraft.wfdq.models.rss.RSSEntry;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.RssAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an RSS feed and lists its entries (title, date, text); a tap opens the entry's link. If
 * the feed cannot be loaded, a message says so.
 */
public class RssFragment extends Fragment implements IAsyncTask {

    /**
     * Bundle key for the feed address.
     */
    private static final String TAG_URL = "url";
    /**
     * Set by a constructor or restored from the bundle; newInstance(TabItem) uses the tab's value
     * as the address.
     */
    private String url;
    private ListView list;
    private TextView error;

    public RssFragment() {
    }

    @SuppressLint("ValidFragment")
    public RssFragment(String url) {
        this.url = url;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case a recreated instance also starts with a null
        // address.
        outState.putString(TAG_URL, url);
    }

    public static RssFragment newInstance(TabItem tab) {
        return new RssFragment(tab.getValue());
    }

    public static RssFragment newInstance(String url) {
        return new RssFragment(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The saved address is used only when no constructor has set one.
        if (savedInstanceState != null && url == null) {
            url = savedInstanceState.getString(TAG_URL);
        }
        View view = inflater.inflate(R.layout.fragment_rss, viewGroup, false);
        list = (ListView) view.findViewById(R.id.rssList);
        error = (TextView) view.findViewById(R.id.rssError);
        // A new task starts on every view creation, so the feed is loaded again after a rotation
        // and the result goes to the current views.
        new RssAsyncTask(url, this, getActivity()).execute();
        return view;
    }

    @Override
    public void onLoadFinished(List<RSSEntry> entries) {
        // The result can arrive after the fragment has left its activity.
        if (getActivity() == null || !isAdded() || list == null) {
            return;
        }
        // A null result is treated as an empty list, so the list shows no rows. The click listener
        // uses the same list as the adapter, so a row's position always matches its entry.
        final List<RSSEntry> items = entries == null ? new ArrayList<RSSEntry>() : entries;
        // Hides any error left from an earlier failed load.
        error.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        list.setAdapter(new ArrayAdapter<RSSEntry>(getActivity(), R.layout.item_rss, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one, and inflates a new row only
                // otherwise.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_rss, parent, false);
                RSSEntry entry = getItem(position);
                ((TextView) row.findViewById(R.id.rssTitle)).setText(entry.getTitle());
                ((TextView) row.findViewById(R.id.rssDate)).setText(entry.getPubDate());
                // The description may hold HTML; only its text is shown (images dropped).
                String text = entry.getDescription();
                ((TextView) row.findViewById(R.id.rssText)).setText(TextUtils.isEmpty(text) ? ""
                        : Html.fromHtml(text).toString().replace("\uFFFC", "").trim());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries without a link do nothing when tapped.
                String link = items.get(position).getLink();
                if (!TextUtils.isEmpty(link)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            }
        });
    }

    @Override
    public void onConnectionInternet() {
        // error is null until onCreateView has run, and the fragment may already have left its
        // activity, so either case returns early.
        if (getActivity() == null || !isAdded() || error == null) {
            return;
        }
        // Hides the list so a failed reload does not leave old entries next to the error message.
        list.setVisibility(View.GONE);
        error.setText(R.string.rss_error);
        error.setVisibility(View.VISIBLE);
    }
}
