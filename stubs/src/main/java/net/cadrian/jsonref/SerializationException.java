// Replaces jsonref's SerializationException for this project (jsonref is not served here): see README.md.
package net.cadrian.jsonref;

/**
 * Unchecked error of the JSON serialization.
 */
public class SerializationException extends RuntimeException {

    private static final long serialVersionUID = -3265071532366216478L;

    public SerializationException(final String message) {
        super(message);
    }

    public SerializationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
