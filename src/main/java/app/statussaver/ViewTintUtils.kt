package app.statussaver

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.R
import com.google.android.material.card.MaterialCardView

/**
 * The binding adapters the data-binding classes call to show a selected or unselected tab, card
 * or button. Selected views take the theme's activeColor and unselected ones its inactiveColor;
 * an icon sits on its card, so it takes the same content colours as the font cards.
 */
object ViewTintUtils {

    @JvmStatic
    fun setTextColorTheme(view: AppCompatTextView, selected: Boolean) {
        view.setTextColor(AppHelper.resolveThemeColor(view.context, stateAttr(selected)))
    }

    @JvmStatic
    fun setCardBackground(card: MaterialCardView, selected: Boolean) {
        card.setCardBackgroundColor(AppHelper.resolveThemeColor(card.context, stateAttr(selected)))
    }

    @JvmStatic
    fun setIconTint(view: AppCompatImageView, selected: Boolean) {
        val color = ContextCompat.getColor(
            view.context,
            if (selected) R.color.font_selected else R.color.font_unselected
        )
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }

    @JvmStatic
    fun setImageSource(view: AppCompatImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    private fun stateAttr(selected: Boolean): Int =
        if (selected) R.attr.activeColor else R.attr.inactiveColor
}
