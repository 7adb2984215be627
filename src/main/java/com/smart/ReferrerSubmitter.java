package com.smart;

import android.content.Context;
import android.util.Log;

import com.hm.base.android.mob.AMApplication;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the install referrer and install time, with the app's identity, to the referrer server,
 * off the main thread. The server's address is the setting "referrer.server.url" (a system
 * property), else the string resource referrer_server_url. The mark's status is 0 when the server
 * took it, 1 otherwise, and the caller hears of it through the application's task results.
 */
public class ReferrerSubmitter {

    private final Context context;
    private final AppInfoProvider appInfo;

    public ReferrerSubmitter(Context context, AppInfoProvider appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    private String serverUrl() {
        // A set property overrides the resource.
        String url = System.getProperty("referrer.server.url");
        return url != null ? url : context.getString(R.string.referrer_server_url);
    }

    public void submit(final TaskCallback callback, final SubmitReferrerTaskMark mark, final String referrer,
                       final long installTime) {
        new BackgroundTask() {
            @Override
            protected Object doInBackground(Object... args) {
                // The network call runs here, off the main thread.
                return post(referrer, installTime);
            }

            @Override
            protected void onPostExecute(Object result) {
                // Anything other than TRUE, null included, is status 1.
                mark.setTaskStatus(Boolean.TRUE.equals(result) ? 0 : 1);
                AMApplication.getInstance().onTaskResult(mark, callback, referrer);
            }
        }.execute();
    }

    private Boolean post(String referrer, long installTime) {
        // When disabled, nothing is sent and the result is a failure.
        if (!appInfo.isEnabled()) {
            return false;
        }
        try {
            // A null referrer makes encode throw, which ends as false below; installTime is digits
            // only and needs no encoding.
            String body = "referrer=" + URLEncoder.encode(referrer, "UTF-8")
                    + "&install_time=" + installTime
                    + "&app_id=" + URLEncoder.encode(String.valueOf(appInfo.getAppId()), "UTF-8")
                    + "&channel_id=" + URLEncoder.encode(String.valueOf(appInfo.getChannelId()), "UTF-8")
                    + "&language=" + URLEncoder.encode(String.valueOf(appInfo.getLanguage()), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl()).openConnection();
            try {
                // 10 s each for connecting and reading, so a stalled server ends as a failure.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // Only 200 counts as taken; any other code, 204 too, is a failure.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                // Runs whether the post succeeded or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("ReferrerSubmitter", "submit failed: " + e);
            return false;
        }
    }
}
