/*
 * Binds the shared MusicPlayer from MusicPlayerHelper to this screen. onCreate registers the
 * activity as the player's listener and hands the player the sound list from the database. It then
 * either only shows the already loaded track or starts one through playSound. The buttons only
 * forward calls to the player, which reports back through onStateChanged and onTrackChanged; these
 * redraw the play button and the track details. Repeat and shuffle state live in the player, so
 * the update methods read them back each time instead of keeping copies. playSound also stores the
 * chosen id in SharedPrefs, and a start without an id reads it back from there.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.factory.HelperFactory;
import com.ralberel.cute.skins.for_.maincraft.wfdq.db.tables.items.Sound;
import com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer.MusicPlayer;
import com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer.MusicPlayerHelper;
import com.ralberel.cute.skins.for_.maincraft.wfdq.sharedpreferences.SharedPrefs;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * Player screen for the app's sounds. Extra "SONG_ID" (a Sound idSound) starts that sound; without
 * it (the notification's content intent) a player with a loaded track, playing or paused, is only
 * shown, otherwise the last saved sound is started again.
 */
public class MediaPlayerActivity extends AppCompatActivity implements MusicPlayer.MusicPlayerListener {

    /**
     * Intent extra key under which callers pass the sound id to start.
     */
    private static final String SONG_ID = "SONG_ID";
    /**
     * Alpha for the repeat and shuffle buttons: full when their mode is on, dimmed to 40% when
     * off.
     */
    private static final float ALPHA_ON = 1f;
    private static final float ALPHA_OFF = 0.4f;

    /**
     * Process-wide player from MusicPlayerHelper, shared with the rest of the app rather than
     * created by this activity.
     */
    private MusicPlayer musicPlayer;
    /**
     * Stays null if the query fails. setSounds is then skipped, and the player keeps whatever list
     * it already had.
     */
    private List<Sound> sounds;

    private ImageView cover;
    private TextView title;
    private TextView artist;
    private ImageButton playButton;
    private ImageButton repeatButton;
    private ImageButton shuffleButton;
    private TextView repeatMode;
    private TextView shuffleMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cover = (ImageView) findViewById(R.id.playerCover);
        title = (TextView) findViewById(R.id.playerTitle);
        artist = (TextView) findViewById(R.id.playerArtist);
        playButton = (ImageButton) findViewById(R.id.playerPlay);
        repeatButton = (ImageButton) findViewById(R.id.playerRepeat);
        shuffleButton = (ImageButton) findViewById(R.id.playerShuffle);
        repeatMode = (TextView) findViewById(R.id.playerRepeatMode);
        shuffleMode = (TextView) findViewById(R.id.playerShuffleMode);
        ImageButton backButton = (ImageButton) findViewById(R.id.playerBack);
        ImageButton nextButton = (ImageButton) findViewById(R.id.playerNext);

        musicPlayer = MusicPlayerHelper.getMusicPlayer();
        // The listener is set before any control can run, since the player calls it unchecked.
        musicPlayer.setMusicPlayerListener(this);
        try {
            // The whole table is read and handed to the player on every creation of this screen.
            sounds = HelperFactory.getHelper().getSoundDao().getAllSounds();
            musicPlayer.setSounds(sounds);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        String id = getIntent().getStringExtra(SONG_ID);
        // A loaded track means the player is already set up, so only the display is refreshed and
        // no reset or init call touches the playback.
        if (id == null && musicPlayer.getMediaMetadataRetriever() != null) {
            updateTrack();
        } else {
            if (id == null) {
                // Also reached when no extra was given and nothing is loaded yet; the last saved
                // id is then started.
                id = new SharedPrefs(this).getSoundID();
            }
            playSound(id);
        }
        // Inverted because updatePlayButton takes "paused": a stopped player shows the play icon
        // and a playing one the pause icon.
        updatePlayButton(!musicPlayer.isPlaying());
        updateRepeatButton();
        updateShuffleButton();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the player has no sounds.
                if (musicPlayer.isEmpty()) {
                    return;
                }
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stopPlay();
                } else {
                    musicPlayer.startPlay();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!musicPlayer.isEmpty()) {
                    musicPlayer.next();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!musicPlayer.isEmpty()) {
                    musicPlayer.back();
                }
            }
        });
        // The player's current mode picks the next one, and the button and label are redrawn from
        // the new value.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles off -> one -> all -> off.
                switch (musicPlayer.getRepeateMode()) {
                    case MusicPlayer.NO_REPEATE:
                        musicPlayer.setRepeateMode(MusicPlayer.SINGLE_TRACK_REPEATE);
                        break;
                    case MusicPlayer.SINGLE_TRACK_REPEATE:
                        musicPlayer.setRepeateMode(MusicPlayer.REPEATE_ALL);
                        break;
                    // Also resets any value other than the first two modes to NO_REPEATE.
                    default:
                        musicPlayer.setRepeateMode(MusicPlayer.NO_REPEATE);
                        break;
                }
                updateRepeatButton();
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the player's own shuffle flag and then redraws from the flag it now holds.
                musicPlayer.enableShuffleRepeate(!musicPlayer.isShuffleEnabled());
                updateShuffleButton();
            }
        });
    }

    /**
     * Saves the id and sets the player up again for it; reset() first, since init expects an
     * Idle player. An empty sound list leaves the player untouched.
     */
    private void playSound(String id) {
        if (musicPlayer.isEmpty()) {
            return;
        }
        // Saved before init, so even an id that fails to load becomes the one restored by a later
        // intent-less start.
        new SharedPrefs(this).setSoundID(id);
        musicPlayer.reset();
        try {
            musicPlayer.init(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Still runs after a failed init, showing whatever the player's retriever then reports, or
        // the placeholders.
        updateTrack();
    }

    /**
     * Shows title, artist and embedded cover of the loaded track, with the player's placeholders
     * for empty metadata and R.drawable.music_disk without a picture.
     */
    private void updateTrack() {
        MediaMetadataRetriever mmr = musicPlayer.getMediaMetadataRetriever();
        String trackTitle = null;
        String trackArtist = null;
        byte[] artBytes = null;
        // A null retriever, with nothing loaded, leaves all three values null, so the placeholders
        // and the disk image are shown.
        if (mmr != null) {
            trackTitle = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            trackArtist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            artBytes = mmr.getEmbeddedPicture();
        }
        title.setText(TextUtils.isEmpty(trackTitle) ? "Unknown track" : trackTitle);
        artist.setText(TextUtils.isEmpty(trackArtist) ? "Unknown artist" : trackArtist);
        // decodeByteArray returns null for bytes it cannot decode, which also falls back to the
        // disk image.
        Bitmap bm = artBytes != null ? BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length) : null;
        if (bm != null) {
            cover.setImageBitmap(bm);
        } else {
            cover.setImageResource(R.drawable.music_disk);
        }
    }

    private void updatePlayButton(boolean paused) {
        playButton.setImageResource(paused ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }

    private void updateRepeatButton() {
        int mode = musicPlayer.getRepeateMode();
        // Both repeat modes count as on for selection and alpha; only the label tells single-track
        // from all.
        boolean on = mode == MusicPlayer.SINGLE_TRACK_REPEATE || mode == MusicPlayer.REPEATE_ALL;
        repeatButton.setSelected(on);
        repeatButton.setAlpha(on ? ALPHA_ON : ALPHA_OFF);
        if (mode == MusicPlayer.SINGLE_TRACK_REPEATE) {
            repeatMode.setText(R.string.player_repeat_one);
        } else if (mode == MusicPlayer.REPEATE_ALL) {
            repeatMode.setText(R.string.player_repeat_all);
        } else {
            repeatMode.setText(R.string.player_off);
        }
    }

    private void updateShuffleButton() {
        boolean on = musicPlayer.isShuffleEnabled();
        shuffleButton.setSelected(on);
        shuffleButton.setAlpha(on ? ALPHA_ON : ALPHA_OFF);
        shuffleMode.setText(on ? R.string.player_on : R.string.player_off);
    }

    /**
     * Player callback: paused = true shows the play icon.
     */
    @Override
    public void onStateChanged(boolean paused) {
        updatePlayButton(paused);
    }

    @Override
    public void onTrackChanged() {
        updateTrack();
        // A wrap in NO_REPEATE mode loads the first track without playing it.
        updatePlayButton(!musicPlayer.isPlaying());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow just finishes this screen; nothing here stops or releases the
        // shared player.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
