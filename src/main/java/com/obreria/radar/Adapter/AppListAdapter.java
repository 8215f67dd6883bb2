/*
 * Binds a list of ApplicationItem to RecyclerView rows inflated from adp_app_list, each row
 * showing one app's name. Every row shares the one click listener that the caller supplies. That
 * listener receives only the clicked View, so it finds the item through the row's tag.
 */
package com.obreria.radar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obreria.radar.Models.ApplicationItem;
import com.obreria.radar.R;

import java.util.List;

/**
 * One cell per app; the cell's tag is its position, which the click listener reads back.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private Context context;
    private List<ApplicationItem> applicationItems;
    private View.OnClickListener onClickListener;

    public AppListAdapter(Context context, List<ApplicationItem> applicationItems, View.OnClickListener onClickListener) {
        this.context = context;
        this.applicationItems = applicationItems;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adp_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAppName.setText(applicationItems.get(position).getAppName());
        // The tag is set again on every bind because recycled rows are rebound to other positions,
        // and a stale tag would point the listener at the wrong app.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return applicationItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppName;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the layout's root to be a TextView; a wrapping layout would make
            // it throw ClassCastException.
            tvAppName = (TextView) itemView;
        }
    }
}
