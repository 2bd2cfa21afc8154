/*
 * Lists string items, each passed to TypefaceCache.getTypeface to get the typeface for its own
 * label, and highlights one selected index, with -1 matching no row. Binding sets the row's
 * data-binding view model to a boolean saying whether the row is selected, and picks font_selected
 * or font_unselected as the label color. Taps pass through AppHelper's click throttle and then
 * reach the registered listener with the holder's current adapter position. The highlight moves
 * only when setSelectedPosition is called.
 */
package app.sticker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemAddTextFontBinding;
import app.statussaver.AppHelper;
import app.statussaver.TypefaceCache;

import kotlin.jvm.internal.Intrinsics;

import listener.ItemClickListener;

import app.R;

import java.util.ArrayList;

public final class FontAdapter extends RecyclerView.Adapter {

    private final ArrayList items;
    private int selectedPosition;
    private ItemClickListener clickListener;

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        private final ItemAddTextFontBinding binding;
        private final Context mContext;

        public FontViewHolder(ItemAddTextFontBinding binding, Context mContext) {
            super(binding.getRoot());
            this.binding = binding;
            this.mContext = mContext;
        }

        public final ItemAddTextFontBinding getBinding() {
            return this.binding;
        }

        public final Context getContext() {
            return this.mContext;
        }
    }

    public FontAdapter(ArrayList arrayListFont) {
        Intrinsics.checkNotNullParameter(arrayListFont, "arrayListFont");
        this.items = arrayListFont;
        this.selectedPosition = -1;
    }

    /**
     * Unlike the color swatches, a tap on the row that is already highlighted is not filtered out
     * here and is reported like any other.
     */
    public void bindItem(FontAdapter.FontViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getBinding().label.setTypeface(
                TypefaceCache.getTypeface(
                        holder.getContext(),
                        (String) this.items.get(position),
                        true
                )
        );
        // A new ObservableBoolean is made on each bind, so the layout sees the selection state at
        // bind time. A later change of selection reaches this row only through a rebind, which
        // setSelectedPosition triggers.
        holder.getBinding().setViewModel(new ObservableBoolean(selectedPosition == position));
        int colorRes;
        if (selectedPosition == position) {
            colorRes = R.color.font_selected;
        } else {
            colorRes = R.color.font_unselected;
        }
        holder.getBinding().label.setTextColor(ContextCompat.getColor(holder.getContext(), colorRes));
        holder.itemView.setOnClickListener(view -> handleItemClick(holder, this, view));
    }

    @Override
    public FontAdapter.FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemAddTextFontBinding binding = ItemAddTextFontBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new FontViewHolder(binding, context);
    }

    public final void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * Notifies the old index before replacing it, then the new one. notifyItemChanged throws
     * IllegalStateException when it is called while RecyclerView is computing a layout or
     * scrolling. In that case the catch still records the new index and falls back to a full
     * refresh, so the new highlight is drawn anyway.
     */
    public final void setSelectedPosition(int position) {
        try {
            this.notifyItemChanged(this.selectedPosition);
            this.selectedPosition = position;
            this.notifyItemChanged(position);
        } catch (Exception e) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }

    }

    private static final void handleItemClick(FontAdapter.FontViewHolder holder, FontAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Clicks that AppHelper reports as throttled are dropped. So are clicks on a holder with
        // no valid adapter position (NO_POSITION, -1), for example while its row is being removed
        // or laid out again.
        if (!AppHelper.INSTANCE.isClickThrottled()) {
            int position = holder.getAdapterPosition();
            if (position >= 0 && holder.getAdapterPosition() < adapter.getItemCount()) {
                ItemClickListener listener = adapter.clickListener;
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((FontViewHolder) holder, position);
    }
}
