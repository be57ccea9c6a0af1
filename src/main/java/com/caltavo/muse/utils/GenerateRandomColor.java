package com.caltavo.muse.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

import com.caltavo.muse.R;

import java.util.Random;

/**
 * Puts a circle of a randomly chosen app colour behind the profile picture. The avatar, which the
 * screens set as the view's background, stays on top of it.
 */
public class GenerateRandomColor {
    private final Context context;
    private final ImageView imageView;
    private final int[] colors = {
            R.color.colorMUSEPurpleBg,
            R.color.colorMUSEOrangeBg,
            R.color.colorMUSEDarkBlueBg,
            R.color.colorChapterMathBg,
            R.color.colorChapterScienceBg,
            R.color.colorChapterEnglishBg,
            R.color.colorChapterUrduBg
    };

    public GenerateRandomColor(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void generateRandomBackgroundColor() {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(context.getResources().getColor(colors[new Random().nextInt(colors.length)]));
        Drawable avatar = imageView.getBackground();
        imageView.setBackground(avatar == null ? circle : new LayerDrawable(new Drawable[]{circle, avatar}));
    }
}
