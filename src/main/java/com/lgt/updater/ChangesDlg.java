/*
 * Builds a dialog from a caller's layout. The layout must hold the changes_version and
 * changes_text views, or findViewById returns null and setText throws.
 */
package com.lgt.updater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.realtimetracker.R;

public class ChangesDlg {
  /** Shows the changes of a version in a dialog made from the given layout. The int after it has no use here. */
  public static void create_changes_dlg(Context context, Activity activity, int layout, int mode, String version, String text) {
    View view = LayoutInflater.from(context).inflate(layout, null);
    ((TextView) view.findViewById(R.id.changes_version)).setText(version);
    ((TextView) view.findViewById(R.id.changes_text)).setText(text);
    // The OK button has no listener, so it only closes the dialog. The activity, not the context,
    // owns the dialog.
    new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).show();
  }
}
