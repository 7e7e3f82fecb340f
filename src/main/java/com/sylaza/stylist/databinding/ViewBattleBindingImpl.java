/*
 * Binds view_battle, a layout with no variables or expressions. A static table gives each of 48
 * view ids a slot. mapBindings walks the inflated tree once to fill a 49-entry array, with slot 0
 * for the root, and the constructor passes those views to the parent in its parameter order. After
 * that, only a dirty flag changes: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ViewBattleBindingImpl extends ViewBattleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots are numbered in the order the ids are put here, from 1 to 48; slot 0 belongs to
        // the root FrameLayout. Adding a view means giving it the next free slot and raising the
        // array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.baseLayout, 2);
        sViewsWithIds.put(R.id.baseIv, 3);
        sViewsWithIds.put(R.id.faceIV, 4);
        sViewsWithIds.put(R.id.lipIV, 5);
        sViewsWithIds.put(R.id.accessoryView, 6);
        sViewsWithIds.put(R.id.header_layout, 7);
        sViewsWithIds.put(R.id.header_bg, 8);
        sViewsWithIds.put(R.id.header_img, 9);
        sViewsWithIds.put(R.id.header_name, 10);
        sViewsWithIds.put(R.id.battle_material_layout, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
        sViewsWithIds.put(R.id.material_bg_1, 13);
        sViewsWithIds.put(R.id.battle_material_img_1, 14);
        sViewsWithIds.put(R.id.material_ad_1, 15);
        sViewsWithIds.put(R.id.material_apply_1, 16);
        sViewsWithIds.put(R.id.material_bg_2, 17);
        sViewsWithIds.put(R.id.battle_material_img_2, 18);
        sViewsWithIds.put(R.id.material_ad_2, 19);
        sViewsWithIds.put(R.id.material_apply_2, 20);
        sViewsWithIds.put(R.id.material_bg_3, 21);
        sViewsWithIds.put(R.id.battle_material_img_3, 22);
        sViewsWithIds.put(R.id.material_ad_3, 23);
        sViewsWithIds.put(R.id.material_apply_3, 24);
        sViewsWithIds.put(R.id.material_bg_4, 25);
        sViewsWithIds.put(R.id.battle_material_img_4, 26);
        sViewsWithIds.put(R.id.material_ad_4, 27);
        sViewsWithIds.put(R.id.material_apply_4, 28);
        sViewsWithIds.put(R.id.battle_material_layout1, 29);
        sViewsWithIds.put(R.id.material_bg, 30);
        sViewsWithIds.put(R.id.progress_bar1, 31);
        sViewsWithIds.put(R.id.material_bg_11, 32);
        sViewsWithIds.put(R.id.battle_material_img_11, 33);
        sViewsWithIds.put(R.id.material_ad_11, 34);
        sViewsWithIds.put(R.id.material_apply_11, 35);
        sViewsWithIds.put(R.id.material_bg_22, 36);
        sViewsWithIds.put(R.id.battle_material_img_22, 37);
        sViewsWithIds.put(R.id.material_ad_22, 38);
        sViewsWithIds.put(R.id.material_apply_22, 39);
        sViewsWithIds.put(R.id.material_bg_33, 40);
        sViewsWithIds.put(R.id.battle_material_img_33, 41);
        sViewsWithIds.put(R.id.material_ad_33, 42);
        sViewsWithIds.put(R.id.material_apply_33, 43);
        sViewsWithIds.put(R.id.material_bg_44, 44);
        sViewsWithIds.put(R.id.battle_material_img_44, 45);
        sViewsWithIds.put(R.id.material_ad_44, 46);
        sViewsWithIds.put(R.id.material_apply_44, 47);
        sViewsWithIds.put(R.id.finish_animation_view, 48);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewBattleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 49 is the root slot plus the 48 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private ViewBattleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's alphabetical parameter order, not slot order. For
        // example, accessoryView comes first but takes bindings[6], and battleMaterialImg11 takes
        // bindings[33], the slot given to R.id.battle_material_img_11 above. A cast throws
        // ClassCastException if a slot's view has a different type in the layout. The local field
        // count is 0 because nothing observable is bound.
        super(bindingComponent, root, 0
            , (com.sylaza.stylist.ui.view.AccessoryView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (org.libpag.PAGView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (android.view.View) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[12]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[31]
            );
        // The root slot is cast to FrameLayout, so changing the layout's root element type
        // requires changing this field and cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after the lookup; setRootTag then records this binding on the root
        // so later lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit this binding uses, since it has no variables that
                // would need bits of their own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings has run at least once after the last
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored, and the result is true for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so changes never trigger a rebind.
        return false;
    }

    // No expressions are bound; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock as invalidateAll keeps the two from racing on
            // mDirtyFlags.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
