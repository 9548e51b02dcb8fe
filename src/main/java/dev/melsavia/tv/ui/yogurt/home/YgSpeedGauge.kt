/*
 * setValue turns Mbps into an arc fraction and either sets it at once or animates to it from the
 * current value. setValueText sets the centred label. onDraw sizes the stroke, radius and text
 * from the smaller side, so the gauge scales with the view.
 */
package dev.melsavia.tv.ui.yogurt.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.ln
import kotlin.math.min

/**
 * Speed-test gauge: a 270-degree arc filled to [value] (0..1, a log scale of the measured Mbps up
 * to 1000) with the value text in the middle. setValue(mbps, true) animates the needle.
 */
class YgSpeedGauge(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** Filled part of the arc, 0..1; written by the animator. */
    var value: Float = 0f
    private var text: String? = null
    private var animator: ValueAnimator? = null
    private val arc = RectF()
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = 0x33FFFFFF
    }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = 0xFF42A5F5.toInt()
    }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; textAlign = Paint.Align.CENTER
    }

    fun setValue(mbps: Double, animate: Boolean) {
        // 0 or less gives 0, and 1000 gives ln 1001 / ln 1001 = 1. About 30 Mbps gives ln 31 / ln
        // 1001, roughly 0.5. Anything above 1000 is clamped to 1.
        val target = if (mbps <= 0.0) 0f
        else (ln(1.0 + mbps) / ln(1001.0)).toFloat().coerceIn(0f, 1f)
        // Any running animation is stopped first so that only one animator writes value.
        animator?.cancel()
        if (!animate) {
            value = target
            invalidate()
            return
        }
        // Starting from the current value lets a new target continue from wherever the arc already
        // is.
        animator = ValueAnimator.ofFloat(value, target).apply {
            duration = 400L
            // Same update as app.ui.animation.AnimatorUpdateDispatcher kind 8 (not in the build yet).
            addUpdateListener {
                value = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun setValueText(text: String?) {
        this.text = text
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val size = min(width, height).toFloat()
        if (size <= 0f) return
        // The stroke is 7 % of the side and the radius leaves room for it. A side of 200 gives a
        // stroke of 14 and a radius of 86.
        val stroke = size * 0.07f
        track.strokeWidth = stroke
        fill.strokeWidth = stroke
        val cx = width / 2f
        val cy = height / 2f
        val r = size / 2f - stroke
        arc.set(cx - r, cy - r, cx + r, cy + r)
        // The track starts at 135 degrees and sweeps 270 degrees clockwise, leaving a 90-degree
        // gap centred at the bottom.
        canvas.drawArc(arc, 135f, 270f, false, track)
        // Nothing is drawn when value is 0, so the rounded cap does not show as a dot at the
        // start.
        if (value > 0f) canvas.drawArc(arc, 135f, 270f * value, false, fill)
        // Without text the gauge draws only the arcs.
        val t = text ?: return
        label.textSize = size * 0.14f
        // Subtracting half of ascent plus descent centres the text's glyph box on cy rather than
        // its baseline.
        canvas.drawText(t, cx, cy - (label.ascent() + label.descent()) / 2f, label)
    }
}
