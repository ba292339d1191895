/*
 * Wraps the video layout and exposes only its banner container. inflate builds the tree, and the
 * constructor resolves that single id.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.app.frogreward.R;

/** View binding for R.layout.activity_y_t_video. */
public final class ActivityYTVideoBinding {
    private final View rootView;
    public final LinearLayout BANNER;

    private ActivityYTVideoBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityYTVideoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes from the XML are not applied.
        return new ActivityYTVideoBinding(inflater.inflate(R.layout.activity_y_t_video, null, false));
    }
}
