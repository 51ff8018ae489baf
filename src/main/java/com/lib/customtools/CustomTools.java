/*
 * Looks up a string resource by its name at run time, and shows short toasts.
 */
package com.lib.customtools;

import android.content.Context;
import android.widget.Toast;

public class CustomTools {
  /** The string resource of the given name. */
  public static String get_string(Context context, String name) {
    // getIdentifier returns 0 for an unknown name, and getString then throws.
    return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
  }

  public static void ShowToast(Context context, String text) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
  }
}
