/*
 * Runs the start sequence with Robolectric's native graphics, so the views really lay out and
 * render. The splash starts nothing until its delay passes; then it finishes and starts the grid,
 * whose adapter count must equal the number of plants in the database. The screen is captured by
 * drawing the window's decor view into an ARGB_8888 bitmap of the same size.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: the launcher Intent opens the splash, which loads the plants and hands on to
 * the grid. It prints what came up and draws the grid to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensSplashThenPlantGrid() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // Nothing has been started yet, because the hand-off waits on the looper delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        PlantsActivity plants = next(splash, PlantsActivity.class);

        GridView grid = plants.findViewById(R.id.plantsGridview);
        StringBuilder shown = new StringBuilder();
        // Only tiles laid out on screen are children, so this lists the visible titles, which can
        // be fewer than grid.getCount().
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.append(' ').append(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_title)).getText());
        }
        assertEquals(DatabaseHelper.getInstance(plants).getPlants().size(), grid.getCount());
        System.out.println("Started " + splash.getClass().getSimpleName() + " from the launcher Intent, then "
                + plants.getClass().getSimpleName() + " with " + grid.getCount() + " plants; tiles shown:" + shown);

        View screen = plants.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
