/*
 * Exposes the web view layout's toolbar and banner container, each resolved once by id. inflate is
 * the only way to create the binding, since the constructor is private.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import com.app.frogreward.R;

/** View binding for R.layout.activity_webview. */
public final class ActivityWebviewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final LinearLayout BANNER;

    private ActivityWebviewBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        BANNER = root.findViewById(R.id.BANNER);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root carries no layout parameters from its XML.
        return new ActivityWebviewBinding(inflater.inflate(R.layout.activity_webview, null, false));
    }
}
