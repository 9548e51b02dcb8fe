package dev.melsavia.tv.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that draws a black outline behind its white text: a STROKE pass in black, then a
 * FILL pass in white. The stroke width scales with the text size.
 */
internal class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    private var drawingOutline = false

    init {
        setTextColor(Color.WHITE)
    }

    // The color changes made while drawing must not schedule another draw.
    override fun invalidate() {
        // setTextColor calls invalidate, so without this check every onDraw would schedule another
        // draw.
        if (drawingOutline) return
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The view's own paint is changed, so it must end in FILL for later draws.
        val paint = paint
        drawingOutline = true
        paint.style = Paint.Style.STROKE
        // Example: a text size of 40 px gives a 3.6 px stroke.
        paint.strokeWidth = textSize * 0.09f
        paint.strokeJoin = Paint.Join.ROUND
        setTextColor(Color.BLACK)
        super.onDraw(canvas) // outline pass
        paint.style = Paint.Style.FILL
        setTextColor(Color.WHITE)
        super.onDraw(canvas) // fill pass
        drawingOutline = false
    }
}
