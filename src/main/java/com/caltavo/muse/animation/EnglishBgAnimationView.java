/*
 * Custom View that draws three families of drawables floating up the screen, twelve items of each,
 * turning as they rise and reappearing below the bottom once they leave the top. init loads the
 * drawables, base sizes and speed, and onSizeChanged fills the three item arrays with random
 * starts. A TimeAnimator created on attach calls updateState to move the items and then invalidate
 * so that onDraw paints them. Items advance only while Helper.CURRENT_COLOR is 0; otherwise frames
 * are still redrawn but nothing moves. pause and resume freeze and restart that animator.
 */
package com.caltavo.muse.animation;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.Helper;

import java.util.Random;

public class EnglishBgAnimationView extends View {

    /**
     * Upward speed in dp per second before per-item scaling; init converts it to pixels with the
     * screen density.
     */
    private final int BASE_SPEED_DP_PER_S = 180;
    private final int COUNT = 12;
    /**
     * A fixed seed makes each view instance draw the same sequence of sizes, positions and alphas.
     */
    private final int SEED = 0;
    /**
     * scale = 0.45 + 0.55 * r, so it lies in [0.45, 1.0).
     */
    private final float SCALE_MIN_PART = 0.45F;
    private final float SCALE_RANDOM_PART = 0.55F;
    /**
     * alpha = 0.5 * scale + 0.5 * r; with scale in [0.45, 1.0) it lies in [0.225, 1.0), so larger
     * items tend to be more opaque.
     */
    private final float ALPHA_SCALE_PART = 0.5F;
    private final float ALPHA_RANDOM_PART = 0.5F;
    /**
     * The arrays hold nulls until the first onSizeChanged, and onDraw and updateState skip null
     * entries.
     */
    private final First[] mFirsts = new First[COUNT];
    private final Second[] mSecond = new Second[COUNT];
    private final Third[] mThird = new Third[COUNT];
    private final Random mRnd = new Random(SEED);
    private Drawable firstDrawable;
    private Drawable secondDrawable;
    private Drawable thirdDrawable;
    /**
     * The larger intrinsic dimension of each drawable, in pixels. Multiplied by an item's scale it
     * gives the half-size used for bounds and for the off-screen tests.
     */
    private float firstBaseSize;
    private float secondBaseSize;
    private float thirdBaseSize;
    /**
     * Pixels per second: density times 180, for example 360 at density 2.
     */
    private float mBaseSpeed;
    private TimeAnimator mTimeAnimator;
    /**
     * Play time saved by pause and restored by resume.
     */
    private long mCurrentPlayTime;
    final First first = new First();
    final Second second = new Second();
    final Third third = new Third();

    public EnglishBgAnimationView(Context context) {
        super(context);
        init();
    }

    public EnglishBgAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EnglishBgAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each of the three constructors runs this, so drawables, sizes and speed are ready before any
     * size change or draw.
     */
    private void init() {
        int[] drawableIds = getDrawableIds();
        firstDrawable = ContextCompat.getDrawable(getContext(), drawableIds[0]);
        secondDrawable = ContextCompat.getDrawable(getContext(), drawableIds[1]);
        thirdDrawable = ContextCompat.getDrawable(getContext(), drawableIds[2]);
        // Dividing by 1f only turns the int result into a float.
        firstBaseSize = Math.max(firstDrawable.getIntrinsicWidth(), firstDrawable.getIntrinsicHeight()) / 1f;
        Log.d("INIT", "init: "+firstDrawable.getIntrinsicWidth()+" "+firstDrawable.getIntrinsicHeight());
        secondBaseSize = Math.max(secondDrawable.getIntrinsicWidth(), secondDrawable.getIntrinsicHeight()) / 1f;
        Log.d("INIT", "init1: "+secondDrawable.getIntrinsicWidth()+" "+secondDrawable.getIntrinsicHeight());
        thirdBaseSize = Math.max(thirdDrawable.getIntrinsicWidth(), thirdDrawable.getIntrinsicHeight()) / 1f;
        Log.d("INIT", "init2: "+thirdDrawable.getIntrinsicWidth()+" "+thirdDrawable.getIntrinsicHeight());
        mBaseSpeed = getResources().getDisplayMetrics().density * BASE_SPEED_DP_PER_S;
    }

    /**
     * The three drawable families; MathBgAnimationView swaps in its own.
     */
    protected int[] getDrawableIds() {
        // init calls this during construction, so an override runs before the subclass's own
        // fields are assigned and must not depend on them. Entries 0, 1 and 2 become the First,
        // Second and Third drawables.
        return new int[]{R.drawable.a, R.drawable.b, R.drawable.c};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change rebuilds every item, so x spreads across the new width and y starts
        // just below the new height; items laid out for the old size are discarded.
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < mFirsts.length; i++) {
            final First item = new First();
            initializeFirst(item, w, h);
            mFirsts[i] = item;
        }
        for (int i = 0; i < mSecond.length; i++) {
            final Second item = new Second();
            initializeScond(item, w, h);
            mSecond[i] = item;
        }
        for (int i = 0; i < mThird.length; i++) {
            final Third item = new Third();
            initializeThird(item, w, h);
            mThird[i] = item;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int height = getHeight();
        for (First item : mFirsts) {
            if (item == null) continue;
            // rotY is the item's lower edge, its center y plus its half-size. An item is skipped
            // when it lies wholly above the top or below the bottom, and First items are also
            // tested against the second drawable's size.
            float rotY = item.y + firstBaseSize * item.scale;
            float rotY1 = item.y + secondBaseSize * item.scale;
            if (rotY < 0) continue;
            if (item.y - firstBaseSize * item.scale > height) continue;
            if (rotY1 < 0) continue;
            if (item.y - secondBaseSize * item.scale > height) continue;
            final int save = canvas.save();
            canvas.translate(item.x, item.y);
            // The angle grows with the lower edge's height. On a 1000 px tall view an edge at 500
            // gives 180 degrees, so an item turns once as it crosses the screen.
            final float v = rotY / height * 360F;
            canvas.rotate(v);
            final int s = Math.round(firstBaseSize * item.scale);
            // Bounds from -s to s around the translated origin center the drawable on (x, y) at
            // twice its scaled base size.
            firstDrawable.setBounds(-s, -s, s, s);
            firstDrawable.setAlpha(Math.round(item.alpha * 255));
            firstDrawable.draw(canvas);
            // Restoring to the saved count undoes the translate and rotate before the next item is
            // drawn.
            canvas.restoreToCount(save);
        }

        for (Second item : mSecond) {
            if (item == null) continue;
            float rotY1 = item.y + secondBaseSize * item.scale;
            if (rotY1 < 0) continue;
            if (item.y - secondBaseSize * item.scale > height) continue;
            final int s1 = Math.round(secondBaseSize * item.scale);
            final int save1 = canvas.save();
            canvas.translate(item.x, item.y);
            canvas.rotate(rotY1 / height * 360F);
            secondDrawable.setBounds(-s1, -s1, s1, s1);
            secondDrawable.setAlpha(Math.round(item.alpha * 255));
            secondDrawable.draw(canvas);
            canvas.restoreToCount(save1);
        }

        for (Third item : mThird) {
            if (item == null) continue;
            float rotY2 = item.y + thirdBaseSize * item.scale;
            if (rotY2 < 0) continue;
            if (item.y - thirdBaseSize * item.scale > height) continue;
            final int s2 = Math.round(thirdBaseSize * item.scale);
            final int save2 = canvas.save();
            canvas.translate(item.x, item.y);
            canvas.rotate(rotY2 / height * 360F);
            thirdDrawable.setBounds(-s2, -s2, s2, s2);
            thirdDrawable.setAlpha(Math.round(item.alpha * 255));
            thirdDrawable.draw(canvas);
            canvas.restoreToCount(save2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mTimeAnimator = new TimeAnimator();
        mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(final TimeAnimator animation, final long totalTime,
                                     final long deltaTime) {
                // isLaidOut needs API 19, so on those releases ticks are skipped until layout; on
                // older releases ticks always proceed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isLaidOut()) {
                    return;
                }
                // Motion depends on a shared static flag: items move only while it is 0, but
                // invalidate still runs on each tick.
                if (Helper.CURRENT_COLOR == 0){
                    updateState(deltaTime);
                }
                invalidate();
            }
        });
        mTimeAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and clearing the listeners stops further ticks. The null reference makes
        // pause and resume do nothing until the next attach creates a new animator.
        mTimeAnimator.cancel();
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    public void pause() {
        if (mTimeAnimator != null && mTimeAnimator.isRunning()) {
            // The time is saved on every release, but the animator is paused only on API 19 and
            // up; resume likewise acts only there.
            mCurrentPlayTime = mTimeAnimator.getCurrentPlayTime();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mTimeAnimator.pause();
            }
        }
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mTimeAnimator != null && mTimeAnimator.isPaused()) {
                mTimeAnimator.start();
                // The saved time is applied after start so that it replaces the time start begins
                // from.
                mTimeAnimator.setCurrentPlayTime(mCurrentPlayTime);
            }
        }
    }

    private void updateState(final float deltaMs) {
        // deltaMs is the time since the previous tick in milliseconds, and k is that time in
        // seconds. A speed of 360 px/s over a 16 ms frame moves an item 5.76 px up.
        final float k = deltaMs / 1000F;
        final int width = getWidth(), height = getHeight();
        for (First item : mFirsts) {
            if (item == null) continue;
            item.y -= item.speed * k;
            // Once the lower edge passes above the top, the item is re-randomized below the
            // bottom, so the arrays keep a fixed size and items are recycled.
            if (item.y + firstBaseSize * item.scale < 0) {
                initializeFirst(item, width, height);
            }
        }

        for (Second item : mSecond) {
            if (item == null) continue;
            item.y -= item.speed * k;
            if (item.y + secondBaseSize * item.scale < 0) {
                initializeScond(item, width, height);
            }
        }

        for (Third item : mThird) {
            if (item == null) continue;
            item.y -= item.speed * k;
            if (item.y + thirdBaseSize * item.scale < 0) {
                initializeThird(item, width, height);
            }
        }
    }

    private void initializeFirst(final First item, int width, int height) {
        item.scale = SCALE_MIN_PART + SCALE_RANDOM_PART * mRnd.nextFloat();
        item.x = width * mRnd.nextFloat();
        item.y = height;
        // The start y adds the half-sizes of all three drawables at this scale, plus up to a
        // quarter of the height. A First item therefore starts further below the edge than a
        // Second or Third item of equal scale.
        item.y += firstBaseSize * item.scale;
        item.y += secondBaseSize * item.scale;
        item.y += thirdBaseSize * item.scale;
        item.y += height * mRnd.nextFloat() / 4F;
        item.alpha = ALPHA_SCALE_PART * item.scale + ALPHA_RANDOM_PART * mRnd.nextFloat();
        // Speed = base speed * alpha * scale. At 360 px/s, scale 1.0 with alpha 1.0 gives 360
        // px/s, while scale 0.45 with alpha 0.225 gives about 36 px/s, so small faint items drift
        // slowest.
        item.speed = mBaseSpeed * item.alpha * item.scale;
    }

    private void initializeScond(final Second item, int width, int height) {
        item.scale = SCALE_MIN_PART + SCALE_RANDOM_PART * mRnd.nextFloat();
        item.x = width * mRnd.nextFloat();
        // The start is the height plus this item's half-size, which puts it just off-screen, plus
        // a random extra of up to height / 4 that staggers arrivals.
        item.y = height;
        item.y += secondBaseSize * item.scale;
        item.y += height * mRnd.nextFloat() / 4F;
        item.alpha = ALPHA_SCALE_PART * item.scale + ALPHA_RANDOM_PART * mRnd.nextFloat();
        item.speed = mBaseSpeed * item.alpha * item.scale;
    }

    private void initializeThird(final Third item, int width, int height) {
        // Same draws as initializeScond, using the third drawable's size.
        item.scale = SCALE_MIN_PART + SCALE_RANDOM_PART * mRnd.nextFloat();
        item.x = width * mRnd.nextFloat();
        item.y = height;
        item.y += thirdBaseSize * item.scale;
        item.y += height * mRnd.nextFloat() / 4F;
        item.alpha = ALPHA_SCALE_PART * item.scale + ALPHA_RANDOM_PART * mRnd.nextFloat();
        item.speed = mBaseSpeed * item.alpha * item.scale;
    }

    /**
     * Per-item state: x and y give the center in pixels, scale multiplies the base size, alpha is
     * the opacity fraction and speed is upward pixels per second. Second and Third hold the same
     * fields.
     */
    private class First {
        private float x, y, scale, alpha, speed;
    }

    private class Second {
        private float x, y, scale, alpha, speed;
    }

    private class Third {
        private float x, y, scale, alpha, speed;
    }
}
