/*
 * Plays a recorded audio file through the earpiece. playVoice sets the audio mode to in-call,
 * routes a new MediaPlayer to the voice-call stream with the speakerphone off, and starts
 * playback. stopPlayVoice stops and releases the player and restores the normal mode. One player
 * is held at a time, and the listeners given at construction are attached to each new player.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

/**
 * 功能描述：播放声音
 */
public class VoicePlayer {
    private Context mContext;
    private MediaPlayer mediaPlayer = null;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    public VoicePlayer(Context context, MediaPlayer.OnPreparedListener onPreparedListener,
                       MediaPlayer.OnCompletionListener completionListener) {
        this.mContext = context;
        this.onPreparedListener = onPreparedListener;
        this.completionListener = completionListener;
    }

    /**
     * 播放录音声音
     */
    public void playVoice(String filePath) {
        File file = new File(filePath);
        // A missing file returns before the audio mode or the current player is touched, so any
        // playback already running continues.
        if (!file.exists()) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // The earlier player is released before being replaced, so only one plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // The stream type is set before setDataSource and prepare, since it has to be set before
        // the player is prepared.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        // 设置听筒模式
        audioManager.setSpeakerphoneOn(false);
        try {
            mediaPlayer.setDataSource(filePath);
            // 设置播放完毕的事件监听器
            mediaPlayer.setOnCompletionListener(completionListener);
            //设置准备的事件监听器
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            // prepare is synchronous, so the listeners are set before it. Playback starts once
            // the player is prepared.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // On failure the exception is printed, while the mode stays MODE_IN_CALL and the
            // player stays set until stopPlayVoice runs.
            e.printStackTrace();
        }
    }

    /**
     * 停止播放声音
     */
    public void stopPlayVoice() {
        // Completion does not release the player, so this call is what frees it and returns the
        // audio mode to normal.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
