// Stand-in for CdsRecyclerView's CdsRecyclerViewAdapter: a RecyclerView adapter over a list, binding each row through bindHolder.
package com.gaurav.cdsrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CdsRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> list;

    public CdsRecyclerViewAdapter(Context context, List<T> list) {
        this.list = list;
    }

    public abstract void bindHolder(VH holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }
}
