/*
 * Base activity for drag-and-drop exercises: an option view using this as touch listener starts a
 * system drag on finger down, and container views using this as drag listener react to that drag.
 * The dragged view travels as the drag's local state. onDrag uses it to hide the view, switch off
 * touch on the other options in llOptionsContainer, and restore both when the drag ends.
 * Subclasses supply the six abstract hooks, which are called at touch, drag start, location
 * updates, drop and drag end.
 */
package com.caltavo.muse.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Point;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;

public abstract class ObjectTouchAndDragListener extends BaseExerciseActivity implements View.OnTouchListener, View.OnDragListener {

    Context context;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            onObjectTouch(view,motionEvent);
            // The tag must be a CharSequence or null, otherwise this cast throws
            // ClassCastException.
            ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());

            String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};

            ClipData dragData = new ClipData(
                    "label",
                    clipDescription,
                    item);

            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

            // Replaces the default shadow built just above, which would centre under the finger,
            // so the finger keeps its offset inside the view.
            myShadow = new View.DragShadowBuilder(view) {

                // Defines a callback that sends the drag shadow dimensions
                // and
                // touch point back to the system.
                @Override
                public void onProvideShadowMetrics(
                        Point size, Point touch) {

                    // The shadow has the full size of the original View
                    size.x = view.getWidth();
                    size.y = view.getHeight();

                    // The touch point stays where the finger went down
                    touch.set((int) motionEvent.getX(),(int) motionEvent.getY());
                }

            };

            // Passing view as local state is what lets onDrag read it back via getLocalState;
            // flags 0 keeps the drag inside this app.
            view.startDrag(dragData,
                    myShadow,
                    view,
                    0);

            return  true;
        }
        else if(motionEvent.getAction()==MotionEvent.ACTION_UP)
        {
            onMoveChangeViewParam(view);
            return true;
        }
        return false;
    }


    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Null when the drag carries no local state; each branch below then skips the view work.
        View dragView = (View) dragEvent.getLocalState();
        // Handles each of the expected events.
        switch (dragEvent.getAction()) {

            case DragEvent.ACTION_DRAG_STARTED:
                if(dragView!=null) {
                    dragView.setVisibility(View.INVISIBLE);
                    onContainerDragStarted(dragView);
                    enableDisableOtherOptionsTouchListeners(dragView,false);
                    dragView.setVisibility(View.INVISIBLE);
                }
                // Returning true registers this view for the rest of this drag's events, including
                // the drop and the end.
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                onContainerDragLocation(dragEvent,dragView);
                return false;

            case DragEvent.ACTION_DROP:
                if(dragView!=null) {
                    onContainerDrag(view, dragView);
                    dragView.setVisibility(View.VISIBLE);
                }
                // Breaking out returns true, reporting the drop as accepted.
                break;

            // ACTION_DRAG_ENDED reaches every view that returned true at ACTION_DRAG_STARTED, so
            // with several containers these hooks run once per container; it then falls through
            // into the empty default.
            case DragEvent.ACTION_DRAG_ENDED:
                if(dragView!=null) {
                    onMoveChangeViewParam(dragView);
                    onContainerDragEnded(dragView);
                    enableDisableOtherOptionsTouchListeners(dragView,true);
                    dragView.setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Matches options by the string form of their EX_DRAG_N_DROP_OPTION_INDEX tag. Every other
     * tagged option loses or regains this as its touch listener, while the dragged view and
     * untagged children are left alone. Requires llOptionsContainer in the current layout.
     */
    private void enableDisableOtherOptionsTouchListeners(View v,Boolean enable)
    {
        ViewGroup llOptionsContainer = findViewById(R.id.llOptionsContainer);
        int childCount = llOptionsContainer.getChildCount();
        for (int i=0; i<childCount; i++)
        {
            if(v!=null)
            {
                View optionsElement = llOptionsContainer.getChildAt(i);
                Object optionOfView = optionsElement.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX);
                if(optionOfView!=null && v.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX)!=null )
                {
                    String optionIndex = optionOfView.toString();
                    String viewIndex = v.getTag(R.string.EX_DRAG_N_DROP_OPTION_INDEX).toString();
                    if(!viewIndex.equals(optionIndex))
                    {
                        if(!enable)
                            optionsElement.setOnTouchListener(null);
                        else
                            optionsElement.setOnTouchListener(this);
                    }
                }
            }
        }
    }
    public abstract void onContainerDrag(View container,View draggedView);
    public abstract void onObjectTouch(View v,MotionEvent event);
    public abstract void onContainerDragStarted(View dragView);
    public abstract void onContainerDragLocation(DragEvent event,View dragView);
    public abstract void onContainerDragEnded(View dragView);
    public abstract void onMoveChangeViewParam(View view);
}
