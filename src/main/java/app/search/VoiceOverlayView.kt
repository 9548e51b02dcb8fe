/*
 * Builds a full-screen voice indicator: a dim, clickable backdrop with a rounded card centred on
 * it, holding animated dots above a phase label. setState switches the label between the listening
 * and recognizing texts, and construction starts on listening. The dots move only while the view
 * is attached: attaching starts an endless 0-to-1 animator that feeds the dots' phase, and
 * detaching cancels it and drops it.
 */
package app.search

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.mingming.tv.leanback.R

/**
 * Full-screen voice overlay: a dim backdrop with a card holding the moving dots and the phase
 * text. [yogurt] picks the yogurt shell's card colour instead of the classic one.
 */
class VoiceOverlayView(context: Context, yogurt: Boolean) : FrameLayout(context), RecognizeIndicator {
    private val label = TextView(context)
    private val dots = LoadingDotsView(context)

    init {
        setBackgroundColor(0x99000000.toInt())
        // Being clickable, the backdrop takes taps itself instead of passing them to the views
        // beneath it.
        isClickable = true
        val density = resources.displayMetrics.density
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (24 * density).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                cornerRadius = 16 * density
                setColor(context.getColor(if (yogurt) R.color.voice_card_yogurt else R.color.voice_card_classic))
            }
        }
        card.addView(dots, LinearLayout.LayoutParams((96 * density).toInt(), (36 * density).toInt()))
        label.setTextColor(0xFFFFFFFF.toInt())
        label.textSize = 18f
        label.gravity = Gravity.CENTER
        card.addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (12 * density).toInt()
        })
        addView(card, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The label shows the listening text from the start, so it is never blank before the first
        // setState.
        setState(RecognizeState.LISTENING)
    }

    override fun setState(state: RecognizeState) {
        label.setText(if (state == RecognizeState.LISTENING) R.string.voice_listening else R.string.voice_recognizing)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach builds a new animator: one 0-to-1 sweep takes 900 ms and repeats until
        // detach cancels it.
        dots.animator = android.animation.ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 900L
            repeatCount = android.animation.ValueAnimator.INFINITE
            addUpdateListener { dots.phase = it.animatedValue as Float; dots.invalidate() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops updates from invalidating a detached view, and clearing the field lets
        // the next attach start a fresh animator.
        dots.animator?.cancel()
        dots.animator = null
        super.onDetachedFromWindow()
    }
}
