/*
 * A view whose background is a two-layer LayerDrawable: the swatch_pattern drawable at the bottom
 * and a ColorDrawable above it. setSwatchPatternTint recolours the pattern by tinting the same
 * drawable instance held in the background.
 */
package com.pelrebex.wa.status.saver.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

import app.R;

public final class TransparentView extends View {
    private final Drawable swatchPattern;

    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    public TransparentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setSwatchPatternTint(int tint) {
        DrawableCompat.setTint(this.swatchPattern, tint);
    }

    public TransparentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws IllegalArgumentException when the resource resolves to null. As a result,
        // swatchPattern is never null when setSwatchPatternTint uses it.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.swatch_pattern);
        if (drawable == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        this.swatchPattern = drawable;
        setBackground(new LayerDrawable(new Drawable[]{this.swatchPattern, new ColorDrawable()}));
    }
}
