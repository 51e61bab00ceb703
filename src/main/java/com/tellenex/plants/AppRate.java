package com.tellenex.plants;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

class AppRate {

    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static FragmentManager manager;

    /**
     * Counts a launch and shows the rate dialog once enough launches and days have passed
     * @param context Context
     * @param manager FragmentManager
     */
    static void appLaunched(Context context, FragmentManager manager) {
        // Kept in a static field because showRateDialog takes no arguments.
        AppRate.manager = manager;
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(context);

        // If the user has already rated don't show request dialog
        if (preferencesHelper.getAppRated())
            return;

        // The counter is raised before it is read, so the current launch counts toward the
        // threshold.
        preferencesHelper.incrementAppLaunchCounts();

        long launch_counts = preferencesHelper.getAppLaunchCounts();
        long date_first_launch = preferencesHelper.getAppDateFirstLaunch();

        // The prompt needs both at least 7 counted launches and 3 days since the first launch: 3 *
        // 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int.
        if (launch_counts >= LAUNCHES_UNTIL_PROMPT &&
                System.currentTimeMillis() >= date_first_launch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
            showRateDialog();
        }

    }


    static void showRateDialog() {
        new RateDialogFragment().show(manager,"RateDialogFragment");
    }
}
