/*
 * Holds one shared LoaderTask constant, built once with argument 3.
 */
package app.tv.task;

import app.media.loader.LoaderTask;

public interface DefaultsHolder {
    LoaderTask EMPTY_TASK = new LoaderTask(3);
}
