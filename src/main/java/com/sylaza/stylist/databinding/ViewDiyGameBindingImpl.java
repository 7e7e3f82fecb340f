/*
 * Concrete binding for view_diy_game. It collects the 44 id'd views plus the root in one walk of
 * the hierarchy and hands them to ViewDiyGameBinding. A static table assigns each view id a slot
 * in the array that mapBindings fills. The private constructor casts each slot to the parent's
 * field type, keeps the root FrameLayout for itself, tags the root and invalidates. No variables
 * or observable fields are bound, so one dirty-flag long is the only state. invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, under the object's monitor.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

public class ViewDiyGameBindingImpl extends ViewDiyGameBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to the array index where that view is stored. Keys must be distinct,
     * since a repeated put replaces the earlier slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 44 with no gaps. Slot 0 is kept for the root view, which has no
        // entry here.
        sViewsWithIds.put(R.id.base_layout, 1);
        sViewsWithIds.put(R.id.baseIv, 2);
        sViewsWithIds.put(R.id.canvasView, 3);
        sViewsWithIds.put(R.id.tip_view, 4);
        sViewsWithIds.put(R.id.glitterStarView, 5);
        sViewsWithIds.put(R.id.eyeAccView, 6);
        sViewsWithIds.put(R.id.clothIv, 7);
        sViewsWithIds.put(R.id.necklace_iv, 8);
        sViewsWithIds.put(R.id.hairStyle_iv, 9);
        sViewsWithIds.put(R.id.leftEarring_iv, 10);
        sViewsWithIds.put(R.id.rightEarring_iv, 11);
        sViewsWithIds.put(R.id.clothBodyLayout, 12);
        sViewsWithIds.put(R.id.clothBodyIv, 13);
        sViewsWithIds.put(R.id.accessoryView, 14);
        sViewsWithIds.put(R.id.highlight_view, 15);
        sViewsWithIds.put(R.id.zsw_animation_layout, 16);
        sViewsWithIds.put(R.id.particleView, 17);
        sViewsWithIds.put(R.id.toolMoveView, 18);
        sViewsWithIds.put(R.id.bottomBgView, 19);
        sViewsWithIds.put(R.id.bottomDesView, 20);
        sViewsWithIds.put(R.id.next_iv, 21);
        sViewsWithIds.put(R.id.toolRecyclerLayout, 22);
        sViewsWithIds.put(R.id.toolRecyclerView, 23);
        sViewsWithIds.put(R.id.tool_up, 24);
        sViewsWithIds.put(R.id.toolRecyclerGridLayout, 25);
        sViewsWithIds.put(R.id.toolRecyclerGridView, 26);
        sViewsWithIds.put(R.id.tool_down, 27);
        sViewsWithIds.put(R.id.shape_brow_gesture, 28);
        sViewsWithIds.put(R.id.finish_animation_view, 29);
        sViewsWithIds.put(R.id.day_st, 30);
        sViewsWithIds.put(R.id.makeupProgressView, 31);
        sViewsWithIds.put(R.id.fingerGuideView, 32);
        sViewsWithIds.put(R.id.finish_iv, 33);
        sViewsWithIds.put(R.id.lightning_view, 34);
        sViewsWithIds.put(R.id.skip_layout, 35);
        sViewsWithIds.put(R.id.no_iv, 36);
        sViewsWithIds.put(R.id.yes_iv, 37);
        sViewsWithIds.put(R.id.skip_type2_iv, 38);
        sViewsWithIds.put(R.id.previewIV1, 39);
        sViewsWithIds.put(R.id.previewIV2, 40);
        sViewsWithIds.put(R.id.previewFrame, 41);
        sViewsWithIds.put(R.id.previewLayout, 42);
        sViewsWithIds.put(R.id.previewContentIV, 43);
        sViewsWithIds.put(R.id.previewCloseIv, 44);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewDiyGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 must stay one more than the highest slot in the table: 44 id'd views plus slot 0 for
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ViewDiyGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot the table gave that view's id. For example, baseIv, second in
        // field order, comes from slot 2 because R.id.baseIv maps to 2, while accessoryView,
        // first, comes from slot 14. A slot holding a view of another class fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.sylaza.stylist.ui.view.AccessoryView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.sylaza.stylist.ui.view.SGTextView) bindings[20]
            , (com.sylaza.stylist.ui.view.CanvasView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.sylaza.stylist.ui.view.SGTextView) bindings[30]
            , (com.sylaza.stylist.ui.view.EyeAccView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (org.libpag.PAGView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (com.sylaza.stylist.ui.view.GlitterStarView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.sylaza.stylist.ui.view.HighLightView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.view.View) bindings[34]
            , (com.sylaza.stylist.ui.view.MakeupProgressView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (android.widget.RelativeLayout) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (org.libpag.PAGView) bindings[28]
            , (android.widget.RelativeLayout) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (com.sylaza.stylist.ui.view.TouchMoveView) bindings[18]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (org.libpag.PAGView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (android.widget.FrameLayout) bindings[16]
            );
        // Slot 0 is the root FrameLayout. The parent declares no field for it, so it stays in this
        // private field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapBindings has processed the hierarchy; setRootTag then
        // stores this binding on root for later bind calls.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once even though
        // nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, since no variables exist. Before this runs, the
                // field holds all ones from its initializer.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, both the initial all-ones and bit 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables; the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written into the views, so executing only resets the flag. After that,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
