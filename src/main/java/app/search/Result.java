package app.search;

/** Outcome of one voice recording: {@link Success} with the trimmed PCM, {@link NoSpeech} or {@link Failure}. */
public interface Result {
}
