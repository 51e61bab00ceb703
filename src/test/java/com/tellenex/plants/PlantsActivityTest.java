/*
 * Checks the plant grid screen: its tiles and font size, a tile click and the search action, the
 * drawer's share and store items, back handling with an open drawer, and keeping the scroll
 * position over pause and resume. Each test reaches the grid through the splash, so the grid is
 * the activity the splash really started, with that intent.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class PlantsActivityTest extends AppTest {

    @Test
    public void gridShowsEveryPlantAtTheSavedFontSize() throws Exception {
        PlantsActivity activity = startGrid();
        GridView grid = activity.findViewById(R.id.plantsGridview);
        // getChildAt(1) is the second laid-out tile; with the grid at the top, that is position 1,
        // Basil.
        View tile = grid.getChildAt(1);
        TextView title = tile.findViewById(R.id.grid_item_title);

        assertEquals(8, grid.getCount());
        assertEquals("Basil", title.getText().toString());
        assertNotNull(((ImageView) tile.findViewById(R.id.grid_item_image)).getDrawable());
        // With no font size saved, titles show at 20 sp.
        assertEquals(20, sp(title), 0.01);
        assertEquals("Plants", ((TextView) activity.findViewById(R.id.main_toolbar_title)).getText().toString());
    }

    @Test
    public void tileOpensDetailAndSearchActionOpensSearch() throws Exception {
        PlantsActivity activity = startGrid();
        GridView grid = activity.findViewById(R.id.plantsGridview);
        grid.performItemClick(grid.getChildAt(2), 2, grid.getItemIdAtPosition(2));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The caller's simple name travels under parrentActivity; SearchActivityTest shows the
        // detail screen's up target following it.
        assertEquals("PlantsActivity", detail.getStringExtra("parrentActivity"));
        // Position 2 is Cactus; the Plant travels as a Serializable extra.
        assertEquals("Cactus", ((Plant) detail.getSerializableExtra("plant")).getPlantTitle());

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerSharesTheAppAndOpensMyApps() throws Exception {
        PlantsActivity activity = startGrid();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Plants", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body quotes the app name, then the store details link built from the package name.
        assertEquals("Have a look at the plant guide \"Plants\"\nGet it here: "
                + "http://play.google.com/store/apps/details?id=com.tellenex.plants", share.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.nav_my_apps, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the prefix is checked, so the developer id after it is free to change.
        assertTrue(store.getDataString().startsWith("http://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() throws Exception {
        PlantsActivity activity = startGrid();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press closes the drawer instead of leaving. Closing animates, so the test
        // idles the looper, calls computeScroll to advance the drawer, and idles again before
        // reading its state.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With the drawer closed, back leaves the screen; either finishing or moving the task back
        // is accepted.
        assertTrue(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void gridPositionIsKeptAcrossPauseAndResume() throws Exception {
        // Builds the grid from the splash's started intent with a controller kept here, so its
        // lifecycle can be driven step by step.
        Intent intent = shadowOf(launchAndWait()).getNextStartedActivity();
        ActivityController<PlantsActivity> controller = Robolectric.buildActivity(PlantsActivity.class, intent).setup();
        GridView grid = controller.get().findViewById(R.id.plantsGridview);
        grid.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = grid.getFirstVisiblePosition();
        // setSelection(4) must have scrolled away from the top, or the restore check below would
        // prove nothing.
        assertTrue(shown > 0);
        controller.pause().stop();
        // Resetting to 0 while stopped shows that the later position comes back on restart and
        // resume, not from the view keeping its scroll.
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getFirstVisiblePosition());

        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, grid.getFirstVisiblePosition());
    }
}
