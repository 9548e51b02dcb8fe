package app.gift

/** Taps in the current streak on the profile's user card (PrivatePasswordTrigger). */
class TapCounter(var count: Int = 0)

/** Uptime of the previous tap on the profile's user card (PrivatePasswordTrigger). */
class TapTimer(var time: Long = 0L)
