package app.nav

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the category screen's section list (SectionAdapter mode 0). Focus and click hand the
 * row's position to the screen, which shows that section.
 */
class ItemEvent(val textView: TextView) : RecyclerView.ViewHolder(textView) {
    /** The focused row's section index. */
    fun item(): Any = bindingAdapterPosition

    /** The clicked row's section index. */
    fun payload(): Any = bindingAdapterPosition
}
