package app.detail

import android.animation.ObjectAnimator
import android.view.View
import dev.melsavia.tv.MainActivity

/**
 * The skeleton placeholder the classic home shows while a page loads, with its shimmer sweep
 * (built by PageController.fetchPage).
 */
internal class MenuController(val activity: MainActivity, val shell: MainScreenController) {
    var skeletonView: View? = null
    var shimmerAnimator: ObjectAnimator? = null

    /** Stops the shimmer and hides the skeleton. */
    fun cancelAnimation() {
        shimmerAnimator?.cancel()
        shimmerAnimator = null
        skeletonView?.visibility = View.GONE
    }

    /** A tool is shown over the content: the skeleton goes away with it. */
    fun hide() = cancelAnimation()
}
