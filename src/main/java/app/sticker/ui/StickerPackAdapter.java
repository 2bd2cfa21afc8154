/*
 * Binds a list of sticker packs into RecyclerView rows, each showing the pack name, a play icon
 * for animated packs, and up to four preview images or an add button in the first slot.
 * Constructing any view holder writes the adapter-wide root and base paths, which bindStickerPack
 * then joins with each pack identifier and sticker file name. Every preview tries the local file
 * first and falls back to the base path. It loads through the Glide RequestManager given to
 * setImageLoader, which has to be set before any row binds or is recycled. Row clicks pass a
 * throttle and go to the add or item listener with the row's adapter position.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RowStickersBinding;
import listener.ItemClickListener;
import app.statussaver.AppHelper;
import app.statussaver.StickerAssetInstaller;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.pelrebex.wa.status.saver.sticker_pack.PackSticker;
import com.pelrebex.wa.status.saver.sticker_pack.StickerPack;
import com.pelrebex.wa.status.saver.view.SquareImageView;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.StickerPackViewHolder> {

    /**
     * Holds StickerPack objects; bindStickerPack casts each entry, so any other element type fails
     * when its row binds. The caller's list is stored as given, so its later changes appear on the
     * next count or bind.
     */
    private final ArrayList stickerPacks;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Either listener may be left null, in which case onPackClick drops the matching click.
     */
    private ItemClickListener itemClickListener;
    private ItemClickListener addClickListener;
    /**
     * Both paths start as empty strings until a StickerPackViewHolder constructor sets them from
     * the context; bindStickerPack prefixes them to every preview file name.
     */
    private String rootPath;
    private String basePath;
    /**
     * Null until setImageLoader runs; loadThumbnail and unbindHolder check it and fail on null.
     */
    private RequestManager imageLoader;

    public StickerPackAdapter(ArrayList stickerPacks) {
        Intrinsics.checkNotNullParameter(stickerPacks, "arrayList");
        this.stickerPacks = stickerPacks;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        rootPath = "";
        basePath = "";
    }

    public final class StickerPackViewHolder extends RecyclerView.ViewHolder {
        private final RowStickersBinding binding;
        private final Context context;

        public StickerPackViewHolder(RowStickersBinding binding, Context mContext) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            this.binding = binding;
            this.context = mContext;

            // These setters write to the enclosing adapter, not the holder, so each newly created
            // holder refreshes the shared paths read by every later bind.
            setRootPath(StickerAssetInstaller.INSTANCE.getStickerFolder(mContext));
            setBasePath(AppHelper.INSTANCE.getStickerImagePath(mContext));
        }

        public final RowStickersBinding getBinding() {
            return this.binding;
        }

        public final Context getContext() {
            return this.context;
        }
    }

    @Override
    public void onBindViewHolder(StickerPackViewHolder holder, int position) {
        bindStickerPack(holder, position);
    }

    @Override
    public void onViewRecycled(StickerPackViewHolder holder) {
        unbindHolder(holder);
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RowStickersBinding binding = RowStickersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new StickerPackViewHolder(binding, context);
    }

    /**
     * Clears the Glide request on all four preview views so a recycled row neither keeps nor later
     * receives images of the pack it showed before.
     */
    public void unbindHolder(StickerPackViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        Intrinsics.checkNotNull(imageLoader);
        imageLoader.clear(holder.getBinding().image1);
        imageLoader.clear(holder.getBinding().image2);
        imageLoader.clear(holder.getBinding().image3);
        imageLoader.clear(holder.getBinding().image4);
    }

    public final void setBasePath(String basePath) {
        Intrinsics.checkNotNullParameter(basePath, "<set-?>");
        this.basePath = basePath;
    }

    @Override
    public int getItemCount() {
        return this.stickerPacks.size();
    }

    public final void setRootPath(String rootPath) {
        Intrinsics.checkNotNullParameter(rootPath, "<set-?>");
        this.rootPath = rootPath;
    }

    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setAddClickListener(ItemClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public final void setImageLoader(RequestManager requestManager) {
        this.imageLoader = requestManager;
    }

    // Clicks on the add view go to the add listener, all other clicks to the item listener.
    private static void onPackClick(StickerPackAdapter.StickerPackViewHolder stickerPackViewHolder, StickerPackAdapter stickerPackAdapter, View view) {
        Intrinsics.checkNotNullParameter(stickerPackViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(stickerPackAdapter, "this$0");
        // A click rejected by AppHelper's throttle check reaches neither listener.
        if (AppHelper.INSTANCE.isClickThrottled()) {
            return;
        }

        RowStickersBinding binding = stickerPackViewHolder.getBinding();
        Intrinsics.checkNotNull(view);
        if (Intrinsics.areEqual(view, binding.addButton)) {
            ItemClickListener addListener = stickerPackAdapter.addClickListener;
            if (addListener != null) {
                // Both listeners receive getAdapterPosition, the row's current index into
                // stickerPacks.
                addListener.onItemClick(stickerPackViewHolder.getAdapterPosition());
            }
        } else {
            ItemClickListener itemListener = stickerPackAdapter.itemClickListener;
            if (itemListener != null) {
                itemListener.onItemClick(stickerPackViewHolder.getAdapterPosition());
            }
        }
    }

    /**
     * Only the local path is checked for existence; the fallback path is handed to Glide
     * unchecked, so its load outcome is left to Glide.
     */
    private void loadThumbnail(Context context, AppCompatImageView imageView, String localPath, String fallbackPath, FrameLayout frameLayout) {
        File localFile = new File(localPath);
        // Prefer the local file when it exists, otherwise fall back to the second path.
        String path = (localFile.exists() ? localFile.getAbsolutePath() : fallbackPath);
        Intrinsics.checkNotNull(imageLoader);
        RequestBuilder<Drawable> mainRequest = imageLoader.load(path);
        // The same path is loaded at 20% of the target size as a thumbnail, which Glide shows
        // until the full request, decoded at 250 by 250 pixels, completes in the view.
        RequestBuilder<Drawable> thumbnailRequest = imageLoader.load(path).sizeMultiplier(0.2f);
        mainRequest.thumbnail(thumbnailRequest).override(250, 250).into(imageView);
    }

    public void bindStickerPack(StickerPackViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object stickerPack = stickerPacks.get(position);
        Intrinsics.checkNotNullExpressionValue(stickerPack, "get(...)");
        StickerPack pack = (StickerPack) stickerPack;
        holder.getBinding().label.setText(pack.name);
        RowStickersBinding binding = holder.getBinding();
        // Shown only when the pack holds more than the "AddOption" placeholder.
        if (!pack.displayItems.isEmpty() && (!pack.displayItems.contains("AddOption") || pack.displayItems.size() - 1 != 0)) {
            binding.container.setVisibility(View.VISIBLE);
        } else {
            binding.container.setVisibility(View.GONE);
        }
        holder.getBinding().playIcon.setVisibility(pack.animated ? View.VISIBLE : View.GONE);
        // Slots 2 to 4 are hidden first because holders are reused: a row that last showed a
        // four-sticker pack would otherwise keep stale slots visible for a smaller pack.
        holder.getBinding().image2.setVisibility(View.GONE);
        holder.getBinding().image3.setVisibility(View.GONE);
        holder.getBinding().image4.setVisibility(View.GONE);
        // For rootPath "/r", identifier "p1" and file "a.webp", the local path is "/r/p1/a.webp";
        // with basePath "/b" and an animated pack the fallback is "/b/Animated/p1/a.webp".
        String localPrefix = rootPath + File.separator + pack.identifier + File.separator;
        String typeFolder = (pack.animated ? "Animated" : "Normal");
        String fallbackPrefix = basePath + "/" + typeFolder + "/" + pack.identifier + "/";

        // Caps the previews at four to match image1 to image4.
        int size = Math.min(pack.displayItems.size(), 4);
        for (int i = 0; i < size; i++) {
            Object displayItem = pack.displayItems.get(i);
            Intrinsics.checkNotNullExpressionValue(displayItem, "get(...)");
            // The nested index checks pick one slot per entry: 0 goes to image1 or the add button,
            // 1 to image2, 2 to image3, and 3 to image4.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            // Slots 2 to 4 become visible for any entry. An image is loaded only
                            // when the entry is a PackSticker.
                            holder.getBinding().image4.setVisibility(View.VISIBLE);

                            if (displayItem instanceof PackSticker) {
                                Context context = holder.getContext();
                                SquareImageView ivThumb4 = holder.getBinding().image4;
                                Intrinsics.checkNotNullExpressionValue(ivThumb4, "ivThumb4");
                                PackSticker item = (PackSticker) displayItem;
                                String localPath = localPrefix + item.fileName;
                                String fallbackPath = fallbackPrefix + item.fileName;
                                loadThumbnail(context, ivThumb4, localPath, fallbackPath, null);
                            }
                        }
                    } else {
                        holder.getBinding().image3.setVisibility(View.VISIBLE);

                        if (displayItem instanceof PackSticker) {
                            Context context = holder.getContext();
                            SquareImageView ivThumb3 = holder.getBinding().image3;
                            Intrinsics.checkNotNullExpressionValue(ivThumb3, "ivThumb3");
                            PackSticker item = (PackSticker) displayItem;
                            String localPath = localPrefix + item.fileName;
                            String fallbackPath = fallbackPrefix + item.fileName;
                            loadThumbnail(context, ivThumb3, localPath, fallbackPath, null);
                        }
                    }
                } else {
                    holder.getBinding().image2.setVisibility(View.VISIBLE);

                    if (displayItem instanceof PackSticker) {
                        Context context = holder.getContext();
                        SquareImageView ivThumb2 = holder.getBinding().image2;
                        Intrinsics.checkNotNullExpressionValue(ivThumb2, "ivThumb2");
                        PackSticker item = (PackSticker) displayItem;
                        String localPath = localPrefix + item.fileName;
                        String fallbackPath = fallbackPrefix + item.fileName;
                        loadThumbnail(context, ivThumb2, localPath, fallbackPath, null);
                    }
                }
            } else {
                // The first slot alone switches between a thumbnail and the add button. Any entry
                // that is not a PackSticker, such as the placeholder string, shows the add
                // button.
                if (displayItem instanceof PackSticker) {
                    Context context = holder.getContext();
                    SquareImageView ivThumb = holder.getBinding().image1;
                    Intrinsics.checkNotNullExpressionValue(ivThumb, "ivThumb1");
                    PackSticker item = (PackSticker) displayItem;
                    String localPath = localPrefix + item.fileName;
                    String fallbackPath = fallbackPrefix + item.fileName;
                    loadThumbnail(context, ivThumb, localPath, fallbackPath, null);
                    // Showing image1 and hiding the add button together keeps exactly one of them
                    // visible in the first slot, undoing whichever state a reused holder carried.
                    holder.getBinding().image1.setVisibility(View.VISIBLE);
                    holder.getBinding().addButton.setVisibility(View.GONE);
                } else {
                    holder.getBinding().image1.setVisibility(View.GONE);
                    holder.getBinding().addButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // A new lambda is set on every bind so it captures the current holder; clicks from views
        // the layout wires to this binding variable arrive in onPackClick.
        holder.getBinding().setClickListener(view -> onPackClick(holder, this, view));
    }
}
