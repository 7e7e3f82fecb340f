/*
 * Gives typed access to the views of the view_tool_unlock layout: six tool image slots, each
 * paired with a lock-tag image. Callers obtain an instance through the static inflate or bind
 * methods. The two-argument inflate, the one-argument inflate and the one-argument bind delegate
 * to their component-taking overloads with the data binding library's default component. Those
 * overloads hand the layout resource to the library.
 */
package com.sylaza.stylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sylaza.stylist.R;

public abstract class ViewToolUnlockBinding extends ViewDataBinding {
    /**
     * Image for tool slot 1; tool1LockTag is its paired lock marker, and slots 2 through 6 repeat
     * the same image and lock-tag pair.
     */
    @NonNull
    public final AppCompatImageView tool1Iv;

    @NonNull
    public final AppCompatImageView tool1LockTag;

    @NonNull
    public final AppCompatImageView tool2Iv;

    @NonNull
    public final AppCompatImageView tool2LockTag;

    @NonNull
    public final AppCompatImageView tool3Iv;

    @NonNull
    public final AppCompatImageView tool3LockTag;

    @NonNull
    public final AppCompatImageView tool4Iv;

    @NonNull
    public final AppCompatImageView tool4LockTag;

    @NonNull
    public final AppCompatImageView tool5Iv;

    @NonNull
    public final AppCompatImageView tool5LockTag;

    @NonNull
    public final AppCompatImageView tool6Iv;

    @NonNull
    public final AppCompatImageView tool6LockTag;

    protected ViewToolUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView tool1Iv, AppCompatImageView tool1LockTag, AppCompatImageView tool2Iv,
        AppCompatImageView tool2LockTag, AppCompatImageView tool3Iv, AppCompatImageView tool3LockTag,
        AppCompatImageView tool4Iv, AppCompatImageView tool4LockTag, AppCompatImageView tool5Iv,
        AppCompatImageView tool5LockTag, AppCompatImageView tool6Iv,
        AppCompatImageView tool6LockTag) {
        // The superclass receives the binding component, root view and local field count before
        // the twelve view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.tool1Iv = tool1Iv;
        this.tool1LockTag = tool1LockTag;
        this.tool2Iv = tool2Iv;
        this.tool2LockTag = tool2LockTag;
        this.tool3Iv = tool3Iv;
        this.tool3LockTag = tool3LockTag;
        this.tool4Iv = tool4Iv;
        this.tool4LockTag = tool4LockTag;
        this.tool5Iv = tool5Iv;
        this.tool5LockTag = tool5LockTag;
        this.tool6Iv = tool6Iv;
        this.tool6LockTag = tool6LockTag;
    }

    @NonNull
    public static ViewToolUnlockBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root, following the usual
        // LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewToolUnlockBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.view_tool_unlock and types the resulting binding through the generic
        // parameter.
        return ViewDataBinding.<ViewToolUnlockBinding>inflateInternal(inflater, R.layout.view_tool_unlock, root, attachToRoot, component);
    }

    @NonNull
    public static ViewToolUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewToolUnlockBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated root is returned detached
        // with no parent layout params applied.
        return ViewDataBinding.<ViewToolUnlockBinding>inflateInternal(inflater, R.layout.view_tool_unlock, null, false, component);
    }

    public static ViewToolUnlockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewToolUnlockBinding bind(@NonNull View view, @Nullable Object component) {
        // Obtains the binding for an existing view using the view_tool_unlock layout id and casts
        // it to this class.
        return (ViewToolUnlockBinding)bind(component, view, R.layout.view_tool_unlock);
    }
}
