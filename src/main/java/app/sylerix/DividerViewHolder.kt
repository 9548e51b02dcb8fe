package app.sylerix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A plain, non-focusable divider row (the sidebar's "__divider__" entry). */
class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
