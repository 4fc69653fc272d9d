/*
 * Follows a link out of a blog article into the in-app web page screen and checks that screen's
 * controls. The blog is reached from the first feed row of the blog type. Its WebViewClient claims
 * the shop link by returning true from shouldOverrideUrlLoading and starts the web page screen.
 * History entries pushed onto the shadow WebView let back and forward be checked by URL.
 */
package com.meltenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.adapter.FeedListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebViewAcivityTest extends JobTestBase {

	private static final String SHOP = "http://www.fashionfeed.example/pages/item/1.html";

	/** Feed -> a blog row's picture -> the article; a link tapped in it: the intent it starts. */
	private static Intent linkInABlog() {
		signedInUser();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = (ListView) feed.findViewById(R.id.listView1);
		waitUntil(() -> blogRow(list) >= 0);
		// The row is built through the adapter's getView with no recycled view, so it can be
		// tapped without being on screen.
		list.getAdapter().getView(blogRow(list), null, list).findViewById(R.id.imageView1).performClick();
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
		WebView article = (WebView) blog.findViewById(R.id.webView1);
		assertEquals("http://www.fashionfeed.example/pages/blog/1.html", shadowOf(article).getLastLoadedUrl());
		assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, SHOP));
		return shadowOf(blog).getNextStartedActivity();
	}

	/**
	 * Returns the first position whose view type is the blog ordinal. It returns -1 while the
	 * adapter is missing or holds no blog row, which keeps the wait above polling.
	 */
	private static int blogRow(ListView list) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItemViewType(i) == FeedListAdapter.RowType.TYPE_BLOG.ordinal()) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aLinkInABlogOpensTheWebPageWithItsButtons() {
		Intent link = linkInABlog();
		assertEquals(FeedWebViewActivity.class.getName(), link.getComponent().getClassName());
		FeedWebViewActivity page = Robolectric.buildActivity(FeedWebViewActivity.class, link).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		View progress = page.findViewById(R.id.progressBar1);
		assertEquals(SHOP, shadow.getLastLoadedUrl());
		// The progress bar shows while the page loads, and onPageFinished hides it.
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadow.getWebViewClient().onPageFinished(web, SHOP);
		assertEquals(View.GONE, progress.getVisibility());

		// a link followed inside the page, then back and forward
		shadow.pushEntryToHistory(SHOP);
		shadow.pushEntryToHistory(SHOP + "#sizes");
		page.findViewById(R.id.imageView1).performClick();
		assertEquals(SHOP, web.getUrl());
		page.findViewById(R.id.imageView3).performClick();
		assertEquals(SHOP + "#sizes", web.getUrl());
		page.findViewById(R.id.imageView4).performClick();
		// imageView4 starts the page loading again, so the progress bar shows once more.
		assertEquals(View.VISIBLE, progress.getVisibility());
		page.findViewById(R.id.imageView2).performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(SHOP, browser.getDataString());
		page.findViewById(R.id.iv_back).performClick();
		assertTrue(page.isFinishing());
	}
}
