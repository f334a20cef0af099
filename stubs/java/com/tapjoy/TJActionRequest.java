/* Stand-in for the Tapjoy offerwall SDK, which no registry here serves: only what the library calls. */
package com.tapjoy;

/**
 * Has no methods, unlike Tapjoy's, which can be completed or cancelled.
 */
public interface TJActionRequest {
}
