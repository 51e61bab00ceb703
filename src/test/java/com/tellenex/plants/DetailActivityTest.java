/*
 * Opens DetailActivity the way a user does, by clicking a tile on the plant grid and building the
 * activity that click started. It then checks what the screen shows, its share button and its up
 * navigation. openFromGrid idles the main looper after building, so work the screen posted has run
 * before the checks.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailActivityTest extends AppTest {

    private static DetailActivity openFromGrid(int position) throws Exception {
        PlantsActivity plants = startGrid();
        GridView grid = plants.findViewById(R.id.plantsGridview);
        // performItemClick takes the tile view, its position and its id. Positions follow the grid
        // order, so 0 is Aloe, 1 Basil and 3 Fern.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        DetailActivity detail = next(plants, DetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void showsThePlantAndHidesTheBannerWithoutAnAd() throws Exception {
        // Font level 3 is saved before the screen opens. At that level the checks below expect 28
        // sp for the title and 24 sp for the description.
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveFontSize(3);
        DetailActivity detail = openFromGrid(3);
        TextView description = detail.findViewById(R.id.detail_description);
        TextView title = detail.findViewById(R.id.detail_toolbar_title);

        assertEquals("Fern", title.getText().toString());
        assertEquals(DatabaseHelper.getInstance(detail).getPlantByTitle("Fern").getPlantDescription(), description.getText().toString());
        assertEquals(28, sp(title), 0.01);
        assertEquals(24, sp(description), 0.01);
        assertNotNull(((ImageView) detail.findViewById(R.id.detail_toolbar_image)).getDrawable());
        // AdView on this classpath always reports a failed load, so the screen is expected to hide
        // the banner.
        assertEquals(View.GONE, detail.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void fabSharesThePlant() throws Exception {
        DetailActivity detail = openFromGrid(0);
        detail.findViewById(R.id.fab).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Plant: Aloe", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Plant: Aloe\n\n" + ((TextView) detail.findViewById(R.id.detail_description)).getText(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void upReturnsToTheScreenThatOpenedIt() throws Exception {
        DetailActivity detail = openFromGrid(1);
        // Both the AppCompat lookup and the platform lookup must name the grid, since this detail
        // screen was opened from it.
        assertEquals(PlantsActivity.class.getName(), detail.getSupportParentActivityIntent().getComponent().getClassName());
        assertEquals(PlantsActivity.class.getName(), detail.getParentActivityIntent().getComponent().getClassName());
    }
}
