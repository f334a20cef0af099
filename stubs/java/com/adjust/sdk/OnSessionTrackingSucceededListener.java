/* Stand-in for the Adjust SDK (attribution and events), which no registry here serves: only what the library calls. */
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
