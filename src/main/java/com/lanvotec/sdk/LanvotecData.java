/*
 * Plain public fields with no logic; creative is never passed to the Unity init listener.
 */
package com.lanvotec.sdk;

/**
 * The attribution that init hands on. network stays null until attribution arrives.
 */
public class LanvotecData {
    public String adid;
    public boolean is_organic;
    public String network;
    public String adgroup;
    public String creative;
}
