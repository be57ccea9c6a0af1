// Stand-in for Spotlight (onboarding overlay): dims the screen, cuts each target's shape around its anchor and shows its overlay, one target after another.
package com.takusemba.spotlight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A target's onStarted comes once its shape has opened, and its onEnded once it has closed, both
 * on the main thread after the call that caused them. finish() closes without onEnded.
 */
public class Spotlight {

    private final Activity activity;
    private final List<Target> targets;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SpotlightView view;
    private int current = -1;

    private Spotlight(Builder b) {
        activity = b.activity;
        targets = b.targets;
        duration = b.duration;
        view = new SpotlightView(activity);
    }

    public void start() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dimmed overlay appears at once here, while Spotlight fades its background in over
        // the builder's duration.
        show(0);
    }

    /** Closes the current target, then opens the next one, or ends the spotlight after the last. */
    public void next() {
        if (current < 0) {
            return;
        }
        Target target = targets.get(current);
        handler.postDelayed(() -> {
            if (target.listener != null) {
                target.listener.onEnded();
            }
            if (current + 1 < targets.size()) {
                show(current + 1);
            } else {
                finish();
            }
        }, durationOf(target));
    }

    public void finish() {
        handler.removeCallbacksAndMessages(null);
        current = -1;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private long durationOf(Target target) {
        return target.shape != null ? target.shape.getDuration() : duration;
    }

    private void show(int index) {
        current = index;
        Target target = targets.get(index);
        view.removeAllViews();
        if (target.overlay != null) {
            if (target.overlay.getParent() != null) {
                ((ViewGroup) target.overlay.getParent()).removeView(target.overlay);
            }
            view.addView(target.overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.invalidate();
        handler.postDelayed(() -> {
            if (target.listener != null) {
                target.listener.onStarted();
            }
        }, durationOf(target));
    }

    private class SpotlightView extends FrameLayout {

        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];

        SpotlightView(Activity activity) {
            super(activity);
            setWillNotDraw(false);
            setClickable(true);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB8000000);
            if (current >= 0) {
                Target target = targets.get(current);
                PointF point = new PointF(getWidth() / 2f, getHeight() / 2f);
                if (target.anchor != null) {
                    target.anchor.getLocationInWindow(location);
                    point.set(location[0] + target.anchor.getWidth() / 2f, location[1] + target.anchor.getHeight() / 2f);
                }
                if (target.effect != null) {
                    target.effect.draw(canvas, point);
                }
                if (target.shape != null) {
                    // The hole is drawn at full size from the first frame and never animates open
                    // or shut; only the listener calls wait out the shape's duration, unlike
                    // Spotlight, which animates the shape over that time with its interpolator.
                    target.shape.draw(canvas, point, hole);
                }
            }
            canvas.restoreToCount(layer);
        }
    }

    public static class Builder {

        private final Activity activity;
        private List<Target> targets = new ArrayList<>();
        private long duration = 1000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(List<Target> targets) {
            this.targets = targets;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
