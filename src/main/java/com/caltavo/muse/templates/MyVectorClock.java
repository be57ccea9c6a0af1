/*
 * Wraps the third-party analog clock view so that each of its four constructors, once the
 * superclass constructor has run, ends by calling init.
 */
package com.caltavo.muse.templates;

import android.content.Context;
import android.util.AttributeSet;

import com.turki.vectoranalogclockview.VectorAnalogClock;

public class MyVectorClock extends VectorAnalogClock  {


    public MyVectorClock(Context context) {
        super(context);
        init();
    }

    public MyVectorClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVectorClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyVectorClock(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs the inherited initializeSimple setup, so every construction path gets the same
     * configuration without repeating the call.
     */
    private void init() {
        initializeSimple();
    }


}
