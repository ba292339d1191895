/*
 * Binds the invite layout: the code text, the copy and invite labels, and a banner container. Each
 * is looked up once by id when inflate builds the tree.
 */
package com.app.frogreward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.frogreward.R;

/** View binding for R.layout.fragment_invite. */
public final class FragmentInviteBinding {
    private final View rootView;
    public final LinearLayout BANNER;
    public final TextView txtcode;
    public final TextView txtcopy;
    public final TextView txtinvite;

    private FragmentInviteBinding(View root) {
        rootView = root;
        BANNER = root.findViewById(R.id.BANNER);
        txtcode = root.findViewById(R.id.txtcode);
        txtcopy = root.findViewById(R.id.txtcopy);
        txtinvite = root.findViewById(R.id.txtinvite);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentInviteBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the returned root has no layout
        // parameters from its XML.
        return new FragmentInviteBinding(inflater.inflate(R.layout.fragment_invite, null, false));
    }
}
