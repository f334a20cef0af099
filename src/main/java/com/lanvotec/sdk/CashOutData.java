/*
 * A plain holder for the three thresholds a cash-out tier checks.
 */
package com.lanvotec.sdk;

/**
 * One cash-out tier: the coins, login days and watched videos it needs.
 */
public class CashOutData {
    public int gold;
    public int days;
    public int watch;
}
