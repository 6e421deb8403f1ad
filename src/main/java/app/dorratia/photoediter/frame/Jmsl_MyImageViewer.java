/*
 * Shows the user's saved images in a fixed three-column grid under a toolbar whose back icon
 * finishes the screen, with a banner ad added when the ad flags allow. Image paths come from
 * WorkFileLoader and are handed, with a computed column width, to WorkGridAdapter.
 */
package app.dorratia.photoediter.frame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.dorratia.photoediter.frame.mywork.WorkFileLoader;
import app.dorratia.photoediter.frame.mywork.WorkGridAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Jmsl_MyImageViewer extends AppCompatActivity {
    private Toolbar toolbar;
    private WorkFileLoader workFileLoader;
    private WorkGridAdapter workAdapter;
    private GridView gridView;
    private ArrayList<String> workPaths = new ArrayList<>();
    private int columnWidth;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("My Creation");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Jmsl_MyImageViewer.this.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jmsl_activity_my_imageview);

        setupToolbar();

        if (AdConfig.adsEnabled == true) {

            if (AdConfig.admobEnabled == true) {
                AdView mAdView = new AdView(getApplicationContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.setAdUnitId(AdConfig.admobBanner);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.loadAd(adRequest);

                LinearLayout layout = (LinearLayout) findViewById(R.id.ad_view);
                layout.addView(mAdView);
            }
        }
        try {
            this.gridView = (GridView) findViewById(R.id.grid_view);
            // The loader must exist before setupGridLayout, which reads the screen width from it,
            // and the width must be computed before the adapter is built with it.
            this.workFileLoader = new WorkFileLoader(this);
            setupGridLayout();
            this.workPaths = this.workFileLoader.getImagePaths();
            this.workAdapter = new WorkGridAdapter(this, this.workPaths, this.columnWidth);

            this.gridView.setAdapter(this.workAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupGridLayout() {
        // The gap is 8dp converted to pixels for this screen.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
        // Three columns share the width left after four gaps, the left and right padding and two
        // spacings; with a 1080 px screen and 8dp at 3x density (24 px), (1080 - 96) / 3 gives 328
        // px.
        this.columnWidth = (int) ((this.workFileLoader.getScreenWidth() - (4.0f * padding)) / 3.0f);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(this.columnWidth);
        // No stretching, so columns keep the computed width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Truncating the float gap to int can leave a pixel or two unused beside the columns.
        int gap = (int) padding;
        gridView.setPadding(gap, gap, gap, gap);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
    }

    protected void onResume() {
        super.onResume();
    }
}
