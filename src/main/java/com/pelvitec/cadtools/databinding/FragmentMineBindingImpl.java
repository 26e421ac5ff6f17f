/*
 * Connects the mine screen's layout to a MineFragment.ClickEvent handler. Six views get an
 * OnClickListener with source ids 1 to 6. A click returns through _internalCallbackOnClick, which
 * calls the handler method for that id: login, vip, feedback, settings, online contact or current
 * version. executeBindings wires the listeners only on a pass after invalidateAll, and because the
 * handler is read at click time, setClick never needs to rewire them.
 */
package com.pelvitec.cadtools.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.generated.callback.OnClickListener;
import com.pelvitec.cadtools.ui.mine.MineFragment;

public class FragmentMineBindingImpl extends FragmentMineBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 7 to 10, after the bound slots 0 to 6. The base constructor
        // lists them in another order, so ivUserHead is slot 7, tvUserTitle1 slot 8, tvUserTitle2
        // slot 9 and tvCurrentVersion slot 10.
        sViewsWithIds.put(R.id.ivUserHead, 7);
        sViewsWithIds.put(R.id.tvUserTitle1, 8);
        sViewsWithIds.put(R.id.tvUserTitle2, 9);
        sViewsWithIds.put(R.id.tvCurrentVersion, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1 is a ConstraintLayout and the others are linear layouts or text views; each of
     * mboundView1 to mboundView6 receives the callback with its own number.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    // listeners
    private final OnClickListener mCallback1;
    private final OnClickListener mCallback2;
    private final OnClickListener mCallback3;
    private final OnClickListener mCallback4;
    private final OnClickListener mCallback5;
    private final OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root at 0, six bound views and four id-only views, so the count
        // covers the highest index, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange always reports no
        // change.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each setTag(null) removes the marker that mapBindings used to find that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // Links this binding to root so it can later be obtained from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The ids 1 to 6 here are the case labels in _internalCallbackOnClick; changing one
        // without the other sends that click to the wrong handler or to none.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 asks for a full pass; it replaces any pending bits rather than adding to
                // them, since a full pass covers them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is known here; other ids return false, and a value that is not a
        // MineFragment.ClickEvent fails the cast.
        if (BR.click == variableId) {
            setClick((MineFragment.ClickEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable MineFragment.ClickEvent Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the handler change, but executeBindings ignores it, so the rebind this
            // causes only clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a flag raised during the pass survives for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the first pass sees 0x2 and sets all six listeners; a pass with only 0x1 skips
        // them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Click
        MineFragment.ClickEvent Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = (Click) != (null);

        // With no handler, the click is ignored.
        if (!ClickJavaLangObjectNull) {
            return;
        }
        // An id outside 1 to 6 matches no case, and nothing happens.
        switch(sourceId) {
            case 1: {
                Click.toLogin();
                break;
            }
            case 2: {
                Click.toVip();
                break;
            }
            case 3: {
                Click.feedBack();
                break;
            }
            case 4: {
                Click.setting();
                break;
            }
            case 5: {
                Click.contactOnline();
                break;
            }
            case 6: {
                Click.currentVersion();
                break;
            }
        }
    }
}
