package app.settings

/** Phase of a speed-test run. */
enum class SpeedTestState {
    RUNNING, OK, CANCELLED, FAILED,
}
