/*
 * Resolves and creates directories for app files, saves bitmaps as JPEG, copies files through NIO
 * channels and checks external storage. Directory helpers return null when a directory can't be
 * created, and the write helpers report failure through a boolean or a stack trace instead of
 * throwing. getDirectory builds on getAppDirectory, which is a folder named after the app in the
 * cache directory, and savePrintingBitmap builds on both.
 */
package com.jalrerel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.jalrerel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {
    /***
     * Returns a {@link File} object of desired directory in the application's working directly
     *
     * @param context Context
     * @param dirName Pass the directory name, only a One level directory is allowed without any sub directory structure
     * @return a {@link File} object of desired directory
     */
    public static File getDirectory(Context context, String dirName) {
        // The result of mkdir is ignored, so the returned File may point to a folder that already
        // existed or one that couldn't be created.
        File file = new File(getAppDirectory(context), dirName);
        file.mkdir();
        return file;
    }

    public static File getAppDirectory(Context context) {
        // The app's cache directory can be cleared by the system, so anything under it may
        // disappear between runs.
        File appDirectory = new File(context.getCacheDir(), context.getString(R.string.app_name));
        if (!appDirectory.exists()) {
            boolean folderCreated = appDirectory.mkdir();
            if (folderCreated) {
                return appDirectory;
            } else {
                // fall back to the package data directory
                final String fullPath = "/data/data/" + context.getPackageName();
                File dir = new File(fullPath);
                // The package data path is tried only when creating the cache folder fails, and
                // null is returned when that also can't be created.
                if (dir.mkdir())
                    return dir;
                else
                    return null;
            }
        }
        return appDirectory;
    }

    public static File saveBitmapToFile(File file, Bitmap bitmap) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The file is returned whatever happened, so
            // callers can't tell from the result whether writing succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void savePrintingBitmap(Context context, Bitmap bitmap) {
        File di = FileUtils.getDirectory(context, "Documents");
        // The fixed name means each call overwrites the previous image in the Documents folder
        // under the app cache directory.
        File dest = new File(di, "print_test.jpg");
        saveBitmapToFile(dest, bitmap);
    }

    public static boolean copy(File source, File dest) {
        try {
            if (source.exists()) {
                FileInputStream sourceStream = new FileInputStream(source);
                // Opening a FileOutputStream truncates an existing destination before the copy.
                FileOutputStream destinationStream = new FileOutputStream(dest);
                FileChannel sourceChannel = sourceStream.getChannel();
                FileChannel destinationChannel = destinationStream.getChannel();
                // The whole source is transferred, from position 0 up to its current size.
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                sourceStream.close();
                destinationStream.close();
                return true;
            } else return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getPublicDirectory(String fileName) {
        File file = null;
        // When storage isn't mounted, file stays null and null is returned.
        if (isExternalStorageWritable()) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), fileName);
            if (!file.exists()) {
                // mkdir creates a single level, so this only succeeds if the public Documents
                // folder already exists.
                if (!file.mkdir()) {
                    Log.e("", "Directory not created");
                    return null;
                }
            }
        }
        return file;
    }

    public static File getAppNamePublicDirectory(Context context) {
        // Unlike getPublicDirectory, this doesn't check whether storage is mounted before building
        // the path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), context.getString(R.string.app_name));
        // mkdirs returns false for a directory that already exists, so an existing folder is
        // accepted separately.
        if (!file.mkdirs() && !file.isDirectory()) {
            Log.e("", "Directory not created");
            return null;
        }
        return file;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts as writable; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
