/*
 * Shows a list of color strings as swatches and keeps one selected index, which starts at -1 so
 * that no row matches it. Each bound row parses its string with Color.parseColor for the card
 * background, and uses AppHelper.invertColor of that color for both the card stroke and the tint
 * of the check mark. A tap is passed to the registered listener with the holder's current adapter
 * position. The adapter never changes the selection on a tap; the mark moves only when
 * setSelectedPosition or setSelectedPositionQuietly is called.
 */
package app.sticker.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemColorBinding;
import app.statussaver.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import listener.ItemClickListener;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {

    private ItemClickListener clickListener;
    private final ArrayList items;
    private int selectedPosition;

    public ColorAdapter(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        this.items = arrayList;
        this.selectedPosition = -1;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every item
     * must be a valid color string such as "#FF0000". The same parsed color feeds both the
     * background and the inverted stroke and mark.
     */
    public void bindItem(ColorViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        String color = (String) this.items.get(position);
        int oppositeColor = AppHelper.INSTANCE.invertColor(Color.parseColor(color));
        holder.getBinding().cardView.setCardBackgroundColor(Color.parseColor(color));
        holder.getBinding().cardView.setStrokeColor(oppositeColor);
        holder.getBinding().imageView.setColorFilter(oppositeColor);
        // Only the selected swatch shows its mark.
        holder.getBinding().imageView.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        // The bind-time position is captured only to compare with the selection; the listener
        // receives the holder's current adapter position instead.
        holder.itemView.setOnClickListener(view -> handleItemClick(holder, this, position, view));
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemColorBinding binding = ItemColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return new ColorViewHolder(binding, context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Refreshes the previous row first, then the new one, so one mark disappears and the other
     * appears in the same pass.
     */
    public final void setSelectedPosition(int position) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        this.notifyItemChanged(previousPosition);
        this.notifyItemChanged(position);
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Only stores the index; rows already on screen keep their old mark until something rebinds
     * them.
     */
    public final void setSelectedPositionQuietly(int position) {
        this.selectedPosition = position;
    }

    private static final void handleItemClick(ColorAdapter.ColorViewHolder holder, ColorAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // A tap is dropped when the holder has no valid adapter position (NO_POSITION, -1, for
        // example while its row is being removed). It is also dropped when it lands on the swatch
        // that is already selected, so reselecting sends nothing to the listener.
        if (holder.getAdapterPosition() >= 0 && holder.getAdapterPosition() < adapter.getItemCount() && adapter.selectedPosition != position) {
            ItemClickListener listener = adapter.clickListener;
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ColorViewHolder) holder, position);
    }


    public final class ColorViewHolder extends RecyclerView.ViewHolder {

        private final ItemColorBinding binding;
        private final Context mContext;

        public ColorViewHolder(ItemColorBinding binding, Context mContext) {
            super(binding.getRoot());
            this.binding = binding;
            this.mContext = mContext;
        }

        public final ItemColorBinding getBinding() {
            return this.binding;
        }
    }
}
