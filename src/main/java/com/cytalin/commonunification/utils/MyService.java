/*
 * Cannot be bound, because onBind returns null. Its only behaviour is to write a log entry when
 * the app's task is removed, for example when it is swiped out of recent tasks.
 */
package com.cytalin.commonunification.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cytalin.instantmessage.base.utils.LogUtils;

public class MyService extends Service {
   @Override
   public IBinder onBind(Intent intent) {
          return  null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
         LogUtils.paintE(true,"app进程结束",this);
    }
}
