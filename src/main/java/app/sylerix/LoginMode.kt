package app.sylerix

/** The login screen's forms: device login, activation code, account and password. */
enum class LoginMode {
    DEVICE,
    CODE,
    PASSWORD,
}
