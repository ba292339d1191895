/*
 * Binds the profile layout's email, username and mobile text views and its banner container. Each
 * is found once by id right after inflation, so they can be filled directly.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.frogreward.R;

/** View binding for R.layout.fragment_profile. */
public final class FragmentProfileBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final TextView tvemail;
    public final TextView tvusername;
    public final TextView tvmobile;

    private FragmentProfileBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        tvemail = root.findViewById(R.id.tvemail);
        tvusername = root.findViewById(R.id.tvusername);
        tvmobile = root.findViewById(R.id.tvmobile);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored, and a field is null when
        // its id is absent.
        return new FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, null, false));
    }
}
