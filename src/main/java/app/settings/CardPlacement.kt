package app.settings

/** Where a card's title goes: on the card or below it. */
enum class CardPlacement {
    IN_CARD, BELOW,
}
