/*
 * Binds the preview screen's click handler to both an included header and a tappable image, and
 * keeps the header binding's state tied to this one. setClick marks bit 0x2 and schedules a pass.
 * In that pass, executeBindings gives the handler to the header, attaches the image listener on
 * the first pass only, and then runs the header's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each reach into the header, so the two bindings refresh
 * and observe as one unit. Dirty bits: 0x1 means the header changed, 0x2 the click handler was
 * replaced, and 0x4 a full invalidation.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.generated.callback.OnClickListener;
import com.pelvitec.cadtools.global_tools.TouchImageView;
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root, at slot 0, includes layout_header, whose binding is placed in slot 2 of the
        // 8-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {2},
            new int[] {R.layout.layout_header});
        // The views without expressions take slots 3 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutGroup, 3);
        sViewsWithIds.put(R.id.zoomView, 4);
        sViewsWithIds.put(R.id.loadingLayout, 5);
        sViewsWithIds.put(R.id.tv_hint, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Slot 1 holds the image that triggers full screen when tapped.
     */
    @NonNull
    private final AppCompatImageView mboundView1;
    // listeners
    private final OnClickListener mCallback41;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observable field is the header binding at local id 0, which makes
        // onFieldChange below receive its changes.
        super(bindingComponent, root, 1
            , (LayoutHeaderBinding) bindings[2]
            , (Group) bindings[3]
            , (ConstraintLayout) bindings[5]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[6]
            , (TouchImageView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidating the header as well makes the next pass rebuild both layouts.
                mDirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work here.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only click is a variable of this layout; any other id returns false.
        if (BR.click == variableId) {
            setClick((PreviewActivity.ClickEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable PreviewActivity.ClickEvent Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x2 lies inside the 0x6 mask, so the next pass passes the new handler to the header.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the header's LiveData expressions observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((LayoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(LayoutHeaderBinding HeaderLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // No mask tests 0x1. It only makes the dirty state nonzero, so a pass runs and
                    // executeBindingsOn refreshes the header.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewActivity.ClickEvent Click = mClick;
        // 0x6 means a new handler or a full invalidation. Either one re-sends the handler,
        // including null, to the header.
        if ((dirtyFlags & 0x6L) != 0) {

            headerLayout.setClick(Click);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached once and reads mClick at tap time, so replacing the handler
            // needs no reattach.
            this.mboundView1.setOnClickListener(mCallback41);
        }
        // Runs after setClick on the header, so the header applies the new handler in this same
        // pass.
        executeBindingsOn(headerLayout);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click
        PreviewActivity.ClickEvent Click = mClick;

        // Click != null
        ClickJavaLangObjectNull = (Click) != (null);
        // With no handler set, a tap on the image does nothing.
        if (ClickJavaLangObjectNull) {

            Click.fullScreen();
        }
    }
}
