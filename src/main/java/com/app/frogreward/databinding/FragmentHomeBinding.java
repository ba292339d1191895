/*
 * Binds the list layout shared by the History and Video fragments: the list, its progress bar, the
 * empty-state text and a banner container, each found once by id. Both fragments hide pb and show
 * nodata through these fields from their request callbacks.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.frogreward.R;

/** View binding for R.layout.fragment_home. */
public final class FragmentHomeBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final RecyclerView recyclerViewApps;
    public final ProgressBar pb;
    public final TextView nodata;

    private FragmentHomeBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        recyclerViewApps = root.findViewById(R.id.recyclerViewApps);
        pb = root.findViewById(R.id.pb);
        nodata = root.findViewById(R.id.nodata);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // Both fragments call this with no container, so the root gets no layout parameters from
        // its XML.
        return new FragmentHomeBinding(inflater.inflate(R.layout.fragment_home, null, false));
    }
}
