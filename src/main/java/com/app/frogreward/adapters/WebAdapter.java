/*
 * Shows one row per WebModel, with its title and its points prefixed by "+". A tap on a row starts
 * the target activity with the item's id, url, point and timer as extras. The constructor stores
 * the caller's list itself, not a copy. The owner therefore adds items to that list and calls
 * notifyDataSetChanged, and the adapter never changes it.
 */
package com.app.frogreward.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.R;
import com.app.frogreward.WebviewActivity;
import com.app.frogreward.model.WebModel;

import java.util.List;

/**
 * Rows of sites (or of videos) with their points; a tap opens the screen that shows one for its
 * timer, WebviewActivity unless another is given.
 */
public class WebAdapter extends RecyclerView.Adapter<WebAdapter.ViewHolder> {

    Context context;
    List<WebModel> webModelList;
    /**
     * Video passes YTVideoActivity here.
     */
    Class<?> target;

    public WebAdapter(Context context, List<WebModel> webModelList) {
        this(context, webModelList, WebviewActivity.class);
    }

    public WebAdapter(Context context, List<WebModel> webModelList, Class<?> target) {
        this.context = context;
        this.webModelList = webModelList;
        this.target = target;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets its layout parameters from
        // the RecyclerView, which adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WebModel webModel = webModelList.get(position);
        holder.tvTitle.setText(webModel.getTitle());
        holder.tvPoints.setText("+" + webModel.getPoint());
        // The url goes out under both "url" and "video_id", so one set of extras serves a web
        // target and a video target alike. Video fills the url field with the item's video_id.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(context, target)
                .putExtra("id", webModel.getId())
                .putExtra("url", webModel.getUrl())
                .putExtra("video_id", webModel.getUrl())
                .putExtra("point", webModel.getPoint())
                .putExtra("timer", webModel.getTimer())));
    }

    @Override
    public int getItemCount() {
        return webModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPoints;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPoints = itemView.findViewById(R.id.tvPoints);
        }
    }
}
