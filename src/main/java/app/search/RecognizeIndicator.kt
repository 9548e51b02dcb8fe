package app.search

/** A view that shows the phase of the current voice round. */
interface RecognizeIndicator {
    fun setState(state: RecognizeState)
}
