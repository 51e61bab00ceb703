/*
 * Base for the Robolectric tests. Before each test it clears the static sInstance fields of
 * PreferencesHelper and DatabaseHelper, so no singleton built for an earlier test's application
 * survives. The helpers build on each other: launch builds whatever activity the launcher intent
 * names, launchAndWait lets the splash's delayed hand-off run, startGrid takes the activity that
 * hand-off started as the plant grid, and next checks and builds the following activity.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher does; each test gets a new app, so the singletons are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void dropSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{PreferencesHelper.class, DatabaseHelper.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            // A null target sets a static field. The field must stay named sInstance in both
            // classes, or getDeclaredField throws NoSuchFieldException.
            instance.set(null, null);
        }
    }

    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tellenex.plants");
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launcher).setup().get();
    }

    // the splash, once its delay has passed
    static Activity launchAndWait() throws Exception {
        Activity splash = launch();
        // Runs the main-looper tasks due within one second. The splash delay must fit in that
        // second, or the splash has started nothing and next fails.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return splash;
    }

    static PlantsActivity startGrid() throws Exception {
        return next(launchAndWait(), PlantsActivity.class);
    }

    // a view's text size in sp, as setTextSize(float) takes it
    static float sp(TextView view) {
        // For example, a 40 px size at scaledDensity 2 reads as 20 sp.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once. When nothing was started, the null intent fails here with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
