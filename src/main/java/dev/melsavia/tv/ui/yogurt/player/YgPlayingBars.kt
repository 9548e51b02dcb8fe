package dev.melsavia.tv.ui.yogurt.player

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimatorUpdateDispatcher
import ui.ThemeTokens

/* Four-bar animated equalizer. The bars run their animation only while
 * playing is true && view is visible && attached. Detaching or going
 * invisible cancels the animation and resets the bars. */
internal class YgPlayingBars(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * The paint color is read once here, so a later theme change does not recolor an existing
     * view.
     */
    private val barPaint: Paint

    init {
        // Shared theme tokens, rebuilt whenever the theme changes.
        val theme = context.theme
        var tokens = ThemeTokens.cachedInstance
        // The cache is keyed on the identity of the Theme object, not on its contents.
        if (tokens == null || ThemeTokens.cachedTheme !== theme) {
            tokens = ThemeTokens(context)
            ThemeTokens.cachedInstance = tokens
            ThemeTokens.cachedTheme = theme
        }
        barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = tokens.selectedForeground }
    }

    /**
     * Bar heights as fractions of the view height. stopAnimation() writes these same values back,
     * so change both places together.
     */
    val barScales = floatArrayOf(0.6666667f, 0.85714287f, 1.0f, 0.52380955f)
    private var animator: ValueAnimator? = null
    private var playing = false
    private var visible = false

    fun setPlaying(value: Boolean) {
        // Repeating the current state returns early, so no update runs.
        if (playing == value) return
        playing = value
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        // The animation is stopped before super. Later calls to updateAnimation() also see
        // isAttachedToWindow as false and stay stopped.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        visible = isVisible
        updateAnimation()
    }

    private fun updateAnimation() {
        // All three conditions must hold. Losing any one of them cancels the animation and resets
        // the bars.
        if (!playing || !visible || !isAttachedToWindow) {
            stopAnimation()
            return
        }
        // The null check keeps one animator per view. Without it, every visibility or playing
        // callback would start another infinite animator.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2400L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                // The dispatcher's bar branch moves the four bars each frame.
                addUpdateListener(AnimatorUpdateDispatcher(this@YgPlayingBars, 10))
                start()
            }
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        // Clearing the field lets the next start build a fresh animator instead of reusing a
        // cancelled one.
        animator = null
        barScales[0] = 0.6666667f
        barScales[1] = 0.85714287f
        barScales[2] = 1.0f
        barScales[3] = 0.52380955f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        if (w <= 0 || h <= 0) return
        // The width is split into 21 units: four bars 3 units wide, starting at units 0, 6, 12 and
        // 18. The last bar ends exactly at the right edge.
        val px = w / 21f
        val maxHeight = h
        for (index in barScales.indices) {
            val left = index * 6f * px
            canvas.drawRect(left, maxHeight - maxHeight * barScales[index], left + px * 3f, maxHeight, barPaint)
        }
    }

    companion object {
        // Per-bar phase offsets within one animator cycle.
        val barPhases = floatArrayOf(0.0f, 0.35f, 0.7f, 0.15f)

        // Per-bar multipliers on the animator cycle.
        val barSteps = intArrayOf(3, 4, 2, 5)
    }
}
