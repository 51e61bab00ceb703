/*
 * Builds implicit Intents and starts them from the given context. shareContent wraps a plain-text
 * SEND intent in a chooser titled with the subject, and the store helpers append a details or
 * developer page to the store address and open it with ACTION_VIEW. getCurrentLocale returns the
 * first locale of the current configuration.
 */
package com.tellenex.plants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Hands text to the system's share chooser and opens the store; both are outside the app.
 */
class Tools {

    private static final String STORE_ADDRESS = "http://play.google.com/store/apps/";
    private static final String MAKER = "Tellenex";

    static void shareContent(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    static Locale getCurrentLocale(Context context) {
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    static void openPlayStoreWithCurrentApp(Activity activity) {
        // For package com.tellenex.plants the page becomes details?id=com.tellenex.plants, which
        // the tests compare against.
        openStore(activity, "details?id=" + activity.getPackageName());
    }

    static void openPlayStoreWithMyApps(Activity activity) {
        openStore(activity, "developer?id=" + MAKER);
    }

    private static void openStore(Activity activity, String page) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_ADDRESS + page)));
    }
}
