/*
 * Fetches a JSON feed of themes on a background thread, caches it in a private file and hands
 * parsed results to a LoadListener on the main thread. loadAll() downloads when online and
 * otherwise, or when the download is empty, reads the cached file. parseItems() fills the static
 * LAUNCHER_PACKAGE and APPLY_CLASS that BaseActivity reads, returns this app's download count and
 * builds a Model for each listed theme not installed. A new loadAll() shuts down the previous
 * executor before creating its own.
 */
package com.zalterix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class Loader {

    /**
     * Empty until a feed with a developer entry is parsed; a later feed without that entry leaves
     * the previous values in place.
     */
    static String LAUNCHER_PACKAGE = "";
    static String APPLY_CLASS = "";

    private static ExecutorService service;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null network, a disconnected one or any exception counts as offline.
     */
    static boolean isOnline(Context context) {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    static void loadAll(Context context, LoadListener listener) {
        // shutdown() stops the old executor accepting tasks but lets a running load finish, so its
        // listener can still be called.
        if (service != null && !service.isTerminated())
            service.shutdown();
        service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            String response;
            // Offline reads go straight to the cache; any non-empty result is then written back,
            // so a cached read is rewritten unchanged.
            if (isOnline(context)) response = download();
            else response = read(context);
            // Fall back to the cached copy when the download gave nothing
            if (response.isEmpty()) response = read(context);
            else write(context, response);
            // Both outcomes are posted through mainHandler, so listener callbacks run on the main
            // thread.
            if (response.isEmpty()) mainHandler.post(() -> listener.onError("No Data"));
            else {
                List<Model> models = new ArrayList<>();
                long downloadCount = parseItems(context, response, models);
                mainHandler.post(() -> listener.onSuccess(downloadCount, models));
            }
        });
    }

    private static String download() {
        try {
            // The feed address can be replaced through the items.url system property. A failed
            // call, a non-2xx status or a missing body yields an empty string, which loadAll
            // treats as a cue to use the cache.
            URL url = new URL(System.getProperty("items.url", "https://203.0.113.10/items/items.txt"));
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.isSuccessful() && response.body() != null)
                return response.body().string();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    private static long parseItems(Context context, String response, List<Model> output) {
        // 500 is kept when this app has no entry or its entry lacks downloads. A parse error ends
        // the loop but keeps models added before it; the list is then sorted by time, oldest
        // first.
        long downloadCount = 500;
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("developer")) {
                String encodedData = json.getString("developer");
                // The developer value is Base64-encoded JSON whose package and class keys name the
                // activity onApply() starts.
                JSONObject devJson = new JSONObject(new String(Base64.decode(encodedData, Base64.DEFAULT)));
                LAUNCHER_PACKAGE = devJson.optString("package", "");
                APPLY_CLASS = devJson.optString("class", "");
            }
            String packageName = context.getPackageName();
            JSONArray items = json.getJSONArray("themes");
            for (int i = 0, len = items.length(); i < len; i++) {
                JSONObject item = items.getJSONObject(i);
                String id = item.getString("packageName");
                // This app's own entry only supplies the count and is never listed; installed
                // themes are skipped as well.
                if (id.equals(packageName)) downloadCount = item.optLong("downloads", 500);
                else if (!isInstalled(context, id)) {
                    Model model = new Model();
                    model.pack = id;
                    model.name = item.getString("name");
                    model.thumb = item.getString("urlThumb");
                    model.time = item.getLong("time");
                    // Without urlDownload the link falls back to the store page for the theme's
                    // package.
                    model.link = item.optString("urlDownload", "https://play.google.com/store/apps/details?id=" + id);
                    output.add(model);
                }
            }
        } catch (Exception e) {
        }
        Collections.sort(output, (key1, key2) -> Long.compare(key1.time, key2.time));
        return downloadCount;
    }

    public static boolean isInstalled(Context context, String packageId) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false.
            context.getPackageManager().getPackageInfo(packageId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void write(Context context, String response) {
        try {
            // Replaces response.json in private storage; a write failure is only logged.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("response.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(response);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    private static String read(Context context) {
        // Lines are concatenated without their line breaks; a missing or unreadable file leaves an
        // empty string, which loadAll reports as No Data.
        String ret = "";

        try {
            InputStream inputStream = context.openFileInput("response.json");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * Both methods are invoked on the main thread through mainHandler.
     */
    public interface LoadListener {
        void onSuccess(long downloadCount, List<Model> items);

        void onError(String error);
    }

    /**
     * One listed theme: pack is its package id, time orders the list and link is where it can be
     * fetched.
     */
    static class Model {
        String name;
        String thumb;
        String link;
        String pack;
        long time;
    }
}
