/*
 * Reads plant rows from the SQLite file at the app's database path. Each query opens its own
 * read-only connection, copies the rows into Plant objects and closes the cursor and database on
 * leaving the try block. getInstance creates the single instance lazily under the class lock, and
 * the instance keeps only the path string, not the caller's context. The file must exist before
 * the first query, because opening with OPEN_READONLY does not create it.
 */
package com.tellenex.plants;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A process-wide singleton over the plants database that Decompress unpacks.
 */
class DatabaseHelper {

    private static final String DATABASE_NAME = "plants.db";
    private static DatabaseHelper sInstance;

    private final String databasePath;

    static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context);
        }
        return sInstance;
    }

    private DatabaseHelper(Context context) {
        databasePath = context.getApplicationContext().getDatabasePath(DATABASE_NAME).getPath();
    }

    List<Plant> getPlants() {
        return queryPlants(null, null);
    }

    List<String> getPlantTitles() {
        List<String> titles = new ArrayList<>();
        for (Plant plant : getPlants()) {
            titles.add(plant.getPlantTitle());
        }
        return titles;
    }

    // returns null when no plant has that title
    Plant getPlantByTitle(String title) {
        // The title is bound as an argument, so quotes in it are compared as plain text. If
        // several rows share a title, the one with the lowest id is returned.
        List<Plant> plants = queryPlants("title = ?", new String[]{title});
        return plants.isEmpty() ? null : plants.get(0);
    }

    private List<Plant> queryPlants(String selection, String[] selectionArgs) {
        List<Plant> plants = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query("plants", new String[]{"id", "image", "title", "description"},
                     selection, selectionArgs, null, null, "id")) {
            while (cursor.moveToNext()) {
                plants.add(new Plant(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return plants;
    }
}
