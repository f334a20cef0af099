/*
 * Static entry point that forwards requests to LanvotecApplication. It parses JSON settings and
 * cash-out data with fastjson and passes on ad, event, vibration and offerwall requests. Each
 * internal callback is wrapped so the caller's listener is invoked only when it is non-null. Ads
 * and cash-out are shown on OkApplication.getCurrentActivity(), so they need a current activity to
 * exist. init fills the shared LanvotecApplication.config before it registers its initialisation
 * callback.
 */
package com.lanvotec.sdk;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanvotec.sdk.utils.HTTPSUtils;

public class LanvotecUnity {

    public interface OnGetGoldCashOutListener{
        void onResult(String result);
    };

    public interface LanvotecCashoutListener{
        void onResult(boolean result);
    };

    public interface LanvotecUnityListener{
        void onResult(String adid, boolean isOrganic, String network, String adgroup);
    };

    public interface OnRewardListener{
        void onReward();
    };

    public interface OnInterstitialListener{
        void onClosed();
    };

    public interface OnOfferwallListener{
        void onCredited(int amount);
        void onClosed();
    };

    /**
     * Parses the JSON into a separate LanvotecConfig and copies its single-value fields one by one
     * into the shared config. A key absent from the JSON therefore sets that shared field to null,
     * and the id lists are not carried over. The listener receives the adid, organic flag, network
     * and adgroup once LanvotecApplication reports that initialisation is done.
     */
    public static void init(String json, LanvotecUnityListener listener){
        LanvotecConfig config = JSON.parseObject(json, LanvotecConfig.class);
        LanvotecApplication.config.adjust_token = config.adjust_token;
        LanvotecApplication.config.event_adv_token = config.event_adv_token;
        LanvotecApplication.config.event_active_token = config.event_active_token;
        LanvotecApplication.config.topon_appid = config.topon_appid;
        LanvotecApplication.config.topon_appkey = config.topon_appkey;
        LanvotecApplication.config.topon_rewordvideo = config.topon_rewordvideo;
        LanvotecApplication.config.topon_interstitial = config.topon_interstitial;
        LanvotecApplication.config.tapjoy_sdkkey = config.tapjoy_sdkkey;
        LanvotecApplication.config.tapjoy_offerwall = config.tapjoy_offerwall;

        LanvotecApplication.config.ironsource_appkey = config.ironsource_appkey;


        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                if(listener != null)
                    listener.onResult(data.adid, data.is_organic, data.network, data.adgroup);
                Log.d("Adjust_LanvotecUnity", "adid:" + data.adid);
                Log.d("Adjust_LanvotecUnity", "自然量:" + data.is_organic);
                Log.d("Adjust_LanvotecUnity", "渠道:" + data.network);
                Log.d("Adjust_LanvotecUnity", "子渠道:" + data.adgroup);
            }
        });

        Log.v("Unity", "init(1)!------------");
    }

    public static void Event(String type, String name, String value){
        LanvotecApplication.Event(type, name, value);
    }

    /**
     * watch is truncated to an int before it is forwarded, so 12.9 becomes 12. The arguments reach
     * LanvotecApplication.CashOut in a different order from this signature: gold, days, watch,
     * amount.
     */
    public static void CashOut(String json, int amount, int gold, int days, double watch, final LanvotecCashoutListener listener){
        CashOutData data = JSON.parseObject(json, CashOutData.class);
        LanvotecApplication.CashOut(OkApplication.getCurrentActivity(), data, gold, days, (int) watch, amount, new LanvotecApplication.OnLanvotecCashoutListener() {
            @Override
            public void onLanvotecCashout(boolean result) {
                if(listener != null){
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Requests the URL returned by LanvotecApplication.GetDataUrl and passes the response body
     * through unchanged on success. On failure the listener gets an empty string instead, so the
     * listener cannot tell a failed request from an empty body.
     */
    public static void GetGoldCashOut(final OnGetGoldCashOutListener listener){
        HTTPSUtils.HttpGet(LanvotecApplication.GetDataUrl(), new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean result, String data) {
                if(result){
                    if(listener != null) {
                        listener.onResult(data);
                    }
                }else{
                    if(listener != null) {
                        listener.onResult("");
                    }
                }
            }
        });

    }

    /**
     * Returns false while the shared ad object is still null, so callers can poll this before any
     * ad object exists.
     */
    public static boolean RewardAdIsReady(){
        return LanvotecApplication.mRewardVideoAd != null && LanvotecApplication.mRewardVideoAd.isAdReady();
    }

    public static boolean InterstitialIsReady() {
        return LanvotecApplication.mInterstitialAd != null && LanvotecApplication.mInterstitialAd.isAdReady();
    }

    public static void ShowRewardVideoAd(final OnRewardListener listener){
        LanvotecApplication.ShowRewardVideoAd(OkApplication.getCurrentActivity(), new LanvotecApplication.OnRewardListener() {
            @Override
            public void onReward() {
                if(listener != null) {
                    listener.onReward();
                }
            }
        });
    }

    public static void ShowInterstitialAd(final OnInterstitialListener listener){
        LanvotecApplication.ShowInterstitialAd(OkApplication.getCurrentActivity(), new LanvotecApplication.OnInterstitialListener() {
            @Override
            public void onClosed() {
                if(listener != null){
                    listener.onClosed();
                }
            }
        });
    }

    public static void Vibrator(long[] pattern){
        LanvotecApplication.Vibrator(pattern);
    }

    /**
     * type is an ordinal into LanvotecApplication.OfferwallType, so 0 selects the first constant.
     * A negative or too-large value throws ArrayIndexOutOfBoundsException before any offerwall is
     * requested.
     */
    public static void ShowOfferwall(int type, final OnOfferwallListener listener){
        LanvotecApplication.ShowOfferwall(LanvotecApplication.OfferwallType.values()[type],
                new LanvotecApplication.OnOfferwallCallback() {
            @Override
            public void onCredited(int amount) {
                if(listener != null) {
                    listener.onCredited(amount);
                }
            }

            @Override
            public void onClosed() {
                if(listener != null) {
                    listener.onClosed();
                }
            }
        });
    }
}
