/*
 * Adapts OnItemClickListener to LoginUtils. On every item click, it passes the view model, list,
 * school code response and activity fixed at construction, together with the clicked position, to
 * LoginUtils._lambda$initAvatarList$8$LoginUtils.
 */
package com.caltavo.muse.utils;

import android.app.Activity;

import com.caltavo.muse.adapters.OnItemClickListener;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.caltavo.muse.viewModel.TabletViewModel;

import java.util.List;

// Forwards avatar list item clicks to LoginUtils.
public final class LoginUtilsItemClickListener implements OnItemClickListener {
   private final LoginUtils loginUtils;
   private final TabletViewModel tabletViewModel;
   /**
    * Raw List, so its element type is not checked here.
    */
   private final List list;
   private final SchoolCodeResponse schoolCodeResponse;
   private final Activity activity;

   public LoginUtilsItemClickListener(LoginUtils loginUtils, TabletViewModel tabletViewModel, List list, SchoolCodeResponse schoolCodeResponse, Activity activity) {
      this.loginUtils = loginUtils;
      this.tabletViewModel = tabletViewModel;
      this.list = list;
      this.schoolCodeResponse = schoolCodeResponse;
      this.activity = activity;
   }

   @Override
   public final void onItemClick(int position) {
      // The position is forwarded as received, with no range check against the list here.
      this.loginUtils._lambda$initAvatarList$8$LoginUtils(this.tabletViewModel, this.list, this.schoolCodeResponse, this.activity, position);
   }
}
