/*
 * Robolectric tests for the server screen, driven by clicks on the "other server" row and the save
 * button. A typed server points at a local HttpServer, so the real confirmation request runs.
 * waitFor lets the background task finish and then drains the main looper so its result step runs.
 * Outcomes are read from the result code 10007 with its "platform" extra, or from toasts.
 */
package com.app.lgtserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.lgtregistration.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_ServerTest {
  /**
   * JUnit creates a new instance for each test, so every test starts with a fresh activity and
   * field.
   */
  private final Activity_Server activity = Robolectric.setupActivity(Activity_Server.class);
  private final EditText edit = activity.findViewById(R.id.edit_server);

  private void tapOtherServer() {
    activity.findViewById(R.id.layout_other_server).performClick();
  }

  private void save() {
    activity.findViewById(R.id.btn_save_server).performClick();
  }

  private static HttpServer serverAnswering(int status) throws IOException {
    // Port 0 lets the system pick a free port, which typeServerOf reads back.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      // A length of -1 sends the status with no body, and every path gets the same answer.
      exchange.sendResponseHeaders(status, -1);
      exchange.close();
    });
    server.start();
    return server;
  }

  /** Ticks "other server" and types the address of the given local server. */
  private String typeServerOf(HttpServer server) {
    String typed = "http://localhost:" + server.getAddress().getPort();
    tapOtherServer();
    edit.setText(typed);
    return typed;
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // This gives up after 200 rounds of 50 ms, about ten seconds, without failing. The assertions
    // that follow it then report the timeout.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private void assertResult(String platform) {
    assertTrue(activity.isFinishing());
    assertEquals(10007, shadowOf(activity).getResultCode());
    assertEquals(platform, shadowOf(activity).getResultIntent().getStringExtra("platform"));
  }

  @Test
  public void defaultServerIsLockedAndSaved() {
    assertEquals("LiveGPStracks.com", edit.getText().toString());
    assertFalse(edit.isEnabled());
    save();
    // The field and the saved value differ in letter case, so when the box is unticked the save
    // returns a value of its own rather than the field's text.
    assertResult("LiveGPSTracks.com");
  }

  @Test
  public void rowTapTogglesFieldAndEmptyFallsBackToDefault() {
    CheckBox box = activity.findViewById(R.id.chekbox_other_server);
    tapOtherServer();
    assertTrue(box.isChecked());
    assertTrue(edit.isEnabled());
    // Ticking the box clears and enables the field. Unticking it locks the field and restores the
    // default text.
    assertEquals("", edit.getText().toString());
    tapOtherServer();
    assertFalse(box.isChecked());
    assertFalse(edit.isEnabled());
    assertEquals("LiveGPStracks.com", edit.getText().toString());
    tapOtherServer();
    // When the box is ticked but the field is empty, save returns the default at once, with no
    // waiting.
    save();
    assertResult("LiveGPSTracks.com");
  }

  @Test
  public void ownServerIsConfirmed() throws Exception {
    HttpServer server = serverAnswering(200);
    try {
      String typed = typeServerOf(server);
      save();
      waitFor(activity::isFinishing);
      assertResult(typed);
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void errorOrNoAnswerKeepsScreenOpenWithToast() throws Exception {
    HttpServer server = serverAnswering(500);
    String message = RuntimeEnvironment.getApplication().getString(R.string.server_not_reachable);
    typeServerOf(server);
    try {
      save();
      // The first save meets a 500 answer.
      waitFor(() -> ShadowToast.shownToastCount() == 1);
    } finally {
      server.stop(0);
    }
    assertEquals(message, ShadowToast.getTextOfLatestToast());
    // The server is stopped by now, so the second save finds nothing listening. The connection
    // error takes the same toast path, and the screen stays open.
    save();
    waitFor(() -> ShadowToast.shownToastCount() == 2);
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(activity.isFinishing());
  }
}
