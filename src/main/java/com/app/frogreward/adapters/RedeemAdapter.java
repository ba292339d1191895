/*
 * Shows redeem options in a grid and sends a redemption request when one is tapped. Each
 * ViewHolder builds its dialog once. A tap shows that dialog, labels it with the option's title,
 * and sets its send button to POST the entered ID, the option's values and the current user_id to
 * REDEEM. A progress dialog blocks the screen during the request, and the server's "data" text is
 * then shown as an alert.
 */
package com.app.frogreward.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.app.frogreward.Constant_Api;
import com.app.frogreward.Method;
import com.app.frogreward.R;
import com.app.frogreward.Session;
import com.app.frogreward.model.RedeemModel;
import com.bumptech.glide.Glide;
import com.hujiang.restvolley.webapi.RestVolleyCallback;
import com.hujiang.restvolley.webapi.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
    List<RedeemModel> redeemModelList;
    LayoutInflater inflater;
    Activity ctx;

    public RedeemAdapter(Context context, List<RedeemModel> redeemModelList) {
        this.inflater = LayoutInflater.from(context);
        this.redeemModelList = redeemModelList;
        // The context must be an Activity or this cast throws ClassCastException; it is later used
        // to build the request.
        this.ctx = (Activity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_product_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.title.setText(redeemModelList.get(position).getTitle());

        // Same image URL scheme as the apps list: decrypted base, "/images/", then the item's
        // image name.
        Glide.with(holder.itemView.getContext())
                .load(Method.decryptIt("DprmiHt7aFKhzKMG6kn4U1cI3C9kkPGS")+"/images/"+redeemModelList.get(position).getImage())
                .placeholder(R.drawable.placdeholder).into(holder.image);

        holder.desc.setText(redeemModelList.get(position).getDescription());
        // The point value shown here is also sent as orginal_amount when redeeming.
        holder.currency.setText(redeemModelList.get(position).getPointvalue());


    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return redeemModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        TextView desc;
        TextView currency;
        /**
         * Built once per holder and reused for every item later bound to it, which is why its
         * listeners are reassigned on each click.
         */
        AlertDialog redeemdialog;
        ViewHolder(View itemView) {
            super(itemView);


            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
            desc = itemView.findViewById(R.id.desc);
            currency = itemView.findViewById(R.id.currency);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(itemView.getContext());

            LayoutInflater inflater=LayoutInflater.from(itemView.getContext());

            // Inflated without a parent because the dialog window provides the container.
            View layout=inflater.inflate(R.layout.redeemdialog,null);
            alertDialogBuilder.setView(layout);
            redeemdialog=alertDialogBuilder.create();
            // A transparent window background shows only the layout's own shape. Touching outside
            // does not close the dialog; only the close view does.
            redeemdialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            redeemdialog.getWindow().setWindowAnimations(R.style.Dialoganimation);
            redeemdialog.setCanceledOnTouchOutside(false);


            itemView.setOnClickListener(view -> {
                // The position is read at click time, so the request uses whichever item this
                // holder currently shows.
                int i=getAdapterPosition();
                redeemdialog.show();
                EditText email=  redeemdialog.findViewById(R.id.email);
                Button send=  redeemdialog.findViewById(R.id.send);
                TextView name=  redeemdialog.findViewById(R.id.name);
                name.setText("Enter " + redeemModelList.get(i).getTitle()+" ID");
                // The row's context must be an AppCompatActivity; the alerts below are shown
                // through it.
                AppCompatActivity context = (AppCompatActivity)view.getContext();


                // setOnClickListener replaces the earlier listener, so reopening the dialog does
                // not stack handlers.
                redeemdialog.findViewById(R.id.close).setOnClickListener(view1 -> redeemdialog.dismiss());
                send.setOnClickListener(view1 -> {
                    Map<String, String> map = new HashMap<>();
                    // Basic auth header: two strings from Method.decryptIt joined by a colon, then
                    // Base64-encoded without line breaks.
                    map.put("Authorization",
                            "Basic " + Base64.encodeToString((Method.decryptIt("CR2HVH1hfuZWAJLX1dv8kg==") + ":" +
                                    Method.decryptIt("JYqBx+rL/4nYZmY52zq62ghYGjqbQCZI")).getBytes(), Base64.NO_WRAP));

                    // Not cancellable, so back press cannot dismiss it; only the request callbacks
                    // close it.
                    ProgressDialog dialog = ProgressDialog.show(view.getContext(), "", "Please wait...", false);
                    dialog.setCancelable(false);
                    // The "mobile" parameter takes the text typed into the dialog's email field,
                    // while amount, type and detail come from the clicked item. The request uses a
                    // 20 second timeout and up to 2 retries.
                    new PostRequest(ctx)
                                    .setContentType("application/json")
                                    .addHeaders(map)
                                    .addParams("mobile", email.getText().toString())
                                    .addParams("orginal_amount", redeemModelList.get(i).getPointvalue())
                                    .addParams("type", redeemModelList.get(i).getTitle())
                                    .addParams("user_id", Session.getUser("user_id", view.getContext()))
                                    .addParams("amount", redeemModelList.get(i).getPoints())
                                    .addParams("detail", redeemModelList.get(i).getDescription())
                            .setRetryPolicy(new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                            .url(Constant_Api.REDEEM)
                            .execute(String.class, new RestVolleyCallback<String>() {
                                @Override
                                public void onSuccess(int statusCode, String response, Map<String, String> headers, boolean isFromCache,
                                                      long networkTimeMs, String url) {
                                    try {
                                        dialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(response);
                                        // Both branches show the server's "data" text, so success
                                        // and refusal differ only in the message. A reply that is
                                        // not JSON or lacks these keys shows the R.string.wrong
                                        // text instead.
                                        if (jsonObject.getInt("success") == 1) {
                                            Method.alert(context, jsonObject.getString("data"));
                                        } else {
                                            Method.alert(context, jsonObject.getString("data"));

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Method.alert(context, context.getString(R.string.wrong));
                                    }

                                }

                                @Override
                                public void onFail(int statusCode, String response, Map<String, String> headers, boolean isFromCache,
                                                   long networkTimeMs, String message) {
                                    // On failure the response is only printed and the progress
                                    // dialog closed. The user gets no message, and the redeem
                                    // dialog stays open.
                                    System.out.println("reward request" + response);
                                    dialog.dismiss();

                                }
                            });

                });

            });
        }
    }
}
