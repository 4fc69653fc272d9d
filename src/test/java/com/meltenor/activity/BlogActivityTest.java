/*
 * Drives the feed's blog row and the BlogActivity it opens, checking like and comment counts
 * against the backend store that JobTestBase exposes through store(). The helpers reuse
 * FeedActivityTest's helpers for opening the feed, scrolling to a row, delivering an intent
 * through a parcel and typing a comment, so the blog screen receives its intent as a real start
 * would. Robolectric's WebView loads nothing, so the test calls the page-finished callback itself.
 * Store changes are checked with waitUntil because the screens' requests complete asynchronously,
 * while on-screen counts change at once.
 */
package com.meltenor.activity;

import static com.meltenor.activity.FeedActivityTest.backTo;
import static com.meltenor.activity.FeedActivityTest.delivered;
import static com.meltenor.activity.FeedActivityTest.openFeed;
import static com.meltenor.activity.FeedActivityTest.row;
import static com.meltenor.activity.FeedActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** F4: the blog row's heart, and BlogActivity with its article and comments. */
public class BlogActivityTest extends JobTestBase {

	/** Taps the blog row's picture and opens BlogActivity with its article loaded. */
	private static BlogActivity openBlog(FeedActivity feed) {
		// An empty ending means the page finishes on exactly the address that was loaded.
		return openBlog(feed, "");
	}

	/** The same, the article's page finishing on its address with the given ending. */
	private static BlogActivity openBlog(FeedActivity feed, String redirect) {
		row(feed, 3).findViewById(R.id.imageView1).performClick();
		// Row 3 is the blog row in the feed's fixed order; delivered() copies the intent through a
		// parcel, so BlogActivity works on copies of the models rather than the feed's own
		// objects.
		BlogActivity blog = Robolectric.buildActivity(BlogActivity.class, delivered(shadowOf(feed).getNextStartedActivity())).setup().get();
		WebView web = (WebView) blog.findViewById(R.id.webView1);
		String article = shadowOf(web).getLastLoadedUrl();
		// The client's finish callback is invoked by hand; a non-empty ending such as "?from=feed"
		// makes the finished address differ from the loaded one.
		shadowOf(web).getWebViewClient().onPageFinished(web, article + redirect);
		return blog;
	}

	@Test
	public void heartOnTheRowThenTheArticleWithItsCommentsAndNewOnes() {
		Store.Comment earlier = new Store.Comment();
		earlier.userId = 2;
		earlier.text = "Love the third one";
		earlier.time = System.currentTimeMillis();
		// The comment is seeded before the feed opens, so the row shows "1 Comment" on its first
		// bind.
		store().comments("blog:1").add(earlier);
		ActivityController<FeedActivity> controller = openFeed(true);
		FeedActivity feed = controller.get();
		Store.User ann = store().userByEmail("ann@example.com");

		View blogRow = row(feed, 3);
		assertEquals("1 Comment", text(blogRow, R.id.textView4));
		// The row's like count changes at once, but the store's favourites list changes only after
		// the request, hence the wait.
		blogRow.findViewById(R.id.rl_star).performClick();
		assertEquals("1 Like", text(blogRow, R.id.textView6));
		waitUntil(() -> ann.favBlogs.contains(1));
		// Facebook before the row's picture is in: it is still coming
		new MyPreference(feed).setPostFavLooks(true);
		((ImageView) blogRow.findViewById(R.id.imageView1)).setImageDrawable(null);
		// With the post-fav preference on and the picture cleared, sharing finds no image yet and
		// shows the downloading toast instead.
		blogRow.findViewById(R.id.facebook).performClick();
		assertEquals(Constants.IMAGEDOWNLOADING, ShadowToast.getTextOfLatestToast());

		BlogActivity blog = openBlog(feed);
		View screen = blog.findViewById(android.R.id.content);
		assertEquals("http://www.fashionfeed.example/pages/blog/1.html",
				shadowOf((WebView) blog.findViewById(R.id.webView1)).getLastLoadedUrl());
		// The like made on the row must carry over to the blog screen.
		assertEquals("1 Like", text(screen, R.id.textView6));
		ViewGroup comments = (ViewGroup) blog.findViewById(R.id.LinearLayout1);
		waitUntil(() -> comments.getChildCount() == 1);
		assertEquals("Love the third one", text(comments.getChildAt(0), R.id.textView1));

		// Each post bumps the count at once; the screen lists the newest comment first (child 0),
		// while the store keeps arrival order, so "Great tips" lands at index 1 after the seeded
		// comment.
		type(blog.findViewById(R.id.commentLayout), "Great tips");
		assertEquals("2 Comments", text(screen, R.id.textView4));
		type(blog.findViewById(R.id.commentLayout), "Saved it");
		assertEquals("3 Comments", text(screen, R.id.textView4));
		assertEquals("Saved it", text(comments.getChildAt(0), R.id.textView1));
		waitUntil(() -> store().comments("blog:1").size() == 3);
		assertEquals("Great tips", store().comments("blog:1").get(1).text);

		blog.findViewById(R.id.rl_star).performClick();
		// Taking back the only like leaves the count text empty rather than showing zero.
		assertEquals("", text(screen, R.id.textView6));
		waitUntil(() -> !ann.favBlogs.contains(1));
		blog.findViewById(R.id.iv_back).performClick();
		// Restarting the feed makes it rebind the row, which must then show the blog screen's
		// changes: three comments and no like.
		backTo(controller);
		assertEquals("3 Comments", text(row(feed, 3), R.id.textView4));
		assertEquals("", text(row(feed, 3), R.id.textView6));
	}

	/** An article whose page finishes on another address, after a redirect, still takes comments. */
	@Test
	public void aRedirectedArticleStillTakesComments() {
		// The comment must still be filed under the article's key even though the finished address
		// ends in a query.
		BlogActivity blog = openBlog(openFeed(true).get(), "?from=feed");
		type(blog.findViewById(R.id.commentLayout), "Nice");
		waitUntil(() -> store().comments("blog:1").size() == 1);
	}

	@Test
	public void aRefusedHeartOnTheBlogScreenShowsTheServersMessage() {
		FeedActivity feed = openFeed(true).get();
		BlogActivity blog = openBlog(feed);
		// Changing the stored token after sign-in makes the backend refuse the next request, and
		// the toast must carry the server's own text.
		store().userByEmail("ann@example.com").token = "expired";
		blog.findViewById(R.id.rl_star).performClick();
		waitUntil(() -> "Unknown token, please log in again".equals(ShadowToast.getTextOfLatestToast()));
	}
}
