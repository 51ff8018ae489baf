/*
 * Shows an instructions page in a WebView. The locale picks a default page, and a "page" extra on
 * the intent overrides that choice. Two asset pages load directly by URL. Two other page names
 * only act as keys: for them, HTML from string resources is filled with the app name and a support
 * contact derived from the stored "m_platform" preference, and on some Android versions a warning
 * dialog is shown as well.
 */
package com.app.realtimetracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.splitcompat.SplitCompat;

public class Activity_Instructions extends AppCompatActivity {
	private static final String Tag = "RTT_About";
	private SharedPreferences settings;
  private Toolbar toolbar;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Re-applies the app locale when a configuration change reaches the activity.
    Commons.initLocale(this);
  }
  
	@Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
    SplitCompat.installActivity(this);
  }

  // Called when the activity is first created.
	public void onCreate(Bundle aSavedState) {
		super.onCreate(aSavedState);
    Commons.initLocale(this);
		setContentView(R.layout.instruction);

    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity_Instructions.this.finish();
      }
    });

    WebView instr_view = findViewById(R.id.webview_instr);
    // Transparent, so the layout background shows through the page.
    instr_view.setBackgroundColor(Color.TRANSPARENT);
    // Default page before the locale checks; any locale other than ru or en keeps it, and ru
    // selects the same file.
    String page = "file:///android_asset/instr_a6.html";
    if (Commons.getCurrentLocale(getApplicationContext()).equals("ru")) {
      page = "file:///android_asset/instr_a6.html";
    }
    else if (Commons.getCurrentLocale(getApplicationContext()).equals("en")) {
      page = "file:///android_asset/instr_a6_en.html";
    }
    if (getIntent() != null && getIntent().getExtras() != null) {
      String extraPage = getIntent().getExtras().getString("page");
      // Any string is accepted here, but only the four names compared below lead to content; any
      // other value leaves the WebView without a page.
      if (extraPage != null) {
        page = extraPage;
      }
    } 
	  instr_view.getSettings().setJavaScriptEnabled(true);
			
		settings = PreferenceManager.getDefaultSharedPreferences(Activity_Instructions.this);
		String platform = settings.getString("m_platform", "");
		String service = "";
		// With an empty or default platform, the contact is the support address; otherwise it is
		// the service_text string followed by a space and the platform name.
		if (platform.equals("") || platform.equalsIgnoreCase("livegpstracks.com")) {
		  service = " support@livegpstracks.com";
		} else {
		  service = getString(R.string.service_text) +" " + platform;
		}
		
    if (page.equals("file:///android_asset/instr_a6.html") || page.equals("file:///android_asset/instr_a6_en.html")) {                	
    	instr_view.loadUrl(page);
    }
	  if (page.equals("file:///android_asset/instr_a7.html")) {                	
	    // The string resource is a format filled with the app name and the service text, then
	    // rendered as UTF-8 HTML with no base URL or history URL.
	    instr_view.loadDataWithBaseURL(null, getString(R.string.instr_a7_text, getString(R.string.app_name), service), "text/html; charset=utf-8", "UTF-8", null);
	    // The warning shows below API 24 (N) or at API 26 (O) and above, so only API 24 and 25
	    // skip it.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Commons.showAlertDialog(this, getString(R.string.api_warinig, Build.VERSION.RELEASE));
      }
	  }
	  if (page.equals("file:///android_asset/instr_a8.html")) {
        instr_view.loadDataWithBaseURL(null, getString(R.string.instr_a8_text, getString(R.string.app_name), service), "text/html; charset=utf-8", "UTF-8", null);
      // For this page, the warning shows only below API 26 (O).
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        Commons.showAlertDialog(this, getString(R.string.api_warinig, Build.VERSION.RELEASE));
      }
    }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}


  public void onResume() {
    super.onResume();
    // Set on each resume so the toolbar title is reapplied whenever the screen returns to the
    // foreground.
    toolbar.setTitle(getString(R.string.first_run_dialog_instr_button));
  }

	public void onPause() {
		super.onPause();
	}

}
