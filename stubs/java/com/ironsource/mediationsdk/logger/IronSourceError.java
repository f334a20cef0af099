/* Stand-in for the IronSource offerwall SDK, which no registry here serves: only what the library calls. */
package com.ironsource.mediationsdk.logger;

/**
 * Empty here, unlike IronSource's, which gives an error code and message.
 */
public class IronSourceError {
}
