/*
 * Shows a list of Reward records as rows with a name, a description, a colored background image
 * and a badge icon. The row layout is chosen when each holder is created, based on the list size:
 * exactly one reward gets a dedicated layout, and any other count gets the regular one. Binding
 * reads the reward at the row's position, picks a background drawable from its icon color, and
 * loads the badge from a local file path built from the icon path and a density-based folder name.
 * Both images are loaded through Glide.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavo.muse.R;
import com.caltavo.muse.database.Reward;
import com.caltavo.muse.utils.Helper;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardViewHolder> {

    private List<Reward> rewardList;
    Context context;

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_description;
        public LinearLayout layout;
        ImageView iv_bg_stars;
        ImageView iv_bg_blast;
        ImageView iv_badge;

        public RewardViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_bg_stars = view.findViewById(R.id.iv_bg_stars);
            iv_bg_blast = view.findViewById(R.id.iv_bg_light);
            iv_badge = view.findViewById(R.id.iv_badge);
            tv_description = view.findViewById(R.id.tv_description);
        }
    }


    public RewardAdapter(Context context, List<Reward> rewardList) {
        this.rewardList = rewardList;
        this.context = context;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // getItemCount reads rewardList, so the choice reflects the list size at the moment a
        // holder is created: with one reward it inflates row_reward_single, otherwise row_reward.
        if (getItemCount() == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reward_single, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reward, parent, false);
        }

        return new RewardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        Reward reward = rewardList.get(position);
        holder.tv_name.setText(reward.getName());
        holder.tv_description.setText(reward.getDescription());


        // Colors are matched exactly and case-sensitively, so "Blue" falls through to the large
        // default background, and "red" loads the orange drawable. A null color makes the String
        // switch throw NullPointerException.
        switch (reward.getIconColor()) {
            case "blue":
                Glide.with(context).load(R.drawable.badge_bg_blast_blue).into(holder.iv_bg_blast);
                break;
            case "purple":
                Glide.with(context).load(R.drawable.badge_bg_blast_purple).into(holder.iv_bg_blast);
                break;
            case "yellow":
                Glide.with(context).load(R.drawable.badge_bg_blast_yellow).into(holder.iv_bg_blast);
                break;
            case "green":
                Glide.with(context).load(R.drawable.badge_bg_blast_green).into(holder.iv_bg_blast);
                break;
            case "red":
                Glide.with(context).load(R.drawable.badge_bg_blast_orange).into(holder.iv_bg_blast);
                break;
            default:
                Glide.with(context).load(R.drawable.badge_bg_blast_lg).into(holder.iv_bg_blast);
        }
        // The icon path is joined with no separator added, so it must end with its own. For
        // example, an icon path "rewards/star/" and a helper result "d" give
        // "rewards/star/d/icon.png", which is then prefixed with Helper.LOCAL_PATH before loading.
        String temp = reward.getIconPath() + Helper.getDrawableNameForDeviceDpiInDecimals(context) + "/icon.png";
        Glide.with(context).load(Helper.LOCAL_PATH + temp).into(holder.iv_badge);
    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }
}
