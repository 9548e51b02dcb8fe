package seek;

/** Direction of a held seek. */
public enum SeekDirection {
    FORWARD,
    BACKWARD
}
