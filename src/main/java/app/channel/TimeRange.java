package app.channel;

/** The classic shell's player layer: the layer controller shows one at a time. */
public enum TimeRange {
    PURE,
    PROGRESS,
    INFO,
    SETTINGS
}
