package dev.melsavia.tv.ui.yogurt.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ui.ThemeTokens
import com.mingming.tv.leanback.R

/* Bottom-of-controls progress bar. Three visual layers stacked:
 * 1. Available segment in translucent foreground, from the knob to the
 *    point set by setAvailable().
 * 2. Filled segment in solid selectedForeground (0..progress).
 * 3. Knob circle with an inner core at the current position, clamped to
 *    half-knob inset from each end so it doesn't disappear at 0% / 100%. */
internal class YgProgressTrack(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {

    private val progressPaint: Paint
    private val knobPaint: Paint
    private val availablePaint: Paint

    init {
        // Shared theme tokens, rebuilt whenever the theme changes.
        val theme = ctx.theme
        var tokens = ThemeTokens.cachedInstance
        if (tokens == null || ThemeTokens.cachedTheme !== theme) {
            tokens = ThemeTokens(ctx)
            ThemeTokens.cachedInstance = tokens
            ThemeTokens.cachedTheme = theme
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = tokens.selectedForeground }
        knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = tokens.foreground }
        // Alpha is set after color because setting color also replaces the alpha. 0x40 is 64 of
        // 255, about 25% opacity.
        availablePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = tokens.foreground
            alpha = 0x40
        }
    }

    private val trackRect = RectF()

    private val knobDiameter = resources.getDimension(R.dimen.yg_player_knob_d)
    private val knobCoreDiameter = resources.getDimension(R.dimen.yg_player_knob_core_d)
    private val barHeight = resources.getDimension(R.dimen.yg_player_bar_h)

    private var progress: Float = 0f
    private var available: Float = 1f

    fun setProgress(value: Float) {
        // NaN draws as no progress. Any other value is clamped to 0..1.
        val next = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        // An unchanged value skips the redraw.
        if (next == progress) return
        progress = next
        invalidate()
    }

    fun setAvailable(value: Float) {
        // NaN counts as fully available, which hides the translucent layer.
        val next = if (value.isNaN()) 1f else value.coerceIn(0f, 1f)
        if (next == available) return
        available = next
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val knobRadius = knobDiameter / 2f
        if (w <= 0f) return

        val centerY = h / 2f
        val rawKnobX = w * progress
        // If the view is narrower than the knob, minX and maxX both collapse to w/2 and the knob
        // stays centered. Example: w=100 and knob diameter 20 keep knobX within 10..90.
        val minX = if (knobRadius > w / 2f) w / 2f else knobRadius
        val maxX = if (w - knobRadius < w / 2f) w / 2f else w - knobRadius
        val knobX = rawKnobX.coerceIn(minX, maxX)

        val radius = barHeight / 2f

        // Available (translucent) layer — from current knob X to the farthest
        // available point. Drawn first so both the foreground fill and the knob
        // overlay on top.
        if (available < 1f) {
            val endX = w * available
            // Nothing is drawn when the available point is at or behind the knob.
            if (endX > knobX) {
                trackRect.set(knobX, centerY - radius, endX, centerY + radius)
                canvas.drawRoundRect(trackRect, radius, radius, availablePaint)
            }
        }

        // Foreground fill from 0 to knobX.
        trackRect.set(0f, centerY - radius, knobX, centerY + radius)
        // The fill always reaches at least minX, so at 0% a stub sits under the knob.
        canvas.drawRoundRect(trackRect, radius, radius, progressPaint)

        // Knob (foreground) + core (progress color).
        canvas.drawCircle(knobX, centerY, knobRadius, knobPaint)
        // The core is drawn last, over the knob, using the fill color.
        canvas.drawCircle(knobX, centerY, knobCoreDiameter / 2f, progressPaint)
    }

}
