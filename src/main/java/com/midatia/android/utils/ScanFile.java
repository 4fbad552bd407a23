/*
 * Deletes image files and folders from storage, keeps the MediaStore image index in step with
 * those deletions, and saves a bitmap as a JPEG that is then handed to the media scanner. The
 * deleting methods all end in deleteFromGallery, which removes the indexed row when one exists and
 * otherwise deletes the file and calls refreshGallery to rescan. All provider and broadcast calls
 * go through the single Context given to the constructor.
 */
package com.midatia.android.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.midatia.android.beautylib.AppUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScanFile {


    private Context mContext;

    public ScanFile(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Matching is by suffix and is case-sensitive per spelling, so only all-lower or all-upper
     * forms pass: "a.JPG" is accepted, "a.Jpg" is rejected.
     */
    private boolean accept(String str) {
        if (str.endsWith(".jpeg") || str.endsWith(".jpg") || str.endsWith(".JPEG") || str.endsWith(".JPG")) {
            return true;
        }
        if (str.endsWith(".BMP") || str.endsWith(".bmp")) {
            return true;
        }
        if (str.endsWith(".png") || str.endsWith(".PNG"))
            return true;
        return false;
    }

    public void deleteAllRecursive(File file) {
        // Children are removed first so the directory is empty when its own delete runs;
        // directories themselves are never looked up in the gallery.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteAllRecursive(child);
            }
            file.delete();
            return;
        }
        file.delete();
        deleteFromGallery(file.getPath());
    }

    public void deleteFromGallery(String path) {
        String[] selectionArgs = {path};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = mContext.getContentResolver();
        // Looks up the image row whose stored file path equals the given path exactly, fetching
        // only its id.
        Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, MediaStore.Images.Media.DATA + " = ?", selectionArgs, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            // Deleting the row through its content URI lets the provider drop the index entry.
            contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
        } else {
            // With no indexed row, the file is deleted directly and a rescan is requested so any
            // stale entry can be cleared.
            new File(path).delete();
            refreshGallery(path, Build.VERSION.SDK_INT);
        }
        cursor.close();
    }

    public void deleteRecursiveFile(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                // Only children whose path ends in an image extension are visited, so a subfolder
                // whose name lacks one is left untouched, and the directory itself is never
                // deleted.
                if (accept(child.getAbsolutePath())) {
                    deleteRecursiveFile(child);
                    deleteFromGallery(child.getPath());
                }
            }
        } else if (accept(file.getAbsolutePath())) {
            file.delete();
            deleteFromGallery(file.getPath());
        }
    }

    public void refreshGallery(String path, int sdkInt) {
        File file = new File(path);
        // Nothing is scanned for a path that no longer exists.
        if (file.exists()) {
            // Above 18 the single file is scanned and also broadcast; at 18 or below the whole
            // external storage root is announced as mounted instead.
            if (sdkInt > 18) {
                MediaScannerConnection.scanFile(this.mContext, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String str, Uri uri) {
                    }
                });
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                this.mContext.sendBroadcast(intent);
            }
            if (sdkInt <= 18) {
                this.mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + String.valueOf(Environment.getExternalStorageDirectory()))));
            }
        }
    }


    public String saveImage(Bitmap bitmap) {
        String folderName = AppUtils.FOLDER_NAME;
        new File(folderName).mkdirs();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;

        // The folder name is joined to "temp.jpg" with no separator, so it must end in one for the
        // file to land inside the folder; every call overwrites the same file.
        String location = folderName + "temp" + ".jpg";
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(location)));
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            MediaScannerConnection.scanFile(mContext, new String[]{location}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (IOException e) {
        }
        // The path is returned even when writing failed, because the IOException is caught and
        // ignored.
        return location;
    }
}
