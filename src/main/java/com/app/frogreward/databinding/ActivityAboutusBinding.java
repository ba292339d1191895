/*
 * Holds direct references to the about layout's views, each looked up once by id when the layout
 * is inflated. The description, company and website text, the progress bar, the scroll view and
 * the banner container can then be used without further lookups.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.app.frogreward.R;

/** View binding for R.layout.activity_aboutus. */
public final class ActivityAboutusBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final ProgressBar pb;
    public final NestedScrollView scroll;
    public final TextView desc;
    public final TextView company;
    public final TextView website;

    private ActivityAboutusBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        pb = root.findViewById(R.id.pb);
        scroll = root.findViewById(R.id.scroll);
        desc = root.findViewById(R.id.desc);
        company = root.findViewById(R.id.company);
        website = root.findViewById(R.id.website);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutusBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from its XML, and a field
        // is null when its id is absent from the layout.
        return new ActivityAboutusBinding(inflater.inflate(R.layout.activity_aboutus, null, false));
    }
}
