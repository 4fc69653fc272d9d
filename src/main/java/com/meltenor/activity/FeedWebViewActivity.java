package com.meltenor.activity;

/**
 * Shows a link tapped inside a blog or answer page (extra "url"); the same screen as
 * WebViewAcivity.
 */
public class FeedWebViewActivity extends WebViewAcivity {
}
