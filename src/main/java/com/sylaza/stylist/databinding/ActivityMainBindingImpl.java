/*
 * Concrete binding for activity_main that finds its views by walking the inflated tree once and
 * casting the results into the fields declared by ActivityMainBinding. A static table maps 38 view
 * ids to slots 1 through 38, mapBindings fills a 39-entry array from the root, and the private
 * constructor hands each slot to the parent constructor. The layout has no variables or observed
 * fields, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets
 * and clears a single bit.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Stays null because the layout uses no include tags that need their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view id resources and values are indexes into the array built by mapBindings; slot
     * 0 is kept for the root view and has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.room_view, 1);
        sViewsWithIds.put(R.id.back_iv, 2);
        sViewsWithIds.put(R.id.decorate_layout, 3);
        sViewsWithIds.put(R.id.room_reward_layout, 4);
        sViewsWithIds.put(R.id.room_reward_iv, 5);
        sViewsWithIds.put(R.id.setting_iv, 6);
        sViewsWithIds.put(R.id.cash_layout, 7);
        sViewsWithIds.put(R.id.cash_tv, 8);
        sViewsWithIds.put(R.id.makeup_tag, 9);
        sViewsWithIds.put(R.id.vip_layout, 10);
        sViewsWithIds.put(R.id.vip_iv, 11);
        sViewsWithIds.put(R.id.vip_animation_view, 12);
        sViewsWithIds.put(R.id.diy_iv, 13);
        sViewsWithIds.put(R.id.artwork_iv, 14);
        sViewsWithIds.put(R.id.room_iv, 15);
        sViewsWithIds.put(R.id.tip_iv, 16);
        sViewsWithIds.put(R.id.start_layout, 17);
        sViewsWithIds.put(R.id.start_day_tv, 18);
        sViewsWithIds.put(R.id.all_list, 19);
        sViewsWithIds.put(R.id.rv, 20);
        sViewsWithIds.put(R.id.diamond_container, 21);
        sViewsWithIds.put(R.id.dailyBonusLayout, 22);
        sViewsWithIds.put(R.id.dailyBonusIV, 23);
        sViewsWithIds.put(R.id.claimBonusLayout, 24);
        sViewsWithIds.put(R.id.cashBonusTV, 25);
        sViewsWithIds.put(R.id.freeBonusLayout, 26);
        sViewsWithIds.put(R.id.freeBonusIV, 27);
        sViewsWithIds.put(R.id.freeBonusTV, 28);
        sViewsWithIds.put(R.id.dailyBonusValueTV, 29);
        sViewsWithIds.put(R.id.dailyBonusLoadingView, 30);
        sViewsWithIds.put(R.id.dailyBonusGiftLayout, 31);
        sViewsWithIds.put(R.id.dailyBonusGiftCenterLayout, 32);
        sViewsWithIds.put(R.id.dailyBonusGiftSmallCircle, 33);
        sViewsWithIds.put(R.id.dailyBonusGiftBigCircle, 34);
        sViewsWithIds.put(R.id.dailyBonusGiftImage, 35);
        sViewsWithIds.put(R.id.dailyBonusGiftStarView, 36);
        sViewsWithIds.put(R.id.dailyBonusGiftTitleTV, 37);
        sViewsWithIds.put(R.id.dailyBonusGiftClaim, 38);
    }
    /**
     * The root FrameLayout, taken from slot 0; it has no id entry and no public field in the
     * parent class.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the array size: slot 0 for the root plus slots 1 through 38 from sViewsWithIds.
        // Any new id mapped to 39 or higher would need this count raised, or mapBindings would
        // index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument casts one slot to the type of the matching parent field. For example,
        // R.id.all_list maps to 19, so bindings[19] becomes allList; R.id.room_view maps to 1, so
        // bindings[1] becomes roomView. The 0 is the observed-field count.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (com.airbnb.lottie.LottieAnimationView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (com.sylaza.stylist.ui.view.DecorateView) bindings[3]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.sylaza.stylist.ui.view.RoomView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's view tag once mapBindings has finished with it, leaving the tag free
        // for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view,
        // for example with DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under the lock on this, because rebinds may be
        // requested from other threads; requestRebind runs outside the lock.
        synchronized(this) {
                // One bit is enough because there are no variables whose changes need separate
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for every id while storing nothing, since activity_main declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind consists only of resetting the
            // flags.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces that value with
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
