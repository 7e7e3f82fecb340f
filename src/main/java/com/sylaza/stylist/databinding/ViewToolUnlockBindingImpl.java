/*
 * Binds a layout of twelve image views, an image and a lock tag for each of tools 1 to 6, under a
 * root LinearLayout. mapBindings fills a 13-slot array by way of sViewsWithIds. The private
 * constructor casts each slot and passes it to the ViewToolUnlockBinding constructor, then clears
 * the root tag and tags the root with this binding. A single dirty bit is set by invalidateAll,
 * tested by hasPendingBindings and cleared by executeBindings.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

public class ViewToolUnlockBindingImpl extends ViewToolUnlockBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Tools 2 to 6 take slots 1 to 10 in pairs, while tool1 is given the last slots, 11 and
        // 12, so slot numbers do not follow tool numbers.
        sViewsWithIds.put(R.id.tool2_iv, 1);
        sViewsWithIds.put(R.id.tool2_lock_tag, 2);
        sViewsWithIds.put(R.id.tool3_iv, 3);
        sViewsWithIds.put(R.id.tool3_lock_tag, 4);
        sViewsWithIds.put(R.id.tool4_iv, 5);
        sViewsWithIds.put(R.id.tool4_lock_tag, 6);
        sViewsWithIds.put(R.id.tool5_iv, 7);
        sViewsWithIds.put(R.id.tool5_lock_tag, 8);
        sViewsWithIds.put(R.id.tool6_iv, 9);
        sViewsWithIds.put(R.id.tool6_lock_tag, 10);
        sViewsWithIds.put(R.id.tool1_iv, 11);
        sViewsWithIds.put(R.id.tool1_lock_tag, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewToolUnlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root in 0 and the twelve views with ids in 1 to 12. The count must be
        // greater than the largest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewToolUnlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 11 and 12 (tool1) are passed first, then slots 1 to 10 in turn. Every slot is cast
        // to AppCompatImageView, so an order that does not match the super constructor would still
        // compile.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings used; setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit is used, because the layout has no variables. executeBindings
                // just clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this is true even before invalidateAll has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist. Every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only effect of a binding pass; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
