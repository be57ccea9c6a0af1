/*
 * Binds a list of KidViewModel entries to rows that show a name, a grade and an avatar image.
 * Clicking a row's image reports the position to the supplied OnItemClickListener and rebinds
 * every row. A kid with no avatar gets a random background image, which is written into the
 * matching kid of the SchoolCodeResponse, and the whole response is then saved to shared
 * preferences. A kid with an avatar value has it resolved to a drawable resource.
 */
package com.caltavo.muse.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.utils.GenerateRandomImages;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import java.util.List;

public class AddKidProfileAdapter extends RecyclerView.Adapter<AddKidProfileAdapter.ViewHolder> {

    private List<KidViewModel> contentList;
    private Activity activity;
    private SchoolCodeResponse response;
    private OnItemClickListener onItemClickListener;

    public AddKidProfileAdapter(Activity activity, List<KidViewModel> contentList, SchoolCodeResponse response, OnItemClickListener onItemClickListener) {
        this.contentList = contentList;
        this.activity = activity;
        this.response = response;
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kid_adapter, parent, false);
        return new ViewHolder(postView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A null entry leaves the name and grade TextViews untouched, so they keep whatever text a
        // recycled row last held.
        if (contentList.get(position) != null) {

            viewHolder.tvName.setText(contentList.get(position).getName());
            viewHolder.tvGrade.setText(contentList.get(position).getGradeId());
        }
        viewHolder.contentImage.setOnClickListener(v ->
        {
            // position is the value captured at bind time, and notifyDataSetChanged afterwards
            // forces every row, including the tapped one, to be bound again.
            onItemClickListener.onItemClick(position);
            notifyDataSetChanged();
        });
        if(contentList!=null && contentList.get(position)!=null) {

            String avator = contentList.get(position).getAvatar();
            // The same position indexes response.getKids(), so that list must line up one to one
            // with contentList.
            if (avator == null) {
                // set to the viewmodel
                response.getKids().get(position).setAvatar(
                        new GenerateRandomImages(activity, viewHolder.contentImage).setRandomBackgroundImage(true)
                );
                // save preference
                new SharedPreference(activity).saveSchoolResponseInSharedPreferences(activity.getString(R.string.PREF_SCHOOL_CODE_RESPONSE), response);
            } else {
                // GenerateRandomImages maps the stored avatar value to a drawable name, which is
                // then looked up by name among this package's drawable resources.
                String imageName = new GenerateRandomImages(activity).getDrawable(avator);
                int res = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
                viewHolder.contentImage.setBackground(activity.getResources().getDrawable(res));
            }
        }
    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName,tvGrade;
        public LinearLayout mmainContainer;
        ImageView contentImage;

        /**
         * Row views come from row_kid_adapter: the name label, the grade label and the avatar
         * image.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName=  itemView.findViewById(R.id.tv_avator_name);
            tvGrade=  itemView.findViewById(R.id.tv_grade_kid);
            contentImage=itemView.findViewById(R.id.iv_avator);
        }
    }
}
