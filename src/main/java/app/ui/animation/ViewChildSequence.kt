package app.ui.animation

import android.view.View
import android.view.ViewGroup

/**
 * Secvență cu toți descendenții unui ViewGroup, parcurși în adâncime (pre-ordine).
 *
 * Numărul de copii al fiecărui ViewGroup este citit o singură dată, când începe
 * parcurgerea lui.
 */
fun ViewChildSequence(root: ViewGroup): Sequence<View> = sequence {
    // The count is read once, so children added while this group is being iterated are not
    // yielded, and removed ones can make getChildAt return null.
    val childCount = root.childCount
    for (i in 0 until childCount) {
        val currentChild = root.getChildAt(i)
        yield(currentChild)
        // Dacă descendentul este un alt ViewGroup, iterăm recursiv în adâncime (depth-first).
        if (currentChild is ViewGroup) {
            yieldAll(ViewChildSequence(currentChild))
        }
    }
}
