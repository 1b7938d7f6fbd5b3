/*
 * Static helpers for chat messages: sorting by send time, and working out how wide a voice-message
 * bar should be for a given duration in seconds. The bar limits are computed lazily from the
 * screen width and density the first time a duration between 0 and 60 is measured, and are then
 * cached in static fields.
 */
package com.cytalin.unificationimmodule.util;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class MessageUtils {
    private static final int AUDIO_BAR_MAX = 200;
    private static final int AUDIO_BAR_MARGIN = 130;
    private static int mAudioBarMin = 0;
    private static int mAudioBarMax = 0;

    /**
     * Sorts in place, oldest first, by parsing each sendTime as "yyyy-MM-dd HH:mm:ss".
     */
    public static void ListSort(List<ImChatMessageEntity> list){

        Collections.sort(list, new Comparator<ImChatMessageEntity>() {
            @Override
            public int compare(ImChatMessageEntity lhs, ImChatMessageEntity rhs) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = dateFormat.parse(lhs.getSendTime());
                    Date dt2 = dateFormat.parse(rhs.getSendTime());
                    if (dt1.getTime() > dt2.getTime()) {
                        return 1;
                    } else if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                return 0;
            }
        });

    }

    /**
     * The length grows in steps. Up to 2 s it is the minimum; up to 10 s it adds min/8 per second;
     * from 11 s it adds min/5 per ten seconds; at 60 s it is the maximum. With max 600 and min
     * 200: 6 s gives 200+25*4=300, 35 s gives 400+40*3=520, and 59 s gives 600.
     */
    public static int getAudioBarLength(int duration) {
        if(duration < 0) {
            return mAudioBarMin;
        } else if(duration > 60) {
            return mAudioBarMax;
        }

        getAudioBarMaxLength();

        if(duration <= 2) {
            return mAudioBarMin;
        } else if(duration <= 10) {
            return (int) (mAudioBarMin + (mAudioBarMin / 8.0f) * (duration - 2));
        } else if(duration < 60) {
            int i = duration / 10;
            return (int) (mAudioBarMin * 2 + (mAudioBarMin / 5.0f) * i);
        }
        return mAudioBarMax;
    }

    private static int getAudioBarMaxLength() {
        if(mAudioBarMax == 0) {
            int widthPixels = DisplayUtil.widthPixels;
            // The maximum is 90% of the screen width less 130 dp, capped at 200 dp, and the
            // minimum is a third of it. For example, width 1080 at density 3 gives
            // (1080-390)*0.9=621, which is capped to 600, so the minimum is 200.
            mAudioBarMax = (int) ((int) (widthPixels - DisplayUtil.screenDenstity * AUDIO_BAR_MARGIN) * 0.9f);
            //换算成dp
            if(mAudioBarMax >= DisplayUtil.screenDenstity * AUDIO_BAR_MAX) {
                mAudioBarMax = (int) (DisplayUtil.screenDenstity * AUDIO_BAR_MAX);
            }
            mAudioBarMin = mAudioBarMax / 3;
        }
        return mAudioBarMax;
    }
}
