/*
 * Around advice on the Jitsi Meet ParticipantsService.onReceive. It reads the participant list
 * from the broadcast Intent and logs how many participants it holds, then lets the original
 * receiver run. Parsing problems are only logged and never stop the receiver.
 */
package com.cytalin.commonunification.aspect;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytalin.instantmessage.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Pointcut;
import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.ParticipantInfo;

public class TestAspect {
    @Pointcut("execution(* org.jitsi.meet.sdk.ParticipantsService.onReceive(..))")
    public void test() {
    }

    @Around(value = "test()")
    public void exeTest(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        // The first argument of onReceive is taken as the broadcast Intent and wrapped in a
        // BroadcastEvent to reach its data map.
        Intent intent = (Intent) args[0];
        BroadcastEvent broadcastEvent = new BroadcastEvent(intent);
        LogUtils.paintE(true, "test 执行方法", this);
        try {
            // The "participantsInfo" entry is turned into a string and parsed by Gson as a JSON
            // array of ParticipantInfo. A missing entry throws on toString and lands in the catch
            // below.
            List<ParticipantInfo> participantInfoList = new Gson().fromJson(broadcastEvent.getData().get("participantsInfo").toString(),
                    new TypeToken<ArrayList<ParticipantInfo>>() {
                    }.getType());
            LogUtils.paintE(true, "当前会议中的参与者数量 " + participantInfoList.size(), this);
        } catch (Exception e) {
            LogUtils.paintE(true, "test 执行方法,e+" + e.getMessage(), this);
        }

        // Runs after the try block, so the original onReceive executes whether or not parsing
        // succeeded.
        joinPoint.proceed();
    }

}
