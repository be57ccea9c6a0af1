/*
 * Passes a click on an avatar view back to the add-kid-profile screen. The constructor captures
 * the activity, an ImageView array, the grid layout manager, the RecyclerView, an int array of
 * positions and an Activity. onClick then hands all of them, plus the clicked view, to the
 * activity's _lambda$initAvatarList$3$AddKidProfileActivity method, which does the actual work.
 */
package com.caltavo.muse.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AddKidProfileAvatarClickListener implements View.OnClickListener {
    private final AddKidProfileActivity activity;
    private final ImageView[] imageViews;
    private final GridLayoutManager layoutManager;
    private final RecyclerView recyclerView;
    /**
     * The arrays are stored by reference, so changes the activity's method makes to them stay in
     * place for later clicks.
     */
    private final int[] positions;
    private final Activity context;

    public AddKidProfileAvatarClickListener(AddKidProfileActivity activity,
                                            ImageView[] imageViews,
                                            GridLayoutManager layoutManager,
                                            RecyclerView recyclerView,
                                            int[] positions,
                                            Activity context) {
        this.activity = activity;
        this.imageViews = imageViews;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
        this.positions = positions;
        this.context = context;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity._lambda$initAvatarList$3$AddKidProfileActivity(this.imageViews, this.layoutManager, this.recyclerView, this.positions, this.context, view);
    }
}
