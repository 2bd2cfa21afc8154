/*
 * Binds a list of instruction rows into a RecyclerView. Each row either shows an icon, title and
 * description taken from a map of resource ids or, for a null entry, a second panel of formatted
 * text with styled link words. onBindViewHolder hands each row to bindItem, which switches which
 * of the two panels is visible. For the text panel, bindItem fills each label first and then wraps
 * the link substring in a clickable span through one of the two span helpers. The two span classes
 * differ only in how they paint: one takes a theme color and font from the context, the other uses
 * a fixed color.
 */
package app.sticker.ui

import android.content.Context
import android.graphics.Color
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowInstructionBinding
import app.statussaver.AppHelper
import app.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Each non-null map needs Int resource ids under the keys "icon", "title" and "des", while a null
 * entry selects the text panel instead.
 */
class FollowStepAdapter(
    private val context: Context,
    private val items: ArrayList<HashMap<String, Any>?>
) : RecyclerView.Adapter<FollowStepAdapter.StepViewHolder>() {

    inner class StepViewHolder(
        val context: Context,
        val binding: RowInstructionBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Spans are built from the text already on the view, so the label must be set before this is
     * called. Each search starts one past the previous match, so repeated phrases map to
     * successive occurrences: for "go, go" with two spans for "go", the matches land at 0 and 4.
     */
    private fun applyContextSpans(view: AppCompatTextView, context: Context, vararg spans: Pair<String, View.OnClickListener?>) {
        val spannable = SpannableString(view.text)
        var lastIndex = -1
        spans.forEach {
            lastIndex = view.text.toString().indexOf(it.first, lastIndex + 1).apply {
                spannable.setSpan(ContextLinkSpan(context, it), this, this + it.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        /**
         * LinkMovementMethod is what routes touches on the text to the spans' onClick methods.
         */
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Searches and places spans the same way as applyContextSpans, but each span paints with one
     * fixed color.
     */
    private fun applyColorSpans(view: AppCompatTextView, context: Context, vararg spans: Pair<String, View.OnClickListener?>) {
        val spannable = SpannableString(view.text)
        var lastIndex = -1
        spans.forEach {
            lastIndex = view.text.toString().indexOf(it.first, lastIndex + 1).apply {
                spannable.setSpan(ColorLinkSpan(it), this, this + it.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Clickable text range drawn with the theme's accent color and link font; with a null listener
     * a tap does nothing.
     */
    class ContextLinkSpan(private val context: Context, private val span: Pair<String, View.OnClickListener?>) : ClickableSpan() {
        override fun onClick(view: View) {
            span.second?.let {
                val spannable = (view as TextView).text as Spannable
                // Collapsing the selection to the start clears the highlight left on the tapped
                // range before the listener runs, and invalidate redraws the view without it.
                Selection.setSelection(spannable, 0)
                view.invalidate()
                it.onClick(view)
            }
        }

        /**
         * Because super is not called, the base class's default link color and underline are not
         * applied here; only the color and typeface set below take effect.
         */
        override fun updateDrawState(paint: TextPaint) {
            paint.color = AppHelper.resolveThemeColor(this.context, R.attr.accentColor)
            paint.typeface = ResourcesCompat.getFont(this.context, R.font.link_font)
        }
    }

    class ColorLinkSpan(private val span: Pair<String, View.OnClickListener?>) : ClickableSpan() {
        override fun onClick(view: View) {
            span.second?.let {
                val spannable = (view as TextView).text as Spannable
                Selection.setSelection(spannable, 0)
                view.invalidate()
                it.onClick(view)
            }
        }

        override fun updateDrawState(paint: TextPaint) {
            // As in ContextLinkSpan, super is not called, so only this color changes from the
            // plain text paint.
            paint.color = Color.parseColor("#00A884")
        }
    }

    private fun bindItem(holder: StepViewHolder, position: Int) {
        val item = items[position]

        // A null entry shows the second panel: two labels whose link words are styled but, because
        // their listeners are null, do nothing when tapped.
        if (item == null) {
            holder.binding.panelOne.visibility = View.GONE
            holder.binding.panelTwo.visibility = View.VISIBLE

            holder.binding.labelTwo.text = String.format(
                holder.context.getString(R.string.follow_step3_format),
                holder.context.getString(R.string.follow_step3_link)
            )

            applyColorSpans(
                holder.binding.labelTwo,
                holder.context,
                Pair(
                    first = holder.context.getString(R.string.follow_step3_link),
                    second = null
                )
            )

            holder.binding.labelThree.text = String.format(
                holder.context.getString(R.string.note_format),
                holder.context.getString(R.string.note_link)
            )

            applyContextSpans(
                holder.binding.labelThree,
                holder.context,
                Pair(
                    first = holder.context.getString(R.string.note_link),
                    second = null
                )
            )
        } else {
            holder.binding.panelOne.visibility = View.VISIBLE
            holder.binding.panelTwo.visibility = View.GONE

            // These casts throw if a map lacks a key or holds a value that is not an Int.
            holder.binding.icon.setImageResource(item["icon"] as Int)

            holder.binding.labelFour.text = context.getString(item["title"] as Int)
            holder.binding.labelOne.text = context.getString(item["des"] as Int)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val binding = RowInstructionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The parent's context is kept on the holder so bindItem can resolve strings and theme
        // attributes for the null-entry panel.
        return StepViewHolder(parent.context, binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) = bindItem(holder, position)
}
