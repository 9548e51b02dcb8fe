package app.sylerix.data;

/**
 * What the search pager says about a fetched page: Accept, Failed or CancelCommand.
 */
public abstract class FilterFetchResult {
}
