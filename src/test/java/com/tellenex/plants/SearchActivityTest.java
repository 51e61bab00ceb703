/*
 * Opens search from the grid's toolbar action and checks the title list, its filtering, its font
 * size and the screen that a tapped title opens. typeAndList sets the search text, sleeps 300 ms
 * while the adapter filters on its own thread, and reads the list's items as strings. The filter
 * must finish within that sleep for the list to show its result.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends AppTest {

    private static SearchActivity openSearch() throws Exception {
        PlantsActivity plants = startGrid();
        shadowOf(plants).clickMenuItem(R.id.action_search);
        return next(plants, SearchActivity.class);
    }

    private static List<String> typeAndList(SearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_text)).setText(text);
        // the adapter filters on its own thread
        Thread.sleep(300);
        // Idling after the wait delivers the filter results to the list on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(R.id.search_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i).toString());
        }
        return titles;
    }

    @Test
    public void listsAllTitlesAndFiltersAsTyped() throws Exception {
        // Font level 0 is saved first, and at that level the search field is expected at 16 sp.
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).saveFontSize(0);
        SearchActivity search = openSearch();
        assertEquals(DatabaseHelper.getInstance(search).getPlantTitles(), typeAndList(search, ""));
        assertEquals(List.of("Lavender"), typeAndList(search, "la"));
        assertEquals(List.of(), typeAndList(search, "zz"));
        assertEquals(16, sp(search.findViewById(R.id.search_text)), 0.01);
    }

    @Test
    public void tappedTitleOpensThatPlantAndUpComesBack() throws Exception {
        SearchActivity search = openSearch();
        typeAndList(search, "ro");
        ListView list = search.findViewById(R.id.search_list);
        // "ro" leaves only Rose, so row 0 is Rose. The tap opens DetailActivity with
        // parrentActivity set to SearchActivity, and up then returns to search.
        list.performItemClick(list.getChildAt(0), 0, 0);

        DetailActivity detail = next(search, DetailActivity.class);
        assertEquals("SearchActivity", detail.getIntent().getStringExtra("parrentActivity"));
        assertEquals("Rose", ((Plant) detail.getIntent().getSerializableExtra("plant")).getPlantTitle());
        assertEquals(SearchActivity.class.getName(), detail.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
