package seek;

/** One tick of a held seek: where it has got to, the current speed as a label, the direction. */
public final class SeekStep {
    public final long positionMs;
    public final String speedLabel;
    public final SeekDirection direction;

    public SeekStep(long positionMs, String speedLabel, SeekDirection direction) {
        this.positionMs = positionMs;
        this.speedLabel = speedLabel;
        this.direction = direction;
    }
}
