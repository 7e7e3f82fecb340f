package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

/**
 * Binding for item_diy_tool. It declares no variables or expressions, so the only work it does
 * is locating views.
 */
public class ItemDiyToolBindingImpl extends ItemDiyToolBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_layout, 1);
        sViewsWithIds.put(R.id.shadow, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.toolImage, 4);
        sViewsWithIds.put(R.id.loadingAnimationView, 5);
        sViewsWithIds.put(R.id.select_iv, 6);
        sViewsWithIds.put(R.id.tagLayout, 7);
        sViewsWithIds.put(R.id.ad_tag_iv, 8);
        sViewsWithIds.put(R.id.vip_tag_iv, 9);
        sViewsWithIds.put(R.id.download_iv, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemDiyToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots are the root plus 10 ids. The count must exceed the largest slot (10), or a
        // newly added id falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemDiyToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: adTagIv is slot 8 and
        // downloadIv is slot 10. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // This clears the layout tag that identified the root during inflation. setRootTag then
        // records this binding on the root, so the same view maps back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which may be touched from different threads. requestRebind
        // stays outside the lock.
        synchronized(this) {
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
        // No variables exist, so every id is reported as accepted and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    // No expressions are bound; only the dirty flags are cleared.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
