/*
 * Follows one feed video from its row into PlayVideoActivity and back, using FeedActivityTest's
 * helpers to open the feed, find row 1, type a comment and return. play taps a view on that row
 * and builds the player from the started intent after passing it through delivered. Likes and
 * comment counts change on screen at once. Each change is then polled for in the store and carried
 * back to the feed row after the player closes.
 */
package com.meltenor.activity;

import static com.meltenor.activity.FeedActivityTest.backTo;
import static com.meltenor.activity.FeedActivityTest.delivered;
import static com.meltenor.activity.FeedActivityTest.openFeed;
import static com.meltenor.activity.FeedActivityTest.row;
import static com.meltenor.activity.FeedActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.meltenor.JobTestBase;
import com.meltenor.R;
import com.meltenor.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** F6: the video row and PlayVideoActivity: play, like and comments. */
public class PlayVideoActivityTest extends JobTestBase {

	private static PlayVideoActivity play(FeedActivity feed, int tapped) {
		// Row 1 is the video row. Both its comment text and its thumbnail are used below to reach
		// the player.
		row(feed, 1).findViewById(tapped).performClick();
		return Robolectric.buildActivity(PlayVideoActivity.class, delivered(shadowOf(feed).getNextStartedActivity())).setup().get();
	}

	@Test
	public void videoRowLikesThenThePlayerPlaysLikesAndTakesComments() {
		ActivityController<FeedActivity> controller = openFeed(true);
		FeedActivity feed = controller.get();
		Store.User ann = store().userByEmail("ann@example.com");

		View video = row(feed, 1);
		assertEquals("Styling a wrap dress", text(video, R.id.textView6));
		assertNotNull(((ImageView) video.findViewById(R.id.thumbnail)).getDrawable());
		// With no likes the like text is empty. With no comments the row offers "+Comments".
		assertEquals("", text(video, R.id.textView5));
		assertEquals("+Comments", text(video, R.id.textView4));
		video.findViewById(R.id.rl_star).performClick();
		// The row shows the like at once; the store catches up later, hence the wait.
		assertEquals("1 Like", text(video, R.id.textView5));
		waitUntil(() -> ann.favVideos.contains(1));

		PlayVideoActivity player = play(feed, R.id.textView4);
		View screen = player.findViewById(android.R.id.content);
		// The player loads the id of video 1 into its YouTubePlayerView.
		assertEquals("vid0000001", ((YouTubePlayerView) player.findViewById(R.id.youtube_view)).getLoadedVideoId());
		assertEquals("Styling a wrap dress", text(screen, R.id.textView1));
		assertEquals("1 Like", text(screen, R.id.textView6));
		type(screen, "So easy");
		// The count rises as soon as the comment is typed, before the store has it.
		assertEquals("1 Comment", text(screen, R.id.textView4));
		waitUntil(() -> store().comments("video:1").size() == 1);
		idle(1000); // its answer brings the count to the feed
		assertEquals("So easy", store().comments("video:1").get(0).text);
		player.findViewById(R.id.rl_star).performClick();
		// A second tap on the star removes the like, and its text goes back to empty.
		assertEquals("", text(screen, R.id.textView6));
		waitUntil(() -> !ann.favVideos.contains(1));
		player.findViewById(R.id.iv_back).performClick();
		backTo(controller);
		video = row(feed, 1);
		// Back in the feed, the row shows the comment made in the player and no like.
		assertEquals("1 Comment", text(video, R.id.textView4));
		assertEquals("", text(video, R.id.textView5));

		player = play(feed, R.id.thumbnail);
		ViewGroup comments = (ViewGroup) player.findViewById(R.id.LinearLayout1);
		// Reopened from the thumbnail, the player loads the stored comments, one entry.
		waitUntil(() -> comments.getChildCount() == 1);
		assertEquals("So easy", text(comments.getChildAt(0), R.id.textView1));
		assertFalse(player.isFinishing());
	}
}
