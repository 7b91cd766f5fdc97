/*
 * Carries the purchase token for acknowledging a purchase and is built through a nested Builder.
 * newBuilder returns an empty Builder, and setPurchaseToken records the token. build copies the
 * token into a fresh params object through the package-private static setter, or throws
 * IllegalArgumentException if no token was set. Both constructors are package-private, so outside
 * code must go through newBuilder.
 */
package billing;

import androidx.annotation.NonNull;

public final class PurchaseAcknowledgeParams {
    private String purchaseToken;

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    static void setPurchaseToken(PurchaseAcknowledgeParams params, String token) {
        params.purchaseToken = token;
    }

    @NonNull
    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    PurchaseAcknowledgeParams() {
    }

    public static final class Builder {
        private String purchaseToken;

        @NonNull
        public PurchaseAcknowledgeParams build() {
            if (this.purchaseToken != null) {
                PurchaseAcknowledgeParams params = new PurchaseAcknowledgeParams();
                PurchaseAcknowledgeParams.setPurchaseToken(params, this.purchaseToken);
                return params;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        Builder() {
        }
    }
}
