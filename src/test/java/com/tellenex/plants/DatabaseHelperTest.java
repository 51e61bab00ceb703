/*
 * Unpacks the bundled database into the test application's storage and checks what DatabaseHelper
 * reads back. It expects eight plants in id order, the titles in that same order, and a lookup by
 * title. A title containing quotes must find nothing, because it is bound as an argument rather
 * than read as SQL.
 */
package com.tellenex.plants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DatabaseHelperTest extends AppTest {

    @Test
    public void readsTheUnzippedPlants() {
        Context context = RuntimeEnvironment.getApplication();
        Decompress.unzipDatabase(context, "plants");
        DatabaseHelper database = DatabaseHelper.getInstance(context);

        List<Plant> plants = database.getPlants();
        assertEquals(8, plants.size());
        assertEquals("aloe.png", plants.get(0).getPlantImage());
        assertEquals(List.of("Aloe", "Basil", "Cactus", "Fern", "Lavender", "Mint", "Orchid", "Rose"), database.getPlantTitles());

        Plant mint = database.getPlantByTitle("Mint");
        assertEquals(6, mint.getPlantId());
        // Mint is sixth in id order, so its row is plants.get(5).
        assertEquals(plants.get(5).getPlantDescription(), mint.getPlantDescription());
        assertNull(database.getPlantByTitle("Mint' OR '1'='1"));
    }
}
