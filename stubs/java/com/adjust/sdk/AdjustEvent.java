/* Stand-in for the Adjust SDK (attribution and events), which no registry here serves: only what the library calls. */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    String eventToken;
    Double revenue;
    String currency;
    String orderId;
    Map<String, String> callbackParameters = new LinkedHashMap<String, String>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void addCallbackParameter(String key, String value) {
        // Stores any key and value, replacing a duplicate silently, whereas Adjust skips empty
        // ones and warns on overwrite.
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "token=" + eventToken + " revenue=" + revenue + " " + currency + " orderId=" + orderId
                + " params=" + callbackParameters;
    }
}
