/*
 * Holds a singleton instance and the network error descriptor, which pairs the label "Network", a
 * string resource and numeric code 1400.
 */
package errors;

import model.ErrorDescriptor;

import com.brinetia.hex.R;

public final class ErrorCodes {
    public static final ErrorCodes INSTANCE = new ErrorCodes();
    /**
     * Code 1400 is the only descriptor this class exposes through a field.
     */
    public static final ErrorDescriptor NETWORK = new ErrorDescriptor("Network", R.string.common_error_network_body, 1400);

    static {
        new ErrorDescriptor("Network", R.string.common_error_network_body, 1401);
        new ErrorDescriptor("Overlay Permissions", R.string.common_overlay_permissions_error, 1470);
        new ErrorDescriptor("Usage", R.string.common_usage_permissions_error, 1430);
        new ErrorDescriptor("Usage", R.string.common_usage_permissions_error, 1431);
    }
}
