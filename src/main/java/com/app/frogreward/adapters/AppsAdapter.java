/*
 * Fills a RecyclerView with one list_item_apps row per AppsItem. Each row shows the app name, its
 * points prefixed with "+", and an icon that Glide loads from the server's images path.
 */
package com.app.frogreward.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.model.AppsItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it appear only after the adapter
     * is notified.
     */
    ArrayList<AppsItem> appsItems;
    Context ctx;
    private static final int DEFAULT_VIEW_TYPE = 1;


    public AppsAdapter(ArrayList<AppsItem> appsItems,Context ctx) {
        this.appsItems=appsItems;
        this.ctx=ctx;
    }


    @Override
    public AppsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_apps, parent, false);


        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final AppsAdapter.MyViewHolder holder, final int position) {



        holder.tvTitle.setText(appsItems.get(position).getApp_name());
        holder.tvPoints.setText("+"+appsItems.get(position).getPoints());



        // The icon URL is the string returned by Method.decryptIt, then "/images/", then the
        // item's image name. The placeholder is shown while the image loads.
        Glide.with(holder.itemView.getContext())
                .load(Method.decryptIt("DprmiHt7aFKhzKMG6kn4U1cI3C9kkPGS")+"/images/"+appsItems.get(position).getImage())
                .placeholder(R.drawable.placdeholder).into(holder.imgAppIcon);

    }



    public void setFont(TextView textView)
    {


    }



    @Override
    public int getItemCount() {
        return appsItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so a constant view type is enough.
        return DEFAULT_VIEW_TYPE;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView tvTitle, tvPoints;
        public ImageView imgAppIcon;

        public MyViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvPoints = view.findViewById(R.id.tvPoints);
            imgAppIcon = view.findViewById(R.id.imgAppIcon);

        }

    }


}
