/*
 * Declares a public final type with no fields or methods.
 */
package unnamed;

@SuppressWarnings("unused")
public final class ImageWriterCompatBase {
}
