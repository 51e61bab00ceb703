/*
 * Lets the user find a plant by title: onCreate fills a list with every title from the database
 * helper and narrows it with the adapter's filter as the search field changes. A tap looks the
 * Plant up again by its title and opens the detail screen with it. setTitle sets the toolbar text
 * and font, after which updateFontsSize sizes the title and search field from the saved font size
 * preference.
 */
package com.tellenex.plants;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

public class SearchActivity extends AppCompatActivity {

    private TextView toolbarTitle;
    private EditText searchText;
    private ListView searchList;
    private ArrayAdapter<String> searchListAdapter;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The built-in title is cleared because the toolbar's own title view, filled in setTitle,
        // shows the text.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        databaseHelper = DatabaseHelper.getInstance(this);
        List<String> plantTitles = databaseHelper.getPlantTitles();

        searchText = findViewById(R.id.search_text);
        searchList = findViewById(R.id.search_list);

        // Each row inflates search_item and writes a title into its search_item_title view; the
        // rows come from the title array made here.
        searchListAdapter = new ArrayAdapter<>(
                this,
                R.layout.search_item,
                R.id.search_item_title,
                plantTitles.toArray(new String[0])
        );

        searchList.setAdapter(searchListAdapter);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each change through ArrayAdapter's own filter, which keeps
                // titles whose text or one of whose words starts with the typed text, ignoring
                // case.
                searchListAdapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                 // While filtered, position i counts only the rows shown, so the title is read
                 // from the list itself and the plant is fetched by that title.
                 String title = searchList.getItemAtPosition(i).toString();
                 Plant plant = databaseHelper.getPlantByTitle(title);

                 Intent intent = new Intent(SearchActivity.this, DetailActivity.class);

                 intent.putExtra("parrentActivity","SearchActivity");
                 intent.putExtra("plant", plant);

                 startActivity(intent);
            }
        });

        // setTitle must come first: it assigns toolbarTitle, which updateFontsSize uses.
        setTitle(getResources().getString(R.string.search_activity_title));
        updateFontsSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the search field each time the screen is shown.
        searchText.requestFocus();
    }

    @Override
    public void setTitle(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.search_toolbar);
        toolbarTitle = toolbar.findViewById(R.id.search_toolbar_title);
        toolbarTitle.setText(title);
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
            toolbarTitle.setTypeface(myTypeface);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFontsSize(Context context) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance(context);
        int fontSizeNumber = preferencesHelper.loadFontSize();
        int[] titleSizeList = getApplicationContext().getResources().getIntArray(R.array.font_size_titles);
        // The saved size number indexes font_size_titles, so with the default 1 both views get the
        // array's second size.
        float titleTextSize = titleSizeList[fontSizeNumber];

        toolbarTitle.setTextSize(titleTextSize);
        searchText.setTextSize(titleTextSize);
    }
}
