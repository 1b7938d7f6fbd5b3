/*
 * Records from the microphone and reports its loudness while doing so. startRecording prepares the
 * recorder and launches a polling thread that loops while isRecording is true. stopRecoding ends
 * the recording and reports its length, discardRecording ends it and deletes the file. The
 * recorder field and the isRecording flag are shared between the caller's thread and the polling
 * thread; clearing the flag is what stops the loop.
 */
package com.cytalin.commonunification.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message as AMR into a given file. While recording it posts the microphone
 * level to the handler every 100 ms as msg.what, 0 (silent) to 13 (loud), the index of the mic
 * image to show.
 */
public class VoiceRecorder {

    private static final int MAX_LEVEL = 13;

    private final Handler handler;
    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long startTime;
    private String voiceFilePath;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into filePath (any previous recording is discarded first).
     */
    public String startRecording(String filePath) throws IOException {
        // At this point voiceFilePath still names the earlier recording, so discarding also
        // deletes that earlier file before the new path is stored.
        if (recorder != null) {
            discardRecording();
        }
        voiceFilePath = filePath;
        File file = new File(filePath);
        // getParentFile is null for a bare file name, and mkdirs is then skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs source, output format, encoder and output file set in this order
        // before prepare and start; a different order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(filePath);
        recorder.prepare();
        recorder.start();
        isRecording = true;
        // Taken after start succeeds, so the length stopRecoding reports counts only actual
        // recording time.
        startTime = SystemClock.elapsedRealtime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording) {
                    try {
                        // Read into a local because the caller's thread can set recorder to null
                        // between the null check and the call.
                        MediaRecorder current = recorder;
                        if (current != null && handler != null) {
                            // getMaxAmplitude gives the peak since its last call, 0 to 32767; for
                            // example 16384 * 13 / 32767 = 6 after integer division.
                            int level = current.getMaxAmplitude() * MAX_LEVEL / 0x7FFF;
                            // Clamped so the message code always stays within 0 to 13, whatever
                            // amplitude came back.
                            handler.sendEmptyMessage(Math.max(0, Math.min(MAX_LEVEL, level)));
                        }
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // Any failure, such as the recorder being released under the loop or an
                        // interrupted sleep, ends the thread quietly.
                        return;
                    }
                }
            }
        }).start();
        return voiceFilePath;
    }

    /**
     * Stops and deletes the recording.
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop right after start has no data; the file is deleted below anyway
            }
            recorder.release();
            recorder = null;
        }
        // Clearing the flag lets the polling thread leave its loop on its next pass.
        isRecording = false;
        if (voiceFilePath != null) {
            File file = new File(voiceFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Stops the recording and returns its length in seconds; 0 or less when the file is missing
     * or empty (nothing to send).
     */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        // Cleared before stop so the polling thread stops reading the recorder being released.
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // When stop fails the recording holds no valid data, so the recorder is released and 0
            // is returned.
            recorder.release();
            recorder = null;
            return 0;
        }
        recorder.release();
        recorder = null;
        File file = new File(voiceFilePath);
        // A missing or zero-byte file counts as nothing recorded; an empty file is deleted so it
        // cannot be sent.
        if (!file.exists() || file.length() == 0) {
            if (file.exists()) {
                file.delete();
            }
            return 0;
        }
        // Integer division truncates: 2999 ms gives 2 seconds, and anything under a second gives
        // 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public boolean isRecording() {
        return isRecording;
    }

}
