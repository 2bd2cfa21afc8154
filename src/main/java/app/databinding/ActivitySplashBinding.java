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
 * Base for the layout_card_image binding. It only exposes views and declares no bound variables.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final AppCompatImageView imageOne;

    public final AppCompatImageView imageTwo;

    public final AppCompatImageView imageThree;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    /**
     * Arguments come in the order frame, three images, two labels. Subclasses must cast their
     * slots in this same order.
     */
    protected ActivitySplashBinding(Object obj, View view, int i, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(obj, view, i);
        this.contentFrame = frameLayout;
        this.imageOne = appCompatImageView;
        this.imageTwo = appCompatImageView2;
        this.imageThree = appCompatImageView3;
        this.labelOne = appCompatTextView;
        this.labelTwo = appCompatTextView2;
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflated with no parent and not attached, so the caller places the root view. obj is
        // passed through as the binding component.
        return (ActivitySplashBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_splash, null, false, obj);
    }
}
