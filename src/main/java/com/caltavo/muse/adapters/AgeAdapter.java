/*
 * Shows a list of age strings in which exactly one row is highlighted. selectedPosition starts at
 * 0, so the first age is highlighted before any tap. A tap stores the new position, reports it to
 * the OnItemClickListener and rebinds all rows, which clears the old highlight and draws the new
 * one.
 */
package com.caltavo.muse.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;

import java.util.List;

public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.AgeViewHolder> {
    private List<String> ageList;
    Context context;
    OnItemClickListener onItemClickListener;
    public int selectedPosition = 0;
    RecyclerView recyclerView;
    public AgeAdapter(Context context, List<String> ageList,OnItemClickListener onItemClickListener,RecyclerView rv) {
        this.ageList = ageList;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        recyclerView = rv;
    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_age, parent, false);
        ViewGroup.LayoutParams params = postView.getLayoutParams();
        // Each row is a third of the list's measured width, so three rows fill it; a list measured
        // at 900 px gives each row 300 px. The list must already be measured when the first row is
        // created.
        params.width = recyclerView.getMeasuredWidth()/3;
        return new AgeViewHolder(postView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(AgeViewHolder holder, final int position) {


        holder.tvRowAge.setText("" + ageList.get(position));

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                onItemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });

        // The selected row gets the pressed border and white text. All other rows get the normal
        // border and the colorChapterUrduBg text colour, which must be set again here because
        // recycled rows may still carry the selected style.
        if (position == selectedPosition) {
            holder.layout.setBackground(context.getResources().getDrawable( R.drawable.border_age_row_pressed));
            holder.tvRowAge.setTextColor(Color.WHITE);
        } else {
            holder.layout.setBackground(context.getResources().getDrawable( R.drawable.border_age_row_normal));
            holder.tvRowAge.setTextColor(context.getResources().getColor( R.color.colorChapterUrduBg));
        }
    }

    @Override
    public int getItemCount() {
        return ageList.size();
    }


    public class AgeViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRowAge;
        public LinearLayout layout;

        public AgeViewHolder(View itemView) {
            super(itemView);
            tvRowAge = itemView.findViewById(R.id.tv_age);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
