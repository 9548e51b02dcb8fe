package app.sylerix.data;

/**
 * A text given either as a resource id (ResourceId) or as a link (Url).
 */
public abstract class TextVariant {
}
