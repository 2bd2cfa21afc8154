/*
 * Shows FileModel items as video previews. Each row loads its thumbnail through Glide and, when
 * playback is enabled, the one row at playingPosition plays its item in the row's VideoView.
 * setRequestManager must be called before any bind, and the setters for playingPosition and
 * playbackEnabled do not refresh rows, so the caller must rebind rows for a change to show. The
 * playing row's VideoView is stored and exposed through getVideoView, and once the video is
 * prepared a MediaController is attached that forwards the back key to the back listener. Layout
 * callbacks size the preview frame to the loaded thumbnail and clear the row's loading flag.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RowPreviewBinding;
import app.model.FileModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import listener.ItemClickListener;

import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    /**
     * -1 at construction, which no row position matches, so nothing plays until setPlayingPosition
     * is called.
     */
    private int playingPosition;
    /**
     * Assigned only when a row is bound as the playing one.
     */
    private VideoView videoView;
    /**
     * 0 until a bind's layout callback stores frameContainer's measured width. While it is still
     * 0, every bind registers that callback again.
     */
    private int measuredWidth;
    private ItemClickListener backListener;
    private RequestManager requestManager;
    private boolean playbackEnabled;

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final RowPreviewBinding binding;

        public VideoViewHolder(Context context, RowPreviewBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public final RowPreviewBinding getBinding() {
            return this.binding;
        }

        public final Context getContext() {
            return this.context;
        }
    }

    public VideoAdapter(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.items = arrayList;
        this.playingPosition = -1;
    }

    public final VideoView getVideoView() {
        return this.videoView;
    }

    public final ItemClickListener getBackListener() {
        return this.backListener;
    }

    public final int getPlayingPosition() {
        return this.playingPosition;
    }

    public final boolean isPlaybackEnabled() {
        return this.playbackEnabled;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindItem(VideoAdapter.VideoViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object element = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(element, "get(...)");
        FileModel item = (FileModel) element;
        // The row starts in the loading state with its preview frame invisible. Both change
        // only after a thumbnail has loaded and been laid out.
        ObservableBoolean loading = new ObservableBoolean(true);
        holder.getBinding().setViewModel(loading);
        holder.getBinding().previewFrame.setVisibility(View.INVISIBLE);
        ViewTreeObserver vto;
        // Each layout listener removes itself on its first pass, so it fires once per
        // registration.
        if (this.measuredWidth == 0) {
            vto = holder.getBinding().frameContainer.getViewTreeObserver();
            if (vto != null) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.getBinding().frameContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setMeasuredWidth(holder.getBinding().frameContainer.getMeasuredWidth());
                    }
                });
            }
        }

        // Held in a reference so the layout callback below can swap in the measured size. Until
        // then the frame fills its parent.
        ObjectRef layoutParamsRef = new ObjectRef();
        layoutParamsRef.element = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.getBinding().previewFrame.setLayoutParams((ViewGroup.LayoutParams) layoutParamsRef.element);
        RequestManager manager = this.requestManager;
        Intrinsics.checkNotNull(manager);
        // Both callbacks return false, so Glide goes on to set the drawable, or handle the
        // failure, in the thumbnail as usual. On a failed load nothing here clears the loading
        // flag or shows the preview frame, so the row stays in its loading state.
        manager.load(item.getPath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        Intrinsics.checkNotNullParameter(model, "model");
                        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                        // A new layout listener is added on each successful load. The thumbnail is
                        // made visible right away so that it gets laid out and the callback can
                        // read its measured size.
                        ViewTreeObserver vto = holder.getBinding().thumbnail.getViewTreeObserver();
                        if (vto != null) {
                            // Once the thumbnail is laid out, fit the preview frame to its size
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder.getBinding().thumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int imageViewWidth = holder.getBinding().thumbnail.getMeasuredWidth();
                                    // Example: a thumbnail measured at 720 by 405 pixels gives the
                                    // frame exactly 720 by 405, centered, replacing the
                                    // match-parent params set at bind.
                                    layoutParamsRef.element = new FrameLayout.LayoutParams(imageViewWidth, holder.getBinding().thumbnail.getMeasuredHeight());
                                    ((FrameLayout.LayoutParams) layoutParamsRef.element).gravity = Gravity.CENTER;
                                    // The fitted frame sits centered in its parent.
                                    holder.getBinding().previewFrame.setLayoutParams((ViewGroup.LayoutParams) layoutParamsRef.element);
                                    // The video view gets the same size only when playback is
                                    // enabled, so a playing video takes the thumbnail's area.
                                    if (isPlaybackEnabled()) {
                                        holder.getBinding().videoView.setLayoutParams((ViewGroup.LayoutParams) layoutParamsRef.element);
                                    }

                                    holder.getBinding().previewFrame.setVisibility(View.VISIBLE);
                                    loading.set(false);
                                }
                            });
                        }
                        holder.getBinding().thumbnail.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Intrinsics.checkNotNullParameter(target, "target");
                        return false;
                    }
                }).into(holder.getBinding().thumbnail);
        if (this.playbackEnabled) {
            // Only the row at playingPosition gets the video: its thumbnail is hidden, its video
            // view is shown, and the stored videoView now points at this row's view.
            if (this.playingPosition == position) {
                holder.getBinding().thumbnail.setVisibility(View.INVISIBLE);
                holder.getBinding().videoView.setVisibility(View.VISIBLE);
                this.videoView = holder.getBinding().videoView;
                // Above Q (API 29) the path is parsed as a URI; at Q and below it is used as a
                // file path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    holder.getBinding().videoView.setVideoURI(Uri.parse(item.getPath()));
                } else {
                    holder.getBinding().videoView.setVideoPath(item.getPath());
                }

                // The prepared listener is set before start, so the controller is attached once
                // the player is ready.
                holder.getBinding().videoView.setOnPreparedListener(player -> onVideoPrepared(holder, this, player));
                holder.getBinding().videoView.start();
            } else {
                holder.getBinding().thumbnail.setVisibility(View.VISIBLE);
                // Rows that are not playing take no room for the video view.
                holder.getBinding().videoView.setVisibility(View.GONE);
            }
        } else {
            // With playback off, the video view's visibility is left as it was; only the thumbnail
            // is made visible.
            holder.getBinding().thumbnail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        RowPreviewBinding binding = RowPreviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new VideoViewHolder(context, binding);
    }

    public final void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public final void setBackListener(ItemClickListener itemClickListener) {
        this.backListener = itemClickListener;
    }

    /**
     * Stores the index only; the caller must rebind the old and new rows for playback to move.
     */
    public final void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    public final void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Read on each bind; rows already bound keep their state until they are rebound.
     */
    public final void setPlaybackEnabled(boolean playbackEnabled) {
        this.playbackEnabled = playbackEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((VideoViewHolder) holder, position);
    }

    /**
     * A new MediaController is built on every prepare and anchored to this row's VideoView, so its
     * controls appear over that view.
     */
    private static final void onVideoPrepared(VideoAdapter.VideoViewHolder holder, VideoAdapter adapter, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Context context = holder.getContext();
        MediaController controller = new MediaController(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                // Back key is consumed; the listener is told once, on key up
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // The listener always receives 0.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ItemClickListener listener = adapter.getBackListener();
                        if (listener != null) {
                            listener.onItemClick(0);
                        }
                    }
                    return true;
                }
                // Every other key goes to MediaController's normal handling.
                return super.dispatchKeyEvent(event);
            }
        };
        controller.setAnchorView(holder.getBinding().videoView);
        holder.getBinding().videoView.setMediaController(controller);
    }

}
