/*
 * Holds typed references to the splash layout's views and provides static inflate methods that
 * build the binding from R.layout.activity_splash. The one-argument inflate hands the default
 * binding component to the two-argument form. That form asks ViewDataBinding to inflate the layout
 * and casts the returned binding to this type. The concrete subclass passes the looked-up views
 * into the constructor, which stores each one in a final field.
 */
package app.databinding;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the activity_splash binding. It only exposes views and declares no bound variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageTwo;

    public final AppCompatImageView imageThree;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    /**
     * Called only by the concrete subclass, with views it has already found in the inflated tree;
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, AppCompatImageView imageOne, AppCompatImageView imageTwo, AppCompatImageView imageThree, AppCompatTextView labelOne, AppCompatTextView labelTwo) {
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    /**
     * Convenience form for callers that have no DataBindingComponent of their own; it uses
     * whichever component DataBindingUtil holds as the default.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller places the root view.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_splash, null, false, bindingComponent);
    }
}
