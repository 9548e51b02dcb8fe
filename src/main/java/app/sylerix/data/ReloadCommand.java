/*
 * Field-less LoadCommand reached through the shared INSTANCE created at class load.
 */
package app.sylerix.data;

public final class ReloadCommand extends LoadCommand {
    public static final ReloadCommand INSTANCE = new ReloadCommand();
}
