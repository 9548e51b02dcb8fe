/*
 * Remembers the adapter position of each child that takes focus, and when focus re-enters the list
 * it tries that item's view first, using the default focus search if the view isn't laid out,
 * isn't focusable or refuses focus.
 */
package dev.melsavia.tv

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/** Sidebar list that restores focus to its last-focused child, not the first. */
internal class SidebarRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Starts at -1, which equals NO_POSITION, so no restore is tried before a child has held
     * focus.
     */
    private var lastFocusedPosition = -1

    override fun onRequestFocusInDescendants(
        direction: Int,
        previouslyFocusedRect: Rect?,
    ): Boolean {
        val pos = lastFocusedPosition
        if (pos != NO_POSITION) {
            // Null when the item isn't currently laid out, which leads to the default search.
            val holder = findViewHolderForAdapterPosition(pos)
            val target = holder?.itemView
            if (target != null && target.isFocusable && target.requestFocus(direction, previouslyFocusedRect)) {
                return true
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun requestChildFocus(
        child: View,
        focused: View,
    ) {
        val pos = getChildAdapterPosition(child)
        // A child with no current adapter position leaves the remembered one unchanged.
        if (pos != NO_POSITION) lastFocusedPosition = pos
        super.requestChildFocus(child, focused)
    }
}
