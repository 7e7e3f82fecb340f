/*
 * Supplies the concrete view wiring and a minimal rebind cycle for the activity_art_work binding.
 * mapBindings fills a twelve-slot array from the root, placing the root in slot 0 and each id
 * listed in sViewsWithIds in its slot. The private constructor then casts every slot and passes
 * the views to the parent in that class's alphabetical parameter order. A lock-guarded dirty-flag
 * word tracks whether a pass is pending, and executeBindings only clears it.
 */
package com.sylaza.stylist.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public class ActivityArtWorkBindingImpl extends ActivityArtWorkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots follow layout order, while the parent constructor takes its fields
        // alphabetically, so the indexes read below do not ascend. For example, share_layout gets
        // slot 1 and becomes shareLayout, and app_bar_layout gets slot 2 and becomes appBarLayout.
        sViewsWithIds.put(R.id.share_layout, 1);
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.game_header_iv, 3);
        sViewsWithIds.put(R.id.username_tv, 4);
        sViewsWithIds.put(R.id.username_edit, 5);
        sViewsWithIds.put(R.id.game_header_data_layout, 6);
        sViewsWithIds.put(R.id.post_num_tv, 7);
        sViewsWithIds.put(R.id.like_num_tv, 8);
        sViewsWithIds.put(R.id.artwork_rv, 9);
        sViewsWithIds.put(R.id.back_iv, 10);
        sViewsWithIds.put(R.id.share_iv, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityArtWorkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityArtWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is tracked, so onFieldChange never
        // has a field to react to.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The root here is cast to RelativeLayout; a different root element in the layout would
        // make this cast fail.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain tag that the mapping step read from the root element.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the views are assigned before the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending, and 0x1 is the only bit used.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Keeps nothing and reports true for any id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; the pass only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
