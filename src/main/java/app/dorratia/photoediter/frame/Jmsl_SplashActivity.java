/*
 * Serves as the app's start screen: it shows banner and native ads, a share button, and two
 * buttons that open Jmsl_MyImageViewer or CalPf_ChooseFrameActivity. When ads are on and an
 * interstitial is loaded, a button click shows the ad first, and the ad's close callback opens the
 * screen. The click handlers and that callback share the nextScreen field to agree on where to go.
 * Image results returned to this activity are forwarded to Jmsl_MainActivity, either as a file
 * path or as a Uri. Which ad work runs depends on AdConfig.nativeAdsEnabled and
 * AdConfig.adsEnabled.
 */
package app.dorratia.photoediter.frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dorratia.photoediter.frame.frame.CalPf_ChooseFrameActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Outside the ad callbacks, all state here is touched from the main thread: onCreate, click
 * listeners and lifecycle callbacks.
 */
public class Jmsl_SplashActivity extends AppCompatActivity {

    private LinearLayout createLayout, shareLayout, myWorkLayout;

    private Activity hostActivity;
    private Context activityContext;
    private Context appContext;
    private Uri selectedImageUri;


    private InterstitialAd interstitialAd;

    /**
     * Both StartApp objects are built in field initializers with this, so they exist before
     * onCreate runs and uses them.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Stays null until onReceiveAd gets at least one ad, so freeAppClick sends nothing before
     * then.
     */
    private NativeAdDetails nativeAdDetails=null;
    private ImageView adImageView=null;
    private TextView adTitleView=null;
    /**
     * Destination code: 1 means Jmsl_MyImageViewer, 2 means CalPf_ChooseFrameActivity. At the
     * default of 0, closing the interstitial opens nothing.
     */
    int nextScreen;

    @SuppressLint("MissingPermission")
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice ( "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID" ).build();

        interstitialAd.loadAd(adRequest);
    }

    // On click handler for the Free App view in this activity
    // that sends "click" notification to the SDK
    public void freeAppClick(View view){
        if(nativeAdDetails != null)
            nativeAdDetails.sendClick(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jmsl_activity_splash_chnges);
        activityContext = this;
        hostActivity=this;

        // hasAnyPermission is true if either permission is granted, so the prompt appears only
        // when storage and camera are both denied.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasAnyPermission()) {
            requestStoragePermissions();
        }

        if (AdConfig.nativeAdsEnabled) {

            // The banner needs both flags, since this check is nested inside the nativeAdsEnabled
            // block.
            if (AdConfig.adsEnabled) {
                AdView adView = new AdView(this.getApplicationContext());

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setAdUnitId(AdConfig.admobBanner);

                adView.setAdSize(AdSize.BANNER);

                adView.loadAd(adRequest);

                LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.adView1);

                adContainer.addView(adView);


            }
            //Native Ad
            adImageView=        (ImageView)this.findViewById(R.id.imgFreeApp);
            adTitleView=(TextView)this.findViewById(R.id.txtFreeApp);

            // The text is replaced by adEventListener once loading succeeds or fails.
            if(adTitleView != null)
                adTitleView.setText("Loading Native Ad...");

            // The result arrives in adEventListener, which fills adImageView and adTitleView.
            startAppNativeAd.loadAd(new NativeAdPreferences()
                    .setAdsNumber(1)                // Load 1 Native Ad
                    .setAutoBitmapDownload(true)    // Retrieve Images object (Bitmap)
                    .setPrimaryImageSize(2), adEventListener); //advert image size
        }

        appContext = this.getApplicationContext();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasAnyPermission()) {
            requestStoragePermissions();
        }

        // Built whatever the flags say, because the click handlers below always call isLoaded on
        // it.
        interstitialAd = new InterstitialAd(this);

        if (AdConfig.nativeAdsEnabled) {

            // If setup throws here, or either flag is off, no ad is loaded. isLoaded then stays
            // false, and clicks take the direct navigation branch.
            try {

                if (AdConfig.adsEnabled) {
                    interstitialAd.setAdUnitId(AdConfig.admobInterstitial);

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // nextScreen is set by the click handler before show, so this reads
                            // the button that triggered the ad.
                            if (nextScreen == 1) {
                                Intent intent = new Intent(Jmsl_SplashActivity.this, Jmsl_MyImageViewer.class);
                                // With CLEAR_TOP, if the target is already in the back stack, the
                                // activities above it are closed instead of a second copy being
                                // stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            if (nextScreen == 2) {
                                Intent intent = new Intent(Jmsl_SplashActivity.this, CalPf_ChooseFrameActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                        }
                    });

                    loadInterstitialAd();
                }
            } catch (Exception e) {

            }
        }
        shareLayout = (LinearLayout) findViewById(R.id.lin_sharevideo);
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The chooser lets the user pick any app that accepts plain text. The text is a
                // store listing address that ends in this app's package name.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The app that receives the share is cleared from this task when the task is next
                // reset.
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

                startActivity(Intent.createChooser(share, "Share link!"));
            }
        });
        createLayout = (LinearLayout) findViewById(R.id.lin_createvid);
        myWorkLayout = (LinearLayout) findViewById(R.id.lin_mywork);

        myWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before show, because onAdClosed opens the screen only later, after
                // the user closes the ad.
                nextScreen = 1;
                // Without a loaded ad, the screen opens at once with the same intent that
                // onAdClosed would use.
                if (AdConfig.adsEnabled) {
                    if (interstitialAd.isLoaded()) {

                        interstitialAd.show();

                    } else {
                        Intent intent = new Intent(Jmsl_SplashActivity.this, Jmsl_MyImageViewer.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Jmsl_SplashActivity.this, Jmsl_MyImageViewer.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


            }
        });

        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the my-work button, but with code 2 and the frame chooser as
                // target.
                nextScreen = 2;
                if (AdConfig.adsEnabled) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(Jmsl_SplashActivity.this, CalPf_ChooseFrameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Jmsl_SplashActivity.this, CalPf_ChooseFrameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // Code 2 carries a content Uri in the intent data.
            if (requestCode == 2) {
                selectedImageUri = intent.getData();
                if (null != selectedImageUri) {

                    Intent intentObj = new Intent(this, Jmsl_MainActivity.class);


                    // If the path lookup throws, the raw Uri is sent instead. The realPath flag
                    // tells Jmsl_MainActivity whether "uri" holds a String path (true) or a Uri
                    // (false).
                    try {
                        intentObj.putExtra("uri", getRealPathFromUri(selectedImageUri));
                        intentObj.putExtra("realPath", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        intentObj.putExtra("uri", selectedImageUri);
                        intentObj.putExtra("realPath", false);
                    }

                    startActivity(intentObj);
                }
                else
                {
                    Log.e("Error","Error wile fetching image from gallery");
                }

            }

            // Code 1 carries a Bitmap under the "data" extra, which is saved to a file before the
            // editor opens.
            if (requestCode == 1) {
                Bitmap photo = (Bitmap) intent.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compressed as JPEG at quality 90 into memory first, so the file write below is a
                // single byte array.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                // The file name is the current time in milliseconds plus ".jpg", placed in the
                // root of external storage, so two captures a millisecond apart get different
                // names.
                File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

                // A failed write opens no editor, so the next screen never receives a path to an
                // empty or missing file.
                try {
                    file.createNewFile();
                    FileOutputStream fo = new FileOutputStream(file);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        // Closed in finally, so a failed write still releases the stream before
                        // the catch blocks return.
                        fo.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                selectedImageUri = Uri.fromFile(file);
                if (null != selectedImageUri) {

                    Intent intentObj = new Intent(this, Jmsl_MainActivity.class);
                    try {
                        intentObj.putExtra("uri", selectedImageUri);
                        // A file Uri is sent with realPath false, so the editor reads "uri" as a
                        // Uri and not as a path.
                        intentObj.putExtra("realPath", false);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    startActivity(intentObj);
                }
                else
                {
                    Log.e("Error","Error wile fetching image from gallery");
                }

            }

            if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }

        }
    }

    /**
     * Returns the DATA column of the first row for the given Uri. A null cursor, an empty result
     * or a missing column throws, which the caller above relies on to fall back to the raw Uri.
     * The cursor is closed either way.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time this screen comes to the front, the static backgroundResId shared with
        // Jmsl_MainActivity is set back to 0.
        Jmsl_MainActivity.backgroundResId = 0;
    }


    /**
     * Example: storage granted and camera denied gives true, so no request is made.
     */
    private boolean hasAnyPermission() {
        int storageCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return storageCheck == PackageManager.PERMISSION_GRANTED || cameraCheck == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {

        // Request code 1 comes back in onRequestPermissionsResult. This is a separate callback
        // from onActivityResult, which also uses code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 1, the one used by requestStoragePermissions, is handled. Any other code falls
        // through without action.
        switch (requestCode) {
            case 1:
                // The length check guards the read of index 0. Index 1 is then read as the camera
                // result, because that is the order of the requested array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int cameraGranted = grantResults[1];
                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, so this screen is closed and not left
        // in the back stack.
        super.onBackPressed();

        this.finish();
    }

    /**
     * Initialized with the fields, so it is already set when onCreate passes it to loadAd.
     */
    private AdEventListener adEventListener=new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {

            ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds(); // get NativeAds list
            // An empty list leaves nativeAdDetails as it was, so a null value skips the impression
            // and view updates.
            if(nativeAds.size()>0) {
                nativeAdDetails = nativeAds.get(0);
            }
            if(nativeAdDetails != null){
                // Send Impression - the ad is shown on screen
                nativeAdDetails.sendImpression(Jmsl_SplashActivity.this);
                // The views are filled only when onCreate has found both of them, which happens
                // only when nativeAdsEnabled is on.
                if(adImageView != null && adTitleView != null){
                    // Set the ImageView and TextView and show them
                    adImageView.setEnabled(true);
                    adTitleView.setEnabled(true);
                    adImageView.setImageBitmap(nativeAdDetails.getImageBitmap());
                    adTitleView.setText(nativeAdDetails.getTitle());
                }
            }
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
            // On failure, only the title text changes, and nativeAdDetails keeps its previous
            // value.
            if(adTitleView!=null)
                adTitleView.setText("Error while loading Native Ad");

        }
    };
}
