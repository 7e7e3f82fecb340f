/*
 * Concrete binding for the battle layout. The public constructor has mapBindings walk the inflated
 * tree into an array of 58 views, indexed by the slots in sViewsWithIds, with slot 0 for the root
 * FrameLayout. The private constructor hands those views to the ActivityBattleBinding superclass.
 * With no variables and no observed fields, the dirty flag is the only state: invalidateAll sets
 * it and requests a rebind, and executeBindings just clears it. A new id in the layout needs a new
 * slot here, a larger array size and a matching superclass argument.
 */
package com.sylaza.stylist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Binds activity_battle, which has no variables or observed fields. After construction it only
 * tracks whether the first rebind has run.
 */
public class ActivityBattleBindingImpl extends ActivityBattleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; mapBindings reads it to know where to
     * store each view it finds.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included binding layouts for mapBindings to resolve.
        sIncludes = null;
        // Slot 0 is the root and the ids use slots 1 to 57, in layout order.
        sViewsWithIds = new SparseIntArray();
        // For example, the view with R.id.battleView lands in bindings[1], which the private
        // constructor casts to BattleView.
        sViewsWithIds.put(R.id.battleView, 1);
        sViewsWithIds.put(R.id.bonus_new_mode_layout, 2);
        sViewsWithIds.put(R.id.bonus_new_mode_header, 3);
        sViewsWithIds.put(R.id.bonus_new_mode_icon, 4);
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.bonus_new_mode_userIcon, 6);
        sViewsWithIds.put(R.id.bonus_new_mode_LetsGoView, 7);
        sViewsWithIds.put(R.id.battle_start_animation_layout, 8);
        sViewsWithIds.put(R.id.battle_start_top, 9);
        sViewsWithIds.put(R.id.battle_start_bottom, 10);
        sViewsWithIds.put(R.id.user_finish_layout, 11);
        sViewsWithIds.put(R.id.user_finish_view, 12);
        sViewsWithIds.put(R.id.rival_finish_layout, 13);
        sViewsWithIds.put(R.id.rival_finish_view, 14);
        sViewsWithIds.put(R.id.battle_start_line, 15);
        sViewsWithIds.put(R.id.user_layout, 16);
        sViewsWithIds.put(R.id.start_user_avatar, 17);
        sViewsWithIds.put(R.id.start_user_avatar_img, 18);
        sViewsWithIds.put(R.id.start_user_name, 19);
        sViewsWithIds.put(R.id.rival_layout, 20);
        sViewsWithIds.put(R.id.start_rival_avatar, 21);
        sViewsWithIds.put(R.id.start_rival_avatar_img, 22);
        sViewsWithIds.put(R.id.start_rival_name, 23);
        sViewsWithIds.put(R.id.start_vs, 24);
        sViewsWithIds.put(R.id.finish_user_avatar_layout, 25);
        sViewsWithIds.put(R.id.finish_user_avatar, 26);
        sViewsWithIds.put(R.id.finish_user_avatar_img, 27);
        sViewsWithIds.put(R.id.finish_user_like, 28);
        sViewsWithIds.put(R.id.user_hair_emoji_iv, 29);
        sViewsWithIds.put(R.id.user_mouth_emoji_iv, 30);
        sViewsWithIds.put(R.id.user_eye_emoji_iv, 31);
        sViewsWithIds.put(R.id.user_cloth_emoji_iv, 32);
        sViewsWithIds.put(R.id.finish_rival_avatar_layout, 33);
        sViewsWithIds.put(R.id.finish_rival_avatar, 34);
        sViewsWithIds.put(R.id.finish_rival_avatar_img, 35);
        sViewsWithIds.put(R.id.finish_rival_like, 36);
        sViewsWithIds.put(R.id.rival_hair_emoji_iv, 37);
        sViewsWithIds.put(R.id.rival_mouth_emoji_iv, 38);
        sViewsWithIds.put(R.id.rival_eye_emoji_iv, 39);
        sViewsWithIds.put(R.id.rival_cloth_emoji_iv, 40);
        sViewsWithIds.put(R.id.result_layout, 41);
        sViewsWithIds.put(R.id.result_title_bg, 42);
        sViewsWithIds.put(R.id.result_title, 43);
        sViewsWithIds.put(R.id.result_win, 44);
        sViewsWithIds.put(R.id.result_lose, 45);
        sViewsWithIds.put(R.id.result_fail, 46);
        sViewsWithIds.put(R.id.result_score_win_bg, 47);
        sViewsWithIds.put(R.id.result_score_win_avatar, 48);
        sViewsWithIds.put(R.id.result_score_win_name, 49);
        sViewsWithIds.put(R.id.result_score_win_score, 50);
        sViewsWithIds.put(R.id.result_score_lose_bg, 51);
        sViewsWithIds.put(R.id.result_score_lose_avatar, 52);
        sViewsWithIds.put(R.id.result_score_lose_name, 53);
        sViewsWithIds.put(R.id.result_score_lose_score, 54);
        sViewsWithIds.put(R.id.result_continue, 55);
        sViewsWithIds.put(R.id.particle_layout, 56);
        // The highest slot is 57, which is why the array size passed to mapBindings is 58,
        // covering slots 0 to 57.
        sViewsWithIds.put(R.id.ad_layout, 57);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityBattleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 58 is the root slot plus 57 id slots. Every slot in sViewsWithIds must be below this
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is one slot cast to its view type. If the inflated view does not match that
     * type, the cast throws ClassCastException when the binding is built.
     */
    private ActivityBattleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows ActivityBattleBinding's parameters (alphabetical), not slot order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.sylaza.stylist.ui.view.BattleView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            );
        // The root comes from slot 0. Its tag is cleared once mapBindings has read the views, and
        // setRootTag links the root back to this binding.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind, so hasPendingBindings is true until
        // that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this, the same monitor that hasPendingBindings and executeBindings use for the
        // flag.
        synchronized(this) {
                // Bit 0 is the only flag, because there are no variables or observed fields. The
                // field starts as all ones and is narrowed to 1 here.
                mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is held only for the flag write.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock as the writers, so a change made on another thread is
        // seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so this stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since there is nothing to bind. hasPendingBindings
        // turns false after the first rebind and stays false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
