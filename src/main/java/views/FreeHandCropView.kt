package views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max

/**
 * Crop overlay laid over the SubsamplingScaleImageView of the crop screen, sized width x height
 * (layout values such as MATCH_PARENT). The user draws a free-hand outline, or drags out a square
 * or a circle. On release that region is cut from the source image, saved as a PNG in the cache
 * and its path handed to the listener.
 */
class FreeHandCropView(context: Context, width: Int, height: Int) : View(context) {
    val FREE_HAND = 0
    val SQUARE = 1
    val CIRCLE = 2

    interface OnFreeHandDoneListener {
        fun onFreeHandDone(path: String)
    }

    var cropType = FREE_HAND
    /** Magnifier that shows the image around the finger while drawing. */
    var zoom: View? = null
    var subsamplingScaleImageView: SubsamplingScaleImageView? = null
    var onFreeHandDone: OnFreeHandDoneListener? = null
    /** The container this view covers; the magnifier keeps to the half away from the finger. */
    var main: ViewGroup? = null

    private val density = resources.displayMetrics.density
    private val path = Path()
    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f
    private var drawing = false
    private var zoomBitmap: Bitmap? = null
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
        pathEffect = DashPathEffect(floatArrayOf(8 * density, 4 * density), 0f)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

    fun reset() {
        path.reset()
        drawing = false
        zoom?.visibility = GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!path.isEmpty) {
            canvas.drawPath(if (cropType == FREE_HAND) path else region(), linePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(x, y)
                startX = x
                startY = y
                endX = x
                endY = y
                drawing = true
                showZoom(x, y)
            }
            MotionEvent.ACTION_MOVE -> if (drawing) {
                path.lineTo(x, y)
                endX = x
                endY = y
                showZoom(x, y)
            }
            MotionEvent.ACTION_UP -> if (drawing) {
                drawing = false
                zoom?.visibility = GONE
                cropRegion()
            }
            MotionEvent.ACTION_CANCEL -> reset()
        }
        invalidate()
        return true
    }

    /** The closed outline in this view's coordinates. A square or circle fits the dragged square. */
    private fun region(): Path {
        if (cropType == FREE_HAND) {
            return Path(path).apply { close() }
        }
        val side = max(abs(endX - startX), abs(endY - startY))
        val left = if (endX < startX) startX - side else startX
        val top = if (endY < startY) startY - side else startY
        val bounds = RectF(left, top, left + side, top + side)
        return Path().apply {
            if (cropType == CIRCLE) addOval(bounds, Path.Direction.CW) else addRect(bounds, Path.Direction.CW)
        }
    }

    /** Where this view's origin lies in the image view's coordinates. */
    private fun offsetIn(imageView: View): IntArray {
        val here = IntArray(2)
        val there = IntArray(2)
        getLocationInWindow(here)
        imageView.getLocationInWindow(there)
        return intArrayOf(here[0] - there[0], here[1] - there[1])
    }

    private fun cropRegion() {
        val imageView = subsamplingScaleImageView ?: return
        if (!imageView.isReady) return
        val region = region()
        val bounds = RectF()
        region.computeBounds(bounds, true)
        if (bounds.width() < 8 * density || bounds.height() < 8 * density) {
            reset()
            return
        }
        val offset = offsetIn(imageView)
        val origin = imageView.viewToSourceCoord(offset[0].toFloat(), offset[1].toFloat()) ?: return
        val toSource = Matrix().apply {
            setScale(1 / imageView.scale, 1 / imageView.scale)
            postTranslate(origin.x, origin.y)
        }
        region.transform(toSource)
        region.computeBounds(bounds, true)
        val crop = Rect()
        bounds.roundOut(crop)
        if (!crop.intersect(0, 0, imageView.sWidth, imageView.sHeight)) {
            reset()
            return
        }
        val source = sourceBitmap(imageView)
        val result = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.translate(-crop.left.toFloat(), -crop.top.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawPath(region, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        source.recycle()
        val file = File(context.cacheDir, "img_free_hand.png")
        FileOutputStream(file).use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
        result.recycle()
        onFreeHandDone?.onFreeHandDone(file.absolutePath)
    }

    /**
     * The image view's image at source size. The image view does not hand out its bitmap, so it
     * draws itself into a canvas that undoes its scale and translation, without its background.
     */
    private fun sourceBitmap(imageView: SubsamplingScaleImageView): Bitmap {
        val bitmap = Bitmap.createBitmap(imageView.sWidth, imageView.sHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val origin = imageView.sourceToViewCoord(0f, 0f)!!
        canvas.scale(1 / imageView.scale, 1 / imageView.scale)
        canvas.translate(-origin.x, -origin.y)
        val background = imageView.background
        imageView.background = null
        imageView.draw(canvas)
        imageView.background = background
        return bitmap
    }

    /** Shows the image and outline around (x, y) at twice their size in the magnifier. */
    private fun showZoom(x: Float, y: Float) {
        val zoom = zoom ?: return
        val imageView = subsamplingScaleImageView ?: return
        val bitmap = zoomBitmap ?: run {
            val size = if (zoom.width > 0) zoom.width else (100 * density).toInt()
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
                zoomBitmap = it
                zoom.background = BitmapDrawable(resources, it)
            }
        }
        bitmap.eraseColor(Color.TRANSPARENT)
        val offset = offsetIn(imageView)
        val canvas = Canvas(bitmap)
        canvas.translate(bitmap.width / 2f, bitmap.height / 2f)
        canvas.scale(2f, 2f)
        canvas.translate(-x - offset[0], -y - offset[1])
        imageView.draw(canvas)
        canvas.translate(offset[0].toFloat(), offset[1].toFloat())
        draw(canvas)
        zoom.visibility = VISIBLE
        zoom.invalidate()
        val main = main ?: return
        zoom.x = if (x < main.width / 2f) (main.width - zoom.width).toFloat() else 0f
    }
}
