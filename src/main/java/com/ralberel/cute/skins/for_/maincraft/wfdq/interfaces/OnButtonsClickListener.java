/*
 * Playback commands; MusicPlayer implements them, and its notification receiver calls them when
 * buttons are pressed.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.interfaces;

public interface OnButtonsClickListener {

    void startPlay();

    void stopPlay();

    void pause();

    void back();

    void next();

}
