/*
 * Concrete binding for view_game. mapBindings walks the inflated hierarchy once and places each
 * view whose id is in sViewsWithIds at its mapped index, and the private constructor casts each
 * slot to the field type the parent declares. No variables or observable fields are wired in, so
 * the only state is mDirtyFlags. invalidateAll sets it to 1, hasPendingBindings reads it, and
 * executeBindings resets it to 0 without touching any view. The constructor ends with
 * invalidateAll, so a new binding reports pending bindings until the first rebind.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

public class ViewGameBindingImpl extends ViewGameBinding {

    /**
     * A null value tells mapBindings there are no included layouts to turn into nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // 40 ids fill slots 1 to 40 and mapBindings is called with size 41.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.baseLayout, 1);
        sViewsWithIds.put(R.id.baseIv, 2);
        sViewsWithIds.put(R.id.canvasView, 3);
        sViewsWithIds.put(R.id.tipView, 4);
        sViewsWithIds.put(R.id.glitterStarView, 5);
        sViewsWithIds.put(R.id.eyeAccView, 6);
        sViewsWithIds.put(R.id.clothIv, 7);
        // A snake_case id still feeds a camelCase field: R.id.necklace_iv lands in slot 8 and
        // becomes necklaceIv.
        sViewsWithIds.put(R.id.necklace_iv, 8);
        sViewsWithIds.put(R.id.hairStyleIv, 9);
        sViewsWithIds.put(R.id.leftEarringIv, 10);
        sViewsWithIds.put(R.id.rightEarringIv, 11);
        sViewsWithIds.put(R.id.clothBodyLayout, 12);
        sViewsWithIds.put(R.id.clothBodyIv, 13);
        sViewsWithIds.put(R.id.accessoryView, 14);
        sViewsWithIds.put(R.id.highlight_view, 15);
        sViewsWithIds.put(R.id.zsw_animation_layout, 16);
        sViewsWithIds.put(R.id.particleView, 17);
        sViewsWithIds.put(R.id.toolMoveView, 18);
        sViewsWithIds.put(R.id.bottomBgView, 19);
        sViewsWithIds.put(R.id.next_iv, 20);
        sViewsWithIds.put(R.id.toolRecyclerLayout, 21);
        sViewsWithIds.put(R.id.toolRecyclerView, 22);
        sViewsWithIds.put(R.id.tool_up, 23);
        sViewsWithIds.put(R.id.toolRecyclerGridLayout, 24);
        sViewsWithIds.put(R.id.toolRecyclerGridView, 25);
        sViewsWithIds.put(R.id.tool_down, 26);
        sViewsWithIds.put(R.id.shape_brow_gesture, 27);
        sViewsWithIds.put(R.id.finish_animation_view, 28);
        sViewsWithIds.put(R.id.day_st, 29);
        sViewsWithIds.put(R.id.makeupProgressView, 30);
        sViewsWithIds.put(R.id.fingerGuideView, 31);
        sViewsWithIds.put(R.id.finish_iv, 32);
        sViewsWithIds.put(R.id.lightning_view, 33);
        sViewsWithIds.put(R.id.skip_layout, 34);
        sViewsWithIds.put(R.id.no_iv, 35);
        sViewsWithIds.put(R.id.yes_iv, 36);
        sViewsWithIds.put(R.id.skip_type2_iv, 37);
        sViewsWithIds.put(R.id.test_layout, 38);
        sViewsWithIds.put(R.id.test_tv, 39);
        sViewsWithIds.put(R.id.once_tv, 40);
    }
    /**
     * Top view of the layout, taken from slot 0; it has no public field.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Maps the views once and passes the array to the private constructor, because the array must
     * exist before super can receive the views, and this(...) has to be the first statement.
     */
    public ViewGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Example: R.id.accessoryView was mapped to 14, so bindings[14] is cast to AccessoryView and
     * passed first. A wrong index gives a ClassCastException, or a field holding the wrong view of
     * the same type. Local field count 0 means no observable fields are tracked.
     */
    private ViewGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sylaza.stylist.ui.view.AccessoryView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (com.sylaza.stylist.ui.view.CanvasView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.sylaza.stylist.ui.view.SGTextView) bindings[29]
            , (com.sylaza.stylist.ui.view.EyeAccView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (org.libpag.PAGView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (com.sylaza.stylist.ui.view.GlitterStarView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.sylaza.stylist.ui.view.HighLightView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.view.View) bindings[33]
            , (com.sylaza.stylist.ui.view.MakeupProgressView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (org.libpag.PAGView) bindings[27]
            , (android.widget.RelativeLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (com.sylaza.stylist.ui.view.TouchMoveView) bindings[18]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (org.libpag.PAGView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout marker tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Stores this binding on root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Runs after every field is set; it leaves the binding dirty and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes under the instance lock that hasPendingBindings and executeBindings also take, so
        // those methods see either the old flag or the new one.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executePendingBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones start value that exists between
            // field initialization and the invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and ignores variable, since no field stores it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observed change reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, so a rebind changes nothing on screen and hasPendingBindings then
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
