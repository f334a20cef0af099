/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.core.api;

public class AdError {
    /**
     * Always empty, unlike TopOn's errors.
     */
    private String desc = "";

    public String getDesc() {
        return desc;
    }

    public String printStackTrace() {
        return "AdError: " + desc;
    }
}
