/*
 * Animates three groups of twelve drawables that float up the view, turn as they rise, and fade
 * with their random size, then come back in from below after leaving the top. The sprites are
 * created per size in onSizeChanged. A TimeAnimator started in onAttachedToWindow advances them
 * through updateState and invalidates, and onDraw paints only those overlapping the view. A single
 * seeded Random feeds the three initialize methods in call order, so changing that order changes
 * every sprite. pause stores the animator's play time and resume seeks back to it.
 */
package com.caltavo.muse.animation;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.Helper;

import java.util.Random;

public class UrduBgAnimationView extends View {

    /**
     * Multiplied by the display density in init to get pixels per second. At density 3, mBaseSpeed
     * is 600.
     */
    private final int BASE_SPEED_DP_PER_S = 200; // dp per second

    private final int COUNT = 12; // number of elements

    /**
     * Seeding makes the sprite sequence identical on each run and for each instance.
     */
    private final int SEED = 1337;

    /**
     * Scale falls in 0.45 to 1.0. Alpha is 0.5 times scale plus up to 0.5, so it falls in 0.225 to
     * 1.0.
     */
    private final float SCALE_MIN_PART = 0.45f;
    private final float SCALE_RANDOM_PART = 0.55f;
    private final float ALPHA_SCALE_PART = 0.5f;
    private final float ALPHA_RANDOM_PART = 0.5f;

    /**
     * Sprite state: centre x and y in pixels, a size multiplier, an opacity from 0 to 1, and
     * upward pixels per second. Second and Third carry the same fields.
     */
    private class First {
        private float x;
        private float y;
        private float scale;
        private float alpha;
        private float speed;
    }

    private class Second {
        private float x;
        private float y;
        private float scale;
        private float alpha;
        private float speed;
    }

    private class Third {
        private float x;
        private float y;
        private float scale;
        private float alpha;
        private float speed;
    }

    private Drawable firstDrawable;
    private Drawable secondDrawable;
    private Drawable thirdDrawable;

    /**
     * Half-extents in pixels at scale 1. Bounds run from minus to plus the scaled value around the
     * sprite centre.
     */
    private float firstBaseSize;
    private float secondBaseSize;
    private float thirdBaseSize;

    /**
     * These remain null until the first onSizeChanged, so the draw and update loops skip null
     * entries.
     */
    private final First[] mFirsts = new First[COUNT];
    private final Second[] mSecond = new Second[COUNT];
    private final Third[] mThird = new UrduBgAnimationView.Third[COUNT];

    private float mBaseSpeed;

    private final Random mRnd = new Random(SEED);

    private TimeAnimator mTimeAnimator;
    /**
     * Play time saved by pause and reapplied by resume.
     */
    private long mCurrentPlayTime;

    final First first = new First();

    final Second second = new Second();

    final Third third = new Third();

    public UrduBgAnimationView(Context c) {
        super(c);
        init();
    }

    public UrduBgAnimationView(Context c, AttributeSet as) {
        super(c, as);
        init();
    }

    public UrduBgAnimationView(Context c, AttributeSet as, int defStyle) {
        super(c, as, defStyle);
        init();
    }

    private void init() {

        firstDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_urdu_aliph);
        secondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_urdu_bey);
        thirdDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_urdu_jeem);

        // The larger of intrinsic width and height, unchanged by the division by 1. A 48 by 64
        // drawable gives 64.
        firstBaseSize = Math.max(firstDrawable.getIntrinsicWidth(), firstDrawable.getIntrinsicHeight()) / 1f;
        secondBaseSize = Math.max(secondDrawable.getIntrinsicWidth(), secondDrawable.getIntrinsicHeight()) / 1f;
        thirdBaseSize = Math.max(thirdDrawable.getIntrinsicWidth(), thirdDrawable.getIntrinsicHeight()) / 1f;

        mBaseSpeed = getResources().getDisplayMetrics().density * BASE_SPEED_DP_PER_S;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds all sprites on any size change, since their x range and start height come from
        // w and h.
        for (int i = 0; i < mFirsts.length; ++i) {
            mFirsts[i] = new UrduBgAnimationView.First();
            initializeFirst(mFirsts[i], w, h);
        }
        for (int i = 0; i < mSecond.length; ++i) {
            mSecond[i] = new UrduBgAnimationView.Second();
            initializeScond(mSecond[i], w, h);
        }
        for (int i = 0; i < mThird.length; ++i) {
            mThird[i] = new UrduBgAnimationView.Third();
            initializeThird(mThird[i], w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int h = getHeight();

        for (UrduBgAnimationView.First first : mFirsts) {
            if (first == null) continue;

            // First-group sprites are culled with both their own size and the second drawable's
            // size. They draw only when both vertical spans reach into the view.
            final float firstSize = first.scale * firstBaseSize;
            final float secondSize = first.scale * secondBaseSize;

            if (!(first.y + firstSize < 0 || first.y - firstSize > h)) {
                if (first.y + secondSize < 0 || first.y - secondSize > h) continue;
            } else {
                continue;
            }

            // Restoring to the saved count undoes this sprite's translate and rotate before the
            // next one is drawn.
            final int saveCount = canvas.save();
            canvas.translate(first.x, first.y);
            // Rotation tracks height. With h 800 and y plus size at 200 the angle is 90 degrees,
            // so a sprite turns once per h pixels it climbs.
            canvas.rotate(360f * ((first.y + firstSize) / h));

            final int firstSizeInt = Math.round(firstSize);
            firstDrawable.setBounds(-firstSizeInt, -firstSizeInt, firstSizeInt, firstSizeInt);
            // An alpha of 0.5 maps to 128 out of 255.
            firstDrawable.setAlpha(Math.round(first.alpha * 255));
            firstDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
        for (UrduBgAnimationView.Second second : mSecond) {
            if (second == null) continue;
            float secondSize = second.scale * secondBaseSize;
            if (second.y + secondSize < 0 || second.y - secondSize > h) continue;

            final int saveCount = canvas.save();
            canvas.translate(second.x, second.y);
            canvas.rotate(360f * ((second.y + secondSize) / h));

            final int secondSizeInt = Math.round(secondSize);
            secondDrawable.setBounds(-secondSizeInt, -secondSizeInt, secondSizeInt, secondSizeInt);
            secondDrawable.setAlpha(Math.round(second.alpha * 255));
            secondDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
        for (UrduBgAnimationView.Third third : mThird) {
            if (third == null) continue;
            float thirdSize = third.scale * thirdBaseSize;
            if (third.y + thirdSize < 0 || third.y - thirdSize > h) continue;

            final int saveCount = canvas.save();
            canvas.translate(third.x, third.y);
            canvas.rotate(360f * ((third.y + thirdSize) / h));

            final int firstSizeInt = Math.round(thirdSize);
            thirdDrawable.setBounds(-firstSizeInt, -firstSizeInt, firstSizeInt, firstSizeInt);
            thirdDrawable.setAlpha(Math.round(third.alpha * 255));
            thirdDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mTimeAnimator = new TimeAnimator();
        mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator timeAnimator, long totalTime, long deltaTime) {
                // Frames before layout are ignored so width and height are usable. The check runs
                // only on KitKat and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isLaidOut()) {
                    return;
                }
                // Sprites advance only when Helper.CURRENT_COLOR is 3. In every other case the
                // frame just redraws them where they are.
                if (Helper.CURRENT_COLOR == 3)
                    updateState(deltaTime);
                invalidate();
            }
        });
        mTimeAnimator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clean up the TimeAnimator
        mTimeAnimator.cancel();
        // Because the field is set to null here, pause and resume check for null, and each attach
        // builds a fresh animator.
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    public void pause() {
        if (mTimeAnimator != null && mTimeAnimator.isRunning()) {
            // On versions before KitKat the time is stored but the animator is not paused.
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
                // start restarts the animator, and setCurrentPlayTime moves it back to the time
                // saved in pause.
                mTimeAnimator.setCurrentPlayTime(mCurrentPlayTime);
            }
        }
    }

    private void updateState(float deltaMs) {
        // Converts the animator's millisecond delta. At 600 pixels per second, a 20 ms frame
        // raises a sprite 12 pixels.
        final float deltaSeconds = deltaMs / 1000f;

        final int w = getWidth();
        final int h = getHeight();
        for (UrduBgAnimationView.First first : mFirsts) {
            if (first == null) continue;
            // A first-group sprite sitting at exactly y 0 stays put.
            if (first.y != 0) first.y -= first.speed * deltaSeconds;

            // Sprites that moved off the top of the view get recycled
            float firstSize = first.scale * firstBaseSize;
            // When y plus the scaled size drops below 0, the sprite is wholly above the view and
            // is re-spawned in place below it.
            if (first.y + firstSize < 0) {
                initializeFirst(first, w, h);
            }
        }
        for (UrduBgAnimationView.Second second : mSecond) {
            if (second == null) continue;
            second.y -= second.speed * deltaSeconds;

            float secondSize = second.scale * secondBaseSize;
            if (second.y + secondSize < 0) {
                initializeScond(second, w, h);
            }
        }
        for (UrduBgAnimationView.Third third : mThird) {
            if (third == null) continue;
            third.y -= third.speed * deltaSeconds;

            float thirdSize = third.scale * thirdBaseSize;
            if (third.y + thirdSize < 0) {
                initializeThird(third, w, h);
            }
        }
    }

    /**
     * Starts below the bottom at h, plus scale times all three base sizes, plus up to h/4 at
     * random. Speed equals base times alpha times scale: at 600 px/s, scale 1 and alpha 1 give
     * 600, while scale 0.45 and alpha 0.225 give about 61, so small faint sprites lag.
     */
    private void initializeFirst(UrduBgAnimationView.First first, int w, int h) {
        first.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        first.x = w * mRnd.nextFloat();
        first.y = h;
        first.y += first.scale * firstBaseSize;
        first.y += first.scale * secondBaseSize;
        first.y += first.scale * thirdBaseSize;
        first.y += h * mRnd.nextFloat() / 4;
        first.alpha = ALPHA_SCALE_PART * first.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        first.speed = mBaseSpeed * first.alpha * first.scale;
    }

    /**
     * Consumes four random values, as each initializer does, in the order scale, x, y offset,
     * alpha. The start height adds only this drawable's scaled size.
     */
    private void initializeScond(UrduBgAnimationView.Second second, int w, int h) {
        second.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        second.x = w * mRnd.nextFloat();
        second.y = h;
        second.y += second.scale * secondBaseSize;
        second.y += h * mRnd.nextFloat() / 4;
        second.alpha = ALPHA_SCALE_PART * second.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        second.speed = mBaseSpeed * second.alpha * second.scale;
    }

    /**
     * Same steps as initializeScond, using the third drawable's base size.
     */
    private void initializeThird(UrduBgAnimationView.Third third, int w, int h) {
        third.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        third.x = w * mRnd.nextFloat();
        third.y = h;
        third.y += third.scale * thirdBaseSize;
        third.y += h * mRnd.nextFloat() / 4;
        third.alpha = ALPHA_SCALE_PART * third.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        third.speed = mBaseSpeed * third.alpha * third.scale;
    }
}
