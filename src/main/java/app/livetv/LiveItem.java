package app.livetv;

/** A row of the live panel's program list: a day label, a program or a skeleton. */
public abstract sealed class LiveItem permits DayLabel, ProgramItem, SkeletonItem {
}
