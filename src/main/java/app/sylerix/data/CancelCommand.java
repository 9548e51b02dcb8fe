/*
 * Field-less FilterFetchResult reached through the shared INSTANCE created at class load.
 */
package app.sylerix.data;

public final class CancelCommand extends FilterFetchResult {
    public static final CancelCommand INSTANCE = new CancelCommand();
}
