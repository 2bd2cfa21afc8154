/*
 * Declares the view fields of the row_preview layout and an ObservableBoolean viewModel, leaving
 * to a subclass how that variable is bound. The two inflate overloads inflate row_preview through
 * ViewDataBinding, the first delegating to the second.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

import app.R;

public abstract class RowPreviewBinding extends ViewDataBinding {
    public final FrameLayout previewFrame;
    public final AppCompatImageView thumbnail;
    public final FrameLayout frameContainer;
    public final VideoView videoView;

    /**
     * RowPreviewBindingImpl stores this in setViewModel and reads it in its binding pass to drive
     * the progress bar.
     */
    protected ObservableBoolean viewModel;

    protected RowPreviewBinding(Object component, View root, int localFieldCount, FrameLayout previewFrame, AppCompatImageView thumbnail, FrameLayout frameContainer, VideoView videoView) {
        super(component, root, localFieldCount);
        this.previewFrame = previewFrame;
        this.thumbnail = thumbnail;
        this.frameContainer = frameContainer;
        this.videoView = videoView;
    }

    /**
     * Takes the observable so a subclass can register it and rebind when its value changes.
     */
    public abstract void setViewModel(ObservableBoolean viewModel);

    /**
     * The default binding component is passed on.
     */
    public static RowPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only while the row_preview layout maps to a RowPreviewBinding subclass.
     */
    public static RowPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RowPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_preview, root, attachToRoot, bindingComponent);
    }
}
