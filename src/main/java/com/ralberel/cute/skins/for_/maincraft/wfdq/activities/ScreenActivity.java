/*
 * Hosts one database-defined screen and lets the user move within it by swapping fragments in a
 * single frame, while running ads. onCreate reads a screen id and an opening count from the
 * intent, loads the screen through the helper's DAO, and installs its fragment and background. It
 * then starts a three-minute video-ad loop and a banner. Fragments call back through
 * changeFragment to push a screen, tab or typed item onto ids, and Back pops that list and
 * rebuilds the fragment for the new top entry. The shared opening count shows a dialog ad whenever
 * it reaches a nonzero multiple of five.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.elements.TabItem;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.ButtonFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.GalleryFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.ListFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.PageFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.PagerFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.RssFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.fragmets.VideoFragment;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.FragmentListener;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.DeviceUtils;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.SDKUtils;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.views.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Shows one screen and keeps the id, type and value of each screen and tab opened inside it in ids,
 * so Back can step through them before leaving the activity.
 */
public class ScreenActivity extends AppCompatActivity implements FragmentListener, Video.VideoAdListener {
    /**
     * Root screen loaded in onCreate. It stays null if the id is missing, not found or the lookup
     * throws. changeFragment reuses it instead of querying again when the first id comes back to
     * the top.
     */
    private Screen screen = null;
    /**
     * Container whose background setBackground changes. It is looked up only after the root screen
     * loads.
     */
    private LinearLayout layout;
    /**
     * Navigation stack of {id, type, value} triples, oldest first. The root entry has empty type
     * and value. Entry 0 is never popped, because onBackPressed pops only while two or more
     * remain.
     */
    private List<String[]> ids = new ArrayList<>();
    /**
     * Static, so every instance shares it. onCreate overwrites it with the intent's count, and
     * changeFragment adds one for each pushed entry.
     */
    private static int openingCount = 0;

    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Set by onPause and cleared by onResume. The ad runnable checks it before posting itself
     * again.
     */
    private boolean stop;

    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle bundle = getIntent().getExtras();
        String screenID = "";
        if (null != bundle) {
            screenID = bundle.getString("id_screen");
            openingCount = bundle.getInt("count");
            // The ad shows only on nonzero multiples of five: a count of 10 gives 10 % 5 == 0 and
            // shows the dialog, while 0 and 7 do not.
            if (openingCount % 5 == 0 && openingCount != 0) {
                SDKManager.get().showDialogAd(this);
            }
        }

        if (!TextUtils.isEmpty(screenID)) {
            try {
                screen = HelperFactory.getHelper().getScreenDao().getScreen(screenID);
                if (null != screen) {
                    // The root entry is pushed before the fragment is built, so ids is never empty
                    // once a screen is shown.
                    ids.add(new String[]{screenID, "", ""});
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Replaces any fragment restored after a recreation, so screens never stack.
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getScreenFragment(screen));
                    fragmentTransaction.commit();
                    layout = (LinearLayout) findViewById(R.id.screenLayout);
                    setBackground(screen);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SDKManager.showDrawer(this);

        // Show a video ad every three minutes while the activity is in the foreground
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The ad is requested before the stop check, so a tick that fires while paused
                // still shows one ad but schedules no further tick.
                showVideoAds();
                if (!stop) {
                    mHandler.postDelayed(mRunnable, 180000L);
                }
            }
        };
        mHandler.postDelayed(mRunnable, 180000L);

        // Runs even when no screen loaded, so the banner is set up on an empty activity too.
        initBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back, so it first walks back through ids before closing the
                // activity.
                this.onBackPressed();
                break;
            case R.id.gift:
                // When SDKUtils reports ready, a Random coin flip picks either the fullscreen ad
                // or the promo screen. Otherwise the promo screen always opens.
                if (SDKUtils.isReady()) {
                    Random r = new Random();
                    if (r.nextBoolean()) {
                        SDKUtils.showFullscreenAd();
                    } else {
                        startActivity(new Intent(ScreenActivity.this, PromoActivity.class));
                    }
                } else {
                    startActivity(new Intent(ScreenActivity.this, PromoActivity.class));
                }
                break;
            case R.id.policy:
                Intent browserIntent = new Intent(ScreenActivity.this, WebActivity.class);
                browserIntent.putExtra("type", "private");
                startActivity(browserIntent);
                break;
            case R.id.game:
                SDKManager.get().showAppWall(this, true, null, false);
                // Logs an impression event carrying the three values from getAnalyticsParams right
                // after the app wall is requested.
                ModernTracker.getInstance(getApplicationContext()).sendEvent(ModernTracker.TrackEvent.IMPRESSION,
                        getAnalyticsParams());
                break;
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    public void showVideoAds() {
        // This activity is registered as the listener before the ad is requested, so
        // onAdFailedToLoad can fall back to a fullscreen ad.
        SDKManager.get().setVideoAdListener(this);
        SDKManager.get().showVideoAd(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ModernTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ModernTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause sets stop so the running chain does not re-post. A callback already queued
        // before the pause still fires once if the pause outlasts it. Resume starts a new chain
        // only if a pause happened, dropping the queued callback so only one chain runs.
        if (stop) {
            stop = false;
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 180000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stop = true;
    }

    @Override
    public void onDestroy() {
        // The video ad chain and the banner are released before the activity is torn down.
        mHandler.removeCallbacks(mRunnable);
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    private void initBanner() {
        bannerView = (BannerView) findViewById(R.id.banner);
        // The banner area is made visible only when an ad loads. On failure it keeps the
        // visibility the layout gives it.
        bannerView.loadAd(DeviceUtils.getAdParams(this));
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed() {

            }
        });
    }

    /**
     * Background comes from the screen's type and value. "image" looks the value up as a mipmap
     * resource by name, and "color" parses it with Color.parseColor. An empty type, an unknown
     * type or an empty value falls back to setDefaultBackground.
     */
    private void setBackground(Screen screen) {
        if (!TextUtils.isEmpty(screen.getTypeBg())) {
            if (screen.getTypeBg().equals("image")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    layout.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                } else {
                    setDefaultBackground(layout, screen);
                }
            } else if (screen.getTypeBg().equals("color")) {
                if (!TextUtils.isEmpty(screen.getValueBg())) {
                    layout.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                } else {
                    setDefaultBackground(layout, screen);
                }
            } else {
                setDefaultBackground(layout, screen);
            }
        } else {
            setDefaultBackground(layout, screen);
        }
    }

    private void setDefaultBackground(LinearLayout layout, Screen screen) {
        // List screens get a white background, and every other type gets the fixed color below.
        if (screen.getType().equals("list")) {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#20bba6"));
        }
    }

    @Override
    public void onBackPressed() {
        // Example: ids holding the root screen and one tab has size 2, so Back pops the tab and
        // shows the root. With only the root left, Back closes the activity.
        if (ids.size() > 1) {
            changeFragment("", false, "", "");
        } else {
            super.onBackPressed();
        }
    }

    private int getBackgroundID(String name) {
        // Resolves a background name at run time from this package's mipmap resources.
        return getResources().getIdentifier(name, "mipmap",
                getPackageName());
    }

    /**
     * Picks the fragment class by screen type and sets the action bar title and subtitle from the
     * screen's own texts. Any exception while reading the screen yields an empty Fragment, with
     * the activity title and a blank subtitle.
     */
    public Fragment getScreenFragment(Screen screen) {
        // Forces standard navigation mode before every screen fragment is built.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        Fragment fragment;
        try {
            if (screen.getType().equals("viewPager")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                // Only this type is given the screen id instead of the screen object.
                fragment = PagerFragment.newInstance(screen.getId(), this);
            } else if (screen.getType().equals("list")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = ListFragment.newInstance(screen, this);
            } else if (screen.getType().equals("page")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                fragment = PageFragment.newInstance(screen, this);
            } else if (screen.getType().equals("gallery")) {
                setActionBarTitle(screen.getTitle().getText());
                setActionBarSubTitle(screen.getDescription().getText());
                // Gallery fragments are built without this activity, unlike the other three screen
                // types.
                fragment = GalleryFragment.newInstance(screen);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public void changeFragment(String id, boolean isNew, String type, String value) {
        if (isNew) {
            ids.add(new String[]{id, type, value});
            openingCount++;
            if (openingCount % 5 == 0 && openingCount != 0) {
                SDKManager.get().showDialogAd(this);
            }
        } else {
            // Pops the current entry. Callers must leave at least one id behind: onBackPressed
            // only calls this when two or more are held. An empty id means show whatever is now on
            // top, with the type and value it was opened with.
            ids.remove(ids.size() - 1);
            if (TextUtils.isEmpty(id)) {
                String[] top = ids.get(ids.size() - 1);
                id = top[0];
                type = top[1];
                value = top[2];
            }
        }
        try {
            Screen screenTmp;
            // Compares against the root id, so returning to the root reuses the screen loaded in
            // onCreate rather than querying again.
            if (id.equals(ids.get(0)[0])) {
                screenTmp = screen;
            } else {
                screenTmp = HelperFactory.getHelper().getScreenDao().getScreen(id);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (null != screenTmp) {
                fragmentTransaction.replace(R.id.screenPageFrameLayout, getScreenFragment(screenTmp));
                // Only screens change the background. Tabs and typed items keep whatever
                // background the last screen set.
                setBackground(screenTmp);
            } else {
                TabItem tabItem = HelperFactory.getHelper().getTabItemDao().getTab(id);
                if (tabItem != null) {
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getTabFragment(tabItem));
                } else {
                    // Reached for entries that are neither screens nor tabs, known only by the
                    // type and value pushed with them.
                    fragmentTransaction.replace(R.id.screenPageFrameLayout, getFragmentByType(type, value));
                }
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            // A failed lookup is only logged. The transaction is not committed, so the previous
            // fragment stays visible, while any entry pushed above stays in ids.
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab type to its fragment and uses the tab name as the title, with no subtitle. The
     * url, html and audio types all share ButtonFragment. An unknown type or any exception gives
     * an empty Fragment under the activity title.
     */
    private Fragment getTabFragment(TabItem tab) {
        Fragment fragment;
        try {
            if (tab.getType().equals("video")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = VideoFragment.newInstance(tab);
            } else if (tab.getType().equals("gallery")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = GalleryFragment.newInstance(tab);
            } else if (tab.getType().equals("rss")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = RssFragment.newInstance(tab);
            } else if (tab.getType().equals("url")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("html")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("audio")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                fragment = ButtonFragment.newInstance(tab);
            } else if (tab.getType().equals("page")) {
                setActionBarTitle(tab.getName().getText());
                setActionBarSubTitle("");
                // Page is the only tab type that is given this activity.
                fragment = PageFragment.newInstance(tab, this);
            } else {
                setActionBarTitle(getTitle().toString());
                setActionBarSubTitle("");
                fragment = new Fragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setActionBarTitle(getTitle().toString());
            setActionBarSubTitle("");
            fragment = new Fragment();
        }
        return fragment;
    }

    private void setActionBarTitle(String title) {
        // An empty or null title falls back to the activity's own title, so the bar is never left
        // without one.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(getTitle());
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    private void setActionBarSubTitle(String subtitle) {
        // An empty or null value clears the subtitle to "" rather than passing null on.
        if (TextUtils.isEmpty(subtitle)) {
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Only "rss" is recognised, and it is built from the value alone. Any other type gives an
     * empty Fragment.
     */
    private Fragment getFragmentByType(String type, String value) {
        Fragment fragment = new Fragment();
        if (type.equals("rss")) {
            fragment = RssFragment.newInstance(value);
        }
        return fragment;
    }

    /**
     * Three string resources, sent as the parameters of the app wall impression event.
     */
    public Map<String, String> getAnalyticsParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put("aff", getString(R.string.aff_id));
        result.put("pub", getString(R.string.user_id));
        result.put("app", getString(R.string.app_key));
        return result;
    }

    /**
     * Of the video callbacks, only a load failure needs action here.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(String error) {
        // A video that cannot load is replaced by a fullscreen ad, so each tick still tries to
        // show an ad.
        SDKUtils.showFullscreenAd();
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onDismiss() {
    }
}
