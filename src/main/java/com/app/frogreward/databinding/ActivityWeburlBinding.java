/*
 * Gives access to the web-links layout's list, progress bar, empty-state text and banner
 * container. inflate builds the view tree, and the private constructor resolves each id once, so
 * inflate is the only way to get an instance.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.frogreward.R;

/** View binding for R.layout.activity_weburl. */
public final class ActivityWeburlBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final RecyclerView recyclerview;
    public final ProgressBar pb;
    public final TextView nodata;

    private ActivityWeburlBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        recyclerview = root.findViewById(R.id.recyclerview);
        pb = root.findViewById(R.id.pb);
        nodata = root.findViewById(R.id.nodata);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWeburlBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are dropped, and a field is null
        // when its id is missing from the layout.
        return new ActivityWeburlBinding(inflater.inflate(R.layout.activity_weburl, null, false));
    }
}
