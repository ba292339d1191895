/*
 * Binds the spin layout's root and its banner container, the only view reached through this class.
 * inflate builds the tree, and the constructor resolves the id once.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.app.frogreward.R;

/** View binding for R.layout.activity_spin. */
public final class ActivitySpinBinding {
    private final View rootView;
    public final LinearLayout BANNER;

    private ActivitySpinBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivitySpinBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes from the XML are not applied.
        return new ActivitySpinBinding(inflater.inflate(R.layout.activity_spin, null, false));
    }
}
