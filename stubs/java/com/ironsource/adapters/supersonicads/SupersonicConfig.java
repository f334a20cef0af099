/* Stand-in for the IronSource offerwall SDK, which no registry here serves: only what the library calls. */
package com.ironsource.adapters.supersonicads;

import android.util.Log;

public class SupersonicConfig {
    private static final SupersonicConfig configObj = new SupersonicConfig();

    public static SupersonicConfig getConfigObj() {
        return configObj;
    }

    /**
     * Only logs here; IronSource's keeps the flag.
     */
    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        Log.d("IronSource", "setClientSideCallbacks " + clientSideCallbacks);
    }
}
