package app.search;

/** Outcome of a voice recording in which no speech was heard. */
public final class NoSpeech implements Result {
    public static final NoSpeech NO_SPEECH = new NoSpeech();

    private NoSpeech() {
    }

    @Override
    public String toString() {
        return "NoSpeech";
    }
}
