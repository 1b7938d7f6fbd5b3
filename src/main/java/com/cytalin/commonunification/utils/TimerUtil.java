/*
 * Runs one listener task at a time on the AsyncTask thread pool. executeTask runs in the
 * background, the thread then sleeps for the given interval, and callBackAfterTask runs in
 * onPostExecute. The task is kept in a static field, so all TimerUtil instances share it, and
 * starting a new task cancels the one before it.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;

import com.cytalin.instantmessage.base.task.AsyncTask;

public class TimerUtil {
    /**
     * Shared by every instance; null when no task is pending.
     */
    private static AsyncTask<Void, Void, Void> task;
    public static final long TIMEINTERVAL = 1000;
    private Context mContext;

    public TimerUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 启动定时器任务
     *
     * @param timeInterval
     * @param listener
     */
    public void startTimerTask(final long timeInterval, final TimerTaskListener listener) {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (null != listener) {
                    listener.executeTask();
                }
                // An interval of zero or less skips the sleep. An interruption, such as from
                // cancel(true), is printed and doInBackground still returns normally.
                if (timeInterval > 0) {
                    try {
                        Thread.sleep(timeInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The shared field is cleared before the callback, so a listener that calls
                // startTimerTask again to repeat the cycle finds no task left to cancel.
                if (task != null) {
                    task.cancel(true);
                    task = null;
                }
                if (null != listener) {
                    listener.callBackAfterTask();
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * 停止定时器任务
     */
    public static void stopTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    public interface TimerTaskListener {
        /**
         * 执行完成后在ui线程回调
         */
        void callBackAfterTask();

        /**
         * 执行间隔时间中的逻辑
         */
        void executeTask();
    }
}
