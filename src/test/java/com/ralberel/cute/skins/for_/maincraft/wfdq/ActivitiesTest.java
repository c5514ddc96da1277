/*
 * Robolectric tests drive the app's screens end to end. They tap rows of the sample list screen,
 * play the bundled tone assets, load the promo feed and follow redirects through small local HTTP
 * servers, and check install broadcasts and analytics maps. setUp makes shadow media usable: each
 * track lasts 500 ms and each tone asset has a title as metadata, so the player's title shows
 * which track is loaded. Static state (the music player, RequestTask.result) outlives a test and
 * is reset before use. The helpers open, screen and tapListItem build the activities, and
 * assertTrack checks title, playback state and button icon together.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.style.UnderlineSpan;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.inappertising.ads.ad.AdParametersBuilder;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MainActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MediaPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.PromoActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.ScreenActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.VideoPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.WebActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.YoutubePlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.analytics.AnalyticsHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer.MusicPlayer;
import com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer.MusicPlayerHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.sharedpreferences.SharedPrefs;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.RedirectURL;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.RequestTask;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.SecurityDialog;
import com.ralberel.cute.skins.for_.maincraft.wfdq.utils.VideoUtils;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static android.media.MediaMetadataRetriever.METADATA_KEY_TITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * The test application, used as the context everywhere.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears MusicPlayer's static "started" that an earlier test's player may have left set.
        MusicPlayerHelper.stopMusicPlayer();
        // MediaInfo(500, 0): each source lasts 500 ms and prepares with no delay, so complete()
        // can run a track to its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Asset sounds are told apart by their offset in the APK; each gets its title as metadata.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Only tones a, c and e are registered, so the player cycles through "Tone A", "Tone C"
        // and "Tone E".
        for (String tone : new String[] {"a", "c", "e"}) {
            long offset = app.getAssets().openFd("sounds/tone_" + tone + ".wav").getStartOffset();
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("asset@" + offset),
                    METADATA_KEY_TITLE, "Tone " + tone.toUpperCase());
        }
    }

    @Test
    public void htmlItemShowsPageAndSecurityDialogLinkShowsPolicy() {
        // Row 2 of the sample list is an HTML page item.
        WebActivity page = open(WebActivity.class, tapListItem(2));
        assertEquals("file:///android_asset/pages/about.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        TextView link = SecurityDialog.getView(page).findViewById(R.id.privacy_policy_text);
        // Exactly one underlined span marks the policy link.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
        link.performClick();
        // Tapping the link starts another WebActivity, which loads the policy as data with a base
        // URL. The test checks that the app's own name is in it and a different app name is not.
        WebActivity policy = open(WebActivity.class, shadowOf(page).getNextStartedActivity());
        String html = shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Cute Skins's Privacy Policy"));
        assertFalse(html.contains("Acmeapps"));
    }

    @Test
    public void videoItemsPlayYoutubeInWebViewAndOtherLinksInVideoView() {
        // Row 3 holds a YouTube link and row 4 a plain mp4 link.
        YoutubePlayerActivity youtube = open(YoutubePlayerActivity.class, tapListItem(3));
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE",
                shadowOf((WebView) youtube.findViewById(R.id.youtubeWebView)).getLastLoadedUrl());

        VideoView video = open(VideoPlayerActivity.class, tapListItem(4)).findViewById(R.id.videoView);
        assertEquals("https://media.appfeed.example/trailer.mp4", shadowOf(video).getVideoURIString());
        // START means the VideoView was told to play.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void youtubeLinksAreToldFromOthersAndShortLinksPlay() {
        assertTrue(VideoUtils.isYoutubeLink("http://m.youtube.com/watch?v=M7lc1UVf-VE"));
        // The host must match exactly: a look-alike host that starts with youtube.com fails, and
        // so does a youtu.be path segment on some other host.
        assertFalse(VideoUtils.isYoutubeLink("https://www.youtube.com.evil.example/watch?v=M7lc1UVf-VE"));
        assertFalse(VideoUtils.isYoutubeLink("https://media.appfeed.example/youtu.be/clip.mp4"));
        String link = "https://youtu.be/M7lc1UVf-VE";
        assertTrue(VideoUtils.isYoutubeLink(link));
        // The whole short link is passed as the youtubeID extra, and the player loads it as an
        // embed URL.
        YoutubePlayerActivity youtube = open(YoutubePlayerActivity.class,
                new Intent(app, YoutubePlayerActivity.class).putExtra("youtubeID", link));
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE",
                shadowOf((WebView) youtube.findViewById(R.id.youtubeWebView)).getLastLoadedUrl());
    }

    @Test
    public void playerPlaysSkipsSetsModesAndFollowsNotificationButtons() {
        // Row 5 is a sound item: the player opens on Tone C, plays it, and the sound's ID is
        // stored in prefs.
        MediaPlayerActivity player = open(MediaPlayerActivity.class, tapListItem(5));
        assertTrack(player, "Tone C", true);
        assertEquals("sound_c", new SharedPrefs(app).getSoundID());
        ImageView cover = player.findViewById(R.id.playerCover);
        assertEquals(R.drawable.music_disk, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // Play toggles: the first click pauses and the second resumes before Next.
        click(player, R.id.playerPlay);
        assertTrack(player, "Tone C", false);
        click(player, R.id.playerPlay);
        click(player, R.id.playerNext);
        assertTrack(player, "Tone E", true);
        click(player, R.id.playerBack);
        assertTrack(player, "Tone C", true);

        MusicPlayer musicPlayer = MusicPlayerHelper.getMusicPlayer();
        // Repeat cycles off, one, all, so one click from off gives single-track repeat.
        click(player, R.id.playerRepeat);
        assertEquals(MusicPlayer.SINGLE_TRACK_REPEATE, musicPlayer.getRepeateMode());
        assertEquals("One", text(player, R.id.playerRepeatMode));
        click(player, R.id.playerShuffle);
        assertTrue(musicPlayer.isShuffleEnabled());
        assertEquals("On", text(player, R.id.playerShuffleMode));
        // Shuffle is turned off again so the Next broadcast below goes C to E predictably.
        click(player, R.id.playerShuffle);

        // The notification buttons work through broadcasts, and idling the main looper delivers
        // them. WIDGET_BUTTON then toggles play and pause.
        app.sendBroadcast(new Intent(MusicPlayer.WIDGET_BUTTON_NEXT));
        ShadowLooper.idleMainLooper();
        assertTrack(player, "Tone E", true);
        app.sendBroadcast(new Intent(MusicPlayer.WIDGET_BUTTON));
        ShadowLooper.idleMainLooper();
        assertTrack(player, "Tone E", false);

        // The notification opens the player again on its current track, above the launcher.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The content intent holds an activity stack: MainActivity below, the player on top.
        Intent[] stack = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntents();
        assertEquals(2, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertTrack(open(MediaPlayerActivity.class, stack[1]), "Tone E", false);
    }

    @Test
    public void playerWrapsAndAdvancesOnCompletionByRepeatAndShuffle() {
        // Starts on Tone E, the last of the three tracks.
        MediaPlayerActivity player = open(MediaPlayerActivity.class,
                new Intent(app, MediaPlayerActivity.class).putExtra("SONG_ID", "sound_e"));
        // Next from the last track wraps to the first, and Back from the first wraps to the last.
        click(player, R.id.playerNext);
        assertTrack(player, "Tone A", true);
        click(player, R.id.playerBack);
        assertTrack(player, "Tone E", true);
        complete();
        assertTrack(player, "Tone A", false); // no repeat: back to the first track, stopped

        click(player, R.id.playerRepeat);
        click(player, R.id.playerRepeat); // all
        // Back from A wraps to E and Play starts it. With repeat all, the end of E moves on to A
        // and keeps playing.
        click(player, R.id.playerBack);
        click(player, R.id.playerPlay);
        complete();
        assertTrack(player, "Tone A", true);

        click(player, R.id.playerRepeat);
        click(player, R.id.playerRepeat); // one
        // With repeat one, the end of a track stays on it, and a track reached with Next is set to
        // loop too.
        complete();
        assertEquals("Tone A", text(player, R.id.playerTitle));
        click(player, R.id.playerNext);
        assertTrue(MusicPlayerHelper.getMusicPlayer().isLooping());

        click(player, R.id.playerRepeat);
        click(player, R.id.playerRepeat); // off
        // From C, two Backs go to A and then wrap to E.
        click(player, R.id.playerBack);
        click(player, R.id.playerBack);
        assertTrack(player, "Tone E", true);
        click(player, R.id.playerShuffle);
        // With shuffle on, a finished track is followed by another that plays, unlike the stop
        // seen with repeat off.
        complete();
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying()); // shuffle keeps playing
    }

    @Test
    public void promoListsFeedAppsAndRecordsTappedPackage() throws Exception {
        // Two apps with empty icon URLs; the second, "Maps", is the one tapped below.
        String feed = "[{\"name\":\"Skin Maker\",\"icon\":\"\",\"package\":\"com.example.skins\","
                + "\"link\":\"https://market.example/skins\"},{\"name\":\"Maps\",\"icon\":\"\","
                + "\"package\":\"com.example.maps\",\"link\":\"https://market.example/maps\"}]";
        AtomicInteger hits = new AtomicInteger();
        // held signals that the second request has reached the server, and release lets that
        // request answer.
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        HttpServer server = serve(80, ex -> {
            int hit = hits.incrementAndGet();
            // The second hit blocks for up to 5 s and then answers "[]", acting as a slow, stale
            // response.
            if (hit == 2) {
                held.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            byte[] body = (hit == 2 ? "[]" : feed).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/cb2/minecraft.json") ? 200 : 404,
                    body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        try {
            // result is static, so it is cleared to make the poll wait for this run.
            RequestTask.result = null;
            // Setting up MainActivity starts the first load, which is hit 1.
            Robolectric.buildActivity(MainActivity.class).setup();
            // Polls for up to 100 × 50 ms = 5 s.
            for (int i = 0; i < 100 && RequestTask.result == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(feed, RequestTask.result);
            // Run again while a load is running: the newer run still downloads after it.
            RequestTask.result = null;
            RequestTask task = new RequestTask(app);
            task.execute();
            held.await(5, TimeUnit.SECONDS);
            // The held request (hit 2) is released only after this second execute, so it is still
            // open while the newer run asks again.
            task.execute();
            release.countDown();
            for (int i = 0; i < 100 && !feed.equals(RequestTask.result); i++) {
                Thread.sleep(50);
            }
            assertEquals(feed, RequestTask.result);
        } finally {
            // Stops the server with no delay even when an assertion fails.
            server.stop(0);
        }
        ScreenActivity screen = screen();
        // The gift menu item opens PromoActivity.
        shadowOf(screen).clickMenuItem(R.id.gift);
        PromoActivity promo = open(PromoActivity.class, shadowOf(screen).getNextStartedActivity());
        ListView list = promo.findViewById(R.id.promoList);
        // The ListView creates its rows only after a measure and layout, which the test has to
        // force.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Maps", ((TextView) list.getChildAt(1).findViewById(R.id.promoName)).getText().toString());

        shadowOf(list).performItemClick(1);
        // The tapped package is recorded in prefs as a JSON map, and its store link is opened with
        // ACTION_VIEW.
        assertEquals("{\"com.example.maps\":true}", new SharedPrefs(app).getPackages4InstallPromo());
        Intent view = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://market.example/maps", view.getDataString());
    }

    @Test
    public void installReceiverReportsRecordedPackagesOnceAndOthersNot() throws Exception {
        SharedPrefs prefs = new SharedPrefs(app);
        // One package is recorded as installed from the promo and another from the wall.
        prefs.setPackages4InstallPromo("com.example.promo", true);
        prefs.setPackages4Install("com.example.wall", true);
        // Each recorded package arrives twice, to show it is reported only once; the unrecorded
        // one must not be reported.
        for (String pkg : new String[] {"com.example.promo", "com.example.promo", "com.example.wall",
                "com.example.wall", "com.example.other"}) {
            // Robolectric's broadcasts drop the manifest filter's data scheme, so the install is
            // delivered as the system does: to a new instance of each receiver the manifest names.
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
            // Finds the manifest's receivers for the intent and runs a new instance of each by
            // class name.
            for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
                ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, added);
            }
        }
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModernTracker")) {
            // Log lines look like "event NAME {…}", so only the part before " {" is kept.
            events.add(item.msg.substring(0, item.msg.indexOf(" {")));
        }
        // Expects exactly one PROMO_INSTALL and one INSTALL, in that order, and nothing for the
        // other package.
        assertEquals("[event PROMO_INSTALL, event INSTALL]", events.toString());
    }

    @Test
    public void analyticsMapsShareTheBaseKeys() {
        Map<String, String> base = AnalyticsHelper.constructParams(app);
        assertEquals(app.getString(R.string.aff_id), base.get("aff"));
        // The base map has five keys, including the affiliate ID.
        assertEquals(5, base.size());
        Map<String, String> wall = AnalyticsHelper.constructParamsAppWall(app);
        // The app-wall map and the placement map are each the base map plus one extra key.
        assertEquals("appwall", wall.remove("request_type"));
        assertEquals(base, wall);
        Map<String, String> placed = AnalyticsHelper.constructParams(app,
                new AdParametersBuilder().setPlacementKey("r_game").build());
        assertEquals("r_game", placed.remove("placement"));
        assertEquals(base, placed);
    }

    @Test
    public void redirectUrlEndsAtTheLastLocation() throws Exception {
        // Port 0 lets the system pick a free port. /a redirects to /b, /b to /c (which answers
        // 200), and /m to a market link.
        HttpServer server = serve(0, ex -> {
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
            String path = ex.getRequestURI().getPath();
            String next = path.equals("/a") ? base + "/b" : path.equals("/b") ? base + "/c"
                    : path.equals("/m") ? "market://details?id=com.example.maps" : null;
            if (next != null) {
                ex.getResponseHeaders().add("Location", next);
            }
            // A length of -1 sends no body.
            ex.sendResponseHeaders(next != null ? 302 : 200, -1);
            ex.close();
        });
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // RedirectURL is given this activity to run against.
            Activity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
            assertEquals(base + "/c", resolve(activity, base + "/a"));
            assertEquals("market://details?id=com.example.maps", resolve(activity, base + "/m"));
        } finally {
            server.stop(0);
        }
    }

    private String resolve(Activity activity, String url) throws InterruptedException {
        // Drains earlier posts so that the idle check below sees only the task's own post.
        ShadowLooper.idleMainLooper();
        RedirectURL redirect = new RedirectURL();
        redirect.exec(activity, url);
        // The task ends by posting to the UI thread.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Waits up to 5 s for the task to post its result, then runs that post.
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return redirect.getResultUrl();
    }

    private HttpServer serve(int port, HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    private ScreenActivity screen() {
        // Opens the sample list screen ("main_list") with a count of 1.
        Intent intent = new Intent(app, ScreenActivity.class).putExtra("id_screen", "main_list").putExtra("count", 1);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        // Runs posted work so the list holds its items before anyone taps.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Taps a row of the sample list screen and returns the intent it started. */
    private Intent tapListItem(int position) {
        ScreenActivity screen = screen();
        RecyclerView list = screen.findViewById(R.id.screenRecyclerView);
        list.measure(0, 0);
        // Laid out at 1080x1920 so view holders exist for the rows being tapped.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Checks that the intent targets the expected activity before building it, so a wrong
        // route fails here.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private void complete() {
        // 600 ms is past the 500 ms track length set in setUp, so the current track completes.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * While playing, the play button must show the pause icon, and while stopped the play icon.
     */
    private void assertTrack(Activity player, String title, boolean playing) {
        assertEquals(title, text(player, R.id.playerTitle));
        assertEquals(playing, MusicPlayerHelper.getMusicPlayer().isPlaying());
        ImageView play = player.findViewById(R.id.playerPlay);
        assertEquals(playing ? R.drawable.pause_button_bg : R.drawable.play_button_bg,
                shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
