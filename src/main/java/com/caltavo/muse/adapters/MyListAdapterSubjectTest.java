/*
 * Shows one row per entry of a String-to-String map, with the key as the label and the value as
 * the folder prefix of that row's icon. A position is turned into a key by indexing an array of
 * the map's keys, so row order follows HashMap iteration order, which is unspecified. The icon
 * path is built from the value, a folder named for the device density and icon.png, then loaded
 * from Helper.LIVE_PATH with Glide. The size of the same path under Helper.LOCAL_PATH is also
 * read.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavo.muse.R;
import com.caltavo.muse.utils.Helper;

import java.io.File;
import java.util.HashMap;

public class MyListAdapterSubjectTest extends RecyclerView.Adapter<MyListAdapterSubjectTest.ViewHolder> {

    private String[] listdata;
    private Context mContext;

    private HashMap<String, String> contentDetails;

    public MyListAdapterSubjectTest(Context mContext, HashMap<String, String> contentDetails) {
        this.contentDetails = contentDetails;
        this.mContext = mContext;
    }

    @Override
    public MyListAdapterSubjectTest.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row_discovery_center_items, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MyListAdapterSubjectTest.ViewHolder holder, final int position) {


        // Each bind copies all keys into a new array, so binding costs time in proportion to the
        // map size, and position 0 is whatever key the HashMap yields first.
        Object obj = contentDetails.keySet().toArray()[position];
        final Object imageObj = contentDetails.get(obj);
        holder.textView.setText(obj.toString());


        // For a value V and density folder name D, the file name is V + "SM/" + D + "/icon.png",
        // so V must end with the separator it needs.
        String mFileName = imageObj + "SM/" + Helper.getDrawableNameForDeviceDpiInDecimals(mContext) + "/icon.png";
        String mImagePath = Helper.LOCAL_PATH + mFileName;
        File f = new File(mImagePath);
        // File.length returns 0 for a missing file, and integer division truncates: 1536 bytes
        // gives 1.
        long mFileSize = f.length() / 1024;


        int fileSize = Integer.parseInt(String.valueOf(mFileSize));
        String mLiveImagePath = Helper.LIVE_PATH + mFileName;
        // The custom target sets the drawable on the thumbnail itself before calling the parent,
        // which sets it on the same view again.
        Glide.with(mContext).load(mLiveImagePath).into(new DrawableImageViewTarget(holder.thumbnail) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                holder.thumbnail.setImageDrawable(resource);
                super.onResourceReady(resource, transition);
            }
        });
    }


    @Override
    public int getItemCount() {
        return contentDetails.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView thumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.tv_topic_name);
            this.thumbnail = itemView.findViewById(R.id.tv_topic_image);
        }
    }
}
