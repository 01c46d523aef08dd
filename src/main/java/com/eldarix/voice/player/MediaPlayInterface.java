package com.eldarix.voice.player;

/**
 * Playback callbacks of MediaPlayManager, each with the position and the total in ms.
 */
public interface MediaPlayInterface {
    void playerReady();

    void playStart(int position, int total);

    void playing(int position, int total);

    void playPause(int position, int total);

    void playRestart(int position, int total);

    void playEnd(int position, int total);
}
