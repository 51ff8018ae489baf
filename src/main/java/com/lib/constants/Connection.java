/*
 * Checks a server off the main thread. doInBackground makes one HTTP request and reports only
 * whether the answer was 200. onPostExecute then runs on the main thread and either returns the
 * server to the calling activity or shows a toast. The server text stays in a field between the
 * two steps.
 */
package com.lib.constants;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.app.lgtregistration.R;
import com.lib.customtools.CustomTools;
import com.lib.logger.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connection {
  private static final String Tag = "RTT_Connection";

  /**
   * Takes server, login and password, and confirms the server by requesting its address
   * (https:// unless the text names a scheme). An HTTP 200 returns result 10007 with the server in
   * "platform" and finishes the activity; anything else shows a toast and leaves it open.
   */
  public static class TaskConfirmServer extends AsyncTask<String, Void, Boolean> {
    private final Activity activity;
    private String server;

    public TaskConfirmServer(Activity activity) {
      this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
      server = params[0];
      String address = server.contains("://") ? server : "https://" + server;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Ten-second limits on connecting and on reading bound how long the task can wait on a
        // silent server.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
          // Any other status, such as 500, counts as not confirmed, and disconnect runs either
          // way.
          return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } finally {
          connection.disconnect();
        }
      } catch (IOException e) {
        // A malformed address or an unreachable host lands here and is treated like a failed
        // status.
        Logger.e(Tag, "confirm " + address, e, true);
        return false;
      }
    }

    @Override
    protected void onPostExecute(Boolean confirmed) {
      // Only the confirmed path finishes the activity, so after a failure the user can edit the
      // server and try again.
      if (confirmed) {
        Intent intent = new Intent();
        intent.putExtra("platform", server);
        activity.setResult(10007, intent);
        activity.finish();
      } else {
        CustomTools.ShowToast(activity, activity.getString(R.string.server_not_reachable));
      }
    }
  }
}
