package app.item

/**
 * Holder of one item row; [host] is the [ItemHost] the row belongs to
 * (AnimatorUpdateDispatcher(holder, view) animates it as kind 0).
 */
class ItemHholder(@JvmField val host: Any?)
