/*
 * Runs the main screen: onCreate loads every plant from the database helper into a grid, wires the
 * navigation drawer, and opens the detail screen with the tapped Plant. The scroll position goes
 * through the shared preferences helper, saved in onPause and restored in onResume. The title size
 * comes from those preferences as an index into a resource array; updateFontSizes applies it to
 * the toolbar title and redraws the grid so each tile rereads it. The activity also listens for
 * the font and rate dialogs.
 */
package com.tellenex.plants;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class PlantsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        RateDialogFragment.RateDialogListener, FontDialogFragment.FontDialogListener {

    private TextView toolbarTitle;
    private GridView plantsGridView;
    private PreferencesHelper preferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plants);

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        List<Plant> plants = databaseHelper.getPlants();

        preferencesHelper = PreferencesHelper.getInstance(this);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The built-in title is cleared because the text is shown in the toolbar's own title view,
        // which setTitle fills.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        plantsGridView = findViewById(R.id.plantsGridview);
        plantsGridView.setAdapter(new GridViewAdapter(this, plants));

        plantsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid's adapter returns Plant objects from getItem, so the cast holds.
                Plant item = (Plant) plantsGridView.getItemAtPosition(i);

                Intent intent = new Intent(PlantsActivity.this, DetailActivity.class);

                // The key is spelled as it stands here; the detail screen has to read the same
                // string to get it.
                intent.putExtra("parrentActivity","PlantsActivity");
                intent.putExtra("plant", item);

                startActivity(intent);
            }
        });

        // setTitle has to run before updateFontSizes, because setTitle is what assigns
        // toolbarTitle, which updateFontSizes then resizes.
        setTitle(getResources().getString(R.string.app_name));
        updateFontSizes();

        AppRate.appLaunched(this, getSupportFragmentManager());
    }
    @Override
    protected void onResume() {
        // Restores the scroll position each time the screen returns, including after the detail or
        // search screen.
        super.onResume();

        // loads a position in a gridView
        loadGridViewPosition();
    }
    @Override
    protected void onPause() {
        super.onPause();

        // saves the current position in the gridView
        saveGridViewPosition();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_font) {
            FontDialogFragment fontDialogFragment = new FontDialogFragment();
            fontDialogFragment.show(getSupportFragmentManager(),"FontDialogFragment");
        } else if (id == R.id.nav_share) {
            shareContent();
        } else if (id == R.id.nav_rate) {
            AppRate.showRateDialog();
        } else if (id == R.id.nav_my_apps) {
            Tools.openPlayStoreWithMyApps(this);
        }

        // The drawer is closed for every item, including ids that match no branch, and true marks
        // the selection as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_plants, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the search item is handled here; other ids fall through to the default handling.
        if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void setTitle(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        // The title view is looked up again on each call and kept in toolbarTitle; if the font
        // asset can't be loaded, the title keeps its default typeface.
        toolbarTitle = toolbar.findViewById(R.id.main_toolbar_title);
        toolbarTitle.setText(title);
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
            toolbarTitle.setTypeface(myTypeface);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loads a position in a gridView
    private void loadGridViewPosition() {
        int position = preferencesHelper.loadGridViewPosition();
        // -1 is what loadGridViewPosition returns when nothing was saved, so the grid then stays
        // where it starts.
        if (position != -1) {
            plantsGridView.setSelection(position);
        }
    }
    // saves the current position in the gridView
    private void saveGridViewPosition() {
        // The index of the first visible tile is stored, so restoring brings that tile back into
        // view.
        int position = plantsGridView.getFirstVisiblePosition();
        preferencesHelper.saveGridViewPosition(position);
    }
    // share content
    private void shareContent() {
        String header = getResources().getString(R.string.app_name);
        // The body reads the first share text, the app name in quotes, then on a new line the
        // second share text and the store page address built from this package's name.
        String body = String.format(Tools.getCurrentLocale(this),"%s \"%s\"\n%s %s",
                getResources().getString(R.string.share_body_text_1),
                getResources().getString(R.string.app_name),
                getResources().getString(R.string.share_body_text_2),
                "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        Tools.shareContent(this, header, body);
    }

    @Override
    public void onRateDialogPositiveClick(DialogFragment dialog) {
        Tools.openPlayStoreWithCurrentApp(this);
        dialog.dismiss();
    }
    @Override
    public void onFontDialogPositiveClick(DialogFragment dialog) {
        updateFontSizes();
    }

    // updates the font size
    public void updateFontSizes() {
        int fontSizeNumber = preferencesHelper.loadFontSize();
        int[] textSizeList = getResources().getIntArray(R.array.font_size_titles);
        // fontSizeNumber indexes font_size_titles; the preference default is 1, the second entry,
        // and that entry is passed to setTextSize as a size in sp.
        float titleTextSize = textSizeList[fontSizeNumber];

        toolbarTitle.setTextSize(titleTextSize);

        // invalidateViews makes the grid call getView again for the visible tiles, and getView
        // reads the saved font size itself, so the tiles pick up the new size.
        plantsGridView.invalidateViews();
    }
}
