/*
 * An empty interface marked deprecated. It declares no methods, so implementing it adds no
 * obligations.
 */
package billing;

@Deprecated
public interface DeprecatedBillingListener {
}
