package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Base binding for the item_color layout. The root and the two views with ids are handed in by the
 * subclass constructor, and these fields never change afterwards.
 */
public abstract class ItemColorBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final AppCompatImageView imageView;
    public final RelativeLayout rootLayout;

    protected ItemColorBinding(Object bindingComponent, View view, int localFieldCount, MaterialCardView cardView, AppCompatImageView imageView, RelativeLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
    }

    public static ItemColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // This overload passes the default binding component.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ItemColorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Inflates item_color into the given parent.
        return (ItemColorBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_color, viewGroup, attachToParent, bindingComponent);
    }
}
