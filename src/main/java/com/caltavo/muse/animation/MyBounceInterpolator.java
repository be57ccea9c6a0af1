package com.caltavo.muse.animation;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value overshoots 1 and swings back, less each time. A smaller amplitude
 * damps faster; a higher frequency swings more often.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
