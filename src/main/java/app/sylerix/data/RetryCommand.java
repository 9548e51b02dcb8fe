/*
 * Field-less LoadCommand reached through the shared INSTANCE created at class load.
 */
package app.sylerix.data;

public final class RetryCommand extends LoadCommand {
    public static final RetryCommand INSTANCE = new RetryCommand();
}
