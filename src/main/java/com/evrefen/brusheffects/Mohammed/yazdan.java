/*
 * Fragment that only inflates fragment_privacy, with no state or logic.
 */
package com.evrefen.brusheffects.Mohammed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrefen.brusheffects.R;

/**
 * The privacy policy text.
 */
public class yazdan extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
