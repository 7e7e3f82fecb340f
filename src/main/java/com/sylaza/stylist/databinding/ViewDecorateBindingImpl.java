/*
 * Concrete binding for view_decorate: it finds every id'd view in one pass over the hierarchy and
 * hands them to ViewDecorateBinding. A static table gives each view id a slot in the array that
 * mapBindings fills. The private constructor casts those slots into the parent's fields. The
 * layout binds no variables or observable fields, so one dirty-flag long is the only state.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * object's monitor.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

public class ViewDecorateBindingImpl extends ViewDecorateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 cover the id'd views and slot 0 is kept for the root, so the array holds
        // 13 entries. A new id'd view needs a fresh slot number here and a matching rise in the
        // count passed at the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mirror_layout, 1);
        sViewsWithIds.put(R.id.mirror_bg, 2);
        sViewsWithIds.put(R.id.mirror_level, 3);
        sViewsWithIds.put(R.id.mirror_cash, 4);
        sViewsWithIds.put(R.id.decors_layout, 5);
        sViewsWithIds.put(R.id.decors_bg, 6);
        sViewsWithIds.put(R.id.decors_level, 7);
        sViewsWithIds.put(R.id.decors_cash, 8);
        sViewsWithIds.put(R.id.furniture_layout, 9);
        sViewsWithIds.put(R.id.furniture_bg, 10);
        sViewsWithIds.put(R.id.furniture_level, 11);
        sViewsWithIds.put(R.id.furniture_cash, 12);
    }

    public ViewDecorateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewDecorateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot the table gave that view's id. For example, decorsBg comes from
        // slot 6 because R.id.decors_bg maps to 6, and mirrorLayout comes from slot 1. The 0 tells
        // the base that no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the root's tag once mapping has read it; setRootTag then records this binding on
        // root.
        this.decorateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough with no variables. The field starts as all ones, so the
                // binding counts as pending from creation until first executed.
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
        // Accepts any id and value without storing either.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to write into views, so running the bindings only resets the
        // flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
