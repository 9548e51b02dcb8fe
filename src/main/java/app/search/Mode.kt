package app.search

/** Input mode of the search view: letter keys, Zhuyin keys, the system IME, or a phone over the LAN. */
enum class Mode { FULL, ZHUYIN, SYSTEM, PHONE }
