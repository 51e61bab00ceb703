/*
 * Shows one plant passed in through the launching intent: its asset image fills a square app bar,
 * its title and description fill the text views, and a floating button shares a subject and body
 * built from them. An AdMob banner is requested at start, shown or hidden by its load result, and
 * paused, resumed and destroyed along with the activity. The "parrentActivity" extra is kept so
 * that Up navigation returns to PlantsActivity when it holds that name and to SearchActivity
 * otherwise. Text sizes come from a stored index into resource size arrays.
 */
package com.tellenex.plants;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;
import java.io.InputStream;

public class DetailActivity extends AppCompatActivity {

    /**
     * Name of the screen that opened this one; getParentActivityIntentImpl compares it with
     * "PlantsActivity" to pick the Up target.
     */
    private String parentActivity;
    private Context context;
    private TextView toolbarTitle;
    private TextView detailTitle;
    private TextView detailDescription;
    /**
     * Built in onCreate from the extras; it stays null when no extras arrived, and the share
     * button passes it on as it is.
     */
    private String shareBody;
    private String shareSubject;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        context = this;

        // Init AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Init AdMob Banner
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4F639FB93A9EBC9821DA8959478DE5FC")
                .build();
        adView.loadAd(adRequest);

        // Show banner only on success loading
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Visibility follows the latest load result: VISIBLE once an ad loads, GONE when
                // loading fails.
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });

        // Use Toolbar in place of ActionBar
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Turn off main ActionBar title text
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        // Add the height to the image layout (same as the width)
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Setting the height to the screen width in pixels makes the image area square, e.g. on a
        // 1080-pixel-wide screen the app bar becomes 1080 pixels tall.
        lp.height = getResources().getDisplayMetrics().widthPixels;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Get parent activity name from where the DetailActivity was opened
            // It is needed to return to the parent activity using the navigation button
            parentActivity = extras.getString("parrentActivity");

            // Parse Plant Object
            Plant plant = (Plant) extras.getSerializable("plant");

            // Get Plant Data
            String plantImageFullPath = "images/" + plant.getPlantImage();
            String plantTitle = plant.getPlantTitle();
            String plantDescription = plant.getPlantDescription();

            // Show Plant Image
            try (InputStream ims = getApplicationContext().getAssets().open(plantImageFullPath)) {
                // The asset path is "images/" plus the plant's image name; if opening fails, the
                // stack trace is printed and no image is set here.
                Drawable drawable = Drawable.createFromStream(ims, null);
                ImageView ivBack = this.findViewById(R.id.detail_toolbar_image);
                ivBack.setImageDrawable(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Show Plant Description
            detailTitle = findViewById(R.id.detail_title);
            detailDescription = findViewById(R.id.detail_description);
            detailDescription.setText(plantDescription);

            // Prepare Share Plant Title and Description
            shareSubject = getResources().getString(R.string.detail_activity_share_subject) + " " + plantTitle;
            // The body repeats the subject, then a blank line, then the description, so a plant
            // titled "Rose" gives a subject ending in " Rose" and a body starting with that same
            // subject.
            shareBody = shareSubject + "\n\n" + plantDescription;

            // Set Plant Title to Toolbar
            this.setTitle(plantTitle);

            // Update Fonts Size
            updateFontsSize(this);
        }

        // FAB Button
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Tools.shareContent(context, shareSubject, shareBody);
            }
        });
    }

    @Override
    protected void onPause() {
        // Just in case we are about to exit
        if (adView != null) {
            // The banner is paused before the superclass call, while the activity is still in its
            // resumed state.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Release the AdMob banner
        if (adView != null) {
            // The banner is released before the superclass call tears the activity down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes into the custom toolbar TextView, since the action bar title was cleared
        // in onCreate; this call also assigns toolbarTitle, which updateFontsSize reads, so
        // setTitle must run before updateFontsSize.
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        toolbarTitle = toolbar.findViewById(R.id.detail_toolbar_title);
        toolbarTitle.setText(title);

        // Set Custom Font to Toolbar Title
        try {
            // The font is loaded from assets on each call; any failure is caught and printed,
            // leaving the default typeface.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
            toolbarTitle.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // The support and framework Up hooks both use the same builder, so either path reaches the
        // same parent.
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    private Intent getParentActivityIntentImpl() {
        Intent i;
        if (parentActivity.equals("PlantsActivity")) {
            i = new Intent(this, PlantsActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing parent instance on the
            // stack, finishing the screens above it, rather than starting a new copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            i = new Intent(this, SearchActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return i;
    }

    public void updateFontsSize(Context ctx) {
        final PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(ctx);
        int selectedFontSize = preferencesHelper.loadFontSize();
        // The stored index selects from both size arrays in parallel, e.g. index 2 takes the third
        // title size and the third description size, so it must lie within both arrays.
        int titleFontSize = getApplicationContext().getResources().getIntArray(R.array.font_size_titles)[selectedFontSize];
        int descriptionFontSize = getApplicationContext().getResources().getIntArray(R.array.font_size_descriptions)[selectedFontSize];
        // The toolbar title and the detail title share the title size; only the description uses
        // the description size.
        toolbarTitle.setTextSize(titleFontSize);
        detailTitle.setTextSize(titleFontSize);
        detailDescription.setTextSize(descriptionFontSize);
    }
}
