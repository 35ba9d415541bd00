/*
 * Shows the loading layout and nothing else; the view is inflated against the container for its
 * layout params but not attached, because the fragment manager adds it.
 */
package com.garlarel.wwetube;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class fragment_loading extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading,container,false);
        return view;
    }

}
