/*
 * Connects the share screen's inflated view tree to the typed fields of ActivityShareBinding. A
 * static table assigns each of 65 view ids a slot from 1 to 65 in the array that mapBindings
 * fills. Slot 0 holds the root ConstraintLayout. The private constructor casts each slot into the
 * superclass fields. The binding declares no variables or observed fields, so mDirtyFlags only
 * records whether a rebind is pending. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.sylaza.stylist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityShareBindingImpl extends ActivityShareBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indexes into the bindings array. Each id
        // has its own slot, and slot 0 stays free for the root. Adding an id-bearing view needs a
        // new entry here, a matching cast in the private constructor, and a larger count in the
        // mapBindings call.
        sViewsWithIds = new SparseIntArray();
        // For example, particle_layout is stored in bindings[1], and the private constructor casts
        // that slot to RelativeLayout.
        sViewsWithIds.put(R.id.particle_layout, 1);
        sViewsWithIds.put(R.id.share_main_context, 2);
        sViewsWithIds.put(R.id.share_frame, 3);
        sViewsWithIds.put(R.id.userIcon, 4);
        sViewsWithIds.put(R.id.username_tv, 5);
        sViewsWithIds.put(R.id.eye_blink_iv, 6);
        sViewsWithIds.put(R.id.like_iv, 7);
        sViewsWithIds.put(R.id.comment_iv, 8);
        sViewsWithIds.put(R.id.post_iv, 9);
        sViewsWithIds.put(R.id.mark_iv, 10);
        sViewsWithIds.put(R.id.like_num_tv, 11);
        sViewsWithIds.put(R.id.share_iv, 12);
        sViewsWithIds.put(R.id.collected_view, 13);
        sViewsWithIds.put(R.id.collected_num_tv, 14);
        sViewsWithIds.put(R.id.clam_layout, 15);
        sViewsWithIds.put(R.id.clam_iv, 16);
        sViewsWithIds.put(R.id.multiply_bg, 17);
        sViewsWithIds.put(R.id.multiply_num, 18);
        sViewsWithIds.put(R.id.no_thanks_tv, 19);
        sViewsWithIds.put(R.id.cash_layout, 20);
        sViewsWithIds.put(R.id.cash_tv, 21);
        sViewsWithIds.put(R.id.diamond_container, 22);
        sViewsWithIds.put(R.id.tool_unlock_animation_layout, 23);
        sViewsWithIds.put(R.id.tool_header, 24);
        sViewsWithIds.put(R.id.tool_unlock_center_layout, 25);
        sViewsWithIds.put(R.id.tool_unlock_small_circle, 26);
        sViewsWithIds.put(R.id.tool_unlock_big_circle, 27);
        sViewsWithIds.put(R.id.tool_unlock_image_iv, 28);
        sViewsWithIds.put(R.id.tool_unlock_starView, 29);
        sViewsWithIds.put(R.id.tool_unlock_title_tv, 30);
        sViewsWithIds.put(R.id.tool_unlock_get_it_iv, 31);
        sViewsWithIds.put(R.id.tool_unlock_lose_it_tv, 32);
        sViewsWithIds.put(R.id.material_unlock_animation_layout, 33);
        sViewsWithIds.put(R.id.material_header, 34);
        sViewsWithIds.put(R.id.material_bg_view, 35);
        sViewsWithIds.put(R.id.material_unlock_lose_it_tv, 36);
        sViewsWithIds.put(R.id.material_unlock_get_it_iv, 37);
        sViewsWithIds.put(R.id.room_unlock_animation_layout, 38);
        sViewsWithIds.put(R.id.room_header, 39);
        sViewsWithIds.put(R.id.room_unlock_layout, 40);
        sViewsWithIds.put(R.id.room_unlock_center_layout, 41);
        sViewsWithIds.put(R.id.room_unlock_small_circle, 42);
        sViewsWithIds.put(R.id.room_unlock_big_circle, 43);
        sViewsWithIds.put(R.id.room_unlock_image_iv, 44);
        sViewsWithIds.put(R.id.room_unlock_starView, 45);
        sViewsWithIds.put(R.id.room_unlock_get_it_iv, 46);
        sViewsWithIds.put(R.id.bonus_animation_layout, 47);
        sViewsWithIds.put(R.id.bonus_header, 48);
        sViewsWithIds.put(R.id.bonus_unlock_layout, 49);
        sViewsWithIds.put(R.id.bonus_unlock_small_circle, 50);
        sViewsWithIds.put(R.id.bonus_unlock_big_circle, 51);
        sViewsWithIds.put(R.id.bonus_unlock_image_iv, 52);
        sViewsWithIds.put(R.id.bonus_unlock_starView, 53);
        sViewsWithIds.put(R.id.bonus_no_thanks_tv, 54);
        sViewsWithIds.put(R.id.bonusLetsGoView, 55);
        sViewsWithIds.put(R.id.bonus_new_mode_layout, 56);
        sViewsWithIds.put(R.id.bonus_new_mode_header, 57);
        sViewsWithIds.put(R.id.bonus_new_mode_icon, 58);
        sViewsWithIds.put(R.id.bonus_new_mode_userIcon, 59);
        sViewsWithIds.put(R.id.bonus_new_mode_LetsGoView, 60);
        sViewsWithIds.put(R.id.ad_layout, 61);
        sViewsWithIds.put(R.id.bonusNewAnimationLayout, 62);
        sViewsWithIds.put(R.id.bonusNewAnimationBg, 63);
        sViewsWithIds.put(R.id.bonusNewLetsGoView, 64);
        sViewsWithIds.put(R.id.bonusNewCloseIv, 65);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The 66 is the length of the array that mapBindings allocates: 65 mapped ids plus the root at
     * index 0. A count below the highest slot plus one would put slots such as bindings[65] out of
     * range.
     */
    public ActivityShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order, so bindings[61] (ad_layout)
     * is passed first. The 0 is the local field count, because nothing is observed. Each cast must
     * match the class the layout declares for that id, or a ClassCastException is thrown here
     * while the binding is being built.
     */
    private ActivityShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[63]
            , (android.widget.RelativeLayout) bindings[62]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (android.widget.RelativeLayout) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (android.widget.RelativeLayout) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (com.airbnb.lottie.LottieAnimationView) bindings[53]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (android.widget.RelativeLayout) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (com.airbnb.lottie.LottieAnimationView) bindings[45]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Slot 0 always holds the root view that was passed in, so the same view is reached
        // through the array.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and then setRootTag stores this binding on the root
        // view so it can be found from that view later.
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules sees a fully built
        // binding and also clears the initial all-ones flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which this method, hasPendingBindings and executeBindings
        // all touch. requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the time invalidateAll sets the flag until executeBindings resets it
        // to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
