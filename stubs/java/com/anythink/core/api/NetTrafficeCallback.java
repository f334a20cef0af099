/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String errorMsg);
}
