/*
 * Holds one MusicPlayer in a static field. initMusicPlayer must run before getMusicPlayer or
 * stopMusicPlayer, and calling it again replaces the previous player without stopping it.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer(){
        musicPlayer.stop();
    }
}
