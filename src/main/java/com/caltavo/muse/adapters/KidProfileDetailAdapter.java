/*
 * Lists kid profiles with name, grade and avatar, plus edit, delete and select actions. Edit
 * starts AddKidProfileActivity with the profile and its position. Delete removes the kid from the
 * shared SchoolCodeResponse and saves that response to shared preferences. Selecting a row marks
 * that kid as the current login, maps it through BaseActivity.mapKidAsSchoolModel, saves the
 * result, opens DiscoveryCenterActivity and finishes the host activity. Adapter positions index
 * both the data list and schoolCodeResponse.getKids(), so the code expects the two lists in the
 * same order.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.activities.AddKidProfileActivity;
import com.caltavo.muse.activities.DiscoveryCenterActivity;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.interfaces.ProfileDetailCallBack;
import com.caltavo.muse.utils.SharedPreference;
import com.caltavo.muse.viewModel.KidViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;

import java.io.Serializable;
import java.util.List;

public class KidProfileDetailAdapter extends RecyclerView.Adapter<KidProfileDetailAdapter.ViewHolder> {

    private List<KidViewModel> data;
    Context context;
    Activity activity;

    ProfileDetailCallBack profileDetailCallBack;
    SchoolCodeResponse schoolCodeResponse;

    /**
     * The response is held by reference; delete and select change it in place before saving it.
     */
    public KidProfileDetailAdapter(Context context, List<KidViewModel> data, SchoolCodeResponse schoolCodeResponse) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        this.schoolCodeResponse = schoolCodeResponse;

    }

    @Override
    public KidProfileDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_profile_information, parent, false);
        KidProfileDetailAdapter.ViewHolder vh = new KidProfileDetailAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final KidProfileDetailAdapter.ViewHolder holder, final int position) {
        holder.textView.setText(data.get(position).getName());
        holder.tv_grade.setText(data.get(position).getGradeId());
        int imageResource = 0;


        // The avatar string is treated as a drawable resource name; a null avatar falls back to
        // new_avatar_1.
        if (data.get(position).getAvatar() != null) {
            imageResource = context.getResources().getIdentifier(data.get(position).getAvatar(), "drawable", context.getPackageName());
        } else {
            imageResource = context.getResources().getIdentifier("new_avatar_1", "drawable", context.getPackageName());
        }


        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        Drawable res = context.getResources().getDrawable(imageResource);
        // The avatar is set as the view background, not as its image content.
        holder.iv_avator.setBackground(res);

        holder.fl_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddKidProfileActivity.class);
                // KidViewModel must implement Serializable, or this cast throws
                // ClassCastException.
                intent.putExtra("Profile", (Serializable) data.get(position));
                intent.putExtra("position", position);
                // If AddKidProfileActivity is already in the task, activities above it are closed
                // and the existing instance receives the intent instead of a new one being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // The kid currently logged in cannot be deleted; INVISIBLE hides the button but keeps its
        // space in the layout.
        if (schoolCodeResponse.getKids().get(position).isCurrentLogin()) {
            holder.fl_delete_profile.setVisibility(View.INVISIBLE);
        } else {
            holder.fl_delete_profile.setVisibility(View.VISIBLE);
        }
        holder.fl_delete_profile.setOnClickListener(view -> {
            KidViewModel kidViewModel = data.get(position);
            // Only schoolCodeResponse's kid list is changed here; data is not modified directly,
            // and removal uses KidViewModel equality.
            schoolCodeResponse.getKids().remove(kidViewModel);
            notifyDataSetChanged();
            new SharedPreference(context).saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), schoolCodeResponse);
        });


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every kid's current-login flag is cleared; when kid i equals the tapped item,
                // the flag is set on the kid at the adapter position, not at i, which relies on
                // both lists sharing order.
                for (int i = 0; i < schoolCodeResponse.getKids().size(); i++) {

                    Log.d("KID_PROFILE", "FALSE: " + i + " " + schoolCodeResponse.getKids().get(i).getName());

                    schoolCodeResponse.getKids().get(i).setCurrentLogin(false);
                    if (schoolCodeResponse.getKids().get(i).equals(data.get(position))) {
                        schoolCodeResponse.getKids().get(position).setCurrentLogin(true);
                        Log.d("KID_PROFILE", "TRUE: " + i + " " + schoolCodeResponse.getKids().get(i).getName());
                    }
                }
                data.get(position).setCurrentLogin(true);
                SharedPreference sharedPreference = new SharedPreference(context);
                // The mapped response, not schoolCodeResponse itself, is what gets saved below;
                // the application user id is set on schoolCodeResponse only after this mapping is
                // built.
                SchoolCodeResponse response = (new BaseActivity()).mapKidAsSchoolModel(schoolCodeResponse, data.get(position), schoolCodeResponse.getKids());
                schoolCodeResponse.setApplicationUserId(data.get(position).getApplicationUserId());
                sharedPreference.saveSchoolResponseInSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE), response);

                // The context is cast to Activity and finished so the profile list is not left
                // under the new screen.
                context.startActivity(new Intent(context, DiscoveryCenterActivity.class));

                ((Activity) context).finish();
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Stores the callback in a field for later use.
     */
    public void setProfileDetailCallBack(ProfileDetailCallBack profileDetailCallBack) {

        this.profileDetailCallBack = profileDetailCallBack;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView iv_avator;
        public FrameLayout fl_edit_profile, fl_delete_profile;
        public TextView tv_grade;
        public ConstraintLayout mainLayout;

        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.tv_profile_name);
            fl_edit_profile = v.findViewById(R.id.fl_Edit);
            fl_delete_profile = v.findViewById(R.id.fl_delete);
            mainLayout = v.findViewById(R.id.mainConstraint);
            tv_grade = v.findViewById(R.id.tv_avator_grade);
            iv_avator = v.findViewById(R.id.iv_avator);
        }


    }
}
