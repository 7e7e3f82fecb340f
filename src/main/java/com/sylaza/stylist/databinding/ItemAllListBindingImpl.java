/*
 * Builds the view holder for one list item: a background, an image, a lock icon and a text view,
 * found by id through mapBindings and passed cast to ItemAllListBinding. Construction also ties
 * the root to this binding and leaves it dirty. From then on invalidateAll sets the single bit,
 * and the scheduled executeBindings clears it.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

/**
 * Concrete binding for each list item. It keeps the root and a dirty flag and stores no other
 * data.
 */
public class ItemAllListBindingImpl extends ItemAllListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 4 in this order, and the RelativeLayout root fills slot 0.
        sViewsWithIds.put(R.id.item_bg, 1);
        sViewsWithIds.put(R.id.image_iv, 2);
        sViewsWithIds.put(R.id.lock_iv, 3);
        sViewsWithIds.put(R.id.day_tv, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemAllListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAllListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 4, 2, 1, 3. Only slot 4 is a text view, so a slot moved into its
        // place would fail the cast.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // The cast expects a RelativeLayout root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The item starts pending, so its first scheduled pass only clears the bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is neither read nor stored, and every id yields true.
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
            // No view is written, so repeated rebinds leave each item unchanged.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
