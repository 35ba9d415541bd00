/*
 * Maps a layout id to its binding class for DataBindingUtil. layout_webview gets a
 * LayoutWebviewBinding, and every other layout, view array, tag or BR id gets null or 0, so
 * binding any other layout yields null.
 */
package android.databinding;

import android.view.View;

import com.garlarel.wwetube.R;
import com.garlarel.wwetube.databinding.LayoutWebviewBinding;

/**
 * What the data-binding compiler would generate for this app: DataBindingUtil asks it for the
 * binding of a layout. Only layout_webview has one; no layout has a binding tag or variables.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.layout_webview)
            return new LayoutWebviewBinding(bindingComponent, view);
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
