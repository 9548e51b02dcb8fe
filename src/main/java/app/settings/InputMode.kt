package app.settings

/** Input mode of the yogurt search page: on-screen keyboard, system IME or phone over the LAN. */
enum class InputMode {
    BUILTIN, SYSTEM, PHONE,
}
