/*
 * Declares the typed views of the onboarding layout and its single listener variable. The
 * one-argument inflate uses the default component. The two-argument form asks the data-binding
 * runtime to inflate activity_instruction without a parent and casts the result. The subclass
 * fills the view fields and applies clickListener to the skip and next controls.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.R;

/**
 * Base binding for the activity_instruction layout. The view fields are fixed when the subclass constructs
 * it. Only clickListener changes later, through its setter.
 */
public abstract class ActivityInstructionBinding extends ViewDataBinding {
    /**
     * Read only while bindings execute. Set it through setClickListener so the views get updated.
     */
    protected View.OnClickListener clickListener;
    public final MaterialCardView skipCard;
    public final WormDotsIndicator indicator;
    public final RelativeLayout onboardingLayout;
    public final ViewPager2 pager;
    public final MaterialCardView nextCard;
    public final AppCompatTextView tvSkip;
    public final AppCompatTextView tvNext;

    /**
     * Stores references only. The subclass clears layout tags and schedules the first binding
     * afterwards.
     */
    protected ActivityInstructionBinding(Object bindingComponent, View view, int localFieldCount, MaterialCardView skipCard, MaterialCardView nextCard, RelativeLayout onboardingLayout, AppCompatTextView tvSkip, AppCompatTextView tvNext, ViewPager2 pager, WormDotsIndicator indicator) {
        super(bindingComponent, view, localFieldCount);
        this.skipCard = skipCard;
        this.nextCard = nextCard;
        this.onboardingLayout = onboardingLayout;
        this.tvSkip = tvSkip;
        this.tvNext = tvNext;
        this.pager = pager;
        this.indicator = indicator;
    }

    /**
     * Passes the default binding component.
     */
    public static ActivityInstructionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInstructionBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Uses a null parent and attachToParent set to false, so the caller places getRoot()
        // itself.
        return (ActivityInstructionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_instruction, null, false, bindingComponent);
    }

    /**
     * The implementation marks the listener dirty and requests a rebind.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);
}
