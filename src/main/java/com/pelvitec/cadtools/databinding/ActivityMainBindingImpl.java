/*
 * Keeps the main screen's three-tab bar in step with MainViewModel.position and forwards tab taps
 * to MainActivity.ClickProxy. Setters and the position LiveData observer only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, reads the position once, and then recolours each tab and swaps its top icon, so only the
 * tab that matches the position looks selected. The three click callbacks are built once in the
 * constructor and attached on the first pass, and all of them route into _internalCallbackOnClick.
 * Dirty bits: 0x1 means the position value changed, 0x2 the view model was replaced, 0x4 the click
 * proxy was replaced, and 0x8 a full invalidation.
 */
package com.pelvitec.cadtools.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelvitec.cadtools.BR;
import com.pelvitec.cadtools.R;
import com.pelvitec.cadtools.generated.callback.OnClickListener;
import com.pelvitec.cadtools.ui.main.MainActivity;
import com.pelvitec.cadtools.ui.main.MainViewModel;
import com.pelvitec.cadtools.ui.view.NoScrollViewPager;

public class ActivityMainBindingImpl extends ActivityMainBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expressions get fixed slots 4 and 5 in the bindings array.
        // Slots 0 to 3, the root and the three tabs, are filled from the layout's own binding
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainViewPager, 4);
        sViewsWithIds.put(R.id.dividingLine, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    private final OnClickListener mCallback2;
    /**
     * The source ids are 1 for tvHome, 2 for tvDrawing and 3 for tvMine, as wired in
     * executeBindings, and _internalCallbackOnClick switches on them.
     */
    private final OnClickListener mCallback3;
    private final OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 views, indexed as the slots above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order: 5 is dividingLine, 4 the view pager, 2 tvDrawing, 1 tvHome and 3 tvMine. The
     * single observable field is the position LiveData at local id 0.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (NoScrollViewPager) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // These tags only served to locate the views and are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.tvDrawing.setTag(null);
        this.tvHome.setTag(null);
        this.tvMine.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the initial -1 with 0x8, so the first pass both attaches the listeners and
        // styles the tabs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and it drops any other pending bits. That
                // loses nothing, because 0x8 alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BR.vm == variableId) {
            setVm((MainViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((MainActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 falls inside the 0xb mask, so the next pass reads position from the new model
            // and moves the LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable MainActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 lies outside every mask in executeBindings, so replacing the proxy changes no
            // view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the position LiveData registered in executeBindings,
                // which is why this cast holds.
                return onChangeVmPosition((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPosition(MutableLiveData<Integer> VmPosition, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x1 lies inside the 0xb mask, so a new position value reruns the tab
                    // styling. Returning true tells the base class that a rebind is needed. Field
                    // ids other than 0 are ignored.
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
        // Copying and clearing under the lock means a change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer VmPositionValue = null;
        int ViewDataBindingsafeUnboxVmPosition = 0;
        MainViewModel Vm = mVm;
        MutableLiveData<Integer> VmPosition = null;
        boolean isVmPositionEqual1 = false;
        int drawingTextColor = 0;
        boolean isVmPositionEqual0 = false;
        int homeTextColor = 0;
        int mineTextColor = 0;
        Drawable drawingDrawableTop = null;
        boolean isVmPositionEqual2 = false;
        Drawable homeDrawableTop = null;
        Drawable mineDrawableTop = null;

        // 0xb covers a position change, a new view model, or a full invalidation. For example,
        // position 2 makes only isVmPositionEqual2 true, so tvMine gets selectColor and
        // ic_mine_select, while tvHome and tvDrawing get unSelectColor and their unselect icons.
        // Any value outside 0 to 2 leaves all three tabs unselected.
        if ((dirtyFlags & 0xbL) != 0) {

                if (Vm != null) {
                    // read Vm.position
                    VmPosition = Vm.getPosition();
                }
                // Observes the current position LiveData in local slot 0. Passing null, when there
                // is no model, drops the previous observation.
                updateLiveDataRegistration(0, VmPosition);

                // With no model, or a LiveData that holds no value yet, VmPositionValue stays
                // null. safeUnbox turns null into 0, so the home tab shows as selected.
                if (VmPosition != null) {
                    // read Vm.position.getValue()
                    VmPositionValue = VmPosition.getValue();
                }

                // read ViewDataBinding.safeUnbox(Vm.position.getValue())
                ViewDataBindingsafeUnboxVmPosition = ViewDataBinding.safeUnbox(VmPositionValue);
                // read ViewDataBinding.safeUnbox(Vm.position.getValue()) == 1
                isVmPositionEqual1 = (ViewDataBindingsafeUnboxVmPosition) == (1);
                // read ViewDataBinding.safeUnbox(Vm.position.getValue()) == 0
                isVmPositionEqual0 = (ViewDataBindingsafeUnboxVmPosition) == (0);
                // read ViewDataBinding.safeUnbox(Vm.position.getValue()) == 2
                isVmPositionEqual2 = (ViewDataBindingsafeUnboxVmPosition) == (2);
            // Each test records the branch it took as a pair of bits in the local copy:
            // 0x200/0x8000 or 0x100/0x4000 for position 1, 0x800/0x2000 or 0x400/0x1000 for 0, and
            // 0x20/0x80 or 0x10/0x40 for 2.
            if((dirtyFlags & 0xbL) != 0) {
                if(isVmPositionEqual1) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(isVmPositionEqual0) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(isVmPositionEqual2) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read position == 1 ? @color/selectColor : @color/unSelectColor
                drawingTextColor = ((isVmPositionEqual1) ? (getColorFromResource(tvDrawing, R.color.selectColor)) : (getColorFromResource(tvDrawing, R.color.unSelectColor)));
                // read position == 1 ? @drawable/ic_drawing_select : @drawable/ic_drawing_unselect
                drawingDrawableTop = ((isVmPositionEqual1) ? (AppCompatResources.getDrawable(tvDrawing.getContext(), R.drawable.ic_drawing_select)) : (AppCompatResources.getDrawable(tvDrawing.getContext(), R.drawable.ic_drawing_unselect)));
                // read position == 0 ? @drawable/ic_home_select : @drawable/ic_home_unselect
                homeDrawableTop = AppCompatResources.getDrawable(tvHome.getContext(), (isVmPositionEqual0) ? R.drawable.ic_home_select : R.drawable.ic_home_unselect);
                // read position == 0 ? @color/selectColor : @color/unSelectColor
                homeTextColor = ((isVmPositionEqual0) ? (getColorFromResource(tvHome, R.color.selectColor)) : (getColorFromResource(tvHome, R.color.unSelectColor)));
                // read position == 2 ? @color/selectColor : @color/unSelectColor
                mineTextColor = ((isVmPositionEqual2) ? (getColorFromResource(tvMine, R.color.selectColor)) : (getColorFromResource(tvMine, R.color.unSelectColor)));
                // read position == 2 ? @drawable/ic_mine_select : @drawable/ic_mine_unselect
                mineDrawableTop = AppCompatResources.getDrawable(tvMine.getContext(), (isVmPositionEqual2) ? R.drawable.ic_mine_select : R.drawable.ic_mine_unselect);
        }
        // Listeners are attached only on full invalidation and never need reattaching, because
        // each one reads mClick at tap time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvDrawing.setOnClickListener(mCallback2);
            this.tvHome.setOnClickListener(mCallback1);
            this.tvMine.setOnClickListener(mCallback3);
        }
        // Colours and icons are applied together only after all six values are computed from one
        // reading of the position.
        if ((dirtyFlags & 0xbL) != 0) {

            this.tvDrawing.setTextColor(drawingTextColor);
            TextViewBindingAdapter.setDrawableTop(this.tvDrawing, drawingDrawableTop);
            this.tvHome.setTextColor(homeTextColor);
            TextViewBindingAdapter.setDrawableTop(this.tvHome, homeDrawableTop);
            this.tvMine.setTextColor(mineTextColor);
            TextViewBindingAdapter.setDrawableTop(this.tvMine, mineDrawableTop);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Click
        MainActivity.ClickProxy Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;

        // Each tap maps to a fragment index: source 1, the home tab, gives 0; source 2, drawing,
        // gives 1; and source 3, mine, gives 2. These match the position values that
        // executeBindings shows as selected. With a null click proxy, taps do nothing.
        switch(sourceId) {
            case 2: {
                // Click != null
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {

                    Click.switchFragment(1);
                }
                break;
            }
            case 3: {
                // Click != null
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {

                    Click.switchFragment(2);
                }
                break;
            }
            case 1: {
                // Click != null
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {

                    Click.switchFragment(0);
                }
                break;
            }
        }
    }
}
