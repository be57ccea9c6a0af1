/*
 * Applies a color theme to an activity's screen. animateBackground reads the display height and
 * paints the rl_container view with the background color. Private helpers do three further jobs:
 * they tint layer-list shapes with the shape color and hand them to fixed image views, run an
 * endlessly repeating vertical TranslateAnimation on a pair of views, and pick a layout id from a
 * shuffled list. All of them look up views through the stored Activity, so its content view must
 * already be set.
 */
package com.caltavo.muse.animation;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.caltavo.muse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BackgroundAnimation {

    private Activity activity;
    /**
     * Color written into the circle and bar shape layers.
     */
    private int shapeColor;
    /**
     * Color painted onto rl_container by animateBackground.
     */
    private int backgroundColor;

    public BackgroundAnimation(Activity activity, int shapeColor, int backgroundColor) {
        this.activity = activity;
        this.shapeColor = shapeColor;
        this.backgroundColor = backgroundColor;
    }


    public void animateBackground() {

        // The size is reported in pixels for the current display, and height takes its y extent.
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        //set background color
        activity.findViewById(R.id.rl_container).setBackgroundColor(backgroundColor);
    }

    /**
     * startY and maxY are pixel offsets along y, used as the from and to deltas; the x deltas stay
     * 0 so the views move only vertically. One Animation instance is started on both views, so
     * they move in step.
     */
    private void animation(final int duration, final int maxY, final int startY, final int layout1, final int layout2) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, startY, maxY);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(duration);
        activity.findViewById(layout1).startAnimation(animation);
        activity.findViewById(layout2).startAnimation(animation);
        // The listener is attached after the animation has started, but the repeat callbacks still
        // reach it because they fire later, at the end of each cycle.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // On each repeat, a new animation from -maxY to maxY + 100 replaces the current
                // one on both views; maxY 800, for example, gives a run from -800 to 900.
                TranslateAnimation a = new TranslateAnimation(0.0f, 0.0f, -maxY, maxY + 100);
                a.setRepeatCount(Animation.INFINITE);
                a.setDuration(duration);
                activity.findViewById(layout1).startAnimation(a);
                activity.findViewById(layout2).startAnimation(a);
            }
        });
    }


    private void setCircleColor() {
        // The drawable is loaded once and that same instance is given to each ImageView below, so
        // the color set on its circle layer appears in all of them.
        Drawable d = activity.getResources().getDrawable(R.drawable.shape_circle);
        LayerDrawable ld = (LayerDrawable) d;

        // The casts need shape_circle to be a layer-list whose item_circle layer is a shape. If
        // that layer id is absent the lookup yields null and setColor throws.
        GradientDrawable circleShape = (GradientDrawable) ld.findDrawableByLayerId(R.id.item_circle);

        circleShape.setColor(shapeColor);

        ImageView imageView = activity.findViewById(R.id.ll_1_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_2_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_4_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_6_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_6_circle2);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_7_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_8_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_9_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_10_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_11_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_12_circle1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_12_circle2);
        imageView.setImageDrawable(d);
    }


    private void setBarColor() {
        // Same pattern as setCircleColor: the drawable is loaded once, its item_bar layer is
        // tinted, and that instance is shared by each bar view.
        Drawable d = activity.getResources().getDrawable(R.drawable.shape_round_bar);
        LayerDrawable ld = (LayerDrawable) d;


        GradientDrawable barShape = (GradientDrawable) ld.findDrawableByLayerId(R.id.item_bar);
        barShape.setColor(shapeColor);

        ImageView imageView = activity.findViewById(R.id.ll_1_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_2_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_4_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_6_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_9_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_10_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_11_bar1);
        imageView.setImageDrawable(d);

        imageView = activity.findViewById(R.id.ll_12_bar1);
        imageView.setImageDrawable(d);
    }

    /**
     * Shuffles the ten layout ids and returns the one at randomId, so randomId must be 0 to 9 or
     * get throws. Each call reshuffles, so two calls with different indices can return the same
     * id.
     */
    private int generateRandomLayoutId(int randomId) {
        Integer[] layouts = {R.id.ll_1, R.id.ll_2, R.id.ll_4, R.id.ll_6, R.id.ll_7, R.id.ll_8, R.id.ll_9, R.id.ll_10, R.id.ll_11, R.id.ll_12};
        List<Integer> list = new ArrayList<>(Arrays.asList(layouts));
        Collections.shuffle(list);
        return list.get(randomId);
    }

}
