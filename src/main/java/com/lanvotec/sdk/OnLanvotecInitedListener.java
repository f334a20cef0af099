/*
 * A single-method callback that receives a LanvotecData.
 */
package com.lanvotec.sdk;

public interface OnLanvotecInitedListener {
    void onLanvotecInited(LanvotecData data);
}
