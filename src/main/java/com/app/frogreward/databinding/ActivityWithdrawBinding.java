/*
 * Exposes the withdraw layout's list, progress bar, empty-state text and banner container. The
 * private constructor looks each one up once, so the final fields stay tied to that one inflated
 * tree.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.frogreward.R;

/** View binding for R.layout.activity_withdraw. */
public final class ActivityWithdrawBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final RecyclerView recyclerView;
    public final ProgressBar pb;
    public final TextView nodata;

    private ActivityWithdrawBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        recyclerView = root.findViewById(R.id.recyclerView);
        pb = root.findViewById(R.id.pb);
        nodata = root.findViewById(R.id.nodata);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored, and a field is null when
        // its id is not in the layout.
        return new ActivityWithdrawBinding(inflater.inflate(R.layout.activity_withdraw, null, false));
    }
}
