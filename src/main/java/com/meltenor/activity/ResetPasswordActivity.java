/*
 * Switches SettingActivity into its e-mail mode and swaps in a different layout, by writing the
 * mode extra and overriding the layout call it makes.
 */
package com.meltenor.activity;

import android.os.Bundle;

import com.meltenor.R;

/**
 * Forgot-password screen opened from the login screen. It is SettingActivity in its e-mail mode,
 * shown with a layout whose address field (textView2) is one the user types in; the request, the
 * answer (sendComplete) and the success dialog are SettingActivity's.
 */
public class ResetPasswordActivity extends SettingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The login screen passes no extras; "for" false is SettingActivity's e-mail mode.
		getIntent().putExtra("for", false);
		// The extra is written before super.onCreate, so it is already in the intent when
		// SettingActivity's onCreate runs.
		super.onCreate(savedInstanceState);
	}

	/**
	 * SettingActivity sets activity_setting; this screen shows activity_resetpassword, which has
	 * the same ids.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The requested layoutResID is ignored, so every setContentView(int) call on this screen
		// shows activity_resetpassword.
		super.setContentView(R.layout.activity_resetpassword);
	}
}
