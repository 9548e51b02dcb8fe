package app.tv.task;

import media.common.TrackFormat;

/** Exception that carries the format it relates to. */
public final class MediaFormatException extends Exception {
    public final TrackFormat format;

    /**
     * The cause becomes getCause(). The format is stored as given, unchecked.
     */
    public MediaFormatException(Exception cause, TrackFormat format) {
        super(cause);
        this.format = format;
    }
}
