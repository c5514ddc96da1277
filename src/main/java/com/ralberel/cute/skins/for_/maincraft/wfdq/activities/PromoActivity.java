/*
 * Reads the feed string that RequestTask left in its static result field, parses it into PromoApp
 * rows and shows them through PromoAdapter. The feed is read once, in onCreate, so a download that
 * completes after the screen opens shows up only when the screen is opened again. A tap hands that
 * row's PromoApp to openApp. openApp writes the package to SharedPrefs and then fires an
 * ACTION_VIEW intent for the app's link.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.sharedpreferences.SharedPrefs;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of the promo feed downloaded by RequestTask. Tapping one records its package as
 * waiting for install and opens its link.
 */
public class PromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = (ListView) findViewById(R.id.promoList);
        final PromoAdapter adapter = new PromoAdapter(this, parseApps(RequestTask.result));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openApp(adapter.getItem(position));
            }
        });
    }

    /**
     * Parses the feed, a JSON array of objects with "name", "icon", "package" and "link". A null
     * (not yet downloaded or failed) or malformed feed gives an empty list.
     */
    private List<PromoApp> parseApps(String feed) {
        // Keys missing from an element become "" through optString instead of failing, so a row
        // may have an empty name, icon, package or link.
        List<PromoApp> apps = new ArrayList<>();
        if (TextUtils.isEmpty(feed)) {
            return apps;
        }
        try {
            JSONArray array = new JSONArray(feed);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                apps.add(new PromoApp(object.optString("name"), object.optString("icon"),
                        object.optString("package"), object.optString("link")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A single malformed element discards the whole list and not just that entry. Example:
            // a feed whose third element is not an object yields no rows at all.
            apps.clear();
        }
        return apps;
    }

    private void openApp(PromoApp app) {
        // Recorded first, so AppInstallingReceiver can report the install of this package.
        new SharedPrefs(this).setPackages4InstallPromo(app.packageName, true);
        try {
            // If no app can handle the link, the exception is printed and nothing opens, but the
            // package stays recorded in the preferences.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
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

    /**
     * One app of the feed.
     */
    private static class PromoApp {
        /**
         * Immutable after construction; any field may be "" when the feed element lacked that key.
         */
        final String name;
        final String icon;
        final String packageName;
        final String link;

        PromoApp(String name, String icon, String packageName, String link) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
            this.link = link;
        }
    }

    /**
     * Rows of item_promo: the app's icon (loaded by ImageLoader) and name.
     */
    private static class PromoAdapter extends ArrayAdapter<PromoApp> {

        PromoAdapter(Context context, List<PromoApp> apps) {
            super(context, R.layout.item_promo, apps);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and inflates item_promo only when none is offered.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_promo, parent, false);
            }
            PromoApp app = getItem(position);
            ImageView icon = (ImageView) view.findViewById(R.id.promoIcon);
            TextView name = (TextView) view.findViewById(R.id.promoName);
            name.setText(app.name);
            // The icon is fetched by the singleton ImageLoader that MainApplication initialises;
            // the feed's icon string is passed as is.
            ImageLoader.getInstance().displayImage(app.icon, icon);
            return view;
        }
    }
}
