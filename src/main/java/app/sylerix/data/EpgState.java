/*
 * Field-less base type for the Epg*State singletons and HttpError.
 */
package app.sylerix.data;

public abstract class EpgState {
}
