/*
 * Tells whether a value is null, as one static call.
 */
package time;

public final class Nulls {
    public static boolean isNull(Object value) {
        return value == null;
    }
}
