package app.settings;

/**
 * One flat item of a grid: the column it is placed at and the number of columns it spans.
 */
public abstract class GridItem {

    /** The column this item is placed at. */
    public abstract int column();

    /** The number of columns this item spans. */
    public abstract int span();
}
