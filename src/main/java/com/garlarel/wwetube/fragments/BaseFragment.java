/*
 * Supplies onCreateView for subclasses: it sets isTablet first and then asks getLayoutResource for
 * the view. Subclasses start the storage request with requestStoragePermission and override
 * PerformStoragePermissionGrant to act once it is granted.
 */
package com.garlarel.wwetube.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view comes from getLayoutResource. It asks for the storage permission and
 * calls PerformStoragePermissionGrant once the permission is granted.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * This request code ties the permission result back to requestStoragePermission.
     */
    private static final int REQUEST_STORAGE = 1;

    /** True on a screen at least 600 dp wide on its shortest side. */
    protected boolean isTablet;

    public abstract View getLayoutResource(LayoutInflater inflater, ViewGroup container);

    public abstract void onInternetAvailable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before getLayoutResource runs, so subclasses can choose a layout by it; a shortest
        // side of 600 dp gives true and 599 dp gives false.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        return getLayoutResource(inflater, container);
    }

    public void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial, an empty result array or another request
        // code calls nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            PerformStoragePermissionGrant();
    }

    /** Called once the storage permission is granted. */
    public void PerformStoragePermissionGrant() {
    }
}
