package app.sylerix

/** The home's UI style; [id] is the value stored in prefs and sent by the tenant. */
enum class UiVariant(val id: String) {
    CLASSIC("classic"),
    YOGURT("yogurt"),
}
