/*
 * Shows a sticker pack's images in a RecyclerView, together with an add cell, loading each image
 * through a Glide RequestManager from a local copy or from a built path. Callers must supply the
 * RequestManager, pack id, animated flag and limit before binding, because onBindViewHolder and
 * onViewRecycled read them directly. Binding wires a click listener that reports the tapped item's
 * adapter position, and ImageLoadListener hides each cell's loading container once Glide finishes
 * or fails. In limited mode the list is cut to four entries and images are decoded at a smaller
 * size.
 */
package app.sticker.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowStickerBinding
import app.databinding.RowStickerAddBinding
import app.statussaver.AppHelper
import app.statussaver.StickerAssetInstaller
import com.bumptech.glide.RequestManager
import com.pelrebex.wa.status.saver.sticker_pack.PackSticker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import listener.ItemClickListener
import java.io.File

/**
 * Entries that are PackSticker use view type 0 and an image cell; any other object uses view type
 * 1 and an add cell.
 */
class StickerAdapter(private val items: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class StickerViewHolder(val binding: RowStickerBinding, val context: Context) : RecyclerView.ViewHolder(binding.root)
    inner class AddViewHolder(val binding: RowStickerAddBinding, private val context: Context) : RecyclerView.ViewHolder(binding.root)

    /**
     * Both listeners are filled only from setStickerListener, so they hold the same object.
     */
    private var stickerListener: ItemClickListener? = null
    private var addListener: ItemClickListener? = null
    private var requestManager: RequestManager? = null
    private var animated: Boolean = false
    /**
     * Starts limited, so a new adapter reports at most four items until setLimited(false) is
     * called.
     */
    private var limited: Boolean = true
    /**
     * Stays empty until setPackId is called, and names the pack folder in both image paths.
     */
    private var packId: String = ""

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    /**
     * Reads adapterPosition at tap time, so the entry reported is correct even after inserts or
     * moves. PackSticker entries go to stickerListener and all others go to addListener.
     */
    private fun onStickerClick(adapter: StickerAdapter, holder: RecyclerView.ViewHolder, view: View) {
        if (adapter.items[holder.adapterPosition] is PackSticker) {
            if (adapter.stickerListener != null) {
                adapter.stickerListener!!.onItemClick(holder.adapterPosition)
            }
        } else {
            if (adapter.addListener != null) {
                adapter.addListener!!.onItemClick(holder.adapterPosition)
            }
        }
    }

    /**
     * Only AddViewHolder cells bind this handler, so the cast holds.
     */
    private fun onAddClick(adapter: StickerAdapter, holder: RecyclerView.ViewHolder, view: View) {
        if (adapter.addListener != null) {
            adapter.addListener!!.onItemClick((holder as AddViewHolder).adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = RowStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StickerViewHolder(binding, parent.context)
        } else {
            val binding = RowStickerAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AddViewHolder(binding, parent.context)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the request stops a pending load from landing in a view reused for another
        // position, and requestManager must already be set at this point.
        if (holder is StickerViewHolder) requestManager!!.clear(holder.binding.imageView)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is PackSticker) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StickerViewHolder) {
            // The cast holds because view type 0, and so a StickerViewHolder, is only chosen for
            // PackSticker entries.
            val item = items[position] as PackSticker
            // A copy stored under the sticker folder, in a folder named by packId, is preferred.
            val localFile = File(StickerAssetInstaller.getStickerFolder(holder.context), "$packId${File.separator}${item.fileName}")
            // Use the locally stored file when present, otherwise build the path under the sticker image folder
            val path = if (localFile.exists()) localFile.absolutePath else "${AppHelper.getStickerImagePath(holder.context)}/${if (animated) "Animated" else "Normal"}/${packId}/${item.fileName}"
            // The loading container stays visible until ImageLoadListener hides it.
            holder.binding.container.visibility = View.VISIBLE
            val loadListener = ImageLoadListener(holder)

            // Both branches first show a thumbnail at 0.2 of full size and attach the listener to
            // both loads, so the container hides on whichever load finishes first. Limited mode
            // also caps decoding at 250 by 250 pixels, while full mode turns off the thumbnail's
            // animation.
            if (limited) {
                requestManager!!.load(path).thumbnail(requestManager!!.load(path).sizeMultiplier(0.2f).addListener(loadListener)).addListener(loadListener).override(250, 250).into(holder.binding.imageView)
            } else {
                requestManager!!.load(path).thumbnail(requestManager!!.load(path).sizeMultiplier(0.2f).addListener(loadListener).dontAnimate()).addListener(loadListener).into(holder.binding.imageView)
            }

            // Rebinding replaces the listener, so a tap always resolves against this holder's
            // current position.
            holder.binding.clickListener = View.OnClickListener { onStickerClick(this, holder, it) }
        } else if (holder is AddViewHolder) {
            holder.binding.clickListener = View.OnClickListener { onAddClick(this, holder, it) }
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 items give 4 in limited mode and 10 otherwise, so getItemViewType and
        // binding only see positions below this count.
        return if (limited) items.size.coerceAtMost(4) else items.size
    }

    fun setPackId(packId: String) {
        this.packId = packId
    }

    // Sticker tiles and the add tile report to the same listener.
    fun setStickerListener(listener: ItemClickListener?) {
        stickerListener = listener
        addListener = listener
    }

    fun setRequestManager(requestManager: RequestManager?) {
        this.requestManager = requestManager
    }

    fun setLimited(limited: Boolean) {
        this.limited = limited
    }

    class ImageLoadListener(private val holder: RecyclerView.ViewHolder) : RequestListener<Drawable> {
        /**
         * Only ever built for StickerViewHolder cells; a successful load hides the loading
         * container.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            (holder as StickerViewHolder).binding.container.visibility = View.GONE
            // Returning false lets Glide go on to set the drawable on the target as usual.
            return false
        }

        /**
         * A failed load also hides the container, so the cell does not stay in its loading state.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            (holder as StickerViewHolder).binding.container.visibility = View.GONE
            return false
        }
    }
}
