package app.sylerix

import android.view.View
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import com.mingming.tv.leanback.R

/** A home section of poster cards: its title over one horizontal row of PosterCardAdapter cards. */
class PosterRowHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.poster_row_title)
    val gridView: HorizontalGridView = view.findViewById(R.id.poster_row_grid)
    val adapter = PosterCardAdapter()

    init {
        gridView.setNumRows(1)
        gridView.setItemSpacing(view.resources.getDimensionPixelSize(R.dimen.card_gap))
        gridView.adapter = adapter
    }
}
