package app.settings;

/**
 * A row of the yogurt home grid: a title, a row of cards or a row of chips.
 */
public abstract class SectionItem {
}
