/*
 * Holds the SDK settings: attribution tokens, ad network app ids and keys, and ad unit ids. They
 * are filled either by the setter methods or by JSON parsing into the public fields. Each Add
 * method that has a list appends to that private list and also overwrites the matching single
 * field, so the field holds the most recently added value. LanvotecUnity.init copies only the
 * single fields into the shared config, never the lists.
 */
package com.lanvotec.sdk;

import java.util.ArrayList;
import java.util.List;

public class LanvotecConfig {
    public String adjust_token;
    public String event_adv_token;
    public String event_active_token;
    public String topon_appid;
    public String topon_appkey;
    private List<String> list_rewordvideo = new ArrayList<String>();
    public String topon_rewordvideo;
    private List<String> list_interstitial = new ArrayList<String>();
    public String topon_interstitial;
    private List<String> list_tapjoyofferwall = new ArrayList<String>();
    public String tapjoy_sdkkey;
    public String tapjoy_offerwall;
    public String ironsource_appkey;



    public void SetAdjust(String adjust_token, String event_adv_token, String event_active_token){
        this.adjust_token = adjust_token;
        this.event_adv_token = event_adv_token;
        this.event_active_token = event_active_token;
    }

    public void SetTopon(String topon_appid, String topon_appkey){
        this.topon_appid = topon_appid;
        this.topon_appkey = topon_appkey;
    }

    public void AddRewordVideo(String topon_rewordvideo){
        this.list_rewordvideo.add(topon_rewordvideo);
        this.topon_rewordvideo = topon_rewordvideo;
    }

    public void AddInterstitialVideo(String topon_interstitial){
        this.list_interstitial.add(topon_interstitial);
        this.topon_interstitial = topon_interstitial;
    }

    /**
     * The list records the SDK key, not the offerwall id, while both single fields are overwritten
     * on every call.
     */
    public void AddTapjoyOfferWall(String tapjoy_sdkkey, String tapjoy_offerwall){
        this.list_tapjoyofferwall.add(tapjoy_sdkkey);
        this.tapjoy_sdkkey = tapjoy_sdkkey;
        this.tapjoy_offerwall = tapjoy_offerwall;
    }

    public void AddIronsourceOfferWall(String ironsource_appkey){
        this.ironsource_appkey = ironsource_appkey;
    }

}
