/*
 * Drives each kind of screen through ScreenActivity on the sample content and checks what it shows
 * and what it opens. start builds the launching intent with the id_screen and count extras, sets
 * the activity up and drains the main looper. The other helpers find the fragment in
 * screenPageFrameLayout, pick pager pages and RecyclerView rows, tap views and read the next
 * started intent. Image and feed checks poll with short sleeps because that loading finishes on
 * other threads, and serveFeed answers RSS requests on local port 80 for the feed test.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MediaPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.ScreenActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.VideoPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.YoutubePlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.widgets.TouchImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screen jobs, each driven from ScreenActivity opened with "id_screen" on the sample content.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * setup runs create, start and resume and makes the window visible; the extra idle runs work
     * the activity posted while starting, so callers see the finished screen.
     */
    static ActivityController<ScreenActivity> start(String id, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class)
                .putExtra("id_screen", id).putExtra("count", count);
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Same as start, for when the test needs only the activity and not its lifecycle controller.
     */
    static ScreenActivity open(String id, int count) {
        return start(id, count).get();
    }

    /**
     * FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position> in the
     * child manager of the fragment holding the pager, so the result is null until page i has been
     * created.
     */
    static Fragment pageFragment(ScreenActivity a, int i) {
        return a.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.screenPager + ":" + i);
    }

    /**
     * The view of whichever fragment currently fills the screen frame; it changes after each
     * in-activity navigation, so call it again rather than keep the result.
     */
    static View content(ScreenActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout).getView();
    }

    /**
     * String.valueOf turns a missing title into the text null instead of throwing.
     */
    static String title(ScreenActivity a) {
        return String.valueOf(a.getSupportActionBar().getTitle());
    }

    /** Row pos of the RecyclerView inside v, laid out. */
    static View row(View v, int pos) {
        // Rows off screen have no view holder, so the list is scrolled to pos and laid out first.
        RecyclerView list = (RecyclerView) v.findViewById(R.id.screenRecyclerView);
        list.scrollToPosition(pos);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String rowName(View v, int pos) {
        return ((TextView) row(v, pos).findViewById(R.id.itemName)).getText().toString();
    }

    /**
     * Clicks and then drains the main looper so any navigation or intents the click posts have
     * taken place.
     */
    static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view of page i of the pager screen, after selecting it. */
    static View page(ScreenActivity a, int i) {
        // Jumps without smooth scrolling and idles so the adapter has created page i before its
        // fragment is looked up.
        ViewPager pager = (ViewPager) content(a).findViewById(R.id.screenPager);
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        return pageFragment(a, i).getView();
    }

    static void back(ScreenActivity a) {
        a.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Removes and returns the oldest intent the activity started, or null if none is left.
     */
    static Intent next(ScreenActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Top-left pixel colours of the two sample images that the image tests wait for.
     */
    static final int RED = 0xffc62828, BLUE = 0xff1565c0;

    /** The top-left pixel of the image shown, once the image loader has shown the expected one. */
    static int shown(ImageView v, int expected) throws InterruptedException {
        // Stays 0 until a bitmap is shown; after up to 200 rounds of idle plus a 50 ms sleep,
        // about ten seconds, the last pixel read is returned and the caller's assertion reports
        // any mismatch.
        int pixel = 0;
        for (int i = 0; i < 200 && pixel != expected; i++) {
            ShadowLooper.idleMainLooper();
            if (v.getDrawable() instanceof BitmapDrawable) {
                pixel = ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
            }
            Thread.sleep(pixel == expected ? 0 : 50);
        }
        return pixel;
    }

    static int color(View v) {
        // Throws ClassCastException if the view's background is not a plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void listScreenShowsTextsStylesAndItems() {
        ScreenActivity a = open("main_list", 1);
        assertEquals("Cute Skins", title(a));
        assertEquals("Pick a section", String.valueOf(a.getSupportActionBar().getSubtitle()));
        TextView description = (TextView) content(a).findViewById(R.id.textDescription);
        assertEquals("Skins, news, videos and sounds", description.getText().toString());
        assertEquals(0xff0d47a1, description.getCurrentTextColor());
        assertEquals(0xffbbdefb, color(description));
        RecyclerView list = (RecyclerView) content(a).findViewById(R.id.screenRecyclerView);
        // Eight items; rows 0 and 7 are each read after scrolling to them, since both ends need
        // not be laid out at once.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("News", rowName(content(a), 0));
        assertEquals("Guide tab", rowName(content(a), 7));
    }

    @Test
    @Config(qualifiers = "de")
    public void textsResolveInGermanThenDefaultThenRawKey() {
        // Under the de qualifier, the title and description resolve to German texts.
        ScreenActivity a = open("main_list", 1);
        assertEquals("Süße Skins", title(a));
        // The subtitle has no German text, so the default one is shown.
        assertEquals("Pick a section", String.valueOf(a.getSupportActionBar().getSubtitle()));
        assertEquals("Skins, Nachrichten, Videos und Töne",
                ((TextView) content(a).findViewById(R.id.textDescription)).getText().toString());
        assertEquals("Nachrichten", rowName(content(a), 0));
        assertEquals("Website", rowName(content(a), 1));

        ScreenActivity p = open("page_screen", 1);
        assertEquals("Anleitung", title(p));
        ViewGroup column = (ViewGroup) content(p).findViewById(R.id.pageContainer);
        assertEquals("Tippe auf einen Skin für die Vorschau.", ((TextView) column.getChildAt(0)).getText().toString());
        // Child 2 shows its value unchanged because it is not a text key.
        assertEquals("Plain words, not a text key", ((TextView) column.getChildAt(2)).getText().toString());
    }

    @Test
    public void pagerShowsOnePagePerTabTitledByNameAndListTabListsChildren() {
        // recreate destroys the activity and builds a new one from saved state, as a configuration
        // change would.
        ActivityController<ScreenActivity> recreated = start("pager", 1).recreate();
        ShadowLooper.idleMainLooper();
        // The recreated activity shows its screen once, not over the restored one.
        assertEquals(1, ((ViewGroup) recreated.get().findViewById(R.id.screenPageFrameLayout)).getChildCount());
        ScreenActivity a = open("pager", 1);
        assertEquals("Collections", title(a));
        String[] names = {"Links", "Guide", "Gallery", "Website", "About", "Sounds", "Video tour", "News"};
        TabLayout tabs = (TabLayout) content(a).findViewById(R.id.tabLayout);
        assertEquals(8, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], String.valueOf(tabs.getTabAt(i).getText()));
        }
        View links = page(a, 0);
        // The Links tab is a list tab showing three child rows.
        assertEquals(3, ((RecyclerView) links.findViewById(R.id.screenRecyclerView)).getAdapter().getItemCount());
        assertEquals("Website", rowName(links, 0));
        assertEquals("Gallery", rowName(links, 2));
        // A child naming a screen opens it inside the activity.
        tap(row(links, 2));
        assertEquals("Gallery", title(a));
        assertNotNull(content(a).findViewById(R.id.gallery));
    }

    @Test
    public void pageScreenShowsContentsInOrderWithStyles() throws Exception {
        ScreenActivity a = open("page_screen", 1);
        assertEquals("Guide", title(a));
        ViewGroup column = (ViewGroup) content(a).findViewById(R.id.pageContainer);
        // The children are the page's contents in order; index 1 is an image and index 3 a button.
        assertEquals(4, column.getChildCount());
        TextView text = (TextView) column.getChildAt(0);
        assertEquals("Tap a skin to preview it, then save it.", text.getText().toString());
        assertEquals(0xffbf360c, text.getCurrentTextColor());
        // A 22 sp text size is reported in pixels: 22 × scaledDensity, compared to within 0.01.
        assertEquals(22 * a.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals(RED, shown((ImageView) column.getChildAt(1), RED));
        assertEquals("To the gallery", ((Button) column.getChildAt(3)).getText().toString());
    }

    @Test
    public void galleryTapShowsImageAndResetsZoom() throws Exception {
        // A pager with its gallery tab open is kept alive so the tab's saved state can be checked
        // beside a separately opened gallery screen.
        ScreenActivity pager = open("pager", 1);
        page(pager, 2);
        Fragment tabGallery = pageFragment(pager, 2);
        ScreenActivity a = open("gallery_screen", 1);
        assertEquals("Gallery", title(a));
        assertEquals(0xff37474f, color(content(a)));
        // The preview starts on the red image; item 2 of the three-item strip is the blue one.
        TouchImageView preview = (TouchImageView) content(a).findViewById(R.id.galleryPreview);
        assertEquals(RED, shown(preview, RED));
        Gallery strip = (Gallery) content(a).findViewById(R.id.gallery);
        assertEquals(3, strip.getAdapter().getCount());
        // Zoom is set away from 1 so the reset after a new selection can be seen.
        preview.setZoom(3f);
        strip.performItemClick(strip.getAdapter().getView(2, null, strip), 2, 2);
        assertEquals(BLUE, shown(preview, BLUE));
        assertEquals(1f, preview.getCurrentZoom(), 0f);
        // A tab gallery open beside a screen gallery still saves itself as a tab.
        Bundle state = new Bundle();
        tabGallery.onSaveInstanceState(state);
        assertEquals("tab_gallery", state.getString("tabId"));
    }

    @Test
    public void rssItemListsEntriesOfServedFeedAndSaysSoWhenNothingIsServed() throws Exception {
        // With no feed server running yet, row 0 of the list opens a feed that fails and shows the
        // error text.
        ScreenActivity failing = open("main_list", 1);
        tap(row(content(failing), 0));
        TextView error = (TextView) awaitRss(content(failing)).findViewById(R.id.rssError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Could not load the feed.", error.getText().toString());

        // The server is stopped in finally so port 80 is freed even when an assertion fails.
        HttpServer server = serveFeed();
        try {
            ScreenActivity a = open("pager", 1);
            ListView list = (ListView) awaitRss(page(a, 7)).findViewById(R.id.rssList);
            assertEquals(2, list.getAdapter().getCount());
            View first = list.getAdapter().getView(0, null, list);
            // The title's entity is decoded, and the description's HTML tags are stripped while
            // its entity is decoded too.
            assertEquals("New skins & maps", ((TextView) first.findViewById(R.id.rssTitle)).getText().toString());
            assertEquals("Fresh & bold", ((TextView) first.findViewById(R.id.rssText)).getText().toString());
            // Tapping entry 1 opens its link.
            shadowOf(list).performItemClick(1);
            assertEquals("http://news.appfeed.example/2", next(a).getDataString());
        } finally {
            server.stop(0);
        }
    }

    static View awaitRss(View v) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, until the list has an adapter or the error is
        // visible; it returns v either way and leaves the check to the caller.
        ListView list = (ListView) v.findViewById(R.id.rssList);
        View error = v.findViewById(R.id.rssError);
        for (int i = 0; i < 200 && list.getAdapter() == null && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return v;
    }

    static HttpServer serveFeed() throws Exception {
        // Two items: the first has an escaped title, an HTML description in CDATA and a date; the
        // second has only a title and a link.
        final byte[] body = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
                + "<item><title>New skins &amp; maps</title><link>http://news.appfeed.example/1</link>"
                + "<description><![CDATA[<p>Fresh &amp; <b>bold</b></p>]]></description>"
                + "<pubDate>Mon, 02 Jan 2017 10:00:00 GMT</pubDate></item>"
                + "<item><title>Sounds</title><link>http://news.appfeed.example/2</link></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        HttpServer server = null;
        // Port 80 may be briefly held by another test run on this machine.
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            } catch (java.net.BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        // Answers /feed.rss with status 200 and the exact body length, then closes the exchange so
        // the client sees the end of the response.
        server.createContext("/feed.rss", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // With no executor set, requests are handled on the server's own dispatcher thread.
        server.start();
        return server;
    }

    @Test
    public void buttonTabsOpenLinkPageAndPlayer() {
        ScreenActivity a = open("pager", 1);
        // Pages 3, 4 and 5 are button tabs: a web link, an HTML page and a sound.
        Button site = (Button) page(a, 3).findViewById(R.id.tabButton);
        assertEquals("Open", site.getText().toString());
        tap(site);
        Intent link = next(a);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/", link.getDataString());
        tap(page(a, 4).findViewById(R.id.tabButton));
        assertEquals("pages/about.html", next(a).getStringExtra("html"));
        Button sound = (Button) page(a, 5).findViewById(R.id.tabButton);
        assertEquals("Play", sound.getText().toString());
        tap(sound);
        Intent player = next(a);
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("sound_a", player.getStringExtra("SONG_ID"));
    }

    @Test
    public void videoTabAndItemsOpenTheRightPlayer() {
        ScreenActivity a = open("pager", 1);
        View video = page(a, 6);
        assertEquals("Video tour", ((TextView) video.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("A short tour of the skins", ((TextView) video.findViewById(R.id.videoDescription)).getText().toString());
        // Tapping the video tab opens the YouTube player with the whole watch URL in the youtubeID
        // extra.
        tap(video);
        Intent yt = next(a);
        assertEquals(YoutubePlayerActivity.class.getName(), yt.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", yt.getStringExtra("youtubeID"));

        ScreenActivity list = open("main_list", 1);
        // Row 4 of the main list is a plain video link, which goes to VideoPlayerActivity instead.
        tap(row(content(list), 4));
        Intent plain = next(list);
        assertEquals(VideoPlayerActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("https://media.appfeed.example/trailer.mp4", plain.getStringExtra("videoLink"));
    }

    @Test
    public void nestedScreensAndTabsOpenInsideAndBackStepsOut() {
        ScreenActivity a = open("main_list", 1);
        // Row 6 opens the guide page inside the activity; its child 3 button opens the gallery on
        // top, and each Back removes one level.
        tap(row(content(a), 6));
        assertEquals("Guide", title(a));
        ViewGroup column = (ViewGroup) content(a).findViewById(R.id.pageContainer);
        tap(column.getChildAt(3));
        assertEquals("Gallery", title(a));
        back(a);
        assertEquals("Guide", title(a));
        back(a);
        assertEquals("Cute Skins", title(a));

        tap(row(content(a), 7));
        assertEquals("Guide", title(a));
        TextView tabText = (TextView) ((ViewGroup) content(a).findViewById(R.id.pageContainer)).getChildAt(0);
        // The guide tab keeps its own text colour, unlike the guide page's 0xffbf360c.
        assertEquals(0xff4a148c, tabText.getCurrentTextColor());
        back(a);
        assertEquals("Cute Skins", title(a));

        // Two quick taps: the rss item, then the guide before the first has been shown. Back
        // returns to the feed opened by its type and value.
        View rss = row(content(a), 0), guide = row(content(a), 6);
        // There is no idle between the clicks, so the guide is opened while the feed's transaction
        // is still pending.
        rss.performClick();
        tap(guide);
        assertEquals("Guide", title(a));
        back(a);
        assertEquals("RssFragment", a.getSupportFragmentManager()
                .findFragmentById(R.id.screenPageFrameLayout).getClass().getSimpleName());
        back(a);
        // Back from the feed lands on the main list, so the activity stays open; one more Back at
        // the root finishes it.
        assertTrue(!a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
