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
 * Base binding for the onboarding layout. The view fields are fixed when the subclass constructs
 * it. Only clickListener changes later, through its setter.
 */
public abstract class ActivityInstructionBinding extends ViewDataBinding {
    /**
     * Protected and assigned only through setClickListener.
     */
    protected View.OnClickListener clickListener;
    public final MaterialCardView firstCard;
    public final WormDotsIndicator indicator;
    public final RelativeLayout onboardingLayout;
    public final ViewPager2 pager;
    public final MaterialCardView secondCard;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvTitleBottom;

    protected ActivityInstructionBinding(Object bindingComponent, View view, int localFieldCount, MaterialCardView firstCard, MaterialCardView secondCard, RelativeLayout onboardingLayout, AppCompatTextView tvTitle, AppCompatTextView tvTitleBottom, ViewPager2 pager, WormDotsIndicator indicator) {
        super(bindingComponent, view, localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.onboardingLayout = onboardingLayout;
        this.tvTitle = tvTitle;
        this.tvTitleBottom = tvTitleBottom;
        this.pager = pager;
        this.indicator = indicator;
    }

    /**
     * Passes the default binding component.
     */
    public static ActivityInstructionBinding inflate(LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInstructionBinding inflateWith(LayoutInflater layoutInflater, Object bindingComponent) {
        // No parent and attachToParent false. The caller must attach the root view itself.
        return (ActivityInstructionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_instruction, null, false, bindingComponent);
    }

    /**
     * Stores the listener for the layout's click bindings. Views receive it when bindings execute,
     * not at the moment of the call.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);
}
