/*
 * Robolectric tests for the about screen. Each test writes the platform and login preferences
 * first and only then builds the activity, because the screen reads them while it is created.
 * Links are checked through the intent each click starts. The tests cover the version line, which
 * buttons and rows show for the default and other hosts, English against Russian, the app route
 * for one button, the toast when no app takes a link, the what's-new dialog fed by
 * Constants.versions, and the policy page opened through FirstRunActivity.
 */
package com.app.realtimetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.app.rtt.permissions.FirstRunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_AboutTest {
  private static Activity_About open(String platform, String login) {
    // commit writes synchronously, so the values are in place before setupActivity runs onCreate.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("m_platform", platform).putString("pref_lgt_login", login).commit();
    return Robolectric.setupActivity(Activity_About.class);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String clickAndGetLink(Activity activity, int id) {
    activity.findViewById(id).performClick();
    // getNextStartedActivity hands out started intents oldest first, so successive calls follow
    // the order of the clicks.
    return shadowOf(activity).getNextStartedActivity().getDataString();
  }

  /** Clicks the toolbar's navigation button, the back arrow. */
  static void clickBack(Activity activity) {
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    // The back arrow is found by its type among the toolbar's children, and every ImageButton
    // child gets clicked.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
  }

  @Test
  public void opensWithVersionAndHidesVkAndOkInEnglish() {
    // An empty platform and login take the default-host path: the social row shows, and in English
    // only the vk and ok buttons are hidden.
    Activity_About activity = open("", "");
    assertEquals("About", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    assertEquals("Real-time tracker, version 3.9", text(activity, R.id.about_center));
    assertEquals(View.GONE, activity.findViewById(R.id.vk).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ok).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.about_social).getVisibility());
    clickBack(activity);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void hostingByOtherPlatformOrStarredLogin() {
    Activity_About activity = open("myhost.org", "");
    assertEquals("Hosted service: https://myhost.org", text(activity, R.id.about_copyright));
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.policy_layout).getVisibility());
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.oferta_layout).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.facebook).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.about_social).getVisibility());
    // A login ending in "*" brings the hosted wording even on the default platform.
    activity = open("LiveGPSTracks.com", "user*");
    assertEquals("Hosted service: https://LiveGPSTracks.com", text(activity, R.id.about_copyright));
    // The same platform with a plain login shows the social row and the policy row again, so the
    // star alone made the difference.
    activity = open("LiveGPSTracks.com", "user");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.about_social).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.policy_layout).getVisibility());
  }

  @Test
  @Config(qualifiers = "ru")
  public void socialButtonsOpenTheirLinks() {
    Activity_About activity = open("", "");
    // Under the ru qualifier the vk button shows, unlike in English. Each click then starts a view
    // intent whose data string is that button's own link.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.vk).getVisibility());
    assertEquals("https://vk.com", clickAndGetLink(activity, R.id.vk));
    assertEquals("https://www.facebook.com", clickAndGetLink(activity, R.id.facebook));
    assertEquals("https://www.instagram.com", clickAndGetLink(activity, R.id.instagram));
    assertEquals("https://twitter.com", clickAndGetLink(activity, R.id.twitter));
    assertEquals("https://t.me", clickAndGetLink(activity, R.id.telegram));
    assertEquals("https://www.youtube.com", clickAndGetLink(activity, R.id.youtube));
    assertEquals("https://ok.ru", clickAndGetLink(activity, R.id.ok));
  }

  @Test
  public void facebookGoesThroughInstalledApp() {
    PackageInfo facebook = new PackageInfo();
    facebook.packageName = "com.facebook.katana";
    facebook.versionCode = 3002850;
    // Registering a package with that name in the shadow package manager makes the button wrap its
    // web link in the app's own scheme instead of opening it directly.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
    Activity_About activity = open("", "");
    assertEquals("fb://facewebmodal/f?href=https://www.facebook.com", clickAndGetLink(activity, R.id.facebook));
  }

  @Test
  public void toastWhenNothingOpensTheLink() {
    // With checkActivities(true), starting an intent that no activity resolves throws, so each
    // click takes the screen's error path.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Activity_About activity = open("", "");
    activity.findViewById(R.id.youtube).performClick();
    activity.findViewById(R.id.facebook).performClick();
    // Two clicks give two toasts: the failure is handled per click, and the second button, with no
    // app installed, fails the same way.
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void whatsNewShowsChangesOfNewestVersion() {
    Activity_About activity = open("", "");
    // The row shows Constants.versions[0], "3.9", together with ver_3_9, the resource named after
    // that version.
    activity.findViewById(R.id.change_layout).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("3.9", ((TextView) dialog.findViewById(R.id.changes_version)).getText().toString());
    assertEquals(activity.getString(R.string.ver_3_9), ((TextView) dialog.findViewById(R.id.changes_text)).getText().toString());
  }

  @Test
  public void offerRowOpensOfferPdf() {
    assertEquals("https://livegpstracks.com/docs/oferta.pdf", clickAndGetLink(open("", ""), R.id.oferta_layout));
  }

  @Test
  public void policyRowOpensPolicyPage() {
    Activity_About activity = open("", "");
    activity.findViewById(R.id.policy_layout).performClick();
    // The policy row starts FirstRunActivity for a result with request code 10004.
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(10004, started.requestCode);
    assertEquals(FirstRunActivity.class.getName(), started.intent.getComponent().getClassName());
    // The captured intent is replayed into a real FirstRunActivity to check that its page extra
    // selects the policy text and that its back arrow finishes it.
    FirstRunActivity policy = Robolectric.buildActivity(FirstRunActivity.class, started.intent).setup().get();
    assertEquals(activity.getString(R.string.privacy_policy), text(policy, R.id.first_run_text));
    clickBack(policy);
    assertTrue(policy.isFinishing());
  }
}
