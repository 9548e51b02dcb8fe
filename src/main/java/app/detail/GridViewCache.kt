package app.detail

import androidx.leanback.widget.VerticalGridView

/** One grid per page code, so a page keeps its scroll position when the user comes back. */
internal class GridViewCache(val owner: PageController) : LinkedHashMap<String, VerticalGridView>()
