/*
 * Login screen that signs a user in by email and password or through a Facebook session, and links
 * to signup and password reset. Both text fields share one watcher that re-checks the whole form
 * on each change and turns the login button and the activateLoginEvent flag on or off together.
 * Both login paths first check connectivity, then put a progress dialog into HomeActivity's static
 * dialog field, set HomeActivity.isThreadAlive, and pass the work to a new HomeActivity instance.
 * The Facebook path also sets pdclose, so that onRestart dismisses the dialog when the user
 * returns. A "Login" screen view goes to analytics at the end of onCreate.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.util.Constants;
import com.meltenor.util.InternetService;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

public class MelteNorLoginActivity extends Activity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
	private Button signupView, redringLogin, fbsignup;
	private EditText edtEmail, edtPassword;
	private Typeface typeface;
	private TextView tvoremail, tvalreadylogin, resetPasswordTextView;
	private String TAG = getClass().getSimpleName();
	private MyPreference myPreference;
	/**
	 * Set only by the Facebook button and cleared in onRestart, so the dialog dismissal there runs
	 * once per Facebook attempt.
	 */
	private boolean pdclose = false;
	/**
	 * Mirrors the enabled state of the login button, so the keyboard Go action cannot log in while
	 * the button is disabled.
	 */
	private boolean activateLoginEvent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
		myPreference = new MyPreference(this);
		signupView = (Button) findViewById(R.id.btn_signup);
		redringLogin = (Button) findViewById(R.id.iv_redringLogin);
		fbsignup = (Button) findViewById(R.id.btn_fbsignup);
		edtEmail = (EditText) findViewById(R.id.edt_email);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		tvoremail = (TextView) findViewById(R.id.tv_oremail);
		tvalreadylogin = (TextView) findViewById(R.id.tv_alreadylogin);
		resetPasswordTextView = (TextView) findViewById(R.id.textView1);
		// onTextChanged reads both fields rather than the changed text, so an edit to either field
		// re-evaluates the whole form.
		edtEmail.addTextChangedListener(this);
		edtPassword.addTextChangedListener(this);
		tvalreadylogin.setTypeface(typeface);
		tvoremail.setTypeface(typeface);
		// Only the password field gets the editor action, so Go from the keyboard after typing the
		// password acts like the login button.
		edtPassword.setOnEditorActionListener(this);
		signupView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent toSignup = new Intent(MelteNorLoginActivity.this, SignupActivity.class);
				toSignup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(toSignup);
			}
		});

		redringLogin.setOnClickListener(this);
		resetPasswordTextView.setOnClickListener(this);
		
		fbsignup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pdclose = true;
				Log.e(TAG, "login button clicked");
				if (InternetService.isConnectedToInternet(MelteNorLoginActivity.this)) {
					HomeActivity.dialog = Util.pdBlackWithThreadCancel(MelteNorLoginActivity.this, Constants.LOGINWITHFB);
					HomeActivity.dialog.show();
					HomeActivity.isThreadAlive = true;
					new HomeActivity().facebookLogin(MelteNorLoginActivity.this);
				} else {
					Toast.makeText(MelteNorLoginActivity.this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
				}
			}
		});
		EasyTracker mTracker = EasyTracker.getInstance(this);
		mTracker.set(Fields.SCREEN_NAME, "Login");
		mTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the active Facebook Session so that the login flow started by
		// facebookLogin can finish.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Checks the email first and then the password, and shows only the first failing message; a
	 * two-character password fails and "abc" passes, the same threshold onTextChanged uses.
	 */
	public boolean fieldValidator() {
		if (!Util.emailValidation(edtEmail.getText().toString())) {
			Util.showErrorMessage(this, Constants.EMAILMSG);
			return false;
		} else if (edtPassword.getText().toString().length() < 3) {
			Util.showErrorMessage(this, Constants.PWDBLANMSG);
			return false;
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ((Util.emailValidation(edtEmail.getText().toString())) && (edtPassword.getText().toString().length() > 2)) {
			redringLogin.setBackgroundResource(R.drawable.loginenable);
			redringLogin.setEnabled(true);
			activateLoginEvent = true;
		} else {
			redringLogin.setBackgroundResource(R.drawable.logindisable);
			redringLogin.setEnabled(false);
			activateLoginEvent = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_redringLogin:
			doLogin();
			break;
		case R.id.textView1:
			Intent resetPasswordIntent = new Intent(this, ResetPasswordActivity.class);
			startActivity(resetPasswordIntent);
			break;
		}
	}

	/**
	 * Dismisses the progress dialog left open by the Facebook login.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (pdclose) {
			Util.pdDismiss();
			pdclose = false;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden for every editor action, not only Go.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		// True is returned only for Go, so other actions keep their default handling.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			if (activateLoginEvent) {
				doLogin();
			}
			handled = true;
		}
		return handled;
	}

	private void doLogin() {
		if (fieldValidator()) {
			this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (InternetService.isConnectedToInternet(MelteNorLoginActivity.this)) {
				HomeActivity.dialog = Util.pdBlackWithThreadCancel(MelteNorLoginActivity.this, Constants.LOGINWITHFB);
				HomeActivity.dialog.show();
				HomeActivity.isThreadAlive = true;
				// Passes the typed email and password, with the three middle arguments null.
				new HomeActivity().winkNPoutlogin(MelteNorLoginActivity.this, edtEmail.getText().toString(), null, null, null,
						edtPassword.getText().toString());
			} else {
				Toast.makeText(MelteNorLoginActivity.this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
