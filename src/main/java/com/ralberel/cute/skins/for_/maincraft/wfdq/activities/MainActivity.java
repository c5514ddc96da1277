/*
 * Builds the launcher list from the navigation item rows read through the shared database helper,
 * and turns a tap into a ScreenActivity launch. onCreate first starts RequestTask and the SDKUtils
 * ad preload, then loads the items. A failed query is printed and leaves the list empty instead of
 * stopping the activity. The click listener and openScreen share the count field, so each launch
 * carries the running number of screens opened from this activity instance. NavigationAdapter
 * styles each row from the item's title options, colour and drawable name.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.NavigationItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.options.TextOptions;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.NavigationListener;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.RequestTask;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.SDKUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: lists the navigation items (title, colour, image); a tap opens ScreenActivity for the
 * item's screen with a count that grows with each opening. Starts the promo feed download and the
 * fullscreen ad preload.
 */
public class MainActivity extends AppCompatActivity implements NavigationListener {
    /**
     * Openings counted by this activity instance only, so it starts again from 0 whenever the
     * activity is created anew. Example: the first tap sends 1 and the second sends 2.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new RequestTask(this).execute();
        SDKUtils.preloadFullscreenAd(this);

        List<NavigationItem> items = new ArrayList<>();
        try {
            items = HelperFactory.getHelper().getNavigationItemDao().getAllNavigationItems();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A final copy, so the anonymous listener can capture it. The adapter and the listener
        // share this one list, so a clicked position indexes the same item that was drawn.
        final List<NavigationItem> navigationItems = items;
        ListView list = (ListView) findViewById(R.id.navigationList);
        list.setAdapter(new NavigationAdapter(this, navigationItems));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openScreen(navigationItems.get(position).getScreen(), true);
            }
        });
    }

    @Override
    public void openScreen(String tag, boolean addToBackStack) {
        Intent intent = new Intent(this, ScreenActivity.class);
        intent.putExtra("id_screen", tag);
        // Pre-increment: the value sent is the count including this opening.
        intent.putExtra("count", ++count);
        startActivity(intent);
    }

    private static class NavigationAdapter extends ArrayAdapter<NavigationItem> {

        NavigationAdapter(Context context, List<NavigationItem> items) {
            super(context, R.layout.item_navigation, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one and inflates item_navigation only
            // otherwise.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_navigation, parent, false);
            NavigationItem item = getItem(position);
            TextView title = (TextView) view.findViewById(R.id.navigationTitle);
            // A failed title lookup is printed and the TextView keeps its previous text, which on
            // a recycled row is the earlier row's title.
            try {
                TextOptions options = item.getTitle();
                title.setText(options.getText().getText());
                // Colour and size are applied only when set. An empty colour or a size of 0 keeps
                // the layout default, or a recycled row's earlier value.
                if (!TextUtils.isEmpty(options.getColor())) {
                    title.setTextColor(Color.parseColor(options.getColor()));
                }
                if (options.getSize() > 0) {
                    title.setTextSize(options.getSize());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(item.getColor())) {
                view.setBackgroundColor(Color.parseColor(item.getColor()));
            }
            ImageView image = (ImageView) view.findViewById(R.id.navigationImage);
            // The image column holds a drawable name, which is turned into a resource id of this
            // package at runtime.
            image.setImageResource(getContext().getResources().getIdentifier(item.getImage(), "drawable",
                    getContext().getPackageName()));
            return view;
        }
    }
}
