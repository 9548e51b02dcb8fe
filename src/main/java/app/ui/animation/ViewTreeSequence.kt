package app.ui.animation

import android.view.View
import android.view.ViewGroup

/**
 * Secvență cu view-ul dat, urmat de toți descendenții lui în adâncime (pre-ordine).
 */
fun ViewTreeSequence(view: View): Sequence<View> = sequence {
    // The root comes first, so a plain View gives a one-element sequence.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(ViewChildSequence(view))
    }
}
