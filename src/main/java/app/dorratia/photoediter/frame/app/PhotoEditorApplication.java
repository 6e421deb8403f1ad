/*
 * An Application subclass that runs app-wide startup: push notification setup, memory tier flags
 * and the analytics tracker. It also holds the selected color and index shared across screens.
 * loadAds posts the package name to a remote service and parses the reply into the static adItems
 * list. It copies the first entry's ad unit IDs into AdConfig and reports the outcome through
 * loadListener. Setting a listener starts that request.
 */
package app.dorratia.photoediter.frame.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.util.Log;

import app.dorratia.photoediter.frame.AdConfig;
import app.dorratia.photoediter.frame.custom.AnalyticsTracker;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Random;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoEditorApplication extends Application {

    /**
     * Static and shared: cleared and refilled only when a reply has success 1, otherwise left as
     * it was.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static final String TAG = PhotoEditorApplication.class.getSimpleName();
    /**
     * Tiers come from the per-app heap limit in megabytes: low at 32 or less, medium from 33 to
     * 63, large at 64 or more. A limit of 48 marks only medium.
     */
    static boolean mediumMemoryDevice;
    static boolean largeMemoryDevice;
    static Context context;
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static PhotoEditorApplication instance;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    int memoryClass;
    static boolean lowMemoryDevice;
    /**
     * The "success" field of the last parsed reply; only 1 fills adItems.
     */
    private int serverStatus;
    private AdLoadListener loadListener;
    private int selectedIndex = 0;
    private int selectedColor = Color.RED;

    public static synchronized PhotoEditorApplication getInstance() {
        return instance;
    }

    public static boolean isLargeMemoryDevice() {
        return largeMemoryDevice;
    }

    public static boolean isLowMemoryDevice() {
        return lowMemoryDevice;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A failure in notification setup is swallowed, so the rest of startup still runs.
        try {
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e) {
        }
        instance = this;
        super.onCreate();
        context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        memoryClass = activityManager.getMemoryClass();
        lowMemoryDevice = activityManager.getMemoryClass() <= 32;
        if (activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64)
            mediumMemoryDevice = true;
        // A device with a limit of 64 is large and not medium, since the medium check stops below
        // 64.
        largeMemoryDevice = activityManager.getMemoryClass() >= 64;

        // The helper is initialized before its instance is requested, and the app tracker is
        // fetched once at startup.
        AnalyticsTracker.initialize(this);
        AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP);
    }

    public synchronized Tracker getTracker() {
        return AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP);
    }

    public void trackEvent(String category, String action, String label) {
        // Sends one event hit through the app tracker with the three strings as given.
        getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build()
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, loads the secondary dex files before other
        // app code runs.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Runs asynchronously and reports only through loadListener; adItems and AdConfig are updated
     * even when no listener is set.
     */
    public void loadAds() {
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());
        httpClient.post("https://adservice.example/prank_adservice/getalladsnew.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response : ", response.toString());
                try {
                    // Any entry missing one of the read keys throws JSONException, which reports
                    // failure; entries added before it stay in the list that was just cleared.
                    JSONObject object = new JSONObject(String.valueOf(response));
                    serverStatus = object.getInt("success");

                    if (serverStatus == 1) {
                        JSONArray addJson = object.getJSONArray("data");
                        adItems.clear();

                        for (int i = 0; i < addJson.length(); i++) {
                            JSONObject appJson = addJson.getJSONObject(i);

                            Random r = new Random();
                            // Each item gets a random rating in [4, 5), e.g. 4.37, not a value
                            // from the reply.
                            double random = 4d + r.nextDouble();

                            String applicationName = appJson.getString("app_name");
                            String packageName = appJson.getString("package_name");
                            String iconUrl = appJson.getString("app_icon");
                            String privacyUrl = appJson.getString("privacypolicy");
                            String moreapps = appJson.getString("moreapps");
                            String admobInterstitial = appJson.getString("admob_inter");
                            String admobBanner = appJson.getString("admob_banner");
                            String admobNative = appJson.getString("admob_native");
                            String admobAppId = appJson.getString("admob_appid");

                            AdItem adItem = new AdItem();
                            adItem.setAppName(applicationName);
                            adItem.setPackageName(packageName);
                            adItem.setAppIconUrl(iconUrl);
                            adItem.setPrivacyPolicyUrl(privacyUrl);
                            adItem.setMoreAppsUrl(moreapps);
                            adItem.setRating((float) random);


                            // the first entry carries the ad unit configuration
                            if (i == 0) {

                                // Only a non-empty data array reaches this. Each successful load
                                // overwrites the ad IDs and marks them as coming from the server.
                                AdConfig.admobInterstitial = admobInterstitial;
                                AdConfig.admobBanner = admobBanner;
                                AdConfig.admobNative = admobNative;
                                AdConfig.admobAppId = admobAppId;
                                AdConfig.admobFromServer = true;
                            }
                            adItems.add(adItem);

                        }
                        // Reported once after every entry is parsed; an empty data array still
                        // reports success with an empty list.
                        if (loadListener != null)
                            loadListener.onAdsLoaded();
                    } else if (loadListener != null)
                        loadListener.onAdsLoadFailed();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loadListener != null)
                        loadListener.onAdsLoadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Covers replies that arrive as plain strings rather than JSON.
                Log.e("Response : ", responseString);
                if (loadListener != null)
                    loadListener.onAdsLoadFailed();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // Each retry also reports failure, so a listener can get onAdsLoadFailed and later
                // still get onAdsLoaded.
                if (loadListener != null)
                    loadListener.onAdsLoadFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (loadListener != null)
                    loadListener.onAdsLoadFailed();
            }
        });
    }

    public void setLoadListener(AdLoadListener loadListener) {
        // Registering starts a request, and each call starts another.
        this.loadListener = loadListener;
        loadAds();
    }

    public interface AdLoadListener {
        void onAdsLoaded();

        void onAdsLoadFailed();
    }

    /**
     * One promoted app. Name, package and icon URL default to empty strings, while the privacy and
     * more-apps URLs stay null until set.
     */
    public static class AdItem {
        String appName = "";
        String packageName = "";
        String appIconUrl = "";
        String privacyPolicyUrl;
        String moreAppsUrl;
        float rating;

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public String getMoreAppsUrl() {
            return moreAppsUrl;
        }

        public void setMoreAppsUrl(String moreAppsUrl) {
            this.moreAppsUrl = moreAppsUrl;
        }
    }
}
