/*
 * Drives many different animated views from one ValueAnimator listener class: the integer kind
 * passed at construction picks a branch on each frame, and holder is cast to the type that branch
 * expects, so kind and holder must match or the cast throws. Most branches copy the animator's
 * Float value into a view field, or advance a stored phase by a fixed step modulo 1, then call
 * invalidate. The skeleton branches instead compute a sine-based alpha and push it onto visible
 * placeholder rows. Any kind outside 0 to 9 falls through to the playing-bars branch.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import app.guide.IptvPanelView.DateViewHolder
import app.guide.IptvPanelView
import app.item.ItemHholder
import app.item.ItemHost
import app.livetv.DateRowHolder
import app.livetv.LiveChannelPanel
import app.livetv.SkeletonViewHolder
import ui.PulseView
import app.search.LoadingDotsView
import app.splash.SplashView2
import dev.melsavia.tv.ui.player.WaterTankView
import dev.melsavia.tv.ui.player.WavePulseView
import dev.melsavia.tv.ui.yogurt.common.YgLoadingDots
import dev.melsavia.tv.ui.yogurt.home.YgSpeedGauge
import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars
import kotlin.math.sin

/**
 * AnimatorUpdateListener comun: [kind] alege ce actualizare se aplică obiectului [holder]
 * la fiecare cadru al animației.
 */
class AnimatorUpdateDispatcher(val holder: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    // View-ul primit nu este folosit.
    constructor(itemHolder: ItemHholder, view: View) : this(itemHolder, 0)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // Invalidates the parent of the host's content view, not the content view itself;
                // the host must be an ItemHost.
                val view = ((holder as ItemHholder).host as ItemHost).contentView.parent as View
                view.invalidate()
            }
            1 -> {
                val progress = animator.animatedValue as Float
                val view = holder as IptvPanelView
                // A sine of amplitude 0.1 around 0.18 gives an alpha from 0.08 to 0.28, for
                // example 0.28 at progress 0.25, so the 0.06 to 0.3 clamp keeps these values
                // unchanged.
                view.skeletonAlpha = (sin(progress * Math.PI * 2).toFloat() * 0.1f + 0.18f).coerceIn(0.06f, 0.3f)
                for (i in 0 until view.epgRecyclerView.childCount) {
                    val child = view.epgRecyclerView.getChildAt(i)
                    // The safe call skips children that lack text1 or text2.
                    child.findViewById<View>(android.R.id.text1)?.alpha = view.skeletonAlpha
                    child.findViewById<View>(android.R.id.text2)?.alpha = view.skeletonAlpha
                }
                // Date rows are dimmed only while dateRowsLocked is true; children without a
                // DateViewHolder tag are skipped.
                if (view.dateRowsLocked) {
                    for (i in 0 until view.dateListView.childCount) {
                        val child = view.dateListView.getChildAt(i)
                        val holder = child.tag as? DateViewHolder
                        if (holder != null) {
                            holder.skeletonView.alpha = view.skeletonAlpha
                        }
                    }
                }
            }
            2 -> {
                WaterTankView.onAnimatorUpdate(holder as WaterTankView, animator)
            }
            3 -> {
                WavePulseView.onAnimatorUpdate(holder as WavePulseView, animator)
            }
            4 -> {
                val view = holder as LoadingDotsView
                // The phase moves by scale times 0.016 on each callback and ignores the animator
                // value; with scale 1, one cycle takes 62.5 callbacks.
                view.phase = (view.scale * 0.016f + view.phase) % 1.0f
                view.invalidate()
            }
            5 -> {
                val progress = animator.animatedValue as Float
                val view = holder as SplashView2
                view.phase = progress
                view.invalidate()
            }
            6 -> {
                val progress = animator.animatedValue as Float
                val dots = holder as YgLoadingDots
                dots.progress = progress
                dots.invalidate()
            }
            7 -> {
                val view = holder as PulseView
                // With speed 1 the phase wraps after 100 callbacks.
                view.phase = (view.speed * 0.01f + view.phase) % 1.0f
                view.invalidate()
            }
            8 -> {
                val progress = animator.animatedValue as Float
                val gauge = holder as YgSpeedGauge
                gauge.value = progress
                gauge.invalidate()
            }
            9 -> {
                val progress = animator.animatedValue as Float
                val view = holder as LiveChannelPanel
                // Same wave as kind 1 (0.08 to 0.28) but with no clamp.
                view.dimRatio = sin(progress * 2.0 * Math.PI).toFloat() * 0.1f + 0.18f
                for (i in 0 until view.epgList.childCount) {
                    val guideRv = view.epgList
                    // Only rows bound to a SkeletonViewHolder get the alpha; real rows keep their
                    // own.
                    val holder = guideRv.getChildViewHolder(guideRv.getChildAt(i)) as? SkeletonViewHolder
                    if (holder != null) {
                        val alpha = view.dimRatio
                        holder.skelTime.alpha = alpha
                        holder.skelTitle.alpha = alpha
                    }
                }
                // The bound is epgScrollState, not dateList.childCount; getChildAt returns null
                // past the last child, which child?. absorbs.
                for (i in 0 until view.epgScrollState) {
                    val child = view.dateList.getChildAt(i)
                    val holder = child?.tag as? DateRowHolder
                    if (holder != null) {
                        val alpha = view.dimRatio
                        holder.skeletonName.alpha = alpha
                        holder.skeletonSub.alpha = alpha
                    }
                }
            }
            else -> {
                // Catches every kind not handled above.
                val v = animator.animatedValue as Float
                val bars = holder as YgPlayingBars
                for (i in 0 until bars.barScales.size) {
                    // Each bar has its own rate and offset, so the bars move out of step.
                    val phase = sin((YgPlayingBars.barSteps[i] * v + YgPlayingBars.barPhases[i]) * (2 * Math.PI)).toFloat()
                    // Maps the sine's range of -1 to 1 onto 0.25 to 1.0; a sine of 0 gives 0.5 ×
                    // 0.75 + 0.25 = 0.625.
                    bars.barScales[i] = (phase * 0.5f + 0.5f) * 0.75f + 0.25f
                }
                bars.invalidate()
            }
        }
    }
}
