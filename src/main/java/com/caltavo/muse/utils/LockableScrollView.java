package com.caltavo.muse.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller whose scrolling can be switched off while its children still receive
 * touches.
 */
public class LockableScrollView extends HorizontalScrollView {
    private boolean mScrollable = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    /**
     * Set the scrolling enabled/disabled.
     * true -> Scrolling is enabled;
     * false -> Scrolling is disabled
     */
    public void setScrollingEnabled(boolean scrollable){
        this.mScrollable = scrollable;
    }

    /**
     * @return mScrollable state
     */
    public boolean isScrollable(){
        return this.mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Returning false on ACTION_DOWN declines the gesture, so this view gets no further
            // events from it.
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (mScrollable) return super.onTouchEvent(ev);
                // only continue to handle the touch event if scrolling enabled
                return mScrollable; // mScrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * While locked the view never intercepts, so its children receive every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if(!mScrollable) return false;
        else return super.onInterceptTouchEvent(ev);
    }
}
