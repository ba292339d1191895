/*
 * Binds a layout holding a name label, an ExpandableHeightListView and a banner container, each
 * resolved once by id after inflation. The fields are final, so one binding always refers to the
 * same tree.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.frogreward.R;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

/** View binding for R.layout.fragment_home_new. */
public final class FragmentHomeNewBinding {
    private final View rootView;
    public final TextView tvName;
    public final ExpandableHeightListView listView;
    public final LinearLayout BANNER;

    private FragmentHomeNewBinding(View root) {
        rootView = root;
        tvName = root.findViewById(R.id.tvName);
        listView = root.findViewById(R.id.listView);
        BANNER = root.findViewById(R.id.BANNER);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeNewBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are dropped, and a missing id leaves its
        // field null.
        return new FragmentHomeNewBinding(inflater.inflate(R.layout.fragment_home_new, null, false));
    }
}
