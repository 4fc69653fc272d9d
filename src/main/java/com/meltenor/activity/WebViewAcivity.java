/*
 * Hosts a JavaScript-enabled WebView for the page given in the extra. loadUrl shows the progress
 * bar and installs a client that hides it in onPageFinished, so every load, including refresh,
 * shows the bar until the page finishes. The bottom buttons step through WebView history, reload,
 * or hand the page to an external viewer. The same "kill" flag pattern as the other screens
 * restarts HomeActivity when the activity is restored from saved state.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltenor.R;

/**
 * Shows the page given in the "url" extra, with buttons to go back, forward, refresh and open it
 * in the browser.
 */
public class WebViewAcivity extends MyActivity implements View.OnClickListener {
	private ImageView backImageView, bottomBackImageView, bottomForwardImageView, browseImageView, refreshImageView;
	private WebView mWebView;
	private String url;
	private ProgressBar mProgressBar;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill") || savedInstanceState.getBoolean("kill") == false) {
			// Refresh and the browser button both reuse this field, so they act on the starting
			// page, not on whatever page the user has navigated to.
			url = getIntent().getExtras().getString("url");
			backImageView = (ImageView) findViewById(R.id.iv_back);
			mWebView = (WebView) findViewById(R.id.webView1);
			bottomBackImageView = (ImageView) findViewById(R.id.imageView1);
			bottomForwardImageView = (ImageView) findViewById(R.id.imageView3);
			refreshImageView = (ImageView) findViewById(R.id.imageView4);
			browseImageView = (ImageView) findViewById(R.id.imageView2);
			mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
			WebSettings mSettings = mWebView.getSettings();
			mSettings.setJavaScriptEnabled(true);
			bottomBackImageView.setOnClickListener(this);
			bottomForwardImageView.setOnClickListener(this);
			refreshImageView.setOnClickListener(this);
			browseImageView.setOnClickListener(this);
			loadUrl(url);
			backImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		} else {
			Intent home = new Intent(getApplicationContext(), HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(home);
		}
	}

	/**
	 * this method is hit for loading the given url on webview
	 * @param pageUrl
	 */
	private void loadUrl(String pageUrl) {
		mProgressBar.setVisibility(View.VISIBLE);
		mWebView.loadUrl(url);
		// A new client replaces the previous one on each call; the only thing it does is hide the
		// progress bar when a page finishes.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mProgressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * This intent is used for open the given url in browser
	 * @param url
	 */
	private void openBrowser(final String url) {
		// ACTION_VIEW on the parsed URI lets the system pick an app that can open it.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	@Override
	public void onBackPressed() {
		// The system back key closes the screen rather than stepping back in WebView history; the
		// bottom back button does that.
		finish();
	}

	@Override
	public void onClick(View view) {
		// Refresh shows the progress bar again.
		switch (view.getId()) {
		case R.id.imageView1:
			mWebView.goBack();
			break;
		case R.id.imageView3:
			mWebView.goForward();
			break;
		case R.id.imageView2:
			openBrowser(url);
			break;
		case R.id.imageView4:
			loadUrl(url);
			break;
		}
	}

}
