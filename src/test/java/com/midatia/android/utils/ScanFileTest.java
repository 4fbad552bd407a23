/*
 * Checks deleteRecursiveFile on a cache folder that holds both files it should delete and files it
 * should keep. It writes one-byte files for both name lists and runs the deletion once. It then
 * expects exactly the refused names to remain, with the root folder kept.
 */
package com.midatia.android.utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanFileTest {

    @Test
    public void deleteRecursiveFileRemovesOnlyAcceptedImagesAndEntersOnlyAcceptedFolders() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan");
        // "album.png/i.jpg" sits in a folder whose own name passes the extension check, so the
        // deletion has to descend into it.
        String[] accepted = {"a.jpg", "b.JPG", "c.jpeg", "d.JPEG", "e.png", "f.PNG", "g.bmp", "h.BMP", "album.png/i.jpg"};
        // A mixed-case "k.Jpg", a trailing ".txt" and a folder without an image name must all
        // survive.
        String[] refused = {"j.gif", "k.Jpg", "l.jpg.txt", "folder/m.jpg"};
        for (String name : accepted) {
            write(new File(dir, name));
        }
        for (String name : refused) {
            write(new File(dir, name));
        }
        new ScanFile(RuntimeEnvironment.getApplication()).deleteRecursiveFile(dir);
        StringBuilder left = new StringBuilder();
        for (String name : accepted) {
            left.append(new File(dir, name).exists() ? name + " " : "");
        }
        for (String name : refused) {
            left.append(new File(dir, name).exists() ? name + " " : "");
        }
        assertEquals("j.gif k.Jpg l.jpg.txt folder/m.jpg ", left.toString());
        assertTrue(dir.isDirectory());
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
    }
}
