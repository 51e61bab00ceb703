/*
 * Drives the drawer's font and rate dialogs, and the launch-count rule that shows the rate dialog
 * without a tap. openFromDrawer fires a drawer menu item, idles the looper so the fragment
 * transaction commits, then finds the DialogFragment by tag and takes its AlertDialog.
 * promptsOnLaunch writes a launch count and first-launch time into the default shared preferences
 * before starting the grid. That helper works only while the app reads those keys from there.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class DialogsTest extends AppTest {

    private static AlertDialog openFromDrawer(PlantsActivity plants, int item, String tag) {
        ((NavigationView) plants.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) plants.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void fontSizeIsSavedAtOnceAndSetResizesTheGrid() throws Exception {
        PlantsActivity plants = startGrid();
        AlertDialog dialog = openFromDrawer(plants, R.id.nav_font, "FontDialogFragment");
        SeekBar seekBar = dialog.findViewById(R.id.fontSeekBar);
        TextView example = dialog.findViewById(R.id.fontTitleExample);
        // With nothing saved, the seek bar starts at 1 and the example text at 20 sp.
        assertEquals(1, seekBar.getProgress());
        assertEquals(20, sp(example), 0.01);

        seekBar.setProgress(3);
        // Moving the bar saves the size at once, before any button is pressed. Idling for a second
        // lets any delayed work from the change run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, PreferencesHelper.getInstance(plants).loadFontSize());
        assertEquals("Huge titles", example.getText().toString());
        assertEquals(28, sp(example), 0.01);

        // Only the positive button resizes the open grid: the toolbar title and the tile titles
        // both go to 28 sp.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(28, sp(plants.findViewById(R.id.main_toolbar_title)), 0.01);
        assertEquals(28, sp(plants.findViewById(R.id.grid_item_title)), 0.01);
    }

    @Test
    public void rateDialogButtons() throws Exception {
        PlantsActivity plants = startGrid();
        PreferencesHelper preferences = PreferencesHelper.getInstance(plants);
        // In a fresh test, startGrid has counted exactly one launch.
        assertEquals(1, preferences.getAppLaunchCounts());

        // "Later" resets the count to 0 without marking the app rated.
        openFromDrawer(plants, R.id.nav_rate, "RateDialogFragment").findViewById(R.id.rate_later).performClick();
        assertEquals(0, preferences.getAppLaunchCounts());
        assertFalse(preferences.getAppRated());

        AlertDialog dialog = openFromDrawer(plants, R.id.nav_rate, "RateDialogFragment");
        dialog.findViewById(R.id.rate_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app's store page and dismisses the dialog.
        Intent store = shadowOf(plants).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.tellenex.plants", store.getDataString());
        assertFalse(dialog.isShowing());

        // The negative button marks the app rated, which stops any later prompt, as the last
        // launch check shows.
        openFromDrawer(plants, R.id.nav_rate, "RateDialogFragment").findViewById(R.id.rate_negative).performClick();
        assertTrue(preferences.getAppRated());
    }

    private static boolean promptsOnLaunch(long launchesBefore, long daysSinceFirst) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        editor.putLong("launch_count", launchesBefore);
        // First launch is set daysSinceFirst days before now; for example, 4 days gives now minus
        // 345,600,000 ms.
        editor.putLong("date_firstlaunch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysSinceFirst));
        // commit writes synchronously, so the values are in place before the grid starts and reads
        // them.
        editor.commit();
        PlantsActivity plants = startGrid();
        shadowOf(Looper.getMainLooper()).idle();
        return plants.getSupportFragmentManager().findFragmentByTag("RateDialogFragment") != null;
    }

    @Test
    public void appRatePromptsOnTheSeventhLaunchAfterThreeDays() throws Exception {
        // These cases trace the rule. Five earlier launches plus this one makes six, so there is
        // no prompt. Six earlier launches but only 2 days gives no prompt either. Six earlier
        // launches and 4 days prompts. Once the app is rated, even 10 launches over 10 days never
        // prompt.
        assertFalse(promptsOnLaunch(5, 4));
        assertFalse(promptsOnLaunch(6, 2));
        assertTrue(promptsOnLaunch(6, 4));

        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).setAppRated();
        assertFalse(promptsOnLaunch(10, 10));
    }
}
