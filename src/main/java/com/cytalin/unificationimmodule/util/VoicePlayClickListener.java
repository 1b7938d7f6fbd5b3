/*
 * Plays a chat voice message when its bubble is tapped, and animates the bubble's icon while the
 * audio plays. A click stops the voice that is playing, starts this one, or stops another bubble's
 * voice and then starts this one. Starting goes through getFileData, which picks a local file, a
 * cached mp3, or a server download that is Base64-decoded and written to the cache before
 * playback. The VoicePlayer's prepared callback sets the static isPlaying flag and
 * currentPlayListener, which every instance shares, so a click on one bubble can stop another. The
 * completion callback and proximity sensor changes both end in stopPlayVoice.
 */
package com.cytalin.unificationimmodule.util;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.utils.VoicePlayer;
import com.cytalin.commonunification.utils.androidaudioconverter.AndroidAudioConverterUtil;
import com.cytalin.commonunification.utils.androidaudioconverter.callback.IConvertCallback;
import com.cytalin.commonunification.utils.androidaudioconverter.model.AudioFormat;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.response.FileDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class VoicePlayClickListener implements View.OnClickListener, SensorEventListener {

    /**
     * Shared by all instances and set true only in the prepared callback, so it stays false while
     * a file is still downloading or preparing; stopPlayVoice clears it.
     */
    public static boolean isPlaying = false;
    /**
     * The instance whose audio last started. onClick and onSensorChanged stop playback through it,
     * and stopping does not clear it.
     */
    public static VoicePlayClickListener currentPlayListener = null;
    private NewImChatMessageEntity message;
    private ImageView voiceIconView;
    private BaseAdapter adapter;
    private Activity activity;
    private AnimationDrawable voiceAnimation = null;
    private VoicePlayer voicePlayer;
    /**
     * Set from the proximity reading in onSensorChanged.
     */
    private boolean isSpeaker;

    public VoicePlayClickListener(NewImChatMessageEntity message, ImageView v,
                                  BaseAdapter adapter, Activity activity) {
        this.message = message;
        this.adapter = adapter;
        voiceIconView = v;
        this.activity = activity;
        // The animation starts only once the player reports it is prepared, so the icon does not
        // animate while the audio is still loading.
        voicePlayer = new VoicePlayer(activity,
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        isPlaying = true;
                        currentPlayListener = VoicePlayClickListener.this;
                        mp.start();
                        showAnimation();
                    }
                },
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayVoice();
                    }
                });
    }

    /**
     * Stops the animation before the icon image is replaced, because the running AnimationDrawable
     * is the image that is about to be swapped out.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation = null;
        }


        // Picks the still icon by sender: messages from the logged-in user get the outgoing
        // drawable, and all others get the incoming one.
        if (message.getFromObjectId().equals(ImApplication.getAppImp().getUserId())) {
            voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
        } else {
            voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }

        if (voicePlayer != null) {
            voicePlayer.stopPlayVoice();
        }

        isPlaying = false;

    }

    // show the voice icon anime
    private void showAnimation() {
        if (message.getFromObjectId().equals(ImApplication.getAppImp().getUserId())) {
            voiceIconView.setImageResource(R.drawable.voice_to_icon);
        } else {
            voiceIconView.setImageResource(R.drawable.voice_from_icon);
        }
        // The cast requires the drawable set just above to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    @Override
    public void onClick(View v) {
        // Three cases: another bubble is playing (stop it, then load this one), this bubble is
        // playing (the tap only stops it), or nothing is playing (load this one).
        if (isPlaying) {
            if (currentPlayListener != this) {
                currentPlayListener.stopPlayVoice();
                getFileData();
            } else {
                currentPlayListener.stopPlayVoice();
            }
        } else {
            getFileData();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] its = event.values;
        // Ignores events with no values and events from any sensor other than proximity.
        if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0.0 sets isSpeaker false, and any other value sets it true; for
            // example, values[0] = 5.0 gives true.
            isSpeaker = its[0] != 0.0;
            // Any proximity change stops the current playback, whichever bubble owns it.
            if (isPlaying) {
                currentPlayListener.stopPlayVoice();
            }
        }
    }

    private void getFileData() {
        String voiceContent = message.getMessageContent();

        // For the user's own messages, send status "1" takes the same cache-or-download path as
        // received messages. Any other status plays the path stored under localPath in the local
        // file extra JSON.
        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {

            if ("1".equals(message.getSendStatus())) {
//                下载语音文件


                String fiePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true,
                        message.getMessageId() + ".mp3");
                boolean fileExist = FileUtils.isFileExist(fiePath);
                if (fileExist) {
                    voicePlayer.playVoice(fiePath);
                } else {

                    // The message content is parsed as a JSON map, and only its fileId entry is
                    // sent in the request body.
                    final Map<String, Object> map = new Gson().fromJson(voiceContent, Map.class);
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    Map<String, String> info = new LinkedMap();
                    info.put("fileId", map.get("fileId").toString());
                    // The server URL is read from the login gateway setting each time a request is
                    // built.
                    CommonRequestApi.getFileData(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                        }
                    }, header, info, new RequestListener<FileDataResponse>() {
                        @Override
                        public void requestCallBack(FileDataResponse response) {
                            // When the response is null, invalid or has no data, nothing is
                            // played; the icon stays static and isPlaying is left unchanged.
                            if (response != null && response.isVaild() && response.getData() != null) {
                                // The payload arrives as Base64 and is written to the same path
                                // that the cache check reads, so a later tap finds the file and
                                // skips the request.
                                byte[] bytes = Base64.decode(response.getData().getData(), Base64.DEFAULT);

                                String mp3Path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true,
                                        message.getMessageId() + ".mp3");
                                FileUtils.writeFile(mp3Path, new ByteArrayInputStream(bytes), false);

                                voicePlayer.playVoice(mp3Path);
                            }
                        }
                    });
                }

            } else {

                String LocalFileExtra = message.getLocalFileExtra();
                Map<String, Object> map = new Gson().fromJson(LocalFileExtra, Map.class);


                // String concatenation turns a missing localPath entry into the text "null" rather
                // than a null argument.
                voicePlayer.playVoice(map.get("localPath") + "");

            }

        } else {
            // Received messages always check the per-message mp3 cache first and download only
            // when the file is absent.
            String fiePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true,
                    message.getMessageId() + ".mp3");
            boolean fileExist = FileUtils.isFileExist(fiePath);

            if (fileExist) {
                voicePlayer.playVoice(fiePath);
            } else {

                // The request mirrors the own-message branch: fileId from the content JSON, the
                // app header, and the gateway URL.
                final Map<String, Object> map = new Gson().fromJson(voiceContent, Map.class);
                Map<String, String> header = ImApplication.getAppImp().getHeader();
                Map<String, String> info = new LinkedMap();
                info.put("fileId", map.get("fileId").toString());
                CommonRequestApi.getFileData(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                    }
                }, header, info, new RequestListener<FileDataResponse>() {
                    @Override
                    public void requestCallBack(FileDataResponse response) {
                        if (response != null && response.isVaild() && response.getData() != null) {
                            byte[] bytes = Base64.decode(response.getData().getData(), Base64.DEFAULT);

                            String mp3Path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true,
                                    message.getMessageId() + ".mp3");
                            FileUtils.writeFile(mp3Path, new ByteArrayInputStream(bytes), false);

                            voicePlayer.playVoice(mp3Path);
                        }
                    }
                });
            }

        }
    }

    /**
     * Converts wavFile to the given audioFormat through AndroidAudioConverterUtil bound to the
     * activity, and reports the result through the callback.
     */
    private void convertWav2Mp3(File wavFile,AudioFormat audioFormat, IConvertCallback callback){
        AndroidAudioConverterUtil.with(activity)
                .setFile(wavFile)
                .setFormat(audioFormat)
                .setCallback(callback)
                .convert();
    }
}
