/*
 * An image view whose height is forced to the width given by the parent's width spec, so it lays
 * out square.
 */
package com.pelrebex.wa.status.saver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a width spec of 300 px gives a 300 by 300 measured size before the
        // re-measure.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
        // Measure again with the width spec on both axes to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
