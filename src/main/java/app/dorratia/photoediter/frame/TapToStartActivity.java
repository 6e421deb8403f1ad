/*
 * Start screen that shows ads and promoted apps and sends the user on to the splash screen, the
 * store, a share sheet or an exit screen. onCreate starts the StartApp SDK, a native ad and two
 * promo loaders, asks for storage and camera permissions, and registers a receiver that finishes
 * this screen on an ACTION_CLOSE broadcast. Most ad setup waits for PhotoEditorApplication's load
 * callback. On success it fills the static moreApps list and sets up the policy dialog, the app
 * row, the AdMob banners and the interstitial; on failure it shows only the policy dialog, using
 * the configured URL. The promoLoaded flag is shared by both promo loaders, the ads button and the
 * native image.
 */
package app.dorratia.photoediter.frame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dorratia.photoediter.frame.app.PhotoEditorApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.promo.apps.PromoApp;
import com.promo.apps.PromoAppLoader;
import com.promo.apps.PromoDialog;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class TapToStartActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, before any helper that reads it runs; isFirstLaunch,
     * sendUpdateCount and the adapter depend on it.
     */
    private Context context;
    private Activity activity;
    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be used for
     * both calls.
     */
    private ActionCloseReceiver closeReceiver;

    ImageView startButton, moreAppsButton, shareButton, rateButton, adsButton;
    RecyclerView appRecyclerView;
    /**
     * Static, so the adapter and click handlers read the same list. It starts empty and is
     * replaced by PhotoEditorApplication.adItems when the application reports its ads loaded.
     */
    public static ArrayList<PhotoEditorApplication.AdItem> moreApps = new ArrayList<>();
    /* Local Ad start*/
    private RelativeLayout localAdContainer;
    RelativeLayout localAdLayout;
    private PromoDialog promoDialog;
    /**
     * Set to true by whichever promo loader first delivers a non-empty list; it is never reset.
     * The ads button and the native image check it before acting.
     */
    private boolean promoLoaded;
    PromoAppLoader promoAppLoader,nativeAppLoader;
    private ImageView nativeAdImage;
    LinearLayout nativeAdLayout;
    /**
     * Package of the first app from nativeAppLoader; it is passed to openApp when the native image
     * is tapped.
     */
    private String nativeAdPackage;
    /* Local Ad end*/
    //Update counter request
    AsyncHttpClient asyncClient = new AsyncHttpClient();
    /**
     * Used only by sendUpdateCount.
     */
    AsyncHttpClient counterClient = new AsyncHttpClient();
    /**
     * SharedPreferences key whose stored true marks that the first launch has already been
     * counted.
     */
    private static String INSTALL_PREF_KEY = "install_pref_max";

    // Start App
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the first StartApp native ad once one arrives; freeAppClick does nothing while it is
     * null.
     */
    private NativeAdDetails nativeAd=null;
    private ImageView nativeAdImageView=null;
    private TextView nativeAdTitleView=null;
    /**
     * Holds the "success" integer from the counter response; it stays 0 if the request fails or
     * the field is missing.
     */
    int updateCount = 0;

    /**
     * Remains null until setupInterstitial runs inside onAdsLoaded; the start button checks for
     * null first.
     */
    private InterstitialAd interstitialAd;

    /**
     * Runs once when the interstitial is set up and again after each close, so a fresh ad can be
     * ready for the next tap on the start button.
     */
    private void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")        // replace with your device ID
                .build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Adds one AdMob banner to R.id.adView1, but only when both adsEnabled and admobEnabled are
     * on. A new AdView is built on each call, so calling this twice adds two banners. Any
     * exception, such as a missing container, is swallowed and the screen simply has no banner.
     */
    public void showTopBanner() {
        if(AdConfig.adsEnabled)
        {
            try
            {
                // MobileAds.initialize is called in onAdsLoaded just before this method, so the
                // banner is always requested after initialization.
                if(AdConfig.admobEnabled)
                {
                    AdView mAdView =  new AdView(this.getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Start us Banner Ads
                    mAdView.setAdUnitId(AdConfig.admobBanner);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.loadAd(adRequest);
                    LinearLayout mAdview_layout = (LinearLayout)findViewById(R.id.adView1);
                    mAdview_layout.addView(mAdView);
                    // End us Banner Ads
                }
            }
            catch (Exception e) {
            }
        }

    }
    /**
     * Same as showTopBanner, but into R.id.l_adview. Both use the same admobBanner id.
     */
    public void showBottomBanner() {
        if(AdConfig.adsEnabled)
        {
            try
            {
                if(AdConfig.admobEnabled)
                {
                    AdView mAdView =  new AdView(this.getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Start us Banner Ads
                    mAdView.setAdUnitId(AdConfig.admobBanner);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.loadAd(adRequest);
                    LinearLayout mAdview_layout = (LinearLayout)findViewById(R.id.l_adview);
                    mAdview_layout.addView(mAdView);
                    // End us Banner Ads
                }
            }
            catch (Exception e) {
            }
        }

    }

    /**
     * The InterstitialAd is always created, even with ads off, but only once the app list has
     * loaded; until then the start button goes straight on. The ad unit and listener are only set
     * when both flags are on.
     */
    public void setupInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        // Global Placement Interstitial Ad
        if(AdConfig.adsEnabled)
        {
            try
            {
                if(AdConfig.admobEnabled)
                {
                    interstitialAd.setAdUnitId(AdConfig.admobInterstitial);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded()
                        {
                        }
                        @Override
                        public void onAdClosed()
                        {
                            // Closing the ad is what moves the user on; CLEAR_TOP reuses an
                            // existing splash instance in the task instead of stacking a new one.
                            Intent intent = new Intent(TapToStartActivity.this,Jmsl_SplashActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // Requests the next ad so a later tap can show one again.
                            loadInterstitial();
                        }
                    });

                    loadInterstitial();
                }
            }
            catch (Exception e) {
            }
        }

    }

    /**
     * Takes a View so it can serve as a click handler. The click is sent only after
     * nativeAdListener has stored an ad; before that, taps do nothing.
     */
    public void freeAppClick(View view)
    {
        if (nativeAd!=null)
        {
            nativeAd.sendClick(this);
        }
    }

// When using this main listener for all Ad Events, use the following actions:
// - hide/show the ad containers - when receiving onReceiveAd() and onFailedToReceiveAd() callbacks
// - set the layout/image/text for each Ad - when receiving onReceiveAd() callback

private AdEventListener nativeAdListener = new AdEventListener() {
    // Takes only the first ad from the list, because the request asks for one. If the list is
    // empty, nativeAd keeps its earlier value, which may still be null. The impression is reported
    // before the views are filled, and the views are updated only when both the image and the
    // title were found in onCreate.
    @Override
    public void onReceiveAd(Ad arg0){

        ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
        if (ads.size() > 0){
            nativeAd = ads.get(0);
        }

        if (nativeAd!=null){
            nativeAd.sendImpression(TapToStartActivity.this);

            if (nativeAdImageView!=null && nativeAdTitleView != null){
                nativeAdImageView.setEnabled(true);
                nativeAdTitleView.setEnabled(true);
                nativeAdImageView.setImageBitmap(nativeAd.getImageBitmap());
                nativeAdTitleView.setText(nativeAd.getTitle());
            }

        }
    }
    @Override
    public void onFailedToReceiveAd(Ad arg0) {
        // The title view shows an error text in place of the ad; the image is left as it was.
        if (nativeAdTitleView != null)
        {
            nativeAdTitleView.setText("Error while loading Native Ad");
        }
    }
};

    /**
     * Order matters here. The StartApp SDK is initialized before the layout is set and its ad is
     * shown. promoLoaded is cleared before either promo loader can call back. The application's
     * load listener then drives the AdMob banners, the interstitial, the app row and the policy
     * dialog. The sections for permissions, the listener and the native promo each swallow their
     * own exceptions, so a failure in one does not stop the rest of onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Start StartApp Ad
        StartAppSDK.init(this, AdConfig.startAppId, true);
        setContentView(R.layout.taptostartactivity);
        StartAppAd.showAd(this);

        // Set Images on Ui View
        startButton = (ImageView) findViewById(R.id.btn_taptostart);
        shareButton = (ImageView) findViewById(R.id.btn_shareapp);
        moreAppsButton = (ImageView) findViewById(R.id.btn_moreapp);
        rateButton  = (ImageView)findViewById(R.id.rate);
        adsButton = (ImageView)findViewById(R.id.ads);
        localAdContainer = (RelativeLayout)findViewById(R.id.loclad);
        // Hidden until showMoreAppsList makes it visible, which happens only after the app list
        // loads.
        localAdContainer.setVisibility(View.GONE);

        context = this;
        activity = this;
        this.promoLoaded = false;
        promoAppLoader = new PromoAppLoader(this.getApplicationContext());
        promoDialog = new PromoDialog(this);

       // The promo loader and dialog listener are set up only when ads are enabled. When they are
       // off, promoLoaded can still become true through nativeAppLoader further down.
       if(AdConfig.adsEnabled) // local ads are switched on in AdConfig
        {
            // Load Local Add Application
            promoAppLoader.setListener(new PromoAppLoader.Listener() {
                @Override
                public void onError(String packageName) {

                }

                @Override
                public void onAppsLoaded(final ArrayList<PromoApp> promoApplication) {
                    // An empty list leaves promoLoaded unchanged, so the ads button keeps
                    // restarting this screen instead of showing the dialog.
                    if (!promoApplication.isEmpty()) {
                        promoLoaded = true;
                    }
                }

                @Override
                public void onMessage(String packageName) {

                }

            });
            promoAppLoader.load(this.getApplicationContext(), "app.dorratia.photoediter.frame");
            promoDialog.setListener(new PromoDialog.Listener() {
                @Override
                public void onDismissed(String packageName) {
                    // After the dialog closes, this screen is started again without animation and
                    // the promo list is requested again.
                    Intent i = new Intent(TapToStartActivity.this,TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    promoAppLoader.load(TapToStartActivity.this.getApplicationContext(),"app.dorratia.photoediter.frame");
                }
            });
        }
        // Start StartApp Native Add
        if (AdConfig.adsEnabled) {
            nativeAdImageView=(ImageView) findViewById(R.id.imgFreeApp);
            nativeAdTitleView = (TextView) findViewById(R.id.txtFreeApp);

            if(nativeAdTitleView != null)
            {
                nativeAdTitleView.setText( "Loading Native Ad...");
            }

            // Requests one ad with its bitmap downloaded automatically, so onReceiveAd can set the
            // image without loading it separately.
            startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), nativeAdListener);
        }
        // End StartApp Native add

        try
        {
            // The check is strictly greater than LOLLIPOP (21), so API 21 is skipped. Exceptions
            // from the permission check are ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            {
                if(!hasPermissions())
                {
                    requestPermissions();
                }
            }
        }
        catch (Exception e){}

        //Check For IsFirstLaunch
        try
        {
            // Lets another screen close this one by sending an ACTION_CLOSE broadcast; see
            // ActionCloseReceiver.
            IntentFilter filter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new ActionCloseReceiver();
            registerReceiver(closeReceiver, filter);
            // Assumes the Application class is PhotoEditorApplication. A failed cast is caught by
            // the surrounding catch, and then the listener, the first-launch check and the counter
            // request are all skipped.
            PhotoEditorApplication application = (PhotoEditorApplication)getApplication();
            // Ads, the interstitial and the policy dialog all wait for the application's app list.
            application.setLoadListener(new PhotoEditorApplication.AdLoadListener() {
                @Override
                public void onAdsLoadFailed() {
                    // On failure, the static moreApps list stays as it was, no AdMob banner or
                    // interstitial is set up, and the policy dialog falls back to
                    // AdConfig.privacyPolicyUrl.
                    showPrivacyPolicyWithKey();
                }

                @Override
                public void onAdsLoaded() {
                    // The list must be replaced before showPrivacyPolicy and showMoreAppsList run,
                    // because both read moreApps.
                    moreApps = PhotoEditorApplication.adItems;
                    showPrivacyPolicy();
                    showMoreAppsList();
                    MobileAds.initialize(TapToStartActivity.this, AdConfig.admobAppId);
                    showTopBanner();
                    setupInterstitial();
                    showBottomBanner();
                }
            });

            // The call is true only once per install, because isFirstLaunch writes its flag, so
            // the download counter is posted once.
            if(isFirstLaunch())
            {
                sendUpdateCount();
            }
        }
        catch (Exception ex)
        {
        }

        localAdLayout = (RelativeLayout)findViewById(R.id.ll_localad);
        // Hidden like localAdContainer; both become visible together in showMoreAppsList.
        localAdLayout.setVisibility(View.GONE);

        // start ShareActivity Intent
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject is the app label, read from the application's label resource.
                int stringId = getApplicationInfo().labelRes;
                final String appPackageName = "app.dorratia.photoediter.frame";
                final String urlDownload = "https://play.google.com/store/apps/details?id="+appPackageName;

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(stringId));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Install this cool application: " + " " + urlDownload);
                startActivity(Intent.createChooser(shareIntent, "Share link:"));
            }
        });

        // start Start button click Listener
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AdMob is off, or no ad has loaded yet, the tap opens the splash screen
                // directly. When an ad is shown, the screen opens from onAdClosed instead.
                if (AdConfig.admobEnabled)
                {
                    // isLoaded() checks readiness and show() shows the ad. When it is not ready,
                    // the user goes straight to the splash screen.
                    if (interstitialAd != null && interstitialAd.isLoaded())
                    {
                        interstitialAd.show();
                    }
                    else
                    {
                        Intent intent = new Intent(TapToStartActivity.this,Jmsl_SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                else
                {
                    Intent intent = new Intent(TapToStartActivity.this,Jmsl_SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL from the twelfth list item, index 11. If the list holds fewer than
                // twelve items, get throws and the catch shows the connection toast, as it does
                // for any other failure.
                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(moreApps.get(11).getMoreAppsUrl()));
                    // Started from the application context, so it needs a new task.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(viewIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The market URI opens the store app. If no app handles it,
                // ActivityNotFoundException is thrown and the web store page is opened instead.
                Uri uri = Uri.parse("market://details?id=app.dorratia.photoediter.frame");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=app.dorratia.photoediter.frame")));
                }
            }
        });

        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // If no promo list has loaded yet, the tap restarts this screen without animation
                // rather than showing an empty dialog.
                if (promoLoaded)
                    promoDialog.show();
                else
                {
                    Intent i = new Intent(TapToStartActivity.this, TapToStartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                }
            }
        });
        //Native Ad
        nativeAdImage = (ImageView)findViewById(R.id.heli_native);
        nativeAdLayout = (LinearLayout)findViewById(R.id.nativad_hels);
        // Stays hidden until nativeAppLoader returns at least one app.
        nativeAdLayout.setVisibility(View.GONE);
        try
        {
            // Load Native Add Application
            nativeAppLoader = new PromoAppLoader(this.getApplicationContext());
            nativeAppLoader.setListener(new PromoAppLoader.Listener() {
                @Override
                public void onError(String packageName) {

                }

                @Override
                public void onAppsLoaded(final ArrayList<PromoApp> promoApplication) {
                    // Only the first app is used: its icon goes into nativeAdImage through Picasso
                    // and its package is kept for the click.
                    if (!promoApplication.isEmpty()) {
                        promoLoaded = true;
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(promoApplication.get(0).getIconUrl()).into(nativeAdImage);
                        nativeAdPackage = promoApplication.get(0).getPackageName();
                    }
                }

                @Override
                public void onMessage(String packageName) {

                }
            });
            nativeAppLoader.load(this, "app.dorratia.photoediter.frame");
            nativeAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the shared flag, which promoAppLoader can also set, before calling
                    // openApp with the stored package.
                    if (promoLoaded)
                    {
                        nativeAppLoader.openApp(nativeAdPackage);
                    }
                }
            });
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Posts the package name to the counter endpoint. The failure callback does nothing, so once the
     * client has given up on a request, it is not sent again.
     */
    public void sendUpdateCount()
    {
        // The only parameter is this app's package name, sent as a POST form field.
        RequestParams params = new RequestParams();
        params.put("packagename", context.getPackageName());
        counterClient.post("https://counter.example/prank_adservice/updatedownloadcount.php", params,new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ",response.toString());
                try {
                    // Rebuilds the JSON from its string form before reading it. getInt throws
                    // JSONException when "success" is missing or is not a number; that is caught,
                    // and updateCount stays unchanged.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    updateCount = obj.getInt("success");
                    Toast.makeText(TapToStartActivity.this.getApplicationContext(), "updatecounter = "+updateCount, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e)
            {

            }
        });
    }

    /**
     * Returns true only on the first call after install. The stored flag defaults to false, so the
     * first call reads false, writes true and returns true; every later call reads true and
     * returns false. apply writes the flag to disk in the background.
     */
    boolean isFirstLaunch()
    {
        boolean firstLaunch;
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        firstLaunch = sharedPreferences.getBoolean(INSTALL_PREF_KEY, false);
        if (!firstLaunch)
        {
            sharedPreferences.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return !firstLaunch;
    }

    /**
     * Called from onAdsLoaded, with both URL arguments taken from the twelfth item of moreApps. If
     * that item is missing, or any call below throws, the catch swallows the error and no dialog
     * appears.
     */
    private void showPrivacyPolicy()
    {
        try{
            c.a.a.a.d policy = new c.a.a.a.d(this,moreApps.get(11).getPrivacyPolicyUrl(),moreApps.get(11).getPrivacyPolicyUrl());

            policy.a(new c.a.a.a.d.b_2() {
                @Override
                public void a(final boolean isPolicyAccepted) {

                }

                // The no-argument callback finishes this activity.
                @Override
                public void a() {
                    // your app should die
                    Log.e("Music_MainActivity","Policies not accepted");
                    finish();
                }
            });

            // optionally, includes PRIVACY POLICY paragraph
            policy.c("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            // optionally, includes PRIVACY POLICY paragraph
            policy.c("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            policy.c("1. Your prior permission.");
            policy.c("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            policy.c("3. By requests from public and governmental authorities.");
            policy.c("2. Ad Networks and Cross Promotion Ads\n" +
                    "\n" +
                    "We welcome the third parties ad networks " +
                    "for accepting advertisements (banners, " +
                    "interstitials and video ads etc…). In " +
                    "our apps and games, these advertisements " +
                    "authorized to be displayed. Advertisers " +
                    "may use cookies and other web-tracking technologies " +
                    "to collect data, in case that user clicks on " +
                    "any of these advertisements.\n" +
                    "\n" +
                    "We promote third parties games, apps and services " +
                    "in different types of ways. That might include cross " +
                    "promoting of third parties games or app while you " +
                    "are using a different games or apps of ours.\n" +
                    "\n" +
                    "We display ads to cross promote apps and games " +
                    "of third parties.\n" +
                    "\n" +
                    "We do not gather or share any of your personal " +
                    "identification information to display ads.");

            // optionally, includes PRIVACY POLICY paragraph
            policy.c("Privacy Policy Changes.");
            policy.c("Our Privacy Policy may change from time to time, we " +
                    "will post any privacy policy changes on this page, so please " +
                    "review it periodically. We may provide you additional forms of " +
                    "notice of modifications or updates as appropriate under the circumstances.");

            // optionally, changes text color.
            policy.a(Color.parseColor("#222222"));

            // optionally, changes highlights color.
            policy.b(ContextCompat.getColor(this ,R.color.colorAccent));


            // page title before dialog is created
            policy.a("Terms of Service");

            // subtitle text with the accept, terms and privacy placeholders
            policy.b("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{/privacy}.");

            // show the dialog
            policy.b();
        }
        catch (Exception e) {
        }

    }

    /**
     * Same dialog as showPrivacyPolicy, but both URLs come from AdConfig.privacyPolicyUrl. It is
     * used when the application's app list fails to load, so it does not depend on moreApps.
     */
    private void showPrivacyPolicyWithKey()
    {
        try{
            c.a.a.a.d policy = new c.a.a.a.d(this, AdConfig.privacyPolicyUrl, AdConfig.privacyPolicyUrl);

            policy.a(new c.a.a.a.d.b_2() {
                @Override
                public void a(final boolean isPolicyAccepted) {

                }

                // As in showPrivacyPolicy, this callback finishes the activity.
                @Override
                public void a() {
                    // your app should die
                    Log.e("Music_MainActivity","Policies not accepted");
                    finish();
                }
            });

            // optionally, includes PRIVACY POLICY paragraph
            policy.c("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            // optionally, includes PRIVACY POLICY paragraph
            policy.c("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            policy.c("1. Your prior permission.");
            policy.c("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            policy.c("3. By requests from public and governmental authorities.");
            policy.c("2. Ad Networks and Cross Promotion Ads\n" +
                    "\n" +
                    "We welcome the third parties ad networks " +
                    "for accepting advertisements (banners, " +
                    "interstitials and video ads etc…). In " +
                    "our apps and games, these advertisements " +
                    "authorized to be displayed. Advertisers " +
                    "may use cookies and other web-tracking technologies " +
                    "to collect data, in case that user clicks on " +
                    "any of these advertisements.\n" +
                    "\n" +
                    "We promote third parties games, apps and services " +
                    "in different types of ways. That might include cross " +
                    "promoting of third parties games or app while you " +
                    "are using a different games or apps of ours.\n" +
                    "\n" +
                    "We display ads to cross promote apps and games " +
                    "of third parties.\n" +
                    "\n" +
                    "We do not gather or share any of your personal " +
                    "identification information to display ads.");

            // optionally, includes PRIVACY POLICY paragraph
            policy.c("Privacy Policy Changes.");
            policy.c("Our Privacy Policy may change from time to time, we " +
                    "will post any privacy policy changes on this page, so please " +
                    "review it periodically. We may provide you additional forms of " +
                    "notice of modifications or updates as appropriate under the circumstances.");

            // optionally, changes text color.
            policy.a(Color.parseColor("#222222"));

            // optionally, changes highlights color.
            policy.b(ContextCompat.getColor(this ,R.color.colorAccent));


            // page title before dialog is created
            policy.a("Terms of Service");

            // subtitle text with the accept, terms and privacy placeholders
            policy.b("If you click on {accept}, you acknowledge that it makes the content present and all the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{/privacy}.");

            // show the dialog
            policy.b();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Both containers are shown even when the list is empty; in that case the row is simply left
     * without an adapter. setLayoutFrozen stops layout updates and scrolling on the RecyclerView
     * after it is attached.
     */
    private void showMoreAppsList() {
        localAdLayout.setVisibility(View.VISIBLE);
        localAdContainer.setVisibility(View.VISIBLE);
        boolean ifMoreAppsAvailable = (moreApps != null && moreApps.size() > 0);
        if (ifMoreAppsAvailable) {
            appRecyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view);
            appRecyclerView.setHasFixedSize(true);
            appRecyclerView.setLayoutFrozen(true);
            // One span with horizontal orientation gives a single scrolling row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            appRecyclerView.setLayoutManager(layoutManager);
            AppListAdapter adapter = new AppListAdapter(context);
            appRecyclerView.setAdapter(adapter);

            // The click position indexes the same static moreApps list the adapter binds, so the
            // tapped row and the opened store page match.
            ItemClickSupport.addTo(appRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    openStoreLink(moreApps.get(position).getAppName(), moreApps.get(position).getPackageName());
                }
            });
        }
    }

    /**
     * Tries the market URI first and, if no activity can handle it, opens the web store page for
     * the same package.
     */
    private void openStoreLink(String appName, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * super.onBackPressed is not called. Back shows a StartApp ad, and AdViewExitActivity opens
     * after the ad is hidden or when it cannot be shown. Clicking the ad does not navigate on its
     * own.
     */
    @Override
    public void onBackPressed() {
        // launch a new activity
        // In back Button On Click
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                Intent intent = new Intent(context,AdViewExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                Intent intent = new Intent(context,AdViewExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(closeReceiver);
    }

    /**
     * Inner class, so finish acts on the enclosing activity.
     */
    class ActionCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver","FirstReceiver");
            // The filter already matches only ACTION_CLOSE, so this check passes for every
            // broadcast this receiver gets.
            if (intent.getAction().equals("ACTION_CLOSE")) {
                // Close activity
                finish();
            }
        }
    }

    /**
     * Returns true only when both permissions are granted. Permissions are requested when either
     * is missing.
     */
    private boolean hasPermissions() {
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        for (String perms : permissions){
            if (ContextCompat.checkSelfPermission(context, perms) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult matches. The result array follows the
     * order of the permissions array: storage first, then camera.
     */
    private void requestPermissions() {
        String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(
            int permsRequestCode,
            String[] permissions,
            int[] grantResults){

        switch(permsRequestCode){

            case 1:

                // The camera result at index 1 is read only when storage at index 0 was granted;
                // in that case both results are present.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    // custom class for holding all apps list
    public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
        /**
         * Binds the static moreApps list to rows of adview_listitem. The adapter keeps no copy, so
         * replacing moreApps changes what is bound.
         */
        Context context;


        public AppListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            AppViewHolder viewHolder = new AppViewHolder(view);
            return viewHolder;
        }

        /**
         * Binds the icon through Picasso, then the name and the rating. Any exception, such as a
         * position past the end of the list, is swallowed and leaves the row partly bound.
         */
        @Override
        public void onBindViewHolder(AppViewHolder viewHolder, final int listPosition) {
            try {
                Picasso.with(TapToStartActivity.this)
                        .load(moreApps.get(listPosition).getAppIconUrl())
                        .into(viewHolder.icon);
                viewHolder.name.setText(moreApps.get(listPosition).getAppName());
                // setTextSize with a bare float uses scaled pixels, so the name is 11sp.
                viewHolder.name.setTextSize(11.0f);
                viewHolder.name.setSelected(true);
                // Float.toString renders a rating of 4.5f as "4.5" and 4f as "4.0".
                viewHolder.rateText.setText(Float.toString(moreApps.get(listPosition).getRating()));
                viewHolder.rateText.setSelected(true);
            } catch (Exception e) {
                // Intentionally blank
            }
        }

        /**
         * Reads the size from moreApps on every call, so the item count follows whatever list that
         * static field holds at the time.
         */
        @Override
        public int getItemCount() {
            return moreApps.size();
        }

    }
    // End Of App list VIew
}
