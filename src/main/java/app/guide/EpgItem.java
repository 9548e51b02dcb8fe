package app.guide;

/** A row of the IPTV panel's program list: a day header, a program or a skeleton. */
public abstract sealed class EpgItem permits HeaderItem, ProgramItem, SkeletonItem {
}
