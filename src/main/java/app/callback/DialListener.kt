package app.callback

import app.sylerix.data.GiftRelation

/** Called with the gift relation row the user chose (the gift dialog asks to revoke it). */
fun interface DialListener {
    fun invoke(relation: GiftRelation)
}
