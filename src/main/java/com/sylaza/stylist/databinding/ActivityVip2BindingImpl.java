/*
 * Connects the activity_vip2 view tree to the fields of ActivityVip2Binding. Sixteen ids map to
 * slots 1–16 of the mapBindings array, and the root FrameLayout sits at slot 0. The private
 * constructor casts each slot in superclass parameter order. There are no variables to bind, so
 * mDirtyFlags only records a pending rebind, which invalidateAll sets and executeBindings clears.
 */
package com.sylaza.stylist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityVip2BindingImpl extends ActivityVip2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets one slot. For example, roll_bg maps to slot 1, which the private
        // constructor casts to ScrollingImageView for rollBg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roll_bg, 1);
        sViewsWithIds.put(R.id.weeklyLayout, 2);
        sViewsWithIds.put(R.id.weeklyBg, 3);
        sViewsWithIds.put(R.id.weeklyTv, 4);
        sViewsWithIds.put(R.id.weeklyPriceTv, 5);
        sViewsWithIds.put(R.id.freeTrailIv, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.yearlyLayout, 8);
        sViewsWithIds.put(R.id.yearlyBg, 9);
        sViewsWithIds.put(R.id.yearlyTv, 10);
        sViewsWithIds.put(R.id.yearlyPriceTv, 11);
        sViewsWithIds.put(R.id.yearBestValue, 12);
        sViewsWithIds.put(R.id.normal_notice_tv, 13);
        sViewsWithIds.put(R.id.continue_iv, 14);
        sViewsWithIds.put(R.id.topPanel, 15);
        sViewsWithIds.put(R.id.back_iv, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * The 17 means 16 mapped ids plus the root at index 0. Any new slot above 16 would need this
     * count raised.
     */
    public ActivityVip2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * back_iv in slot 16 is passed first because backIv is the superclass's first view parameter.
     * The slots that follow are likewise ordered by parameter, not by number.
     */
    private ActivityVip2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.q42.android.scrollingimageview.ScrollingImageView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Slot 0 is the root passed in, cast to the FrameLayout the layout declares at its top.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Called last so that the rebind it schedules runs on a fully built binding and replaces
        // the initial all-ones flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings. requestRebind runs
        // outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so change reports never dirty this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
