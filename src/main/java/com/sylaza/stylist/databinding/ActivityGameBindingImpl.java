/*
 * Locates the nine views of the game screen once and passes them, cast to their types, to the
 * parent's fields. The public constructor lets mapBindings fill a nine-slot array from the root's
 * tree using sViewsWithIds, and the private constructor reads each slot. No variable or expression
 * exists, so binding reduces to one dirty bit: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether the bit is still set.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Binding for activity_game. It declares no variables or expressions, so the only work it does
 * is locating views.
 */
public class ActivityGameBindingImpl extends ActivityGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because mapBindings puts the root in slot 0, so gameView lands in slot
        // 1.
        sViewsWithIds.put(R.id.gameView, 1);
        sViewsWithIds.put(R.id.backIv, 2);
        sViewsWithIds.put(R.id.switch_model_iv, 3);
        sViewsWithIds.put(R.id.chooseModelLayout, 4);
        sViewsWithIds.put(R.id.chooseModelTv, 5);
        sViewsWithIds.put(R.id.modelRV, 6);
        sViewsWithIds.put(R.id.chooseModelNextIv, 7);
        sViewsWithIds.put(R.id.adLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is adLayout's slot 8 plus one. The array must be one longer than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are sent in the parent's parameter order: adLayout (slot 8) first, chooseModelTv
        // (slot 5) fifth and switchModelIv (slot 3) last.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.sylaza.stylist.ui.view.GameView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Construction fails with a ClassCastException unless the layout's root is a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // This removes the marker tag that mapBindings used to recognise the root. setRootTag then
        // ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // This stays true from construction until the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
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
            // No view is changed, because nothing is bound. Clearing the bit is what makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
