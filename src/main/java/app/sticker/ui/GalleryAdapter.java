/*
 * Shows FileModel items as thumbnails and supports a multi-select mode used for deleting files.
 * Binding pushes the selection mode, the item and the view mode into the row's data binding, then
 * loads the item's path through the Glide RequestManager, which setRequestManager must supply
 * before the first bind. Outside selection mode a tap goes to the item listener; a long press
 * switches selection mode on, and from then on taps go to the selection listener. deleteSelected
 * deletes the files of items whose selected flag is set, choosing between DocumentFile and
 * java.io.File by the scoped-storage flag and the SDK level, and drops each deleted item from the
 * list.
 */
package app.sticker.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RowImagesBinding;
import app.model.FileModel;
import app.statussaver.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.RequestManager;

import listener.ItemClickListener;

import java.io.File;
import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is stored as is, so selection flags set here and items removed here
     * change that same list object.
     */
    private final ArrayList items;
    private RequestManager requestManager;
    private ItemClickListener itemClickListener;
    private boolean selectionMode;
    private boolean scopedStorage;
    private ItemClickListener selectionListener;
    private ItemClickListener deleteFailListener;
    /**
     * Passed to the layout binding on each bind; the value 1 is the only one that makes imageThird
     * visible.
     */
    private int viewMode;
    private AppCompatImageView selectedImageView;

    public GalleryAdapter(ArrayList arrayList, int viewMode) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.items = arrayList;
        this.viewMode = viewMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof GalleryViewHolder) {
            Object element = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(element, "get(...)");
            FileModel fileModel = (FileModel) element;
            GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
            galleryHolder.getBinding().setSelectionMode(this.selectionMode);
            galleryHolder.getBinding().setItem(fileModel);
            galleryHolder.getBinding().setViewMode(this.viewMode);
            galleryHolder.getBinding().imageThird.setVisibility(this.viewMode == 1 ? View.VISIBLE : View.GONE);
            RequestManager manager = this.requestManager;
            // Throws NullPointerException if setRequestManager was never called or was given null.
            // Glide decodes the thumbnail at 250 by 250 pixels rather than at the image's full
            // size.
            Intrinsics.checkNotNull(manager);
            manager.load(fileModel.getPath()).override(250, 250).into(galleryHolder.getBinding().thumbnailImage);
            // Both listeners are set again on every bind and capture the holder, not the position,
            // so they read the holder's current adapter position when they fire.
            galleryHolder.getBinding().setClickListener(view -> handleItemClick(this, holder, view));
            galleryHolder.getBinding().clickOverlay.setOnLongClickListener(view -> handleItemLongClick(this, holder, view));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RowImagesBinding binding = RowImagesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new GalleryViewHolder(binding, context);
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setOnSelectionListener(ItemClickListener itemClickListener) {
        this.selectionListener = itemClickListener;
    }

    public final void setOnDeleteFailListener(ItemClickListener itemClickListener) {
        this.deleteFailListener = itemClickListener;
    }

    public final void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * Clears every item's flag and redraws all rows; selectionMode itself is left unchanged.
     */
    public final void deselectAll() {
        int i = 0;

        for (int size = this.items.size(); i < size; ++i) {
            ((FileModel) this.items.get(i)).setSelected(false);
        }

        this.notifyItemRangeChanged(0, this.getItemCount());
    }

    /**
     * Same as deselectAll but sets every flag; a redraw of the full range shows the marks.
     */
    public final void selectAll() {
        int i = 0;

        for (int size = this.items.size(); i < size; ++i) {
            ((FileModel) this.items.get(i)).setSelected(true);
        }

        this.notifyItemRangeChanged(0, this.getItemCount());
    }

    /**
     * Stores the flag only; rows show the new mode after their next rebind, for example through
     * selectAll or deselectAll.
     */
    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Both checks rely on list containment of a probe FileModel, so their results depend on how
     * FileModel defines equals. An empty list gives false here and true in areAllSelected.
     */
    public final boolean hasSelectedItem() {
        return this.items.contains(new FileModel("", true));
    }

    public final boolean areAllSelected() {
        return !this.items.contains(new FileModel("", false));
    }

    public final void setScopedStorage(boolean scopedStorage) {
        this.scopedStorage = scopedStorage;
    }

    public final AppCompatImageView getSelectedImageView() {
        return this.selectedImageView;
    }

    public final void deleteSelected(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");

        // Walks from the last index down, so removing an item never shifts an index still to be
        // visited. With items 1 and 3 of five selected, item 3 is removed first, and index 1 still
        // refers to the same item afterwards.
        for (int index = this.items.size() - 1; -1 < index; --index) {
            Object element = this.items.get(index);
            Intrinsics.checkNotNullExpressionValue(element, "get(...)");
            FileModel item = (FileModel) element;
            if (!item.isSelected()) {
                continue;
            }

            // An exception from any one item is printed and the loop moves on to the next lower
            // index, leaving that item in the list.
            try {
                if (this.scopedStorage) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    AppHelper helper = AppHelper.INSTANCE;
                    // Above Q (API 29), with a persisted write grant on the pictures tree, the
                    // path is parsed as a URI and deleted through DocumentFile. The delete result
                    // is not checked, so the item is removed from the list either way.
                    if (sdkInt > Build.VERSION_CODES.Q && helper.hasPersistedWritePermission(mContext, helper.getPicturesTreeUri())) {
                        DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, Uri.parse(item.getPath()));
                        if (documentFile != null) {
                            documentFile.delete();
                        }
                    } else {
                        // Without that grant, or at Q and below, the path is tried as a plain file
                        // path.
                        File file = new File(item.getPath());
                        file.delete();
                        // The file could not be removed without tree access: report it and stop
                        if (file.exists() && sdkInt > Build.VERSION_CODES.Q) {
                            ItemClickListener listener = this.deleteFailListener;
                            if (listener != null) {
                                listener.onItemClick(0);
                            }
                            // Items already removed at higher indices stay removed, and no lower
                            // index is tried.
                            return;
                        }
                        // A file that is still there stays in the list.
                        if (file.exists()) {
                            continue;
                        }
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Without scoped storage above Q the path is also parsed as a URI. A null
                    // DocumentFile makes checkNotNull throw, which the catch handles, and a failed
                    // delete keeps the item in the list.
                    DocumentFile documentFile = DocumentFile.fromSingleUri(mContext, Uri.parse(item.getPath()));
                    Intrinsics.checkNotNull(documentFile);
                    if (!documentFile.delete()) {
                        continue;
                    }
                } else if (!(new File(item.getPath())).delete()) {
                    continue;
                }

                // Reached only after a delete counted as done. The same index is valid for both
                // remove and notifyItemRemoved, because only higher indices have changed so far.
                this.items.remove(index);
                this.notifyItemRemoved(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The first long press enters selection mode: it clears all marks, gives the pressed position
     * to the selection listener, redraws every row and consumes the press. In selection mode, a
     * long press becomes a click on clickOverlay and returns false.
     */
    private static final boolean handleItemLongClick(GalleryAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            int i = 0;

            for (int size = adapter.items.size(); i < size; ++i) {
                ((FileModel) adapter.items.get(i)).setSelected(false);
            }

            ItemClickListener listener = adapter.selectionListener;
            if (listener != null) {
                listener.onItemClick(((GalleryViewHolder) holder).getAdapterPosition());
            }

            // A refresh of the full range rebinds every row with selectionMode now true and all
            // flags cleared.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            return true;
        } else {
            ((GalleryViewHolder) holder).getBinding().clickOverlay.callOnClick();
        }

        return false;
    }

    private static final void handleItemClick(GalleryAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        ItemClickListener listener;
        // In selection mode, taps skip the throttle and go to the selection listener. Otherwise a
        // throttled tap is dropped, and an accepted one first records the row's thumbnail view,
        // which getSelectedImageView then returns, before the item listener receives the position.
        if (adapter.selectionMode) {
            listener = adapter.selectionListener;
            if (listener != null) {
                listener.onItemClick(((GalleryViewHolder) holder).getAdapterPosition());
            }
        } else {
            if (AppHelper.INSTANCE.isClickThrottled()) {
                return;
            }
            GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
            adapter.selectedImageView = galleryHolder.getBinding().thumbnailImage;
            listener = adapter.itemClickListener;
            if (listener != null) {
                listener.onItemClick(galleryHolder.getAdapterPosition());
            }
        }

    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        private final RowImagesBinding binding;
        private final Context mContext;

        public GalleryViewHolder(RowImagesBinding binding, Context mContext) {
            super(binding.getRoot());
            this.binding = binding;
            this.mContext = mContext;
        }

        public final RowImagesBinding getBinding() {
            return this.binding;
        }
    }
}
