/*
 * Robolectric tests for the instructions screen, which shows an HTML asset in a WebView. open
 * starts the screen with an optional asset page, checks the toolbar title, and returns the
 * WebView's shadow. When the page is chosen by language, the shadow shows a plain URL. When a
 * named page gets the platform filled in, it shows HTML data loaded with a base URL. The tests
 * also check when the screen warns about the Android version.
 */
package com.app.realtimetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Activity_InstructionsTest {
  private static ShadowWebView open(String page) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Instructions.class);
    // The extra is passed only when a page is named. With none, the screen picks the page from the
    // locale.
    if (page != null) {
      intent.putExtra("page", "file:///android_asset/" + page);
    }
    Activity_Instructions activity = Robolectric.buildActivity(Activity_Instructions.class, intent).setup().get();
    assertEquals("Instructions", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    return shadowOf((WebView) activity.findViewById(R.id.webview_instr));
  }

  @Test
  public void pageByLocale() {
    assertEquals("file:///android_asset/instr_a6_en.html", open(null).getLastLoadedUrl());
    // New qualifiers apply to activities built afterwards. English gets the _en file, and German
    // gets the file without the suffix.
    RuntimeEnvironment.setQualifiers("de");
    assertEquals("file:///android_asset/instr_a6.html", open(null).getLastLoadedUrl());
  }

  @Test
  public void a7PageWithCustomPlatformWarnsAtThisApiLevel() {
    // The saved platform appears in the page's contact sentence.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("m_platform", "myhost.org").commit();
    String data = open("instr_a7.html").getLastLoadDataWithBaseURL().data;
    assertTrue(data, data.contains("Real-time tracker on Android 7"));
    assertTrue(data, data.contains("write to the administrator of myhost.org."));
    // At the SDK level Robolectric runs here, the a7 page warns. The expected message is
    // api_warinig formatted with that level's release name.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_warinig, Build.VERSION.RELEASE),
        shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void a8PageWithDefaultPlatformNoWarningAtThisApiLevel() {
    String data = open("instr_a8.html").getLastLoadDataWithBaseURL().data;
    assertTrue(data, data.contains("Real-time tracker on Android 8"));
    assertTrue(data, data.contains("write to support@livegpstracks.com."));
    // Dialog state is reset between tests, so null means this test showed no dialog. With no
    // platform saved, the default contact is used and the a8 page gives no warning.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
