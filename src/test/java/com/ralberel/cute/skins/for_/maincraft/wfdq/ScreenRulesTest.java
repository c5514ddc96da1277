/*
 * Tests ScreenActivity's menu actions, its ad timing and how it picks a fragment and a background
 * for each screen, using the start, open and content helpers from ScreensTest. Ads and analytics
 * are observed through log lines under the tags SDKManager, BannerView and ModernTracker. logs
 * reads these back from Robolectric's ShadowLog, and count counts them by message prefix. Messages
 * build up over a test, so each count assertion gives the running total so far.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.inappertising.ads.Interstitial;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.PromoActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.ScreenActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.WebActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.screens.Screen;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static com.ralberel.cute.skins.for_.maincraft.wfdq.ScreensTest.content;
import static com.ralberel.cute.skins.for_.maincraft.wfdq.ScreensTest.open;
import static com.ralberel.cute.skins.for_.maincraft.wfdq.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ScreenActivity's menu and ads, and the rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {

    /**
     * Message texts logged under tag, in logging order.
     */
    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * How many messages under tag start with prefix; for example, three showVideoAd lines give 3
     * for the prefix showVideoAd.
     */
    static int count(String tag, String prefix) {
        int n = 0;
        for (String msg : logs(tag)) {
            n += msg.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void menuGoesHomeOpensPromoAndPolicyAndAsksForTheAppWall() {
        ScreenActivity a = open("main_list", 1);
        // The first banner request of the list screen names placement r_game.
        assertTrue(logs("BannerView").get(0).startsWith("loadAd placement=r_game"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.gift));
        assertEquals(PromoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.policy));
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("private", policy.getStringExtra("type"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.game));
        // The game item shows the app wall once, logged with the calling activity's name, and
        // records an impression carrying the analytics parameters.
        assertEquals(1, count("SDKManager", "showAppWall ScreenActivity"));
        assertTrue(logs("ModernTracker").contains("event IMPRESSION " + a.getAnalyticsParams()));
        assertEquals("wfdq", a.getAnalyticsParams().get("app"));
        // The home button finishes the activity.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogAdOnEveryFifthOpening() {
        // The count extra is the opening number: 4 shows no dialog ad, and 5 shows one.
        open("main_list", 4);
        assertEquals(0, count("SDKManager", "showDialogAd"));
        ScreenActivity a = open("main_list", 5);
        assertEquals(1, count("SDKManager", "showDialogAd"));
        // Forward steps count on from 5, Back does not: the next dialog is at 10.
        for (int i = 0; i < 4; i++) {
            a.changeFragment("page_screen", true, "", "");
            a.onBackPressed();
        }
        assertEquals(1, count("SDKManager", "showDialogAd"));
        a.changeFragment("gallery_screen", true, "", "");
        assertEquals(2, count("SDKManager", "showDialogAd"));
        // An opening count of 0 shows no dialog, so zero is not taken as a multiple of five.
        open("main_list", 0);
        assertEquals(2, count("SDKManager", "showDialogAd"));
    }

    @Test
    public void videoAdEveryThreeMinutesFallsBackToFullscreen() throws Exception {
        ActivityController<ScreenActivity> controller = start("main_list", 1);
        ScreenActivity a = controller.get();
        // Make the stand-in's interstitial ready, as the SDK would after a load.
        SDKUtils.preloadFullscreenAd(a);
        // Both fields are private: instance is static and is read with a null receiver, and
        // listener is read from that object and then told the ad is ready.
        Field instance = Interstitial.class.getDeclaredField("instance");
        Field listener = Interstitial.class.getDeclaredField("listener");
        instance.setAccessible(true);
        listener.setAccessible(true);
        ((Interstitial.InterstitialListener) listener.get(instance.get(null))).onAdReady(null);

        // 179 seconds of main-looper time is one second short of the three-minute timer, so no
        // video ad has run yet; the 180th second fires it.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertEquals(0, count("SDKManager", "showVideoAd"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, count("SDKManager", "showVideoAd"));
        // The video ad falls back to the ready fullscreen interstitial, which is shown once.
        assertEquals(1, count("SDKManager", "showFullscreenAd"));
        // Each further three minutes brings one more video ad attempt.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(2, count("SDKManager", "showVideoAd"));
        // The shown ad was used up, so this failure has no fullscreen to fall back to.
        assertEquals(1, count("SDKManager", "showFullscreenAd"));
        // Paused and resumed before the next ad, one chain still runs; after destroy, none.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(3, count("SDKManager", "showVideoAd"));
        // Destroying the activity stops the timer chain for good.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertEquals(3, count("SDKManager", "showVideoAd"));
    }

    @Test
    public void typeDispatchPicksTheFragmentForEachType() throws Exception {
        // The pager's eight tabs give one expected fragment class per page, in tab order.
        ScreenActivity a = open("pager", 1);
        ViewPager pager = (ViewPager) content(a).findViewById(R.id.screenPager);
        String[] kinds = {"ListFragment", "PageFragment", "GalleryFragment", "ButtonFragment", "ButtonFragment",
                "ButtonFragment", "VideoFragment", "RssFragment"};
        for (int i = 0; i < kinds.length; i++) {
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(kinds[i], page.getClass().getSimpleName());
        }
        // A screen whose type matches nothing gets a bare Fragment.
        Screen odd = new Screen("odd", "unknown", "t_main", "");
        assertEquals(Fragment.class, a.getScreenFragment(odd).getClass());
        // The action bar shows the same title as the activity.
        assertEquals(a.getTitle().toString(), String.valueOf(a.getSupportActionBar().getTitle()));
        // Tabs opened by id, by their type; they keep the screen's background.
        String[][] tabs = {{"tab_gallery", "GalleryFragment"}, {"tab_page", "PageFragment"},
                {"tab_site", "ButtonFragment"}, {"tab_sound", "ButtonFragment"}, {"tab_video", "VideoFragment"},
                {"tab_news", "RssFragment"}};
        for (String[] tab : tabs) {
            a.changeFragment(tab[0], true, "", "");
            // Lets the fragment transaction commit before the frame is queried.
            ShadowLooper.idleMainLooper();
            assertEquals(tab[1], a.getSupportFragmentManager()
                    .findFragmentById(R.id.screenPageFrameLayout).getClass().getSimpleName());
        }
        // After all six tab switches, the background is still the pager screen's colour, as set
        // when it opened.
        assertEquals(0xfffafafa, ((ColorDrawable) bg(a).getBackground()).getColor());
    }

    @Test
    public void backgroundByTypeValueAndDefault() throws Exception {
        // Two extra screens with an empty last argument exercise the per-type default backgrounds.
        HelperFactory.getHelper().getScreenDao().create(new Screen("bare_list", "list", "t_main", ""));
        HelperFactory.getHelper().getScreenDao().create(new Screen("bare_page", "page", "t_page", ""));
        // main_list gets a mipmap image, pager a fixed colour, a bare list white and a bare page
        // 0xff20bba6.
        assertEquals(R.mipmap.bg_list, shadowOf(bg(open("main_list", 1)).getBackground()).getCreatedFromResId());
        assertEquals(0xfffafafa, ((ColorDrawable) bg(open("pager", 1)).getBackground()).getColor());
        assertEquals(0xffffffff, ((ColorDrawable) bg(open("bare_list", 1)).getBackground()).getColor());
        assertEquals(0xff20bba6, ((ColorDrawable) bg(open("bare_page", 1)).getBackground()).getColor());
    }

    /**
     * The activity's root layout, whose background each screen sets.
     */
    static View bg(ScreenActivity a) {
        return a.findViewById(R.id.screenLayout);
    }
}
