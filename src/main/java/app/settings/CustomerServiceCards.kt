package app.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.focus.FocusHelper
import app.sylerix.AppUtils
import app.sylerix.ImageLoader
import app.sylerix.data.CustomerService
import com.mingming.tv.leanback.R

/**
 * The tenant's customer-service contact cards (com.bumptech.glide.c_2.b, the project member the
 * exit panel and the customer-service tool page call): one item_customer_service card per entry,
 * added to [parent] in order; an empty list means the tenant has none.
 */
object CustomerServiceCards {
    /** [slot] only tells the caller's place (TOOL_PAGE / EXIT); the cards are the same. */
    @JvmStatic
    fun build(ctx: Context, parent: ViewGroup, @Suppress("UNUSED_PARAMETER") slot: CardSlot): List<View> {
        val cards = ArrayList<View>()
        AppUtils.loadCustomerServiceItems(ctx)?.entries.orEmpty().forEachIndexed { index, entry ->
            val item = entry as CustomerService
            val card = LayoutInflater.from(ctx).inflate(R.layout.item_customer_service, parent, false)
            val label = card.findViewById<TextView>(R.id.csLabel)
            if (item.label.isNullOrEmpty()) label.visibility = View.GONE else label.text = item.label
            ImageLoader.loadImage(card.findViewById<ImageView>(R.id.csImage), card.findViewById(R.id.csLoading), item, index)
            FocusHelper.applyFocusAnimation(card)
            parent.addView(card)
            cards.add(card)
        }
        return cards
    }
}
