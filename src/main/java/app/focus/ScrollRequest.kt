package app.focus

/**
 * Where focus was in the yogurt home grid when a layer opened: the tab, the row and the cell, and
 * the adapter's row list at that moment (UiAction kind 10 restores focus only while the adapter
 * still holds that same list).
 */
class ScrollRequest(
    val tabId: String,
    val sectionIndex: Int,
    val cellIndex: Int,
    val sections: List<*>,
)
