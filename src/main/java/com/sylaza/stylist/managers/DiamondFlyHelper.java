/*
 * Animates a burst of images that appear around a start point, hold briefly, then fly to an end
 * point inside a given ViewGroup; it also pulses a text view while stepping its shown count toward
 * a target. addDiamondView stores the points and layout, then starts a Handler message loop that
 * calls createDiamond once every 20 ms until eight images exist. Each image gets its own animator
 * and is removed from the layout when that animator ends or is cancelled. showAnimationAndAddCount
 * is independent: it pulses the text view and reports six evenly spaced counts through
 * UpdateDiamondCallback from a Timer.
 */
package com.sylaza.stylist.managers;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sylaza.stylist.R;

import java.util.Timer;
import java.util.TimerTask;

public class DiamondFlyHelper {

    private static final int DIAMOND_COUNT = 8;
    private static final int DIAMOND_INTERVAL = 20;
    private static final float DIAMOND_SCALE_MIN = 0.6f;
    private static final float DIAMOND_SCALE_MAX = 1.0f;
    /**
     * Number of Timer ticks used to move from the starting count to the target count.
     */
    private static final int DIAMOND_STEP = 6;

    /**
     * Random jitter box for start positions: offsets fall in [-25, 25) on each axis.
     */
    private static final int DIAMOND_START_AREA_WIDTH = 50;
    private static final int DIAMOND_START_AREA_HEIGHT = 50;

    /**
     * These times become keyframe fractions of DIAMOND_FLY_TIME: 200/1200 ≈ 0.167 ends the grow
     * phase and 700/1200 ≈ 0.583 ends the hold.
     */
    private static final int DIAMOND_SCALE_TIME = 200;
    private static final int DIAMOND_STAY_TIME = 700;
    public static final int DIAMOND_FLY_TIME = 1200;

    private Point startPoint;
    private Point endPoint;

    private ViewGroup layout;

    /**
     * The no-argument Handler uses the Looper of the thread that builds the helper. Each what==0
     * message creates one image and reposts until showCount reaches 8, so the eighth message stops
     * the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // 飞出钻石
                showCount++;
                createDiamond();
                if (showCount < DIAMOND_COUNT) {
                    handler.sendEmptyMessageDelayed(0, DIAMOND_INTERVAL);
                }
            }
        }
    };

    private int showCount = 0;

    public void addDiamondView(final ViewGroup layout, Point startPoint, Point endPoint) {
        // Resetting the count and clearing pending messages and runnables stops an earlier burst
        // and its pending hide from mixing with this one.
        showCount = 0;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        layout.setVisibility(View.VISIBLE);
        this.layout = layout;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, DIAMOND_INTERVAL);

        // 动画执行完成之后关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
            }
        }, DIAMOND_FLY_TIME + 100);
    }

    private void createDiamond() {
        // Guards against a message that arrives before addDiamondView has set these fields.
        if (layout == null || startPoint == null || endPoint == null) {
            return;
        }
        final AppCompatImageView diamondIV = new AppCompatImageView(layout.getContext());
        diamondIV.setBackgroundResource(R.mipmap.img_cash); // 背景图
        // The view is added before its params are read, so the parent supplies them; the cast
        // needs the parent's params to be MarginLayoutParams. Margins place the view at endPoint,
        // which is where it rests when translation reaches 0.
        layout.addView(diamondIV);
        diamondIV.setAlpha(0f);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) diamondIV.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = endPoint.x;
            layoutParams.topMargin = endPoint.y;
            diamondIV.setLayoutParams(layoutParams);
        }

        // Alpha jumps to full in the first 1% of progress and fades out in the last 1%.
        PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofKeyframe(
                "Alpha",
                Keyframe.ofFloat(0, 0f),
                Keyframe.ofFloat(0.01f, 1),
                Keyframe.ofFloat(0.99f, 1),
                Keyframe.ofFloat(1, 0f)
        );
        // Random scale in [0.6, 1.0); for example, a random value of 0.5 gives 0.8.
        float scale = DIAMOND_SCALE_MIN + ((float) Math.random() * (DIAMOND_SCALE_MAX - DIAMOND_SCALE_MIN));
        // Keyframe fractions apply to the decelerated progress, so the grow and hold phases take
        // less real time than 200 ms and 700 ms.
        PropertyValuesHolder scalePVHX = PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0, 0.01f),
                Keyframe.ofFloat((float)DIAMOND_SCALE_TIME/DIAMOND_FLY_TIME, scale),
                Keyframe.ofFloat((float)DIAMOND_STAY_TIME/DIAMOND_FLY_TIME, scale),
                Keyframe.ofFloat(1, 1)
        );
        PropertyValuesHolder scalePVHY = PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0, 0.01f),
                Keyframe.ofFloat((float)DIAMOND_SCALE_TIME/DIAMOND_FLY_TIME, scale),
                Keyframe.ofFloat((float)DIAMOND_STAY_TIME/DIAMOND_FLY_TIME, scale),
                Keyframe.ofFloat(1, 1)
        );
        // Translating by start minus end moves the view from its endPoint margins back to
        // startPoint. For example, start x 100, end x 500 and random 0.75 give -400 + 12.5 =
        // -387.5.
        float startX = startPoint.x - endPoint.x + (float) (Math.random() - 0.5f) * DIAMOND_START_AREA_WIDTH;
        PropertyValuesHolder trslXPVH = PropertyValuesHolder.ofKeyframe(
                "translationX",
                Keyframe.ofFloat(0, startX),
                Keyframe.ofFloat((float)DIAMOND_STAY_TIME/DIAMOND_FLY_TIME, startX),
                Keyframe.ofFloat(1, 0)
        );
        float startY = startPoint.y - endPoint.y + (float) (Math.random() - 0.5f) * DIAMOND_START_AREA_HEIGHT;
        PropertyValuesHolder trslYPVH = PropertyValuesHolder.ofKeyframe(
                "translationY",
                Keyframe.ofFloat(0, startY),
                Keyframe.ofFloat((float)DIAMOND_STAY_TIME/DIAMOND_FLY_TIME, startY),
                Keyframe.ofFloat(1, 0)
        );

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                diamondIV, alphaPVH, scalePVHX, scalePVHY, trslXPVH, trslYPVH);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(DIAMOND_FLY_TIME);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Removing the view on both end and cancel keeps finished images from building up in
            // the layout.
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.removeView(diamondIV);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                layout.removeView(diamondIV);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    public void showAnimationAndAddCount(final AppCompatTextView textView, final int count, final UpdateDiamondCallback callback) {
        // Each pulse lasts 150 ms; four repeats give five pulses, 750 ms in all.
        int sx = 300;
        PropertyValuesHolder scalePVHX = PropertyValuesHolder.ofKeyframe(
                "scaleX",
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1, 1f)
        );
        PropertyValuesHolder scalePVHY = PropertyValuesHolder.ofKeyframe(
                "scaleY",
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(0.5f, 1.2f),
                Keyframe.ofFloat(1, 1f)
        );

        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(textView, scalePVHX, scalePVHY);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(sx/2);
        anim.setRepeatCount(4);
        anim.start();

        // Throws NumberFormatException if the text is not a plain integer, including when it is
        // empty.
        final int originCount = Integer.valueOf(textView.getText().toString());
        // A one-element array lets the anonymous TimerTask change the tick counter.
        final int index[] = {0};

        final Timer timer = new Timer();
        // Runs on the Timer's own thread, so the callback is not called on the main thread. The
        // first tick comes at 100 ms, then one every 100 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                index[0] ++;
                // On the sixth tick the task clamps the index and cancels the Timer; the current
                // run still finishes, so the target value is reported.
                if (index[0] >= DIAMOND_STEP) {
                    index[0] = DIAMOND_STEP;
                    timer.cancel();
                }
                // Linear step truncated to int. For example, going from 10 to 40 gives 15 on tick
                // 1 and 40 on tick 6.
                int currentCount = (int) (originCount + (count - originCount) * (index[0] / (float) DIAMOND_STEP));
                callback.updateCount(currentCount);
            }
        }, 100, 100);
    }
}
