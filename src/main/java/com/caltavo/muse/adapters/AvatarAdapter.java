/*
 * Shows a list of avatar drawables, named by resource in avatarList. The tapped avatar is swapped
 * for its shadowed version from avatarListSelected and drawn larger. A tap records
 * selectedPosition, reports it to the OnItemClickListener and rebinds all rows. selectedPosition
 * starts at -1, so no avatar is selected at first. Names are resolved to drawables with
 * getIdentifier in this package.
 */
package com.caltavo.muse.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.GenerateRandomImages;

import java.util.Arrays;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> {
    private List<String> avatarList;
    Activity context;
    private RecyclerView recyclerView;
    public int selectedPosition = -1;
    OnItemClickListener onItemClickListener;
    /**
     * This list is read at the same index as avatarList, so it must hold at least as many names.
     */
    public List<String> avatarListSelected;
    /**
     * Remembers the enlarged size in pixels; 0 means the size has not been computed yet.
     */
    int prevWidth=0;
    public AvatarAdapter(Activity context, List<String> avatarList, RecyclerView rv, OnItemClickListener onItemClickListener) {
        this.avatarList = avatarList;
        this.context = context;
        recyclerView = rv;
        this.onItemClickListener = onItemClickListener;
        avatarListSelected = Arrays.asList(new GenerateRandomImages(context).getAvatarPressedShadow());
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_avatar, parent, false);
        ViewGroup.LayoutParams params = postView.getLayoutParams();
        params.width = recyclerView.getMeasuredWidth()/3;
        return new AvatarViewHolder(postView);
    }

    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(AvatarViewHolder holder, final int position) {
        Resources resources = context.getResources();
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                onItemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });

        if (selectedPosition == position) {
            final int resourceId1 = resources.getIdentifier(avatarListSelected.get(position), "drawable",
                    context.getPackageName());
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(resourceId1));
            // Take a normal width of 100 px and an increase of 20 px. The first selected bind sees
            // 100 and sets prevWidth to 120. Rebinding the same enlarged view sees 120, which
            // equals prevWidth, so the view is not enlarged twice. After an unselected bind resets
            // the view to 100, selecting it again gives 120.
            int width = holder.ivAvatar.getLayoutParams().width;
            // enlarge the selected avatar unless it already has the enlarged size
            if (prevWidth != width || prevWidth == 0)
                prevWidth = width+ context.getResources().getDimensionPixelSize(R.dimen.login_row_avatar_image_view_increased_width);
            holder.ivAvatar.getLayoutParams().width = prevWidth;
            holder.ivAvatar.getLayoutParams().height =prevWidth;
        }
        else {
            final int resourceId1 = resources.getIdentifier(avatarList.get(position), "drawable",
                    context.getPackageName());
            holder.ivAvatar.setImageDrawable(context.getResources().getDrawable(resourceId1));
            // Unselected rows always reset both sides to the normal dimension, which undoes any
            // enlargement left on a recycled view.
            holder.ivAvatar.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.login_row_avatar_image_view_width);
            holder.ivAvatar.getLayoutParams().height =context.getResources().getDimensionPixelSize(R.dimen.login_row_avatar_image_view_width);
        }

    }

    @Override
    public int getItemCount() {
        return avatarList.size();
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
