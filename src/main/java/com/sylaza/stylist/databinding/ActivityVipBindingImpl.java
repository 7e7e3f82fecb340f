/*
 * Connects the activity_vip view tree to ActivityVipBinding's fields. Thirteen ids map to slots
 * 1–13 of the mapBindings array, and the root FrameLayout sits at slot 0. The private constructor
 * casts each slot into the superclass. No variables are bound, so mDirtyFlags only tracks a
 * pending rebind: invalidateAll sets it and executeBindings resets it.
 */
package com.sylaza.stylist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityVipBindingImpl extends ActivityVipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1–13 are each used once. For example, back_iv maps to slot 13, and the private
        // constructor passes that slot as backIv after casting it to AppCompatImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.roll_bg, 1);
        sViewsWithIds.put(R.id.ad_layout, 2);
        sViewsWithIds.put(R.id.ad_title, 3);
        sViewsWithIds.put(R.id.adLimitedVersionLayout, 4);
        sViewsWithIds.put(R.id.limited_version_tv, 5);
        sViewsWithIds.put(R.id.continue_iv, 6);
        sViewsWithIds.put(R.id.normal_layout, 7);
        sViewsWithIds.put(R.id.normalLimitedVersionLayout, 8);
        sViewsWithIds.put(R.id.normal_limited_version_tv, 9);
        sViewsWithIds.put(R.id.normal_notice_tv, 10);
        sViewsWithIds.put(R.id.normal_continue_iv, 11);
        sViewsWithIds.put(R.id.topPanel, 12);
        sViewsWithIds.put(R.id.back_iv, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * The 14 covers 13 mapped ids plus the root at index 0. An id given a slot of 14 or above
     * would need this count raised.
     */
    public ActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ActivityVipBinding's parameters, so ad_layout from slot 2 comes first.
        // rollBg must be the com.q42 ScrollingImageView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.q42.android.scrollingimageview.ScrollingImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Slot 0 is the root passed in, cast to the FrameLayout the layout declares at its top.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the scheduled rebind sees a complete binding and
        // the initial all-ones flag becomes 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock protects mDirtyFlags in hasPendingBindings and executeBindings.
        // requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from invalidateAll until executeBindings sets the flag back to 0.
        synchronized(this) {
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
