/*
 * Shows a text page under a toolbar whose back arrow finishes the activity. Callers go through
 * startForResult, which stores the page number in the extra that onCreate reads back, so both
 * sides must use the same "page" key.
 */
package com.app.rtt.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.realtimetracker.R;

/** Opens on the page named in the "page" extra; page 3 is the privacy policy. */
public class FirstRunActivity extends AppCompatActivity {
  public static void startForResult(Activity activity, int page, int requestCode) {
    Intent intent = new Intent(activity, FirstRunActivity.class);
    intent.putExtra("page", page);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.first_run);
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(v -> finish());
    // A missing extra reads as 0. Any page other than 3 keeps the title and text the layout
    // already holds.
    if (getIntent().getIntExtra("page", 0) == 3) {
      toolbar.setTitle(R.string.about_policy);
      ((TextView) findViewById(R.id.first_run_text)).setText(R.string.privacy_policy);
    }
  }
}
