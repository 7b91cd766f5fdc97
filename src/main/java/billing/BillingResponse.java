/*
 * An immutable holder pairing a billing response code with a message, both fixed at construction.
 */
package billing;

public final class BillingResponse {
    private final int responseCode;
    private final String message;

    public BillingResponse(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}
