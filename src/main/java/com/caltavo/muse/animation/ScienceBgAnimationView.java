/*
 * Draws three groups of twelve drawable sprites that rise up the view, turning as they climb and
 * fading with size, and re-spawns each one below the bottom edge once it leaves the top.
 * onSizeChanged builds the sprite arrays for the current size. A TimeAnimator created in
 * onAttachedToWindow calls updateState each frame to move the sprites, then invalidates so onDraw
 * paints those that overlap the view. One seeded Random is shared by the three initialize methods,
 * so the order they run in decides each sprite's values. pause and resume keep the animator's play
 * time between the two calls.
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

public class ScienceBgAnimationView extends View {

    /**
     * Turned into pixels per second in init by multiplying by the display density; density 2 gives
     * a mBaseSpeed of 400.
     */
    private final int BASE_SPEED_DP_PER_S = 200; // dp per second

    private final int COUNT = 12; // number of elements

    /**
     * A fixed seed makes every instance produce the same sequence of positions, sizes and speeds.
     */
    private final int SEED = 1337;

    /**
     * Scale is SCALE_MIN_PART plus up to SCALE_RANDOM_PART, so 0.45 to 1.0. Alpha is half the
     * scale plus up to 0.5, so 0.225 to 1.0.
     */
    private final float SCALE_MIN_PART = 0.45f;
    private final float SCALE_RANDOM_PART = 0.55f;
    private final float ALPHA_SCALE_PART = 0.5f;
    private final float ALPHA_RANDOM_PART = 0.5f;

    /**
     * Per-sprite state: x and y are the centre in view pixels, scale multiplies the base size,
     * alpha runs 0 to 1, and speed is upward pixels per second. Second and Third hold the same
     * fields.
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
     * Half-extents in pixels at scale 1. onDraw sets bounds from minus to plus the scaled value,
     * so a drawn sprite is twice this wide.
     */
    private float firstBaseSize;
    private float secondBaseSize;
    private float thirdBaseSize;

    /**
     * Entries stay null until the first onSizeChanged, which is why onDraw and updateState skip
     * nulls.
     */
    private final First[] mFirsts = new First[COUNT];
    private final Second[] mSecond = new Second[COUNT];
    private final Third[] mThird = new Third[COUNT];

    private float mBaseSpeed;

    private final Random mRnd = new Random(SEED);

    private TimeAnimator mTimeAnimator;
    /**
     * Play time recorded by pause and restored by resume.
     */
    private long mCurrentPlayTime;

    final First first = new First();

    final Second second = new Second();

    final Third third = new Third();

    public ScienceBgAnimationView(Context c) {
        super(c);
        init();
    }

    public ScienceBgAnimationView(Context c, AttributeSet as) {
        super(c, as);
        init();
    }

    public ScienceBgAnimationView(Context c, AttributeSet as, int defStyle) {
        super(c, as, defStyle);
        init();
    }

    private void init() {

        firstDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sci_4);
        secondDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sci_9);
        thirdDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sci_8);

        // Compares a quarter of the intrinsic width with the full height and halves the larger. A
        // 96 by 40 drawable gives max(24, 40) / 2 = 20. The other two sizes use the larger
        // intrinsic dimension without halving.
        firstBaseSize = Math.max(firstDrawable.getIntrinsicWidth() / 4f, firstDrawable.getIntrinsicHeight()) / 2f;
        secondBaseSize = Math.max(secondDrawable.getIntrinsicWidth(), secondDrawable.getIntrinsicHeight());
        thirdBaseSize = Math.max(thirdDrawable.getIntrinsicWidth(), thirdDrawable.getIntrinsicHeight());

        mBaseSpeed = getResources().getDisplayMetrics().density * BASE_SPEED_DP_PER_S;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change replaces all sprites with fresh random ones and drops their progress,
        // because spawn x and y depend on w and h.
        for (int i = 0; i < mFirsts.length; ++i) {
            mFirsts[i] = new First();
            initializeFirst(mFirsts[i], w, h);
        }
        for (int i = 0; i < mSecond.length; ++i) {
            mSecond[i] = new Second();
            initializeScond(mSecond[i], w, h);
        }
        for (int i = 0; i < mThird.length; ++i) {
            mThird[i] = new Third();
            initializeThird(mThird[i], w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int h = getHeight();

        for (First first : mFirsts) {
            if (first == null) continue;

            // A first-group sprite is culled against both its own size and the second drawable's
            // size. It is drawn only while both vertical spans overlap the view.
            final float firstSize = first.scale * firstBaseSize;
            final float secondSize = first.scale * secondBaseSize;

            if (!(first.y + firstSize < 0 || first.y - firstSize > h)) {
                if (first.y + secondSize < 0 || first.y - secondSize > h) continue;
            } else {
                continue;
            }

            // Saving and restoring around each sprite stops its translate and rotate from carrying
            // over to the next one.
            final int saveCount = canvas.save();
            canvas.translate(first.x, first.y);
            // The angle follows height. With h 1000 and y plus size at 500 the sprite turns 180
            // degrees, which makes one full turn per h pixels of rise.
            canvas.rotate(360f * ((first.y + firstSize) / h));

            final int firstSizeInt = Math.round(firstSize);
            firstDrawable.setBounds(-firstSizeInt, -firstSizeInt, firstSizeInt, firstSizeInt);
            // An alpha of 0.225 becomes 57 out of 255.
            firstDrawable.setAlpha(Math.round(first.alpha * 255));
            firstDrawable.draw(canvas);

            canvas.restoreToCount(saveCount);
        }
        for (Second second : mSecond) {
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
        for (Third third : mThird) {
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
        mTimeAnimator.setTimeListener((animation, totalTime, deltaTime) -> {
            // Skips frames until the view has been laid out, so getWidth and getHeight are valid.
            // Before KitKat this check is not made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isLaidOut()) {
                return;
            }
            // Sprites move only while Helper.CURRENT_COLOR is 2. Otherwise the view is still
            // redrawn each frame, with the sprites held in place.
            if (Helper.CURRENT_COLOR == 2)
                updateState(deltaTime);
            invalidate();
        });
        mTimeAnimator.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clean up the TimeAnimator
        mTimeAnimator.cancel();
        // With the listener and the field cleared, pause and resume must null-check, and the next
        // attach creates a new animator.
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    public void pause() {
        if (mTimeAnimator != null && mTimeAnimator.isRunning()) {
            // Before KitKat only the play time is recorded, and the animator keeps running.
            mCurrentPlayTime = mTimeAnimator.getCurrentPlayTime();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mTimeAnimator.pause();
            }
        }
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mTimeAnimator != null && mTimeAnimator.isPaused()) {
                // Starting and then seeking to the saved time continues from where pause stopped.
                mTimeAnimator.start();
                mTimeAnimator.setCurrentPlayTime(mCurrentPlayTime);
            }
        }
    }

    private void updateState(float deltaMs) {
        // deltaMs is the frame interval in milliseconds. At 400 pixels per second, a 16 ms frame
        // lifts a sprite 6.4 pixels.
        final float deltaSeconds = deltaMs / 1000f;

        final int w = getWidth();
        final int h = getHeight();
        for (First first : mFirsts) {
            if (first == null) continue;
            // A first-group sprite whose y is exactly 0 is not moved.
            if (first.y != 0) first.y -= first.speed * deltaSeconds;

            // Sprites that moved off the top of the view get recycled
            float firstSize = first.scale * firstBaseSize;
            // Once the bottom edge (y plus the scaled size) is above the top, the same object is
            // re-spawned below the view rather than a new one being allocated.
            if (first.y + firstSize < 0) {
                initializeFirst(first, w, h);
            }
        }
        for (Second second : mSecond) {
            if (second == null) continue;
            second.y -= second.speed * deltaSeconds;

            float secondSize = second.scale * secondBaseSize;
            if (second.y + secondSize < 0) {
                initializeScond(second, w, h);
            }
        }
        for (Third third : mThird) {
            if (third == null) continue;
            third.y -= third.speed * deltaSeconds;

            float thirdSize = third.scale * thirdBaseSize;
            if (third.y + thirdSize < 0) {
                initializeThird(third, w, h);
            }
        }
    }

    /**
     * Spawns below the view at h, plus scale times all three base sizes, plus a random part of up
     * to h/4, so the sprite scrolls in from the bottom. Speed is base times alpha times scale: at
     * 400 px/s, scale 0.45 with alpha 0.225 gives about 40.5, while scale 1 with alpha 1 gives
     * 400, so small faint sprites drift slower.
     */
    private void initializeFirst(First first, int w, int h) {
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
     * Draws four random values in this order, as the other initializers do: scale, x, the y
     * offset, then alpha. The y start adds only this drawable's scaled size.
     */
    private void initializeScond(Second second, int w, int h) {
        second.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        second.x = w * mRnd.nextFloat();
        second.y = h;
        second.y += second.scale * secondBaseSize;
        second.y += h * mRnd.nextFloat() / 4;
        second.alpha = ALPHA_SCALE_PART * second.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        second.speed = mBaseSpeed * second.alpha * second.scale;
    }

    /**
     * Like initializeScond, but sized by the third drawable.
     */
    private void initializeThird(Third third, int w, int h) {
        third.scale = SCALE_MIN_PART + mRnd.nextFloat() * SCALE_RANDOM_PART;
        third.x = w * mRnd.nextFloat();
        third.y = h;
        third.y += third.scale * thirdBaseSize;
        third.y += h * mRnd.nextFloat() / 4;
        third.alpha = ALPHA_SCALE_PART * third.scale + mRnd.nextFloat() * ALPHA_RANDOM_PART;
        third.speed = mBaseSpeed * third.alpha * third.scale;
    }
}
