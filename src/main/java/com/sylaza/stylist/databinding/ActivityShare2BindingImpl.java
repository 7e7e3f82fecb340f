/*
 * Binds the inflated share screen layout to 46 typed view references plus a root ConstraintLayout,
 * with no data variables or expressions. The static id table tells mapBindings which slot of the
 * bindings array each view goes into. The private constructor then passes slots 1 to 46 to the
 * superclass by position and keeps slot 0 as the root. The dirty-flag field, guarded by this
 * object's monitor, links invalidateAll, hasPendingBindings and executeBindings: invalidating
 * marks work as pending and requests a rebind, and executing only clears the flag because there is
 * nothing to evaluate.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylaza.stylist.R;

public class ActivityShare2BindingImpl extends ActivityShare2Binding {

    /**
     * Stays null because the layout has no included layouts with bindings of their own, so
     * mapBindings has no include table to process.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Each slot from 1 to 46 is used once,
     * and each slot must match the cast applied to it in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is read back as bindings[1] and cast to RelativeLayout. If the view with this id
        // were not a RelativeLayout, the cast would fail when the binding is built.
        sViewsWithIds.put(R.id.particle_layout, 1);
        sViewsWithIds.put(R.id.share_main_context, 2);
        sViewsWithIds.put(R.id.share_frame, 3);
        sViewsWithIds.put(R.id.username_tv, 4);
        sViewsWithIds.put(R.id.eye_blink_iv, 5);
        sViewsWithIds.put(R.id.like_iv, 6);
        sViewsWithIds.put(R.id.comment_iv, 7);
        sViewsWithIds.put(R.id.post_iv, 8);
        sViewsWithIds.put(R.id.mark_iv, 9);
        sViewsWithIds.put(R.id.like_num_tv, 10);
        sViewsWithIds.put(R.id.share_iv, 11);
        sViewsWithIds.put(R.id.toolUnlockView, 12);
        sViewsWithIds.put(R.id.clam_layout, 13);
        sViewsWithIds.put(R.id.clam_iv, 14);
        sViewsWithIds.put(R.id.multiply_bg, 15);
        sViewsWithIds.put(R.id.multiply_num, 16);
        sViewsWithIds.put(R.id.collected_view, 17);
        sViewsWithIds.put(R.id.collected_num_tv, 18);
        sViewsWithIds.put(R.id.cash_layout, 19);
        sViewsWithIds.put(R.id.cash_tv, 20);
        sViewsWithIds.put(R.id.diamond_container, 21);
        sViewsWithIds.put(R.id.tool_unlock_animation_layout, 22);
        sViewsWithIds.put(R.id.tool_header, 23);
        sViewsWithIds.put(R.id.tool_unlock_center_layout, 24);
        sViewsWithIds.put(R.id.tool_unlock_small_circle, 25);
        sViewsWithIds.put(R.id.tool_unlock_big_circle, 26);
        sViewsWithIds.put(R.id.tool_unlock_image_iv, 27);
        sViewsWithIds.put(R.id.tool_unlock_starView, 28);
        sViewsWithIds.put(R.id.tool_unlock_title_tv, 29);
        sViewsWithIds.put(R.id.tool_unlock_get_it_iv, 30);
        sViewsWithIds.put(R.id.tool_unlock_lose_it_tv, 31);
        sViewsWithIds.put(R.id.material_unlock_animation_layout, 32);
        sViewsWithIds.put(R.id.material_header, 33);
        sViewsWithIds.put(R.id.material_bg_view, 34);
        sViewsWithIds.put(R.id.material_unlock_lose_it_tv, 35);
        sViewsWithIds.put(R.id.material_unlock_get_it_iv, 36);
        sViewsWithIds.put(R.id.room_unlock_animation_layout, 37);
        sViewsWithIds.put(R.id.room_header, 38);
        sViewsWithIds.put(R.id.room_unlock_layout, 39);
        sViewsWithIds.put(R.id.room_unlock_center_layout, 40);
        sViewsWithIds.put(R.id.room_unlock_small_circle, 41);
        sViewsWithIds.put(R.id.room_unlock_big_circle, 42);
        sViewsWithIds.put(R.id.room_unlock_image_iv, 43);
        sViewsWithIds.put(R.id.room_unlock_starView, 44);
        sViewsWithIds.put(R.id.room_unlock_get_it_iv, 45);
        // Slot 46 is the highest index, so the array needs 47 entries once root slot 0 is counted,
        // which is the 47 passed to mapBindings below.
        sViewsWithIds.put(R.id.ad_layout, 46);
    }
    /**
     * Starts at -1L, with every bit set, so the binding already counts as pending before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityShare2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills a 47-slot array: slot 0 holds the
        // tagged root, and slots 1 to 46 hold the views found by id through sViewsWithIds. The
        // count must exceed the highest index in the table, or a view would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private ActivityShare2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are tracked, which matches
        // onFieldChange always returning false. The arguments are positional, so their order must
        // match the superclass constructor. Swapping two views of the same type would still
        // compile but bind the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[46]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (android.widget.LinearLayout) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[21]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[34]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
                , (android.widget.RelativeLayout) bindings[32]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
                , (android.widget.RelativeLayout) bindings[37]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
                , (android.widget.RelativeLayout) bindings[40]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
                , (android.widget.LinearLayout) bindings[39]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
                , (com.airbnb.lottie.LottieAnimationView) bindings[44]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
                , (android.widget.RelativeLayout) bindings[22]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
                , (android.widget.RelativeLayout) bindings[24]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (com.airbnb.lottie.LottieAnimationView) bindings[28]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (com.sylaza.stylist.ui.view.ToolUnlockView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        // Slot 0 is the layout's root. Its tag is cleared once mapBindings has used it to find the
        // view, leaving the tag free for other uses.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view,
        // for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables to track separately; any
            // nonzero value means bindings are pending.
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is the whole job; after
            // this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
