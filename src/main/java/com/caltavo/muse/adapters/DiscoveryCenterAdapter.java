/*
 * Builds one row per AppHeader key of a map. Each row shows the header title and a horizontal
 * RecyclerView of that header's AppHeaderContents, bound through DiscoveryCenterChildAdapter. Row
 * order follows the map's key set, which HashMap leaves unspecified but which stays the same while
 * the map is not changed. All child lists share one RecycledViewPool, so child item views can be
 * reused across rows.
 */
package com.caltavo.muse.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavo.muse.R;
import com.caltavo.muse.database.AppHeader;
import com.caltavo.muse.database.AppHeaderContents;

import java.util.HashMap;
import java.util.List;

public class DiscoveryCenterAdapter extends RecyclerView.Adapter<DiscoveryCenterAdapter.ViewHolder> {
    private HashMap<AppHeader, List<AppHeaderContents>> _headerContentList;
    private Context context;
    private Activity activity;
    /**
     * Created once per adapter and given to every child RecyclerView on bind.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public DiscoveryCenterAdapter(Context context, HashMap<AppHeader, List<AppHeaderContents>> _headerContentList, Activity activity) {
        this.context = context;
        this.activity = activity;
        this._headerContentList = _headerContentList;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public DiscoveryCenterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_screen_subject_items, parent, false);
        return new DiscoveryCenterAdapter.ViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoveryCenterAdapter.ViewHolder holder, int position) {
        // The key set is copied to an array on each bind to pick the header at this position; a
        // map with 3 headers gives positions 0 to 2.
        AppHeader appHeader = (AppHeader) _headerContentList.keySet().toArray()[position];
        List<AppHeaderContents> appHeaderContents = _headerContentList.get(appHeader);
        // Only a non-empty title is shown. Otherwise the TextView is cleared.
        if (appHeader.getTitle() != null && !appHeader.getTitle().equals(""))
            holder.textView.setText(appHeader.getTitle());
        else
            holder.textView.setText("");
        if (appHeaderContents != null) {
            // A new child adapter is built on every bind. A header whose list is null gets its
            // child list cleared.
            DiscoveryCenterChildAdapter childAdapter = new DiscoveryCenterChildAdapter(appHeaderContents, context, activity);
            holder.rv_child_item.setRecycledViewPool(viewPool);
            // setHasFixedSize tells the child list that its own size does not depend on its
            // adapter's contents.
            holder.rv_child_item.setHasFixedSize(true);
            holder.rv_child_item.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            holder.rv_child_item.setAdapter(childAdapter);
        } else {
            holder.rv_child_item.setAdapter(null);
        }
    }


    @Override
    public int getItemCount() {
        // There is one row per distinct key, which matches the range of positions used in
        // onBindViewHolder.
        return _headerContentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        RecyclerView rv_child_item;

        public ViewHolder (View itemView) {
            super(itemView);
            rv_child_item = itemView.findViewById(R.id.rv_child_item);
            textView = itemView.findViewById(R.id.tv_most_recent);
        }
    }
}
