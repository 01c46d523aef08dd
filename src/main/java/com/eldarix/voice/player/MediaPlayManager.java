package com.eldarix.voice.player;

import android.media.MediaPlayer;

/**
 * One shared MediaPlayer: a new playAudio stops the clip that is playing.
 */
public class MediaPlayManager {
    private static MediaPlayManager instance;
    private MediaPlayer mediaPlayer;
    private MediaPlayInterface mediaPlayInterface;

    public static synchronized MediaPlayManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayManager();
        }
        return instance;
    }

    public void setMediaPlayInterface(MediaPlayInterface mediaPlayInterface) {
        this.mediaPlayInterface = mediaPlayInterface;
    }

    public MediaPlayInterface getMediaPlayInterface() {
        return mediaPlayInterface;
    }

    /**
     * Plays a file path or a URL.
     */
    public void playAudio(String path) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(mp -> {
                if (mediaPlayInterface != null) mediaPlayInterface.playerReady();
                mp.start();
                if (mediaPlayInterface != null) mediaPlayInterface.playStart(0, mp.getDuration());
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mediaPlayInterface != null) mediaPlayInterface.playEnd(mp.getDuration(), mp.getDuration());
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player; a listener hears playEnd, with no position or total (0, 0).
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (mediaPlayInterface != null) mediaPlayInterface.playEnd(0, 0);
        }
    }

    public void release() {
        stop();
        mediaPlayInterface = null;
    }

    /**
     * Length of the audio at path in ms, 0 when it cannot be read.
     */
    public long getAudioDuration(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            player.release();
        }
    }
}
