/*
 * Adapts a list of strings to the CdsRecyclerViewAdapter base class, showing each item's text next
 * to its one-based position. The list goes to the base class, and binding reads it back through
 * getList(), so the text comes from whatever list the base class holds at bind time.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gaurav.cdsrecyclerview.CdsRecyclerViewAdapter;
import com.caltavo.muse.R;

import java.util.List;

public class SequencingOrderingAdapter extends CdsRecyclerViewAdapter<String, SequencingOrderingAdapter.MyViewHolder> {

    private Context mContext;

    public SequencingOrderingAdapter(@NonNull Context context, @NonNull List<String> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void bindHolder(@NonNull MyViewHolder holder, int position) {
        holder.mTextView.setText(getList().get(position));
        // Position is zero-based, so the first row shows "1". The addition runs before the string
        // concatenation, so position 2 gives "3", not "21".
        holder.tvPosition.setText(position + 1 + "");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's, and
        // returns the inner holder typed as the base ViewHolder.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate( R.layout.sequencing_ordering_row, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView, tvPosition;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_recycler_view_text);
            tvPosition = itemView.findViewById(R.id.tv_position);
        }
    }
}
