/*
 * Holds public final references to the thirteen views of R.layout.activity_vip and provides the
 * static factories that create the binding. The inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads end in
 * bind(component, view, layoutId). The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Fields are set once by a subclass constructor.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;
import com.q42.android.scrollingimageview.ScrollingImageView;

public abstract class ActivityVipBinding extends ViewDataBinding {

    public final LinearLayout adLayout;

    public final LinearLayout adLimitedVersionLayout;

    public final AppCompatImageView adTitle;

    public final AppCompatImageView backIv;

    public final AppCompatImageView continueIv;

    public final AppCompatTextView limitedVersionTv;

    public final AppCompatImageView normalContinueIv;

    public final LinearLayout normalLayout;

    public final LinearLayout normalLimitedVersionLayout;

    public final AppCompatTextView normalLimitedVersionTv;

    public final AppCompatTextView normalNoticeTv;

    /**
     * The same com.q42 ScrollingImageView as in ActivityVip2Binding. The layout must declare this
     * class.
     */
    public final ScrollingImageView rollBg;

    public final RelativeLayout topPanel;

    /**
     * Views arrive in alphabetical field order, adLayout through topPanel. Several neighbouring
     * parameters share a type, such as the four LinearLayouts, so passing them out of order would
     * compile but attach the wrong view.
     */
    protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout adLayout, LinearLayout adLimitedVersionLayout, AppCompatImageView adTitle,
        AppCompatImageView backIv, AppCompatImageView continueIv, AppCompatTextView limitedVersionTv,
        AppCompatImageView normalContinueIv, LinearLayout normalLayout,
        LinearLayout normalLimitedVersionLayout, AppCompatTextView normalLimitedVersionTv,
        AppCompatTextView normalNoticeTv, ScrollingImageView rollBg, RelativeLayout topPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.adLimitedVersionLayout = adLimitedVersionLayout;
        this.adTitle = adTitle;
        this.backIv = backIv;
        this.continueIv = continueIv;
        this.limitedVersionTv = limitedVersionTv;
        this.normalContinueIv = normalContinueIv;
        this.normalLayout = normalLayout;
        this.normalLimitedVersionLayout = normalLimitedVersionLayout;
        this.normalLimitedVersionTv = normalLimitedVersionTv;
        this.normalNoticeTv = normalNoticeTv;
        this.rollBg = rollBg;
        this.topPanel = topPanel;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToParent false, so the root is left detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to parent. The default component
        // is used.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent, Object bindingComponent) {
        // The cast assumes that the binding registered for activity_vip is this class or a
        // subclass of it.
        return (ActivityVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    public static ActivityVipBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return (ActivityVipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View view) {
        // For a view tree already inflated from activity_vip, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVipBinding bind(View view, Object bindingComponent)
    {
        // Shares the layout id with inflate, so both paths fill the same thirteen fields.
        return (ActivityVipBinding)bind(bindingComponent, view, R.layout.activity_vip);
    }
}
