/*
 * Lists the user's point history. Each row shows a remark, an offer type, a date and a signed,
 * coloured amount, all read from its Item_history on every bind.
 */
package com.app.frogreward.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.frogreward.R;
import com.app.frogreward.model.Item_history;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    List<Item_history> item_historyList;
    LayoutInflater inflater;
    Activity ctx;

    public HistoryAdapter(Context context, List<Item_history> item_historyList) {
        this.inflater = LayoutInflater.from(context);
        this.item_historyList = item_historyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_point_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
        holder.tvRemarks.setText(item_historyList.get(position).getTvRemarks());

        holder.type.setText(item_historyList.get(position).getOffer_type());
        // The stored date text is parsed and formatted back with the same yyyy-MM-dd pattern. If
        // parsing fails, date stays null and the stored text is shown unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(item_historyList.get(position).getTvDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String type = item_historyList.get(position).getType();
        String amt = item_historyList.get(position).getTvAmt();
        String shownDate = date != null ? sdf.format(date) : item_historyList.get(position).getTvDate();
        holder.tvDate.setText(shownDate);

        int creditColor = Color.parseColor("#2ABF88");
        int debitColor = Color.parseColor("#ff0000");
        // Only "credit" gets a plus sign and green; "debit" and any other type get a minus sign
        // and red, so an amount of 50 shows as +50 or -50. A null type throws NullPointerException
        // here.
        if (type.equals("credit")) {
            holder.tvAmt.setText("+" + amt);
            holder.tvAmt.setTextColor(creditColor);

        } else if (type.equals("debit")) {

            holder.tvAmt.setText("-" + amt);

            holder.tvAmt.setTextColor(debitColor);
        } else {

            holder.tvAmt.setText("-" + amt);
            holder.tvAmt.setTextColor(debitColor);
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return item_historyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvAmt, tvRemarks, type;

        ViewHolder(View itemView) {
            super(itemView);

            tvAmt = itemView.findViewById(R.id.coin);
            tvDate = itemView.findViewById(R.id.date);
            tvRemarks = itemView.findViewById(R.id.remark);
            type = itemView.findViewById(R.id.type);
        }
    }
}
