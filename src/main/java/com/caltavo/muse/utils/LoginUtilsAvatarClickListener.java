/*
 * Adapts View.OnClickListener to a LoginUtils method. The constructor captures the index array,
 * image views, grid layout manager, recycler view and activity. Each click passes them unchanged,
 * together with the clicked view, to LoginUtils._lambda$initAvatarListForStudent$12$LoginUtils.
 */
package com.caltavo.muse.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Forwards student avatar clicks to LoginUtils.
public final class LoginUtilsAvatarClickListener implements View.OnClickListener {
   private final LoginUtils loginUtils;
   /**
    * Arrays are held by reference, so later changes the caller makes to indexes or imageViews are
    * seen by later clicks.
    */
   private final int[] indexes;
   private final ImageView[] imageViews;
   private final GridLayoutManager layoutManager;
   private final RecyclerView recyclerView;
   private final Activity activity;

   public LoginUtilsAvatarClickListener(LoginUtils loginUtils, int[] indexes, ImageView[] imageViews, GridLayoutManager layoutManager, RecyclerView recyclerView, Activity activity) {
      this.loginUtils = loginUtils;
      this.indexes = indexes;
      this.imageViews = imageViews;
      this.layoutManager = layoutManager;
      this.recyclerView = recyclerView;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.loginUtils._lambda$initAvatarListForStudent$12$LoginUtils(this.indexes, this.imageViews, this.layoutManager, this.recyclerView, this.activity, view);
   }
}
