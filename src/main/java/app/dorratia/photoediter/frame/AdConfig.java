package app.dorratia.photoediter.frame;

/**
 * Ad settings shared by the screens. The ad unit ids start empty and are replaced by the first
 * entry of the app list when it loads (PhotoEditorApplication.loadAds).
 */
public class AdConfig {
    /**
     * These are static and mutable, so a change applies to every screen in the process until it is
     * set back.
     */
    public static boolean adsEnabled = true;
    public static boolean admobEnabled = true;
    public static boolean nativeAdsEnabled = true;

    public static String admobBanner = "";
    public static String admobInterstitial = "";
    public static String admobNative = "";
    public static String admobAppId = "";
    public static boolean admobFromServer = false;

    public static String startAppId = "";
    /** The policy page shown when the app list fails to load. */
    public static String privacyPolicyUrl = "http://adservice.example/prank_adservice/privacypolicy.html";
}
