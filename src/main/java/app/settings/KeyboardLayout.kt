package app.settings

/** Layout of the yogurt search keyboard. */
enum class KeyboardLayout {
    FULL, ZHUYIN,
}
