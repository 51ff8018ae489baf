/*
 * Lets the user choose which server name to use. When the launching intent has no non-empty
 * "platform" extra, the field is filled with a fixed default name and locked. Tapping the row
 * around the other-server checkbox toggles the box and switches the field between
 * editable-and-empty and locked-with-default. Saving with the box ticked and a non-empty name
 * hands that name to Connection.TaskConfirmServer; otherwise the activity finishes with result
 * code 10007 and the default name in a "platform" extra.
 */
package com.app.lgtserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.app.lgtregistration.R;
import com.lib.constants.Connection;
import com.lib.constants.ContextUtils;
import com.lib.logger.Logger;

public class Activity_Server extends Activity {
  private static final String Tag = "RTT_Server";
  private EditText edit_server;
	private boolean is_oncreate = false;
	
	@Override
  protected void attachBaseContext(Context newBase) {
	  // Wraps the base context through ContextUtils.setLocale before anything else uses it, so
	  // resources resolve against the locale that helper applies.
	  super.attachBaseContext(ContextUtils.setLocale(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_form);
		Logger.i(Tag, "onCreate", false);
		is_oncreate = true;
		String platform = "";
		try {
		  // getExtras() returns null when the intent carries no extras; the catch keeps the empty
		  // default, which the check below treats the same as a missing extra.
		  platform = getIntent().getExtras().getString("platform");
		} catch (NullPointerException e) {
		  // do nothing
		}
		
		edit_server = findViewById(R.id.edit_server);
		if (platform == null || platform.equals("")) {
  		edit_server.setText("LiveGPStracks.com");
  		edit_server.setEnabled(false);
			edit_server.setInputType(InputType.TYPE_NULL);
		}
		
		LinearLayout layout_other_server = findViewById(R.id.layout_other_server);
		layout_other_server.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			  CheckBox cbox = findViewById(R.id.chekbox_other_server);
			  // The row click toggles the checkbox by hand, so state is the value after the
			  // toggle, not before.
			  boolean state = !cbox.isChecked();
			  cbox.setChecked(state);
			  if (state) {
    			edit_server.setEnabled(true);
    			// Clearing the text on tick means a save before the user types anything still
    			// takes the default branch.
    			edit_server.setText("");
					edit_server.setInputType(InputType.TYPE_CLASS_TEXT);
    		}
    		else {
    			edit_server.setEnabled(false);
    			edit_server.setText("LiveGPStracks.com");
					edit_server.setInputType(InputType.TYPE_NULL);
    		}
			}
		});
		
		ImageButton btn_save_server = findViewById(R.id.btn_save_server);
		btn_save_server.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    CheckBox cbox = findViewById(R.id.chekbox_other_server);
			  String server = edit_server.getText().toString();
				// Both conditions must hold; a ticked box with an empty field also falls through
				// to the default result. The task gets the server name plus two empty strings.
				if (cbox.isChecked() && !server.equals("")) {
				  Connection.TaskConfirmServer taskSaveServer = new Connection.TaskConfirmServer(Activity_Server.this);
          taskSaveServer.execute(server, "", "");
        }
				else {
					Intent intent = new Intent();
					intent.putExtra("platform", "LiveGPSTracks.com");
					Activity_Server.this.setResult(10007, intent);
					Activity_Server.this.finish();
				}
			}
		});
	}
	
	public void onPause(){
		super.onPause();
	}
  
	public void onResume() {
		super.onResume();
		// Cleared on the first resume, so the flag is true only between onCreate and that first
		// onResume.
		if (is_oncreate) {
			is_oncreate = false;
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
}
