/*
 * Fetches a file on a background thread and, if that works, opens the system package installer for
 * it on the main thread. doInBackground reads params[0..2] as url, folder and file name and
 * returns the written file or null. onPostExecute ignores null and otherwise builds a content uri
 * through LuaFunctions.apkUri.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads {url, folder, fileName} into folder/fileName, then asks to install it.
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, File> {
    private static final String TAG = DownloadAsyncTask.class.getSimpleName();
    private final Context mContext;

    public DownloadAsyncTask(Context context) {
        mContext = context;
    }

    @Override
    protected File doInBackground(String... params) {
        File folder = new File(params[1]);
        File file = new File(folder, params[2]);
        try {
            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // stream throws and the catch returns null.
            folder.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // The input stream opens before the file, and for a 4xx or 5xx status getInputStream
            // throws, so a missing URL creates no file and starts no installer (DeviceTest expects
            // no started activity).
            try (InputStream input = connection.getInputStream(); FileOutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(LuaFunctions.apkUri(mContext, file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
