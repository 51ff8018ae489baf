package com.app.realtimetracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.app.rtt.permissions.FirstRunActivity;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.lgt.updater.ChangesDlg;
import com.lib.customtools.CustomTools;
import com.lib.logger.Logger;

public class Activity_About extends AppCompatActivity {
	private static final String Tag = "RTT_About";
	private SharedPreferences settings;
	private Toolbar toolbar;
	/**
	 * Holds the login stored at the moment the policy row was tapped.
	 */
	private String oldUsername;

  @Override
  protected void onResume() {
    super.onResume();
    // Set on every resume rather than once in onCreate, so the title is reapplied each time the
    // screen comes back to the foreground.
    toolbar.setTitle(getString(R.string.pref_category_about));
  }
	// Called when the activity is first created.
	public void onCreate(Bundle aSavedState) {
		super.onCreate(aSavedState);
		Commons.initLocale(this);
		setContentView(R.layout.about);
    settings = PreferenceManager.getDefaultSharedPreferences(this);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity_About.this.finish();
      }
    });

    TextView about_copyright = findViewById(R.id.about_copyright);
    ImageView vk_btn = findViewById(R.id.vk);
    ImageView fb_btn = findViewById(R.id.facebook);
    ImageView tw_btn = findViewById(R.id.twitter);
    ImageView inst_btn = findViewById(R.id.instagram);
    ImageView telegram_btn = findViewById(R.id.telegram);
    ImageView youtube_btn = findViewById(R.id.youtube);
    ImageView ok_btn = findViewById(R.id.ok);

    RelativeLayout change_layout = findViewById(R.id.change_layout);
    RelativeLayout oferta_layout = findViewById(R.id.oferta_layout);
    RelativeLayout policy_layout = findViewById(R.id.policy_layout);
    
		// Used only to build the hosting link below; when the key is unset, the lowercase default
		// domain stands in.
		String m_platform = settings.getString("m_platform", "livegpstracks.com");
		String ver_name = "";
		try {
			// If the lookup fails, ver_name stays "" and the help text shows no version.
			ver_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(Tag, "", e, true);
		}
    TextView about_center = findViewById(R.id.about_center);
    about_center.setText(getString(R.string.about_help_text, ver_name));
		boolean hosting = false;
		// Hosted means a stored platform that is non-empty and differs, ignoring case, from the
		// default domain, or a login containing '*'. Example: platform "" with login "abc*def"
		// gives true; platform "" with login "abc" gives false.
		if ((!settings.getString("m_platform", "").equals("") && !settings.getString("m_platform", "").equalsIgnoreCase("livegpstracks.com"))
				|| settings.getString("pref_lgt_login", "").contains("*")) {
			hosting = true;
		}
		if (hosting) {
			about_copyright.setText(getString(R.string.about_help_hosting, "https://" + m_platform));
			policy_layout.setVisibility(View.INVISIBLE);
			oferta_layout.setVisibility(View.INVISIBLE);
      vk_btn.setVisibility(View.GONE);
      fb_btn.setVisibility(View.GONE);
      tw_btn.setVisibility(View.GONE);
      inst_btn.setVisibility(View.GONE);
      telegram_btn.setVisibility(View.GONE);
      youtube_btn.setVisibility(View.GONE);
      ok_btn.setVisibility(View.GONE);
      findViewById(R.id.about_social).setVisibility(View.GONE);
		}

    // Runs after the hosting block, so in English these two buttons are hidden even when not
    // hosted; with hosting they are already gone.
    if (Commons.getCurrentLocale(this).equalsIgnoreCase("en")) {
      vk_btn.setVisibility(View.GONE);
      ok_btn.setVisibility(View.GONE);
    }

		change_layout.setOnClickListener(v -> {
            // The resource name comes from the first entry of Constants.versions with dots
            // replaced by underscores, e.g. "3.9" becomes "ver_3_9".
            String verTitle = CustomTools.get_string(Activity_About.this, "ver_" + Constants.versions[0].replace(".", "_"));
            ChangesDlg.create_changes_dlg(Activity_About.this, Activity_About.this, R.layout.changes_dlg, 0, Constants.versions[0], verTitle);
        });

    oferta_layout.setOnClickListener(v -> {
		  Uri uri = Uri.parse("https://livegpstracks.com/docs/oferta.pdf");
		  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      });

		policy_layout.setOnClickListener(v -> {
			oldUsername = settings.getString("pref_lgt_login", "");
			// Starts the policy flow through FirstRunActivity.startForResult with the values 3 and
			// 10004.
			FirstRunActivity.startForResult(this, 3, 10004);
		});

    vk_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 0));
    });

    fb_btn.setOnClickListener(v -> {
      String url = Commons.getSocialUrl(this, 1);
      // An empty URL for index 1 makes the tap do nothing.
      if (url.length() != 0) {
        Uri uri = Uri.parse(getFacebookUrl(url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
          startActivity(intent);
        } catch (Exception e) {
          uri = Uri.parse(Commons.getSocialUrl(this, 1));
          intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(intent);
          } catch (Exception ignored) {
            CustomTools.ShowToast(this, getString(R.string.app_open_error));
          }
        }
      }
    });

    inst_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 2));
    });

    tw_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 3));
    });

    telegram_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 4));
    });

    youtube_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 5));
    });

    ok_btn.setOnClickListener(v -> {
      startSocial(Commons.getSocialUrl(this, 6));
    });
	}

  private void startSocial(String url) {
    // Empty URLs are ignored silently. A launch failure, such as no app being able to handle the
    // view intent, shows a toast instead of crashing.
    if (url.length() != 0) {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        startActivity(intent);
      } catch (Exception e) {
        CustomTools.ShowToast(this, getString(R.string.app_open_error));
      }
    }
  }
	
	public String getFacebookUrl(String facebook_url) {
		PackageManager packageManager = this.getPackageManager();
		try {
			// Throws NameNotFoundException when the Facebook app package is not installed, and the
			// catch then returns the URL unchanged.
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) { //newer versions of fb app
				return "fb://facewebmodal/f?href=" + facebook_url;
			} else { // older versions of fb app
				return "fb://page/" + splitUrl(this, facebook_url);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return facebook_url; //normal web url
		}
	}
	
	/**
	 * Returns the part after ".com/" only when the split yields exactly two pieces; otherwise it
	 * returns the URL whole. split takes a regular expression, so the dot matches any character. A
	 * null context returns null, and a null url also yields null because the exception is caught.
	 */
	public static String splitUrl(Context context, String url) {
		if (context == null) {
			return null;
		}
		String ret = url;
		try {
			String[] separated = url.split(".com/");
			if (separated.length == 2) {
				ret = separated[1];
			}
		} catch (Exception ignored) {
		}
		return ret;
	}

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(Commons.ContextUtils.setLocale(newBase));
    // SplitCompat.installActivity makes code and resources from installed split modules available
    // to this activity, and it runs after the base context is attached.
    SplitCompat.installActivity(this);
  }
}
