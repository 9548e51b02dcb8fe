package app.search

/** Phase of a voice round shown by the overlay: recording speech, then waiting for the transcript. */
enum class RecognizeState { LISTENING, RECOGNIZING }
