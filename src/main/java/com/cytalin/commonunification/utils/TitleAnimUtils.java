/*
 * Swaps two stacked title views with vertical scale animations that last 600 ms. The Down variant
 * collapses view1 toward its bottom edge while view2 unfolds from its top edge, then hides view1.
 * The Up variant grows view1 up from its bottom edge while view2 collapses toward its top edge,
 * then hides view2. factoryIndexAnimUtils hands out a single instance, which holds no state.
 */
package com.cytalin.commonunification.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class TitleAnimUtils {
    private static TitleAnimUtils titleAnimUtils;

    TitleAnimUtils() {}

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public final static TitleAnimUtils factoryIndexAnimUtils() {
        if (titleAnimUtils == null) titleAnimUtils = new TitleAnimUtils();
        return titleAnimUtils;
    }
    public void titleMessageChangeDown(FrameLayout frameLayout, final View view1, final View view2){
        // X scale stays at 1 while Y goes from 1 to 0 with the pivot at (1,1) of the view, its
        // bottom edge, so view1 shrinks downward. animation1 takes Y from 0 to 1 with the pivot at
        // (0,0), so view2 unfolds from its top.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.0f,1f,0f, Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,1f
        );
        ScaleAnimation animation1 = new ScaleAnimation(1f, 1.0f,0f,1f, Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f
        );
        animation.setDuration(600);
        animation1.setDuration(600);

        // Both views must be visible while they animate; the end listener then decides which one
        // stays.
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);


        view1.startAnimation(animation);
        view2.startAnimation(animation1);
        // Only the first animation's end sets the final visibility; both animations have the same
        // duration, so they finish together.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    public void titleMessageChangeUp(FrameLayout frameLayout, final View view1, final View view2){
        // Mirrors the Down case: view1 goes from Y 0 to 1 about its bottom edge, and view2 goes
        // from Y 1 to 0 about its top edge.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.0f,0f,1f, Animation.RELATIVE_TO_SELF,1f,Animation.RELATIVE_TO_SELF,1f
        );
        ScaleAnimation animation1 = new ScaleAnimation(1f, 1.0f,1f,0f, Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f
        );
        animation.setDuration(600);
        animation1.setDuration(600);

        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);


        view1.startAnimation(animation);
        view2.startAnimation(animation1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After Up, view1 stays and view2 is removed from layout.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
