/*
 * Static helpers the app's screens share: locale setup, a language lookup, links read from the
 * social_urls array, and a dialog with a single OK button.
 */
package com.app.realtimetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Commons {
  /** The same as com.lib.constants.ContextUtils, under the name the screens of this package use. */
  public static class ContextUtils extends com.lib.constants.ContextUtils {
  }

  /** Applies the app's language, the device's, to the activity's resources. */
  public static void initLocale(Activity activity) {
    Resources res = activity.getResources();
    Configuration config = res.getConfiguration();
    // This writes into the configuration that the resources hold, so later lookups through this
    // activity's resources use the default locale.
    config.setLocale(Locale.getDefault());
    res.updateConfiguration(config, res.getDisplayMetrics());
  }

  /** The language code of the context's locale, such as "en" or "ru". */
  public static String getCurrentLocale(Context context) {
    return context.getResources().getConfiguration().locale.getLanguage();
  }

  /** Index order: vk, facebook, instagram, twitter, telegram, youtube, ok. */
  public static String getSocialUrl(Context context, int index) {
    // An index outside the array throws ArrayIndexOutOfBoundsException, so callers must keep to
    // the order listed above.
    return context.getResources().getStringArray(R.array.social_urls)[index];
  }

  public static void showAlertDialog(Activity activity, String message) {
    // With a null listener, OK only closes the dialog.
    new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
  }
}
