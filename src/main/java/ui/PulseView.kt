package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A dot with a ring that grows from it and fades, once per [phase] cycle. AnimatorUpdateDispatcher
 * kind 7 advances [phase] by [speed] per frame.
 */
class PulseView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Position in the current pulse, 0 to 1. */
    var phase = 0f

    /** Pulses per 100 frames. */
    var speed = 1f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF4FD1E5.toInt() }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val max = minOf(cx, cy)
        if (max <= 0f) return
        paint.alpha = 255
        canvas.drawCircle(cx, cy, max * 0.3f, paint)
        paint.alpha = ((1f - phase) * 160).toInt()
        canvas.drawCircle(cx, cy, max * (0.3f + 0.7f * phase), paint)
    }
}
