/*
 * Copies every entry of the asset name.zip into the folder that holds the database called name,
 * creating that folder first. An entry whose file name repeats overwrites the earlier file. Any
 * IOException is printed and ends the copy, leaving whatever was already written.
 */
package com.tellenex.plants;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the database zip that ships in assets into the app's databases folder.
 */
class Decompress {

    static void unzipDatabase(Context context, String name) {
        File folder = context.getDatabasePath(name).getParentFile();
        folder.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(name + ".zip"))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // new File(...).getName() drops any directory part, so an entry "db/plants.db" is
                // written as plants.db directly in the databases folder.
                try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
