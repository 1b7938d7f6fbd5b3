/*
 * Plays one video, taken from the "url" intent extra, in a VideoView and keeps retrying to open it
 * until it loads. A background timer thread posts to a main-thread handler every 15 seconds. While
 * the loading label is visible, each tick stops and reopens playback. Preparing the video hides
 * the label and stops the timer, and an error shows the label and restarts the timer, so failure
 * and retry share one loop. The full-screen button, the back icon and the back key switch between
 * portrait and a landscape full-screen mode, and tapping the video shows or hides the controls and
 * system bars.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.william.gradient.GradientTextView;

/**
 * The activity is itself the timer's Runnable, so run() is executed by the thread that startTimer
 * creates.
 */
public class VideoPlayByNativeActivity extends CommonActivity implements Runnable {

    private VideoView video_view;
    private FrameLayout frame_videoview;
    private ImageView iv_full_screen, iv_back;
    private GradientTextView tv_loading;
    /**
     * The timer thread; it is null when no timer has been started or after stopTimer, which is
     * what lets startTimer create a new one.
     */
    private Thread thread;
    /**
     * Created on the main thread in setListener, so messages sent from the timer thread are
     * handled on the main thread, where views may be touched.
     */
    private Handler handler;
    /**
     * Spacer above the controls: status bar height plus 20 in portrait, and 20 alone in full
     * screen.
     */
    private View top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist when the base class's
        // creation work runs.
        setContentView(R.layout.video_play_native_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(this, true);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        // Pads the content below the status bar; with a status height of 60, for example, the
        // spacer is 80 tall.
        top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusHeight(this) + 20));
        String url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        video_view.setVideoPath(url);
        // setListener follows, and it also starts the retry timer for this first load.
        video_view.start();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping releases the player and the timer thread; onResume reopens the video and
        // restarts the timer only if the video still has not loaded.
        video_view.stopPlayback();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_view.resume();
        video_view.start();
        // The timer is needed only while the label shows, that is, while the video has not
        // prepared or has failed since it last prepared.
        if (tv_loading.getVisibility() == View.VISIBLE) {
            startTimer();
        }
    }

    private void setListener() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message code is not checked: every tick is a retry, but only while the video
                // has not loaded.
                if (tv_loading.getVisibility() == View.VISIBLE) {
                    LogUtils.paintE(true, "每过10秒检测一次", this);
                    // stopPlayback releases the player and resume opens the same path again, so
                    // start plays a fresh instance.
                    video_view.stopPlayback();
                    video_view.resume();
                    video_view.start();
                }
            }
        };
        startTimer();
        video_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int i, int i1) {
                LogUtils.paintE(true, "i=" + i + ">>>>>i1=" + i1, this);
                // Returning true marks info events as handled; they are only logged.
                return true;
            }
        });
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hiding the label ends the retry loop both here and in onResume, since both of
                // them check its visibility.
                tv_loading.setVisibility(View.GONE);
                stopTimer();
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any playback error is swallowed by returning true. The player is released and
                // the loading label and timer come back, so the next tick reopens the video.
                video_view.stopPlayback();
                tv_loading.setVisibility(View.VISIBLE);
                startTimer();
                return true;
            }
        });
        iv_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current orientation decides the action: portrait enters full screen,
                // landscape leaves it, and any other value does nothing.
                int mConfiguration = getResources().getConfiguration().orientation; //获取屏幕方向
                if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
                    startFullScreen();
                    iv_full_screen.setImageResource(R.drawable.normal_screen);
                } else if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
                    exitFullScreen();
                    iv_full_screen.setImageResource(R.drawable.full_screen);
                }
            }
        });
        frame_videoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // iv_back's visibility stands for whether the controls are shown, and both icons
                // flip together.
                if (iv_back.getVisibility() == View.VISIBLE) {
                    iv_full_screen.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                } else {
                    iv_full_screen.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                }
                int mConfiguration = getResources().getConfiguration().orientation; //获取屏幕方向
                // hideBottomUIMenu gets true when the controls are now shown and then does
                // nothing; when they are hidden it applies immersive flags over the value set just
                // above.
                hideBottomUIMenu(iv_back.getVisibility() == View.VISIBLE);
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mConfiguration = getResources().getConfiguration().orientation; //获取屏幕方向
                if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait the back icon closes the screen; in landscape it only leaves
                    // full screen, just as onKeyDown does.
                    finish();
                } else if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
                    exitFullScreen();
                    iv_full_screen.setImageResource(R.drawable.full_screen);
                }
            }
        });
    }

    private void startTimer() {
        // A call while thread is set does nothing; after stopTimer clears the field, the next call
        // creates a fresh thread.
        if (thread == null) {
            thread = new Thread(this);
            try {
                //如果没有在执行
                if (!thread.isAlive()) {
                    thread.interrupt();
                    thread.start();
                }
            } catch (Exception err) {
            }
        }
    }

    private void stopTimer() {
        if (thread != null) {
            // Interrupting wakes the thread from sleep, and the exception that results ends its
            // loop; clearing the field lets startTimer create another thread.
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // The first retry comes 15 s after the start, then another every 15 s until the
                // thread is interrupted.
                Thread.sleep(15000);
                handler.sendMessage(handler.obtainMessage(100));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the icon matched to the orientation actually applied, for example after rotation,
        // so the button shows the action it will take.
        int mConfiguration = getResources().getConfiguration().orientation; //获取屏幕方向
        if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) {
            iv_full_screen.setImageResource(R.drawable.full_screen);
        } else if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
            iv_full_screen.setImageResource(R.drawable.normal_screen);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape the back key is consumed to leave full screen; in portrait it falls
            // through to the default handling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                iv_full_screen.setImageResource(R.drawable.full_screen);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The status bar is hidden in full screen, so the spacer drops the status height and keeps
        // only 20.
        top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
    }

    private void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        top.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusHeight(this) + 20));
    }

    public void hideBottomUIMenu(boolean isShow) {
        View decorView = getWindow().getDecorView();
        // Only the hide case sets flags here; showing the bars is done by the caller before this
        // call.
        if (!isShow) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
