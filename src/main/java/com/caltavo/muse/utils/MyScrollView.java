package com.caltavo.muse.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private OnScrollViewListener mListener;

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        super.onScrollChanged(x, y, oldX, oldY);
        // The listener receives itself rather than the scroll offsets, so it has to read the
        // position from the view.
        if(mListener!=null) mListener.onScrollChanged(mListener);
    }

    /**
     * By adding a listener, it is possible to be notified when the scrollview scrolls.
     * @param l Assign a OnScrollViewListener to the scrollview.
     */
    public void setOnScrollViewListener(OnScrollViewListener l)
    {
        mListener = l;
    }

    /**
     * Lets a caller react to any scroll change of MyScrollView.
     */
    public interface OnScrollViewListener
    {
        /**
         * Called whenever the scrollview scrolls.
         * @param l The listener registered on the scrollview.
         */
        void onScrollChanged(OnScrollViewListener l);
    }
}
