package com.caltavo.muse.animation;

import android.content.Context;
import android.util.AttributeSet;

import com.caltavo.muse.R;

/**
 * The maths chapter background: EnglishBgAnimationView's rising, turning sprites with maths
 * signs in place of letters.
 */
public class MathBgAnimationView extends EnglishBgAnimationView {

    public MathBgAnimationView(Context context) {
        super(context);
    }

    public MathBgAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MathBgAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getDrawableIds() {
        return new int[]{R.drawable.math_plus, R.drawable.math_minus, R.drawable.math_multiply};
    }
}
