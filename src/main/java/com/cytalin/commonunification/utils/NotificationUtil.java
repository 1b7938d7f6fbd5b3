/*
 * Builds and posts status-bar notifications on channels whose ids are prefixed with the
 * "appCurrentAppId" value read from the properties file. createNotification posts a tappable
 * notification under id 0, and tapping it sends the ReturnToForegroundReceiver broadcast.
 * getNotification only builds a silent, ongoing notification on a per-user channel, which
 * updateNotification posts and clearNotification removes under id 1. Because the two paths use
 * different ids, updating or clearing the ongoing notification leaves the id 0 one alone.
 */
package com.cytalin.commonunification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.floatWindow.ReturnToForegroundReceiver;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationroot.app.BaseApplication;

public final class NotificationUtil {



    /**
     * 创建通知点击后返回用户使用App.
     *
     * @param context
     * @param title
     * @param content
     * @return
     */
    public static Notification createNotification(Context context, String title, String content) {
        int appcount = CommonApplication.getAppImp().getActivityCount();
        String appCurrentAppId = PropertiesUtil.readData(context,"appCurrentAppId",BaseApplication.config_file_path);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before the builder so that, on API 26 and above, the builder's id
        // "<appId>.notification" names a channel that exists; a notification on an unregistered
        // channel is not shown.
        createNotificationChannel(context,"notification", "通知消息");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,appCurrentAppId + ".notification").setSmallIcon(context.getApplicationInfo()
                .icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
        PackageManager packageManager = context.getPackageManager();
        String appName = (String) packageManager.getApplicationLabel(context.getApplicationInfo());

        //返回用户当前应用
        Intent actionIntent = packageManager.getLaunchIntentForPackage(context.getApplicationInfo().packageName);
        actionIntent = new Intent(context, ReturnToForegroundReceiver.class);
        actionIntent.setAction("ACTION_RETURN_TO_FOREGROUND");
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With PendingIntent.FLAG_UPDATE_CURRENT and request code 0, each
        // call updates the extras of the same pending intent.
        PendingIntent actionPendIntent = PendingIntent.getBroadcast(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(actionPendIntent);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Notification notification = builder.build();
        // Posting under the fixed id 0 replaces any earlier notification from this method instead
        // of adding another one.
        manager.notify(0, notification);
        return notification;
    }

    public static Notification getNotification(Context context, String title, String content) {
        String appCurrentAppId = PropertiesUtil.readData(context,"appCurrentAppId",BaseApplication.config_file_path);
        // Appending the user id gives each user a separate channel, e.g. user 42 gets
        // "<appId>.notification42". The builder below must repeat this id exactly.
        createNotificationChannel(context,"notification"+CommonApplication.getAppImp().getUserId(), "通知消息");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,appCurrentAppId +
                ".notification"+CommonApplication.getAppImp().getUserId()).setWhen(System.currentTimeMillis()).setSmallIcon(R.color.unification_resource_module_transparent)
                .setAutoCancel(true)
                .setOngoing(true)
                .setSilent(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Nothing is posted here; the caller picks the notification id, as updateNotification does
        // with 1.
        return builder.build();
    }

    public static void updateNotification(Context context, String title, String content) {
        Notification notification = getNotification(context,title, content);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 1 replaces the previous ongoing notification in place, so repeated updates
        // show a single entry.
        manager.notify(1, notification);
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only id 1, the notification posted by updateNotification; the one from
        // createNotification (id 0) stays.
        manager.cancel(1);
    }


    /**
     * 创建通道
     *
     * @param context
     * @param channelId
     * @param channelName
     */
    public static NotificationChannel createNotificationChannel(Context context, String channelId, String channelName) {
        String appCurrentAppId = PropertiesUtil.readData(context,"appCurrentAppId",BaseApplication.config_file_path);
        // The stored app id and a dot are prepended here, so callers pass only the bare suffix;
        // for example "notification" becomes "<appId>.notification".
        channelId = appCurrentAppId +"."+ channelId;
        // Channels exist only from API 26. Below that, nothing is registered and null is returned,
        // so callers must not rely on getting a channel object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtils.paintE(true,"channelId="+channelId,NotificationUtil.class);
            LogUtils.paintE(true,"channelName="+channelName,NotificationUtil.class);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (service != null) {
                // Registering a channel whose id already exists does not create a second one, so
                // this can be called before every notification.
                service.createNotificationChannel(channel);
            }
            return channel;
        }
        return null;
    }

}
