/*
 * Holds public final references to the sixteen views of R.layout.activity_vip2 and provides static
 * ways to obtain an instance. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and both bind overloads end in bind(component, view, layoutId). The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). A subclass's
 * constructor fills the fields once; since they are final, they cannot change afterwards.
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

import com.q42.android.scrollingimageview.ScrollingImageView;
import com.sylaza.stylist.R;

public abstract class ActivityVip2Binding extends ViewDataBinding {

    public final AppCompatImageView backIv;

    public final AppCompatImageView continueIv;

    public final AppCompatImageView freeTrailIv;

    public final AppCompatTextView normalNoticeTv;

    /**
     * This ScrollingImageView is the com.q42 class. The layout must declare this same class.
     */
    public final ScrollingImageView rollBg;

    /**
     * Typed as a plain View, so callers only get View methods on it, such as visibility and layout
     * parameters.
     */
    public final View space;

    public final RelativeLayout topPanel;

    public final LinearLayout weeklyBg;

    public final RelativeLayout weeklyLayout;

    public final AppCompatTextView weeklyPriceTv;

    public final AppCompatTextView weeklyTv;

    public final AppCompatImageView yearBestValue;

    public final LinearLayout yearlyBg;

    public final RelativeLayout yearlyLayout;

    public final AppCompatTextView yearlyPriceTv;

    public final AppCompatTextView yearlyTv;

    /**
     * Parameters follow the fields' alphabetical order. A subclass must pass its views in exactly
     * this order, because many parameters share a type and a swapped pair would compile but wire
     * the wrong view. _localFieldCount goes to ViewDataBinding for tracking observed fields.
     */
    protected ActivityVip2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backIv, AppCompatImageView continueIv, AppCompatImageView freeTrailIv,
        AppCompatTextView normalNoticeTv, ScrollingImageView rollBg, View space,
        RelativeLayout topPanel, LinearLayout weeklyBg, RelativeLayout weeklyLayout,
        AppCompatTextView weeklyPriceTv, AppCompatTextView weeklyTv, AppCompatImageView yearBestValue,
        LinearLayout yearlyBg, RelativeLayout yearlyLayout, AppCompatTextView yearlyPriceTv,
        AppCompatTextView yearlyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.continueIv = continueIv;
        this.freeTrailIv = freeTrailIv;
        this.normalNoticeTv = normalNoticeTv;
        this.rollBg = rollBg;
        this.space = space;
        this.topPanel = topPanel;
        this.weeklyBg = weeklyBg;
        this.weeklyLayout = weeklyLayout;
        this.weeklyPriceTv = weeklyPriceTv;
        this.weeklyTv = weeklyTv;
        this.yearBestValue = yearBestValue;
        this.yearlyBg = yearlyBg;
        this.yearlyLayout = yearlyLayout;
        this.yearlyPriceTv = yearlyPriceTv;
        this.yearlyTv = yearlyTv;
    }

    @NonNull
    public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument overload, which inflates with a null parent and
        // attachToParent false. The returned root is therefore not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Uses the default component in place of an explicit one. parent may be null, and when
        // attachToParent is true the inflated root is added to parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent, Object bindingComponent) {
        // The cast assumes that the binding registered for activity_vip2 is this class or a
        // subclass of it.
        return (ActivityVip2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip2, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    public static ActivityVip2Binding inflate(LayoutInflater inflater,
        Object bindingComponent) {
        return (ActivityVip2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_vip2, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityVip2Binding bind(@NonNull View view) {
        // Binds a view that has already been inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVip2Binding bind(View view, Object bindingComponent)
    {
        // Uses the same layout id as inflate, so a view tree bound here maps its ids to the same
        // sixteen fields.
        return (ActivityVip2Binding)bind(bindingComponent, view, R.layout.activity_vip2);
    }
}
