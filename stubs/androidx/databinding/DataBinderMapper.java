// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which the registries don't serve.
package androidx.databinding;

import android.view.View;

/** Maps a layout id to a new binding of its root view; the app's DataBinderMapperImpl fills it in. */
public abstract class DataBinderMapper {
    /** Returns null when the layout is no binding layout of this mapper. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Layout id for a root tag "layout/<name>_0", or 0 when unknown. */
    public abstract int getLayoutId(String tag);
}
