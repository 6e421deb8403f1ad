/*
 * Shows an exit screen that fills itself with ads and asks the user to confirm leaving. onCreate
 * builds a three-column grid from the application's promotional app list when it is non-empty,
 * adds a banner and requests one native ad when the ad flags allow, and sets up a promo manager
 * whose loaded list, if non-empty, shows the promo loader. The native ad arrives through
 * nativeAdListener, which fills the image and title found in onCreate, and freeAppClick reports a
 * click on it. Back opens a confirmation sheet instead of closing the screen, and onResume
 * refreshes the promo list.
 */
package app.dorratia.photoediter.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dorratia.photoediter.frame.app.PhotoEditorApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class AdViewExitActivity extends Activity {
    private Context activityContext;
    public static ArrayList<Object> adItems = new ArrayList<>();
    RecyclerView adRecyclerView;
    private com.appads.promo.PromoLoader promoLoader;
    com.appads.promo.PromoManager promoManager;
    /**
     * Both ad objects are built at field initialisation with the activity itself as context,
     * before onCreate runs.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd nativeAd = new StartAppNativeAd(this);
    /**
     * Set only when a native ad arrives; until then freeAppClick does nothing.
     */
    private NativeAdDetails nativeAdDetails = null;
    /**
     * adImage and adTitle stay null unless ads are enabled, since onCreate looks them up only in
     * that branch; the listeners check for null before using them.
     */
    private ImageView adImage = null;
    private TextView adTitle = null;
    com.adtools.helper.core.AdHelper helper = new com.adtools.helper.core.AdHelper();

    private AdEventListener nativeAdListener = new AdEventListener() {
        public void onReceiveAd(Ad ad) {
            // Takes the first returned ad, as the request asks for one; if the list is empty
            // nativeAdDetails keeps its earlier value, so on a first load nothing is shown.
            ArrayList<NativeAdDetails> nativeAds = AdViewExitActivity.this.nativeAd.getNativeAds();
            if (nativeAds.size() > 0) {
                AdViewExitActivity.this.nativeAdDetails = nativeAds.get(0);
            }

            if (AdViewExitActivity.this.nativeAdDetails != null) {
                // The impression is reported whether or not the views exist to display it.
                AdViewExitActivity.this.nativeAdDetails.sendImpression(AdViewExitActivity.this);
                if (AdViewExitActivity.this.adImage != null && AdViewExitActivity.this.adTitle != null) {
                    AdViewExitActivity.this.adImage.setEnabled(true);
                    AdViewExitActivity.this.adTitle.setEnabled(true);
                    AdViewExitActivity.this.adImage.setImageBitmap(AdViewExitActivity.this.nativeAdDetails.getImageBitmap());
                    AdViewExitActivity.this.adTitle.setText(AdViewExitActivity.this.nativeAdDetails.getTitle());
                }

            }
        }

        public void onFailedToReceiveAd(Ad ad) {
            if (AdViewExitActivity.this.adTitle != null) {
                AdViewExitActivity.this.adTitle.setText("Error while loading Native Ad");
            }

        }
    };

    /**
     * Public with a View argument, the shape a layout onClick attribute needs; does nothing until
     * an ad has loaded.
     */
    public void freeAppClick(View view) {
        if (this.nativeAdDetails != null) {
            this.nativeAdDetails.sendClick(this);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window without a title bar; this must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
        activityContext = this;
        // The grid is built only if the application's item list is non-empty at this point.
        if (PhotoEditorApplication.adItems != null && PhotoEditorApplication.adItems.size() > 0) {
            initAdGrid();
        }

        // Any failure registering the load listener, such as a failed cast of the application
        // object, is swallowed so the rest of setup still runs.
        try{
       ((PhotoEditorApplication)this.getApplication()).setLoadListener(new PhotoEditorApplication.AdLoadListener() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsLoadFailed() {

                }
            });
        } catch (Exception e)
        {}

        if(AdConfig.adsEnabled == true) {

            if (AdConfig.admobEnabled == true) {
               // The banner is created in code and appended to the adView1 container rather than
               // declared in the layout.
               AdView adView = new AdView(getApplicationContext());
               AdRequest adRequest = new AdRequest.Builder().build();
              adView.setAdUnitId(AdConfig.admobBanner);
              adView.setAdSize(AdSize.BANNER);
              adView.loadAd(adRequest);

                LinearLayout layout = (LinearLayout) findViewById(R.id.adView1);
                layout.addView(adView);
            }

            adImage = (ImageView) this.findViewById(R.id.imgFreeApp);
            adTitle = (TextView) this.findViewById(R.id.txtFreeApp);
            if (adTitle != null)
                this.adTitle.setText("Loading Native Ad...");

            // Requests one native ad with its bitmap downloaded automatically, so onReceiveAd can
            // show getImageBitmap without a separate fetch.
            this.nativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), this.nativeAdListener);
        }

        if(AdConfig.adsEnabled==true) {
        try {
            // The manager is built with the application context, while the loader takes the
            // activity.
            promoManager = new com.appads.promo.PromoManager(getApplicationContext());
            promoLoader = new com.appads.promo.PromoLoader(this);

            if(AdConfig.adsEnabled==true) {
                promoManager.setListener(new com.appads.promo.PromoManager.Listener() {
                    @Override
                    public void onAppsLoaded(ArrayList<com.appads.promo.PromoApp> arrayList) {

                        // An empty result list leaves the promo loader hidden.
                        if (!arrayList.isEmpty()) {
                            promoLoader.show();
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }

                    @Override
                    public void onInfo(String s) {

                    }
                });

                promoLoader.setListener(new com.appads.promo.PromoLoader.Listener() {
                    @Override
                    public void onResult(String s) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1500);
                    }
                });

            }
        }catch (Exception e)
        {}
        }
    }

    private void initAdGrid() {

        adRecyclerView = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
        adRecyclerView.setHasFixedSize(true);
        // Freezing the layout stops later layout passes and scrolling of the grid.
        adRecyclerView.setLayoutFrozen(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adRecyclerView.setLayoutManager(layoutManager);

        AdGridAdapter adapter = new AdGridAdapter(activityContext);
        adRecyclerView.setAdapter(adapter);

        // Click positions index PhotoEditorApplication.adItems, the same list the adapter binds,
        // so positions line up.
        ItemClickSupport.addTo(adRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                openPlayStore(PhotoEditorApplication.adItems.get(position).getAppName(),PhotoEditorApplication.adItems.get(position).getPackageName());
            }
        });
    }

    /**
     * Tries the store app's market URI first; if no activity handles it, the same package id is
     * opened as a web URL.
     */
    private void openPlayStore(String app_name, final String packageName) {

        try {
            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException anfe) {

            activityContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            return;

        }

    }

    /**
     * Replaces the default back action: each press inflates and shows a new sheet that back and
     * outside taps cannot dismiss, so the user must pick one of its two buttons.
     */
    public void onBackPressed() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.SheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_dialog,null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        ImageView btn_yes = (ImageView) view.findViewById(R.id.exit_yes);
        ImageView btn_no = (ImageView) view.findViewById(R.id.exit_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Starts TapToStartActivity on top; this exit screen is not finished here.
                Intent startIntent = new Intent(AdViewExitActivity.this,TapToStartActivity.class);
                startActivity(startIntent);
            }
        });
    }

    protected void onResume()
    {
        super.onResume();

        // promoManager is only created in onCreate when ads are enabled and its setup did not
        // throw; without it there is nothing to refresh.
        if (promoManager != null)
            promoManager.refresh(getApplicationContext(), "app.dorratia.photoediter.frame");
    }

    /**
     * Reads PhotoEditorApplication.adItems directly on each call, so item count and contents
     * follow that list.
     */
    public class AdGridAdapter extends RecyclerView.Adapter {
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((AppViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        AdGridAdapter(Context c) {
            this.context = c;
        }

        public AppViewHolder createItemHolder(ViewGroup parent,int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            AppViewHolder holder = new AppViewHolder(v);
            return holder;
        }

        public void bindItemHolder(final AppViewHolder holder, final int pos)
        {
            try {
                // Icon load errors are swallowed so the name is still bound.
                Picasso.with(AdViewExitActivity.this).load(PhotoEditorApplication.adItems.get(pos).getAppIconUrl()).into(holder.icon);
            } catch (final Exception e) {}

            holder.name.setText(PhotoEditorApplication.adItems.get(pos).getAppName());
            holder.name.setTextSize(11);
            // Selection is what lets a TextView with marquee ellipsizing scroll its text.
            holder.name.setSelected(true);

        }

        @Override
        public int getItemCount() {
            return PhotoEditorApplication.adItems.size();
        }
    }
}
