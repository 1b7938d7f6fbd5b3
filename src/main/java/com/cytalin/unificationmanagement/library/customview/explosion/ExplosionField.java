/*
 * Draws, over a window's content, any number of bursts at once. explode snapshots a view, hides it
 * with a short shrink and fade, and starts a burst at the view's place in this field's
 * coordinates. Each burst has its own ValueAnimator that feeds it a progress from 0 to 1 and
 * redraws the field. onDraw paints every burst in the shared list. At its end, each animator
 * removes its burst and calls the listener.
 */
package com.cytalin.unificationmanagement.library.customview.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Transparent layer over a whole window that makes a view burst into coloured particles: the
 * view shrinks away, its pixels fly apart and fade, and the listener hears when it is over.
 */
public class ExplosionField extends View {
    /**
     * Length of each burst in milliseconds.
     */
    private static final long DURATION = 1024;
    /**
     * Particles per side, so each burst has 15 x 15 = 225 particles.
     */
    private static final int PARTICLE_GRID = 15;

    private final List<Burst> bursts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer for this field's position on screen.
     */
    private final int[] location = new int[2];
    /**
     * Called once for each finished burst, so several explosions give several calls.
     */
    private ExplosionFieldListener explosionFieldListener;

    public ExplosionField(Context context) {
        super(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a new field over the activity's window content and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        // Each call adds one more field to the window's content frame. Being added last, it is
        // drawn over the content already there.
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void setExplosionFieldListener(ExplosionFieldListener explosionFieldListener) {
        this.explosionFieldListener = explosionFieldListener;
    }

    public void explode(final View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        getLocationOnScreen(location);
        // The view's visible rectangle is shifted by this field's own screen position, so
        // particles start where the view was drawn.
        rect.offset(-location[0], -location[1]);
        // At least 1x1, because createBitmap rejects zero sizes for a view not laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The view is only scaled to zero and faded over 150 ms, not removed. Showing it again
        // means resetting its scale and alpha.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
        explode(bitmap, rect);
    }

    private void explode(Bitmap bitmap, Rect bound) {
        final Burst burst = new Burst(bitmap, bound);
        bursts.add(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // A mildly accelerating curve, so the particles start slowly and speed up.
        animator.setInterpolator(new AccelerateInterpolator(0.6f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On every frame the progress is stored in the burst and the whole field is
                // redrawn.
                burst.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The burst is removed before invalidate, so the next frame no longer draws it.
                bursts.remove(burst);
                invalidate();
                if (explosionFieldListener != null) {
                    explosionFieldListener.animationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Burst burst : bursts) {
            burst.draw(canvas, paint);
        }
    }

    /**
     * One exploding picture: a grid of particles taking their colours from its pixels.
     */
    private static class Burst {
        final float[] startX;
        final float[] startY;
        final float[] velocityX;
        final float[] velocityY;
        final int[] colors;
        final float radius;
        float progress;

        Burst(Bitmap bitmap, Rect bound) {
            int count = PARTICLE_GRID * PARTICLE_GRID;
            startX = new float[count];
            startY = new float[count];
            velocityX = new float[count];
            velocityY = new float[count];
            colors = new int[count];
            Random random = new Random();
            // Cells divide the on-screen rectangle, while colours are sampled from the bitmap.
            // Example: a 300x150 bound gives 20x10 cells, radius max(2, 10/2) = 5 and spread 450.
            float cellW = bound.width() / (float) PARTICLE_GRID;
            float cellH = bound.height() / (float) PARTICLE_GRID;
            radius = Math.max(2f, Math.min(cellW, cellH) / 2f);
            float spread = Math.max(bound.width(), bound.height()) * 1.5f;
            for (int i = 0; i < PARTICLE_GRID; i++) {
                for (int j = 0; j < PARTICLE_GRID; j++) {
                    int k = i * PARTICLE_GRID + j;
                    // Takes the centre pixel of the matching cell, kept inside the bitmap by min.
                    int px = Math.min(bitmap.getWidth() - 1, (int) ((j + 0.5f) * bitmap.getWidth() / PARTICLE_GRID));
                    int py = Math.min(bitmap.getHeight() - 1, (int) ((i + 0.5f) * bitmap.getHeight() / PARTICLE_GRID));
                    colors[k] = bitmap.getPixel(px, py);
                    startX[k] = bound.left + (j + 0.5f) * cellW;
                    startY[k] = bound.top + (i + 0.5f) * cellH;
                    // Horizontal speed lies within ±spread/2 per unit of progress. Vertical speed
                    // lies between -0.7 and +0.3 times spread, so most particles start upward.
                    // With spread 450 that is [-315, 135).
                    velocityX[k] = (random.nextFloat() - 0.5f) * spread;
                    velocityY[k] = (random.nextFloat() - 0.7f) * spread;
                }
            }
        }

        void draw(Canvas canvas, Paint paint) {
            for (int k = 0; k < colors.length; k++) {
                int color = colors[k];
                // Fully transparent samples make no particle.
                if (Color.alpha(color) == 0) {
                    continue;
                }
                paint.setColor(color);
                // Fades with progress: at 0.5, a pixel of alpha 255 is drawn with (int)(127.5) =
                // 127.
                paint.setAlpha((int) (Color.alpha(color) * (1f - progress)));
                float x = startX[k] + velocityX[k] * progress;
                // A little gravity pulls the particles down as they fly.
                float y = startY[k] + velocityY[k] * progress + 600f * progress * progress;
                // The radius shrinks linearly to half by the end.
                canvas.drawCircle(x, y, radius * (1f - progress * 0.5f), paint);
            }
        }
    }

    public interface ExplosionFieldListener {
        void animationEnd();
    }
}
