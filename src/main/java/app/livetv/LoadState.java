package app.livetv;

/** Load state of the live panel's program list. */
public enum LoadState {
    NONE,
    LOADING,
    READY,
    EMPTY,
    FAILED
}
