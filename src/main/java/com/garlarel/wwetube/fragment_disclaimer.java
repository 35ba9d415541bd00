/*
 * Shows the fixed disclaimer layout and keeps no state; inflating with attachToRoot false leaves
 * adding the view to the fragment manager.
 */
package com.garlarel.wwetube;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class fragment_disclaimer extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disclaimer,container,false);
        return view;
        }
    }
