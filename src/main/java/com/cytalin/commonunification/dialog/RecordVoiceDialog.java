/*
 * Records voice in a bottom dialog through VoiceRecorder into one fixed cache file. The microphone
 * toggles between start and finish; the text button finishes a running recording or otherwise
 * cancels. finishRecording reads the file back, Base64-encodes it and returns it with its length.
 * If the dialog is dismissed while recording, the recording is discarded.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.VoiceRecorder;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 录音 for a web page ("recordMethod"): tapping the microphone starts recording, tapping it again
 * or "完成" stops. The recording is returned to the TipCallBack as a map with "voiceData" (the
 * file, Base64 without line breaks, what the page hands back to play it) and "voiceTime"
 * (seconds). A recording shorter than a second is dropped. Closing the dialog discards it.
 */
public class RecordVoiceDialog extends BaseDialog {

    /**
     * Created in initView with a main-looper Handler, so it is null until the view has been built.
     */
    private VoiceRecorder voiceRecorder;
    /**
     * Every recording overwrites this same cache file, voice/recordVoice.amr under the cache
     * directory.
     */
    private String voicePath;
    private ImageView iv_record_voice;
    private TextView tv_record_voice_ok;

    public RecordVoiceDialog(Context context) {
        super(context, R.layout.record_voice_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, true, true);
        voicePath = new File(context.getCacheDir(), "voice/recordVoice.amr").getAbsolutePath();
    }

    @Override
    public void initView(View view) {
        iv_record_voice = view.findViewById(R.id.iv_record_voice);
        tv_record_voice_ok = view.findViewById(R.id.tv_record_voice_ok);
        voiceRecorder = new VoiceRecorder(new Handler(Looper.getMainLooper()));
        iv_record_voice.setOnClickListener(new ClickProxy(500L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button stops a running recording, so a second tap finishes it instead
                // of starting again.
                if (voiceRecorder.isRecording()) {
                    finishRecording();
                } else {
                    try {
                        voiceRecorder.startRecording(voicePath);
                        iv_record_voice.setSelected(true);
                        tv_record_voice_ok.setText("完成");
                    } catch (Exception e) {
                        voiceRecorder.discardRecording();
                        ToastUtil.showToast(mContext, "录音失败");
                    }
                }
            }
        }, null));
        tv_record_voice_ok.setOnClickListener(new ClickProxy(500L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before recording starts, the button reads as a cancel and closes the dialog with
                // "cancel"; while recording it reads "完成" and finishes.
                if (voiceRecorder.isRecording()) {
                    finishRecording();
                } else {
                    tipClose("cancel");
                }
            }
        }, null));
        // Only a running recording needs discarding here; a finished one has already been returned
        // or rejected.
        setOnDismissListener(dialog -> {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        });
    }

    private void finishRecording() {
        iv_record_voice.setSelected(false);
        // Returns the recorded length in whole seconds, which decides below whether the recording
        // is kept.
        int seconds = voiceRecorder.stopRecoding();
        // For example, stopping after 0.6 s gives 0 here, so the recording is dropped and the
        // dialog stays open; the button turns to "取消", so its next tap closes the dialog.
        if (seconds < 1) {
            tv_record_voice_ok.setText("取消");
            ToastUtil.showToast(mContext, "录音时间太短");
            return;
        }
        try {
            // LinkedMap keeps insertion order, so voiceData comes before voiceTime when the map is
            // iterated.
            Map<String, String> result = new LinkedMap();
            // NO_WRAP keeps the Base64 text on one line, e.g. suitable for passing to a web page
            // as a single string.
            result.put("voiceData", Base64.encodeToString(readFile(new File(voicePath)), Base64.NO_WRAP));
            result.put("voiceTime", String.valueOf(seconds));
            tipCloseAndReturn(result);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, "录音失败");
            tipClose("cancel");
        }
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks; try-with-resources closes both streams
     * even when a read throws.
     */
    private static byte[] readFile(File file) throws Exception {
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtil.widthPixels > 0 ? DisplayUtil.widthPixels : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }
}
