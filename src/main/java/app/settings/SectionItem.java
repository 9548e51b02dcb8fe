package app.settings;

/**
 * A row of the yogurt home grid: a title, or a section of cells (cards or chips).
 */
public abstract sealed class SectionItem permits Section2, TitleSection {
}
