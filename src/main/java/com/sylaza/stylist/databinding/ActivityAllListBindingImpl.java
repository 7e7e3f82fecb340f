/*
 * Supplies the concrete view wiring and a minimal rebind cycle for the activity_all_list binding.
 * The constructor asks mapBindings to walk the root and fill a five-slot array, using
 * sViewsWithIds to place each id-bearing view in its slot, with the root in slot 0. It then hands
 * the slots to the parent constructor. A dirty-flag word records whether a binding pass is
 * pending: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityAllListBindingImpl extends ActivityAllListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes read in the private constructor; for example
        // ad_layout maps to slot 4, and bindings[4] becomes adLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.all_list_back, 2);
        sViewsWithIds.put(R.id.all_list_rv, 3);
        sViewsWithIds.put(R.id.ad_layout, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAllListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 5 covers the root in slot 0 plus the four mapped ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAllListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Slot 0 holds the root, and the cast fails at runtime if the layout's root element is not
        // a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because no variable or observable field is tracked;
                // any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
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

    /**
     * Stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; no view is written, so the views keep what inflation
            // gave them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
