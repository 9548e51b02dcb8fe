package app.settings

/** Where tenant contact/promo cards are shown: a tool page or the exit confirm. */
enum class CardSlot {
    TOOL_PAGE, EXIT,
}
