/*
 * Connects an Android app to Adjust attribution, TopOn rewarded and interstitial ads, and the
 * IronSource and Tapjoy offerwalls, and reports events both to Adjust and to its own HTTP
 * endpoint. onLanvotecInit has to run first. It fills the static config from manifest meta-data
 * and starts Adjust. It then polls until an attribution exists, copies it into lanvotecData and
 * only then sets up the ad and offerwall SDKs. The show, event and cash-out methods act on
 * whatever onLanvotecInit and the SDK callbacks have left in the shared static fields, and each
 * show stores one caller listener that a later SDK callback invokes.
 */
package com.lanvotec.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lanvotec.sdk.ui.COActivity;
import com.lanvotec.sdk.ui.COConfirmActivity;
import com.lanvotec.sdk.utils.HTTPSUtils;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

/**
 * Every member is static, so one set of ad objects, listeners, config and attribution data serves
 * the whole process.
 */
public class LanvotecApplication {
    private static String TAG = "Lanvotec";
    /**
     * Assigned from OkApplication.get() in onLanvotecInit and read by the SDK callbacks and the
     * GDPR check, so it is null until that call.
     */
    private static Application app;
    private static String sdk_domain = "api.sample.example";
    /**
     * Filled on the UI thread once attribution arrives. Its network field stays null until then,
     * which AymEvent uses as its gate, and the same object is handed to the init listener.
     */
    private static LanvotecData lanvotecData = new LanvotecData();

    /**
     * Created by RewardVideoAdInit only when a placement ID is configured and a current activity
     * exists. Otherwise it stays null, which ShowRewardVideoAd and RewardAdIsReady check.
     */
    protected static ATRewardVideoAd    mRewardVideoAd = null;
    /**
     * Created by InterstitialAdInit under the same conditions as the rewarded ad, and null
     * otherwise.
     */
    protected static ATInterstitial     mInterstitialAd = null;

    /**
     * Tokens and IDs for every SDK. A field that is already non-empty before onLanvotecInit is
     * kept; the others are read from manifest meta-data with the same key.
     */
    protected static LanvotecConfig       config = new LanvotecConfig();
    /**
     * Last known Tapjoy currency balance. It is set when Tapjoy connects and replaced on each
     * offerwall dismissal, so only the increase counts as a credit.
     */
    private static int                  cur_gold = 0;
    /**
     * Held until attribution has been applied and the ads set up, then invoked and cleared by the
     * posted setup block.
     */
    private static OnLanvotecInitedListener mlistener = null;

    /**
     * Makes IronSource.init run on the first rewarded ad load only, and not again on each reload
     * after a close.
     */
    private static boolean isInitIronSource = false;

    /**
     * Single slot: each ShowRewardVideoAd call overwrites the previous listener, even one that is
     * still waiting for its reward.
     */
    public static OnRewardListener      mRewardListener = null;
    /**
     * Single slot set by ShowInterstitialAd and cleared after its onClosed call.
     */
    public static OnInterstitialListener mInterstitialListener = null;
    /**
     * While this is non-null, the cash-out overloads that take a listener launch nothing.
     */
    public static OnLanvotecCashoutListener mCashoutListener = null;
    /**
     * Cache for GetGoldCashOut. It stays null until an HTTP request succeeds, so failed requests
     * are retried on the next call.
     */
    private static List<CashOutData>    listCashOutData = null;

    /**
     * Set by ShowOfferwall and never cleared here, so IronSource credits and close events keep
     * going to the last listener given.
     */
    public static OnOfferwallCallback   mOfferwallIronSourceListener = null;
    /**
     * Same as the IronSource slot: set by ShowOfferwall, read on Tapjoy dismissal and balance
     * increase, and never cleared.
     */
    public static OnOfferwallCallback   mOfferwallTapjoyListener = null;

    /**
     * Stage of an ad or level. Its name() becomes the value= field of the event data, and PASS on
     * an ad also books a revenue event.
     */
    public enum EventValue{
        ENTER, PASS, FAIL, CLICK
    }

    /**
     * Its name() becomes the type= field of the event data string sent by EventActive.
     */
    public enum EventType{
        AD, CUSTOM, LEVEL, OW
    }

    public enum OfferwallType{
        IRONSOURCE, TAPJOY
    }

    /**
     * Sends the click event with an empty eventdata callback parameter.
     */
    public static void EventAdvClick()
    {
        EventAdvClick("");
    }

    /**
     * Goes to Adjust only, under event_adv_token. Unlike EventActive, it is not copied to the own
     * endpoint.
     */
    public static void EventAdvClick(String eventdata)
    {
        AdjustEvent eventadv = new AdjustEvent(config.event_adv_token);
        eventadv.addCallbackParameter("eventdata",eventdata);
        Adjust.trackEvent(eventadv);
    }

    /**
     * Every ad callback reports through here with the ATAdInfo of that show. A PASS, for example,
     * yields type=AD&name=<placement>&adt=<format>&value=PASS&cn=<country>&scr=<network
     * id>&am=<revenue>&ads=<source id>.
     */
    protected static void AdEvent(String name, String adt, EventValue value, ATAdInfo atAdInfo) {
        String cn = atAdInfo.getCountry();
        int    scr = atAdInfo.getNetworkFirmId();
        double am = atAdInfo.getPublisherRevenue();
        String ads = atAdInfo.getAdsourceId();

        // Only a completed play books revenue. The publisher revenue is sent in USD with a fresh
        // random order ID, as its own Adjust event ahead of the eventdata event under the same
        // token.
        if(value == EventValue.PASS) {
            AdjustEvent event = new AdjustEvent(config.event_active_token);
            event.setRevenue(am, "USD");
            event.setOrderId(getRandomIdByUUId());
            Adjust.trackEvent(event);
        }

        EventActive("type=" + EventType.AD.name() + "&name=" + name + "&adt=" + adt + "&value=" + value.name() +
                    "&cn=" + cn + "&scr=" + String.valueOf(scr) + "&am=" + String.valueOf(am) + "&ads=" + ads);
    }

    /**
     * Example: LevelEvent("stage3", EventValue.PASS) sends the eventdata
     * type=LEVEL&name=stage3&value=PASS.
     */
    public static void LevelEvent(String name,EventValue value)
    {
        Event(EventType.LEVEL.name(), name, value.name());
    }

    /**
     * Works like LevelEvent, but the value is free text. CustomEvent("shop", "open") sends
     * type=CUSTOM&name=shop&value=open.
     */
    public static void CustomEvent(String name,String value)
    {
        Event(EventType.CUSTOM.name(), name, value);
    }

    /**
     * Name and value are joined as they are; AymEvent URL-encodes the whole string when it builds
     * its request.
     */
    protected static void Event(String eventtype, String name, String value) {
        EventActive("type=" + eventtype + "&name=" + name + "&value=" + value);
    }

    /**
     * Main event sink. It sends one Adjust event carrying the string as the eventdata callback
     * parameter, then passes the same string to AymEvent, which drops it until attribution has
     * arrived.
     */
    public static void EventActive(String eventdata)
    {
        AdjustEvent event = new AdjustEvent(config.event_active_token);
        event.addCallbackParameter("eventdata",eventdata);
        Adjust.trackEvent(event);
        AymEvent("event", eventdata);
    }

    /**
     * Returns an empty string when the package lookup fails. When the key is absent,
     * Bundle.getString gives null, which is why onLanvotecInit tests for both null and empty.
     */
    public static String get_meta_data(Application app,String key){
        ApplicationInfo appInfo;
        try {
            appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG,"AndroidMainfest的缺少" + key);
            return "";
        }
        return appInfo.metaData.getString(key);
    }

    /**
     * Takes the Application from OkApplication.get(), and later the current activity from
     * OkApplication.getCurrentActivity(). If no activity is current when the attribution arrives,
     * no ad objects are made and the listener is never called.
     */
    public static void onLanvotecInit(OnLanvotecInitedListener listener)
    {
        LanvotecApplication.mlistener = listener;
        app  = OkApplication.get();
        // Values set on config before this call take priority; only null or empty fields are
        // filled from meta-data.
        if(config.adjust_token == null || config.adjust_token.isEmpty()){
            config.adjust_token = get_meta_data(app,"adjust_token");
        }
        if(config.event_adv_token == null || config.event_adv_token.isEmpty()){
            config.event_adv_token = get_meta_data(app,"event_adv_token");
        }
        if(config.event_active_token == null || config.event_active_token.isEmpty()){
            config.event_active_token = get_meta_data(app,"event_active_token");
        }
        if(config.topon_appid == null || config.topon_appid.isEmpty()){
            config.topon_appid = get_meta_data(app,"topon_appid");
        }
        if(config.topon_appkey == null || config.topon_appkey.isEmpty()){
            config.topon_appkey = get_meta_data(app,"topon_appkey");
        }
        if(config.topon_rewordvideo == null || config.topon_rewordvideo.isEmpty()){
            config.topon_rewordvideo = get_meta_data(app,"topon_rewordvideo");
        }
        if(config.topon_interstitial == null || config.topon_interstitial.isEmpty()){
            config.topon_interstitial = get_meta_data(app,"topon_interstitial");
        }
        if(config.tapjoy_sdkkey == null || config.tapjoy_sdkkey.isEmpty()){
            config.tapjoy_sdkkey = get_meta_data(app,"tapjoy_sdkkey");
        }
        if(config.ironsource_appkey == null || config.ironsource_appkey.isEmpty()){
            config.ironsource_appkey = get_meta_data(app,"ironsource_appkey");
        }
        if(config.tapjoy_offerwall == null || config.tapjoy_offerwall.isEmpty()){
            config.tapjoy_offerwall = get_meta_data(app,"tapjoy_offerwall");
        }

        String appToken = config.adjust_token;
        // Uses the production environment with verbose logging; the tracking listeners below only
        // write log lines.
        String environment =  AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustconfig = new AdjustConfig(app, appToken, environment);
        adjustconfig.setLogLevel(LogLevel.VERBOSE);
        adjustconfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
            }
        });
        adjustconfig.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "eventSuccessResponseData");
            }
        });
        adjustconfig.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "eventFailureResponseData");
            }
        });
        adjustconfig.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "sessionSuccessResponseData");
            }
        });
        adjustconfig.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "sessionFailureResponseData");
            }
        });
        // Lets Adjust keep sending its queued events while the app is in the background.
        adjustconfig.setSendInBackground(true);

        Adjust.onCreate(adjustconfig);

        AdjustLifecycleCallbacks callbacks = new AdjustLifecycleCallbacks();
        app.registerActivityLifecycleCallbacks(callbacks);
        // The callbacks are registered after Adjust starts. This direct call covers the activity
        // that is already resumed, calling Adjust.onResume and starting the active-time clock, and
        // its null argument is never read.
        callbacks.onActivityResumed(null);


        // Poll for the Adjust attribution, then initialize the ad and offerwall SDKs on the UI thread
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                // Checks every 500 ms with no upper bound. The loop ends only when Adjust returns
                // a non-null attribution; it then posts the setup and returns.
                while(true){
                    final AdjustAttribution attribution = Adjust.getAttribution();

                    if(attribution != null){

                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Null attribution names become "0" so AymEvent's URL encoding and
                                // the TopOn channel calls always get a value; adid is copied as it
                                // is and may stay null.
                                lanvotecData.adgroup = attribution.adgroup;
                                if(lanvotecData.adgroup == null){
                                    lanvotecData.adgroup = "0";
                                }

                                lanvotecData.creative = attribution.creative;
                                if(lanvotecData.creative == null){
                                    lanvotecData.creative = "0";
                                }

                                lanvotecData.network = attribution.network;
                                if(lanvotecData.network == null){
                                    lanvotecData.network = "0";
                                }

                                lanvotecData.adid = attribution.adid;
                                // Only the exact network name Organic marks the user as organic;
                                // the "0" default counts as non-organic.
                                if(lanvotecData.network.equals("Organic")){
                                    lanvotecData.is_organic = true;
                                }else{
                                    lanvotecData.is_organic = false;
                                }
                                Hashtable<String, String> connectFlags = new Hashtable<String, String>();
                                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

                                Tapjoy.connect(app.getApplicationContext(), config.tapjoy_sdkkey, connectFlags, new TJConnectListener() {
                                    @Override
                                    public void onConnectSuccess() {
                                        Log.d(TAG,"Tapjoy_onConnectSuccess");
                                        // The Adjust adid becomes the Tapjoy user ID. The starting
                                        // balance fetched here is stored in cur_gold as the base
                                        // for the difference computed when the offerwall closes.
                                        Tapjoy.setUserID(attribution.adid);
                                        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                                            @Override
                                            public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                                                cur_gold = balance;
                                                Log.i(TAG, "getCurrencyBalance returned " + currencyName + ":" + balance);
                                            }

                                            @Override
                                            public void onGetCurrencyBalanceResponseFailure(String error) {
                                                Log.i("Tapjoy", "getCurrencyBalance error: " + error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onConnectFailure() {
                                        Log.d(TAG,"Tapjoy_onConnectFailure");
                                    }
                                });

                                // The listener is attached now, but IronSource.init only runs
                                // later, on the first rewarded ad load.
                                IronSource.setOfferwallListener(new OfferwallListener() {
                                    @Override
                                    public void onOfferwallAvailable(boolean available) {
                                        Log.d(TAG,"ironsource_onOfferwallAvailable: " + String.valueOf(available));
                                    }

                                    @Override
                                    public void onOfferwallOpened() {}

                                    @Override
                                    public void onOfferwallShowFailed(IronSourceError ironSourceError) {}

                                    // Each credit books the credit count as USD revenue, sends an
                                    // OW event and passes the credits to the stored listener. For
                                    // example, 25 credits give revenue 25 and eventdata
                                    // type=OW&name=ironsource&value=25&am=25.
                                    @Override
                                    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                                        AdjustEvent event = new AdjustEvent(config.event_active_token);
                                        event.setRevenue(credits, "USD");
                                        event.setOrderId(getRandomIdByUUId());
                                        Adjust.trackEvent(event);
                                        EventActive("type=" + EventType.OW.name() + "&name=ironsource&value=" + String.valueOf(credits) + "&am=" + String.valueOf(credits));
                                        if(mOfferwallIronSourceListener != null){
                                            mOfferwallIronSourceListener.onCredited(credits);
                                        }
                                        Log.i(TAG, "cur_get " + "ironsource_offerwallCredited" + ":" + credits);
                                        return true;
                                    }
                                    @Override
                                    public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {}
                                    @Override
                                    public void onOfferwallClosed() {
                                        if(mOfferwallIronSourceListener != null){
                                            mOfferwallIronSourceListener.onClosed();
                                        }

                                        Log.d(TAG,"ironsource_offerwallClosed");
                                    }
                                });
                                // The IronSource user ID is the Adjust adid. Client-side callbacks
                                // make credits arrive through onOfferwallAdCredited above.
                                IronSource.setUserId(attribution.adid);
                                SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

                                // Android 9 and later need a separate WebView data directory for
                                // each process. A process other than the package's main one gets
                                // its process name as the suffix, which must happen before that
                                // process uses any WebView.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    String processName = Application.getProcessName();
                                    String packageName = app.getPackageName();
                                    if (!packageName.equals(processName)) {
                                        WebView.setDataDirectorySuffix(processName);
                                    }
                                }

                                // Network logging and the integration check only produce
                                // diagnostics in the log.
                                ATSDK.setNetworkLogDebug(true);

                                ATSDK.integrationChecking(app);
                                ATSDK.checkIsEuTraffic(app, new NetTrafficeCallback() {
                                    @Override
                                    public void onResultCallback(boolean isEuTraffic) {
                                        // The GDPR consent page is shown only for EU traffic whose
                                        // current data level equals 2, and the level the user
                                        // picks is stored back through setGDPRUploadDataLevel.
                                        if(app != null) {
                                            if (isEuTraffic && ATSDK.getGDPRDataLevel(app) == 2) {
                                                ATSDK.showGdprAuth(app, new ATGDPRAuthCallback() {
                                                    @Override
                                                    public void onAuthResult(int level) {
                                                        ATSDK.setGDPRUploadDataLevel(app, level);
                                                    }

                                                    @Override
                                                    public void onPageLoadFail() {
                                                        Log.d(TAG, "GDPR page load fail");
                                                    }
                                                });
                                            }

                                            Log.d(TAG, "checkIsEuTraffic_onResultCallback:" + isEuTraffic);
                                        }
                                    }

                                    @Override
                                    public void onErrorCallback(String error) {
                                        Log.d(TAG, "checkIsEuTraffic_onErrorCallback:" + error);
                                    }
                                });

                                Log.d(TAG, "isChinaSDK:" + ATSDK.isChinaSDK());
                                Log.d(TAG, "SDKVersionName:" + ATSDK.getSDKVersionName());
                                // The attribution network and adgroup are passed to TopOn as
                                // channel and sub-channel, set ahead of ATSDK.init.
                                ATSDK.setChannel(lanvotecData.network);
                                ATSDK.setSubChannel(lanvotecData.adgroup);
                                ATSDK.init(app, config.topon_appid, config.topon_appkey);
                                // Without a current activity the setup stops here. Tapjoy,
                                // IronSource and TopOn have already been configured above, but no
                                // ads are created and the init listener stays pending.
                                Activity activity = OkApplication.getCurrentActivity();
                                if (activity == null) {
                                    Log.e(TAG, "没有找到Activity, 必须在主Activity中调用");
                                    return;
                                }
                                // An empty or missing placement ID skips that ad type, and its
                                // field stays null.
                                if(!TextUtils.isEmpty(config.topon_rewordvideo)){
                                    RewardVideoAdInit(activity,config.topon_rewordvideo);
                                }
                                if(!TextUtils.isEmpty(config.topon_interstitial)) {
                                    InterstitialAdInit(activity, config.topon_interstitial);
                                }

                                // The init listener is cleared after its call, so it runs once per
                                // onLanvotecInit.
                                if(mlistener != null){
                                    mlistener.onLanvotecInited(lanvotecData);
                                    mlistener = null;
                                }
                            }
                        });

                        return;
                    }else{
                        SystemClock.sleep(500);
                    }
                }
            }
        });
    }

    /**
     * Tracks foreground time in whole seconds. A resume starts the clock and calls
     * Adjust.onResume; a pause reports the elapsed seconds as an active= event. For example, a
     * resume at second 1000 and a pause at 1065 send active=65.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private long start_time = 0;

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(@NonNull Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
        @Override
        public void onActivityStopped(@NonNull Activity activity) {}
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            this.start_time = System.currentTimeMillis()/1000;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Dividing by 1000 truncates, so a pause less than one second after a resume gives 0
            // and sends no event.
            long active_time = System.currentTimeMillis()/1000 - this.start_time;
            this.start_time = 0;

            Log.d(TAG, "onActivityPaused: " + active_time);
            if(active_time > 0){
                LanvotecApplication.EventActive("active=" + active_time);
            }
        }
    }

    /**
     * Builds the single rewarded ad object, attaches its listener and starts the first load. The
     * object is also stored in mRewardVideoAd, which the close callback reloads.
     */
    private static ATRewardVideoAd RewardVideoAdInit(Context context, final String placementid){
        mRewardVideoAd = new ATRewardVideoAd(context, placementid);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                // The first successful load initializes the IronSource offerwall on the activity
                // that is current at that moment. The offerwall cannot be shown before this.
                if(!isInitIronSource) {
                    isInitIronSource = true;
                    IronSource.init(OkApplication.getCurrentActivity(), config.ironsource_appkey, IronSource.AD_UNIT.OFFERWALL);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError e) {
                Log.d(TAG, "onRewardedVideoAdFailed error:" + e.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                // Both completion flags restart at each play, so a reward or close left over from
                // an earlier show cannot fire the listener.
                isRewardAdClosed = false;
                isRewardAdReward = false;
                // Start, end, failure and click of the video map to ENTER, PASS, FAIL and CLICK ad
                // events; only PASS books revenue.
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.ENTER, entity);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.PASS, entity);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError ade, ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed error:" + ade.printStackTrace());
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.FAIL, entity);
            }

            // These flags live on this one listener instance, which serves every show of the
            // rewarded ad.
            private boolean isRewardAdClosed = false;
            private boolean isRewardAdReward = false;

            // onReward and onRewardedVideoAdClosed can arrive in either order. Both flags are
            // cleared when a show starts, and the listener fires only after both have been seen in
            // that show, then is cleared, so it is called at most once per stored listener.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                // Reloads right after the close so that the next ShowRewardVideoAd can find an ad
                // ready.
                mRewardVideoAd.load();
                isRewardAdClosed = true;
                if(isRewardAdReward && mRewardListener != null){
                    mRewardListener.onReward();
                    mRewardListener = null;
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.CLICK, entity);
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d(TAG, "onReward:\n" + entity.toString());
                isRewardAdReward = true;
                if(isRewardAdClosed && mRewardListener != null){
                    mRewardListener.onReward();
                    mRewardListener = null;
                }
            }
        });
        mRewardVideoAd.load();
        return mRewardVideoAd;
    }

    /**
     * The listener is stored even when nothing is shown. If the ad is not ready, a load starts and
     * this listener waits for the reward and close of a later show. With no ad object, only the
     * listener is stored.
     */
    public static void ShowRewardVideoAd(Activity activity, OnRewardListener listener)
    {
        mRewardListener = listener;
        if (mRewardVideoAd != null) {
            if(mRewardVideoAd.isAdReady()){
                mRewardVideoAd.show(activity);
            } else {
                mRewardVideoAd.load();
            }
        }
    }

    /**
     * False before init, and also when no rewarded placement was configured, because the ad object
     * is then null.
     */
    public static boolean RewardAdIsReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    public static boolean InterstitialIsReady() {
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    /**
     * Follows the rewarded ad pattern without reward handling: video start, end and click become
     * ENTER, PASS and CLICK ad events, and a close reloads the ad and fires the one-shot listener.
     */
    private static ATInterstitial InterstitialAdInit(Context context, final String placementid) {
        // init
        mInterstitialAd = new ATInterstitial(context, placementid);
        // setting listener
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d(TAG,"onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError e) {
                Log.d(TAG,"onInterstitialAdLoadFail:" + e.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.d(TAG,"onInterstitialAdClicked");
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.CLICK, entity);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.d(TAG,"onInterstitialAdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.d(TAG,"onInterstitialAdClose");
                // The reload comes before the listener call, so a caller that shows again from
                // onClosed finds a load already under way.
                mInterstitialAd.load();
                if(mInterstitialListener != null) {
                    mInterstitialListener.onClosed();
                    mInterstitialListener = null;
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.d(TAG,"onInterstitialAdVideoStart");
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.ENTER, entity);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.d(TAG,"onInterstitialAdVideoEnd");
                LanvotecApplication.AdEvent(entity.getTopOnPlacementId(),entity.getTopOnAdFormat(), EventValue.PASS, entity);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.d(TAG,"onInterstitialAdVideoError:" + adError.getDesc());
            }
        });
        // load ad
        mInterstitialAd.load();
        return mInterstitialAd;
    }

    /**
     * Same store-then-show pattern as the rewarded ad: an ad that is not ready only triggers a
     * load, and the listener waits for a later close.
     */
    public static void ShowInterstitialAd(Activity activity,OnInterstitialListener listener)
    {
        mInterstitialListener = listener;
        if (mInterstitialAd != null) {
            if(mInterstitialAd.isAdReady()){
                mInterstitialAd.show(activity);
            } else {
                mInterstitialAd.load();
            }
        }
    }

    /**
     * Opens the cash-out screen with the minimum as the amount extra. It neither sets nor checks
     * mCashoutListener.
     */
    public static void CashOut(Activity activity, double cashout_min)
    {
        Intent intentList = new Intent(activity, COActivity.class);
        intentList.putExtra("amount", cashout_min);
        activity.startActivity(intentList);
    }

    /**
     * Opens the screen only when no cash-out listener is stored. A call while one is pending does
     * nothing, and its listener is dropped.
     */
    private static void CashOut(Activity activity, double cashout_min,OnLanvotecCashoutListener listener){
        if(mCashoutListener == null) {
            mCashoutListener = listener;
            Intent intentList = new Intent(activity, COActivity.class);
            intentList.putExtra("amount", cashout_min);
            activity.startActivity(intentList);
        }
    }

    /**
     * Checks gold, then login days, then watched videos against the CashOutData thresholds and
     * stops at the first shortfall with a COConfirmActivity failure dialog using btntype 1. For
     * example, data.gold 5000 with gold 3200 shows You need 5000 coins to cash out.
     */
    public static void CashOut(Activity activity, CashOutData data, int gold, int days, int watch, double cashout_min, OnLanvotecCashoutListener listener) {
        if(gold < data.gold){
            Intent intent = new Intent(activity,COConfirmActivity.class);
            intent.putExtra("btntype",1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content","You need " + data.gold + " coins to cash out");
            activity.startActivity(intent);
            return ;
        }

        if(days < data.days){
            Intent intent = new Intent(activity,COConfirmActivity.class);
            intent.putExtra("btntype",1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content","You need " + "to login " +  data.days + " days to cashout");
            activity.startActivity(intent);
            return ;
        }

        // This message shows progress: watch 3 against data.watch 10 reads 3/10.
        if(watch < data.watch){
            Intent intent = new Intent(activity,COConfirmActivity.class);
            intent.putExtra("btntype",1);
            intent.putExtra("title", "cash-out failure");
            intent.putExtra("content","You need to watch " + watch + "/" + data.watch + " double rewards video to cashout");
            activity.startActivity(intent);
            return ;
        }

        // Reached only after all three checks pass. COActivity then gets the amount, gold, days
        // and watch extras, unless a listener is already stored.
        if(mCashoutListener == null) {
            mCashoutListener = listener;
            Intent intentList = new Intent(activity, COActivity.class);
            intentList.putExtra("amount", cashout_min);
            intentList.putExtra("gold", gold);
            intentList.putExtra("days", days);
            intentList.putExtra("watch", watch);
            activity.startActivity(intentList);
        }
    }

    /**
     * The package name lets the server return the cash-out table for this app.
     */
    protected static String GetDataUrl(){
        String packagename = OkApplication.get().getPackageName();
        String url = "https://" + sdk_domain + "/getdata.html?act=currency&package=" + packagename ;
        return url;
    }

    /**
     * Serves the cached list when present; otherwise it makes one GET. A success caches the parsed
     * list, or an empty one when the body is unparsable or parses to null, and that cache is never
     * refetched. A failed request returns an empty list uncached. Calls made before the first
     * reply each issue their own request.
     */
    public static void GetGoldCashOut(final OnGetGoldCashOutListener listener){
        if(listCashOutData != null){
            if(listener != null){
                listener.onGetGoldCashOut(listCashOutData);
            }
        }else {
            HTTPSUtils.HttpGet(GetDataUrl(), new HTTPSUtils.OnResponseListener() {
                @Override
                public void OnResponse(boolean result, String data) {
                    if (result) {
                        List<CashOutData> resList = null;
                        try {
                            resList = JSON.parseArray(data, CashOutData.class);
                        } catch (JSONException e) {
                            // An unparsable body gives the empty list below.
                        }
                        if(resList == null){
                            resList = new ArrayList<CashOutData>();
                        }
                        listCashOutData = resList;
                        if(listener != null){
                            listener.onGetGoldCashOut(resList);
                        }
                    } else {
                        List<CashOutData> resList = new ArrayList<CashOutData>();
                        if(listener != null){
                            listener.onGetGoldCashOut(resList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns one random digit followed by the UUID hash, made non-negative and zero-padded to 15
     * digits. For example, first 7 and hash -123456 give 7000000000123456. It serves as the Adjust
     * order ID of revenue events and as the random parameter of event URLs.
     */
    public static String getRandomIdByUUId() {
        int first = (int) (Math.random() * 10);
        int hashCode = UUID.randomUUID().toString().hashCode();
        if (hashCode < 0) {
            hashCode = -hashCode;
        }
        return first + String.format("%015d", hashCode);
    }

    private static void AymEvent(String activity_kind, final String data)
    {
        // Nothing goes to the own endpoint until attribution has filled lanvotecData.network. Events
        // tracked earlier still reach Adjust through EventActive.
        if(lanvotecData.network == null){
            return ;
        }

        // Each request carries a fresh random value. Package, adid and activity kind go in
        // unencoded; the attribution names and eventdata pass through URLEncoder, so a network
        // named Paid Search becomes Paid+Search.
        String random = getRandomIdByUUId();
        String package_name = OkApplication.get().getPackageName();
        String url = new StringBuffer()
                .append("https://" + sdk_domain + "/api/event.php?act=event")
                .append("&app_name=" + package_name)
                .append("&adid=" + lanvotecData.adid)
                .append("&network_name=" + URLEncoder.encode(lanvotecData.network))
                .append("&adgroup_name=" + URLEncoder.encode(lanvotecData.adgroup))
                .append("&creative_name=" + URLEncoder.encode(lanvotecData.creative))
                .append("&activity_kind=" + activity_kind)
                .append("&eventdata=" + URLEncoder.encode(data))
                .append("&random=" + random)
                .toString();
        // Nothing is retried: the reply only decides which log line is written.
        HTTPSUtils.HttpGet(url, new HTTPSUtils.OnResponseListener() {
            @Override
            public void OnResponse(boolean result, String data) {
                if(result)
                {
                    Log.d(TAG, "AymEvent_Success");
                }
                else
                {
                    Log.d(TAG, "AymEvent_Faile");
                }
            }
        });
    }

    /**
     * Plays the on/off pattern, given in milliseconds, once; a repeat index of -1 means the
     * pattern does not loop.
     */
    public static void Vibrator(long[] pattern){
        Vibrator vibrator = (Vibrator) OkApplication.get().getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(pattern,-1);
    }

    /**
     * Stores the listener for the chosen network, then shows. IronSource shows only when its SDK
     * reports an available offerwall, which needs the IronSource.init done on the first rewarded
     * ad load. Tapjoy always starts a content request.
     */
    public static void ShowOfferwall(OfferwallType type, final OnOfferwallCallback listener){
        if(type == OfferwallType.IRONSOURCE){
            mOfferwallIronSourceListener = listener;
            if (IronSource.isOfferwallAvailable()) {
                IronSource.showOfferwall();
            }
        }else if(type == OfferwallType.TAPJOY){
            mOfferwallTapjoyListener = listener;

            ShowTapjoyOfferwall();
        }

    }

    /**
     * Requests the offerwall placement and shows it as soon as its content is ready. The placement
     * name falls back to Tapjoy_Offerwall when none is configured.
     */
    private static void ShowTapjoyOfferwall(){
        // Tapjoy presents its content on the activity that is current at request time.
        Tapjoy.setActivity(OkApplication.getCurrentActivity());


        String name =  config.tapjoy_offerwall;
        if(TextUtils.isEmpty(name)){
            name = "Tapjoy_Offerwall";
        }
        TJPlacement offerwallPlacement = Tapjoy.getPlacement(name, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                Log.d(TAG, "onRequestSuccess for placement " + tjPlacement.getName());
                // A successful request without content is only logged, and nothing is shown here.
                if (!tjPlacement.isContentAvailable()) {
                    Log.d(TAG, "No Offerwall content available");
                }
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                Log.d(TAG, "Offerwall error: " + tjError.message);
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                Log.d(TAG, "Offerwall request success");
                // Showing straight from the ready callback means each ShowOfferwall call for
                // Tapjoy opens the wall without a second step from the caller.
                tjPlacement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                Log.d(TAG, "onContentShow for placement " + tjPlacement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                // onClosed runs before the balance is fetched, so any onCredited call arrives
                // after the close.
                if(mOfferwallTapjoyListener != null) {
                    mOfferwallTapjoyListener.onClosed();
                }
                // Credit the difference between the new balance and the last known one
                Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                    @Override
                    public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                        // For example, cur_gold 120 and a new balance of 150 give a credit of 30,
                        // booked as 30 USD revenue and an OW event. A zero or negative difference
                        // still updates cur_gold but reports nothing.
                        int cur_credit = balance - cur_gold;
                        cur_gold = balance;
                        if(cur_credit > 0){
                            AdjustEvent event = new AdjustEvent(config.event_active_token);
                            event.setRevenue(cur_credit, "USD");
                            event.setOrderId(getRandomIdByUUId());
                            Adjust.trackEvent(event);
                            EventActive("type=" + EventType.OW.name() + "&name=tapjoy&value=" + String.valueOf(cur_credit) + "&am=" + String.valueOf(cur_credit));
                            Log.i(TAG, "cur_get " + currencyName + ":" + cur_credit);
                            if(mOfferwallTapjoyListener != null) {
                                mOfferwallTapjoyListener.onCredited(cur_credit);
                            }
                        }
                    }

                    @Override
                    public void onGetCurrencyBalanceResponseFailure(String error) {
                        Log.i("Tapjoy", "getCurrencyBalance error: " + error);
                    }
                });
                Log.d(TAG, "Tapjoy offerwall closed " + tjPlacement.getName());
            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                Log.d(TAG, "onRewardRequest: itemid " + itemId);
            }

            @Override
            public void onClick(TJPlacement tjPlacement) {
                Log.d(TAG, "onClick for placement " + tjPlacement.getName());
            }

            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {

            }
        });
        offerwallPlacement.requestContent();
    }

    /**
     * Called at most once per stored listener, after both the reward and the close of the same
     * show.
     */
    public interface OnRewardListener{
        void onReward();
    }

    /**
     * Called once after an interstitial closes, then the stored listener is cleared.
     */
    public interface OnInterstitialListener{
        void onClosed();
    }

    /**
     * Stored in mCashoutListener by the cash-out overloads that accept a listener; success carries
     * the outcome of the cash-out.
     */
    public interface OnLanvotecCashoutListener{
        void onLanvotecCashout(boolean success);
    }

    /**
     * Receives the cash-out table. The list is never null and is empty when the request or parsing
     * fails.
     */
    public interface OnGetGoldCashOutListener{
        void onGetGoldCashOut(List<CashOutData> list);
    }

    /**
     * onCredited gets the amount earned: the IronSource credit count, or the increase in the
     * Tapjoy balance since the last known value.
     */
    public interface OnOfferwallCallback{
        void onClosed();

        void onCredited(int amount);
    }
}
