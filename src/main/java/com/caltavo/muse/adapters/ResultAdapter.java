/*
 * Supplies a RecyclerView with rows inflated from the row_correct layout, each holder keeping the
 * one ImageView found by id. The constructor stores the list it is given, but neither the row
 * count nor binding reads that list, so the view always shows the same number of rows exactly as
 * inflated.
 */
package com.caltavo.muse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.viewModel.ResultViewModel;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private List<ResultViewModel> resultList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCorrect;

        public MyViewHolder(View view) {
            super(view);
            ivCorrect = view.findViewById(R.id.iv_correct);
        }
    }


    public ResultAdapter(List<ResultViewModel> resultList) {
        this.resultList = resultList;
    }

    @Override
    public ResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_correct, parent, false);

        return new ResultAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Always five rows, whatever resultList's size is.
        return 5;
    }
}
