/*
 * Finds the eight views of the DIY game screen once, at construction, and hands them to the parent
 * class as typed fields. The public constructor has mapBindings walk the root's view tree into an
 * eight-slot array keyed by sViewsWithIds, and the private constructor casts each slot to its
 * field. What remains is a one-bit dirty cycle: invalidateAll sets the bit and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether the clear has happened yet.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Binding for activity_diy_game. It declares no variables or expressions, so the only work it does
 * is locating views.
 */
public class ActivityDiyGameBindingImpl extends ActivityDiyGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the array slot for the view with that id. Slot 0 is kept for the root, so
        // the ids start at 1.
        sViewsWithIds.put(R.id.diyGameView, 1);
        sViewsWithIds.put(R.id.backIv, 2);
        sViewsWithIds.put(R.id.switch_model_iv, 3);
        sViewsWithIds.put(R.id.chooseModelLayout, 4);
        sViewsWithIds.put(R.id.modelRV, 5);
        sViewsWithIds.put(R.id.chooseModelNextIv, 6);
        sViewsWithIds.put(R.id.adLayout, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityDiyGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the highest slot (7, adLayout) plus one. An id given slot 8 would need
        // this raised to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDiyGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so adLayout
        // from slot 7 comes first. A slot sent to the wrong parameter fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.sylaza.stylist.ui.view.DiyGameView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // The layout's root must be a FrameLayout, or this cast throws during construction.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones field initialiser ran right after super returned. During
                // construction this line replaces it with 1.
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
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
