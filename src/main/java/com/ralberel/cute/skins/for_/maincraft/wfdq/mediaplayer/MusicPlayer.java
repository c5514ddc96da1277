/*
 * Plays a playlist of Sound entries from the app's assets while tracking the current index, the
 * repeat mode and shuffle, and keeps an ongoing notification whose custom view shows the cover,
 * title and artist. setSounds and setMusicPlayerListener must come before init(id), which picks a
 * track by id, prepares it and starts it. After that, track changes from onCompletion, next and
 * back all go through loadTrack, which starts the new track only if the static started flag is
 * set. SwitchButtonListener maps notification button broadcasts to the OnButtonsClickListener
 * methods on this player. MusicPlayerListener is told when the track changes and when playback
 * pauses or resumes.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.MediaPlayerActivity;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Sound;
import com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {

    /**
     * Used without a null check in onCompletion, next, back, pause, startPlay and stopPlay, so it
     * must be set before any of these can run.
     */
    private MusicPlayerListener musicPlayerListener;
    private List<Sound> sounds;
    /**
     * Zero-based index into sounds; next, back and onCompletion keep it within 0 to size-1 by
     * wrapping around.
     */
    private int currentSound = 0;
    public static final int NO_REPEATE = 0,
            SINGLE_TRACK_REPEATE = 1,
            REPEATE_ALL = 2;
    /**
     * Stored as given; a value other than the three constants makes onCompletion advance only when
     * shuffle is on.
     */
    private int repeateMode = NO_REPEATE;
    /**
     * When set, next, back and onCompletion pick a random index, which can be the current track
     * again; onCompletion skips this in single-track repeat.
     */
    public boolean shuffleEnabled = false;
    private Random r = new Random();
    private String artist;
    private String track;
    /**
     * Kept after loading so getMediaMetadataRetriever can expose the current track's metadata; the
     * previous one is released before it is replaced.
     */
    private MediaMetadataRetriever mmr;
    private NotificationManager mNotificationManager;
    private Notification musicNotification;
    private PendingIntent resultPendingIntent;
    private final Context context;
    /**
     * The four action strings are used both to build the notification's PendingIntents and to
     * match them in SwitchButtonListener.
     */
    public static final String WIDGET_BUTTON = "com.ralberel.cute.skins.for_.maincraft.wfdq.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.ralberel.cute.skins.for_.maincraft.wfdq.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_CLOSE = "com.ralberel.cute.skins.for_.maincraft.wfdq.WIDGET_BUTTON_CLOSE";
    public static final String WIDGET_BUTTON_BACK = "com.ralberel.cute.skins.for_.maincraft.wfdq.WIDGET_BUTTON_BACK";
    /**
     * One RemoteViews is reused for every track, and its cover, texts and play icon are updated in
     * place; it is attached to the notification only on API 16 and above.
     */
    private RemoteViews view;
    /**
     * Static so the static SwitchButtonListener can read it to decide whether the play button
     * pauses or resumes; loadTrack also reads it to decide whether to start the new track.
     */
    private static boolean started;
    /**
     * "artist - track" text built by setName and shown in the notification.
     */
    private String name;

    /**
     * Registers a SwitchButtonListener whose static target becomes this player, so the player
     * constructed last receives the button callbacks. The content PendingIntent opens
     * MediaPlayerActivity on top of its parent stack.
     */
    public MusicPlayer(Context context) {
        this.context = context;
        mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<>();
        setLooping(false);
        setOnCompletionListener(this);
        SwitchButtonListener switchButtonListener = new SwitchButtonListener();
        switchButtonListener.setListener(this);
        context.registerReceiver(switchButtonListener, new IntentFilter());
        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    /**
     * Picks the next index when a track ends. With 3 tracks at index 2 in NO_REPEATE, the index
     * wraps to 0 and started is cleared first, so loadTrack prepares track 0 without playing it
     * and playback ends. REPEATE_ALL takes the same wrap but leaves started set, so track 0 plays.
     * Shuffle needs a non-empty list, because nextInt(0) throws.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shuffle applies to every mode except single-track repeat
        if (repeateMode != SINGLE_TRACK_REPEATE && shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
            try {
                loadTrack();
                musicPlayerListener.onTrackChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        switch (repeateMode) {
            case NO_REPEATE:
                if (currentSound < sounds.size() - 1) {
                    currentSound = currentSound + 1;
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    currentSound = 0;
                    started = false;
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Looping, set by setRepeateMode and restored by reset, makes the player replay the
            // track itself, so the index stays as it is.
            case SINGLE_TRACK_REPEATE:
                break;
            case REPEATE_ALL:
                if (currentSound < sounds.size() - 1) {
                    currentSound = currentSound + 1;
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    currentSound = 0;
                    try {
                        loadTrack();
                        musicPlayerListener.onTrackChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty(){
        return sounds.size() == 0;
    }

    /**
     * Linear search by sound id; if no id matches, currentSound keeps its previous value.
     */
    private void getSound(String id){
        for (int i = 0; i < sounds.size(); i++){
            if (sounds.get(i).getSoundId().equals(id)){
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Loads sounds[currentSound]: it reads title, artist and cover with a fresh retriever, then
     * resets the player and prepares it from the same asset descriptor. Playback restarts only if
     * started was already true, so skipping while paused leaves the new track prepared but paused.
     */
    private void loadTrack() throws IOException {

        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength()
        );

        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // reset is needed because the player already holds a data source; the override also puts
        // looping back for single-track repeat.
        reset();
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        prepare();
        afd.close();
        // setName runs before the view texts are set, so missing metadata shows as the "Unknown"
        // defaults rather than null.
        setName();
        // Embedded cover art is decoded into a bitmap; tracks without art show the default disk
        // drawable.
        byte[] artBytes =  mmr.getEmbeddedPicture();
        if(artBytes!=null)
        {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        }else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        // started still holds the state from before the change; start also reposts the
        // notification.
        if (started) {
            start();
        }

    }

    /**
     * Unlike loadTrack, this does not call reset, so the player must be in MediaPlayer's idle
     * state, as after construction or reset. A null or empty id keeps the current index. It always
     * starts playback, at full volume on both channels.
     */
    public void init(String id) throws IOException {
        if (!TextUtils.isEmpty(id))
        getSound(id);
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength()
                        );
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        setName();
        byte[] artBytes =  mmr.getEmbeddedPicture();
        if(artBytes!=null)
        {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        }else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        prepare();
        afd.close();
        setVolume(1, 1);
        start();
    }

    public MediaMetadataRetriever getMediaMetadataRetriever(){
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Overwrites empty fields with defaults. For example, artist null and track "Song" give
     * "Unknown artist - Song".
     */
    public void setName() {
        if (TextUtils.isEmpty(artist))
            artist = "Unknown artist";
        if (TextUtils.isEmpty(track))
            track = "Unknown track";
        name = artist + " - " + track;
    }

    /**
     * Only SINGLE_TRACK_REPEATE turns on looping; every other value leaves the track non-looping.
     */
    public void setRepeateMode(int mode) {
        repeateMode = mode;
        switch (mode) {
            case NO_REPEATE:
                setLooping(false);
                break;
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
                break;

        }
    }

    /**
     * MediaPlayer.reset() clears looping; single-track repeat needs it back for the next track.
     */
    @Override
    public void reset() {
        super.reset();
        setLooping(repeateMode == SINGLE_TRACK_REPEATE);
    }

    public void enableShuffleRepeate(boolean enable) {
        shuffleEnabled = enable;
    }

    public boolean isShuffleEnabled(){
        return shuffleEnabled;
    }

    public  int getRepeateMode(){
        return repeateMode;
    }

    /**
     * Posts a plain notification below API 16 and the custom-view one from API 16; init and
     * loadTrack both play through here.
     */
    @Override
    public void start() {
        super.start();

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            addNotification();
        }
        else{
            addNotification16();
        }
        started = true;
    }

    /**
     * Each button gets a broadcast PendingIntent with request code 0. They stay distinct because
     * their intent actions differ. The notification is posted with id 0, which startPlay and
     * stopPlay repost later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent intent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_NEXT);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        intent = new Intent(WIDGET_BUTTON_BACK);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true)
                .build();
        // Set before notify because the view is attached after build; while playing, the button
        // shows the pause image.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Below API 16 no custom view is attached, so there are no buttons, only the name and the
     * content intent.
     */
    private void addNotification() {
        mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);


        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void stop() {
        // cancelAll removes every notification this app has posted, not only id 0.
        mNotificationManager.cancelAll();
        super.stop();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // Resets the icon so that the next post of the view shows play.
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    /**
     * The close button lands here: besides pausing, it removes the notification and reports
     * paused=true.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * Sequential mode wraps: with 3 tracks, index 2 goes to 0. The listener is told of the change
     * even if loadTrack threw.
     */
    @Override
    public void next() {
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        }else if (currentSound < sounds.size() - 1){
            currentSound = currentSound + 1;
        }else currentSound = 0;

        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();

    }

    /**
     * Sequential mode wraps backwards: index 0 goes to size-1.
     */
    @Override
    public void back() {

        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        }else if (currentSound > 0){
            currentSound = currentSound - 1;
        }else currentSound = sounds.size()-1;

        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Resumes through super.start so that no new notification is built; it only swaps the icon and
     * reposts musicNotification. On API 16 and above this needs start to have built it earlier.
     */
    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    /**
     * Pauses through super.pause, which skips the override's cancelAll, so the notification stays
     * up with the play icon.
     */
    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * clickListener is static, so any instance of this receiver dispatches to the player set last
     * by a MusicPlayer constructor.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;
        private static void setListener(OnButtonsClickListener listener){
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals(WIDGET_BUTTON)) {

                // The play button toggles: it pauses if started is set and resumes otherwise.
                if (started) {
                    if (clickListener != null)
                        clickListener.stopPlay();
                }else {
                    if (clickListener != null)
                        clickListener.startPlay();
                }
            }else if(intent.getAction().equals(WIDGET_BUTTON_NEXT)){
                if (clickListener != null)
                    clickListener.next();
            }else if(intent.getAction().equals(WIDGET_BUTTON_BACK)){
                if (clickListener != null)
                    clickListener.back();
            } else if(intent.getAction().equals(WIDGET_BUTTON_CLOSE)){
                if (clickListener != null)
                    clickListener.pause();
            }

            Log.d("BUTTON_INTENT", intent.getAction());

        }
    }




    /**
     * onStateChanged receives true from pause and stopPlay and false from startPlay;
     * onTrackChanged follows each index change in onCompletion, next and back.
     */
    public interface MusicPlayerListener {
        void onStateChanged(boolean paused);
        void onTrackChanged();
    }
}
