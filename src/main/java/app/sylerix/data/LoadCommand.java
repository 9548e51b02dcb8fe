package app.sylerix.data;

/**
 * What to load next when an episode ends or fails: PlayEpisode, ReloadCommand or RetryCommand.
 */
public abstract class LoadCommand {
}
