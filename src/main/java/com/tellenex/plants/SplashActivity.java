package com.tellenex.plants;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unpacks and loads the database on the main thread, then opens PlantsActivity once the remaining
 * delay has passed.
 */
public class SplashActivity extends AppCompatActivity {

    private int delayTime = 1000;
    private CircleProgressBar progressBar;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = findViewById(R.id.circle_progress_bar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setColor(getResources().getColor(R.color.colorAccent));

        TextView splashTitle = findViewById(R.id.splash_title);
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
            splashTitle.setTypeface(myTypeface);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        long startTime = System.currentTimeMillis();

        // call database to unzip
        Decompress.unzipDatabase(getBaseContext(),"plants");

        // call database to retrieve data
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        databaseHelper.getPlants();

        // shortens the remaining splash delay by the time spent loading
        long totalTime = System.currentTimeMillis() - startTime;
        // Only the time left is waited. If loading takes 300 ms, the wait is 700 ms; if it takes
        // more than 1000 ms, there is no wait. delayTime is a field, so a second onResume
        // subtracts from the already reduced value.
        if (totalTime <= delayTime) {
            delayTime = (int) (delayTime - totalTime);
        } else {
            delayTime = 0;
        }

        progressBar.setProgressWithAnimation(100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing first keeps the splash screen out of the back stack.
                finish();
                Intent intent = new Intent(SplashActivity.this, PlantsActivity.class);
                startActivity(intent);
            }
        }, delayTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume posts the hand-over again when the splash comes back
        handler.removeCallbacksAndMessages(null);
    }
}
