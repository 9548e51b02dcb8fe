package app.sylerix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The "more" tile at the end of a poster row (PosterCardAdapter view type 1). */
class MoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
