package app.ad.common;

/**
 * Thrown when a builder lacks an object the built class needs.
 */
public class InvalidBuilderException extends RuntimeException {
    public InvalidBuilderException() {
        super("Need all the objects to construct the object");
    }
}
