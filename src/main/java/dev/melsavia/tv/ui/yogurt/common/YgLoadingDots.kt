/*
 * The animator created on attach runs from 0 to 1 every 1.2 s and feeds progress through
 * AnimatorUpdateDispatcher; onDraw turns progress into the one bright dot. The animator is
 * cancelled on detach and built again on the next attach.
 */
package dev.melsavia.tv.ui.yogurt.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.animation.AnimatorUpdateDispatcher

/** Three loading dots that light up in turn while the view is on screen. */
class YgLoadingDots(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** Animation position 0..1 (AnimatorUpdateDispatcher kind 6 sets it each frame). */
    @JvmField
    var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private var animator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps a repeated attach from starting a second animator.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1200L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(AnimatorUpdateDispatcher(this@YgLoadingDots, 6))
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Each dot owns a third of the width, so width / 6 is half a slot. For 120 by 40, r is 20
        // and each dot is drawn with radius 12.
        val r = minOf(width / 6f, height / 2f)
        if (r <= 0f) return
        // Each third of the cycle lights one dot: progress 0.5 gives dot 1. coerceIn keeps
        // progress 1.0 (3) on dot 2.
        val active = (progress * 3).toInt().coerceIn(0, 2)
        for (i in 0 until 3) {
            paint.alpha = if (i == active) 255 else 90
            // Centres at one, three and five sixths of the width, on the vertical middle.
            canvas.drawCircle(width / 6f * (2 * i + 1), height / 2f, r * 0.6f, paint)
        }
    }
}
