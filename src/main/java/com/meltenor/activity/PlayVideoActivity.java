/*
 * Video screen. onCreate reads the FeedVideoModel from the extras, starts the YouTube player with
 * this activity as its init listener, shows the like and comment counts, and attaches a comment
 * box inflated from the item page's footer layout. A new comment raises the model's count
 * immediately and is posted through UserCommentView; existing comments are fetched through
 * ServerConnection only when the count is above zero. getServerResponse handles replies by URL and
 * mirrors count changes into FeedActivity, while the heart toggles the like locally, in
 * FeedActivity, and through changeVideoLikes.
 */
package com.meltenor.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.meltenor.R;
import com.meltenor.model.FeedVideoModel;
import com.meltenor.model.GeneralModel;
import com.meltenor.model.UserCommentModel;
import com.meltenor.parser.GeneralParser;
import com.meltenor.parser.UserCommentParser;
import com.meltenor.util.Constants;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.Util;
import com.meltenor.view.UserCommentView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Plays a feed video (extra "model", a FeedVideoModel) in the YouTube player, with its like heart
 * and its comments. With extra "isKeyPadGone" false the comment box takes the focus and the
 * keyboard opens.
 */
public class PlayVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {
	/**
	 * Passed to YouTubePlayerView.initialize in onCreate.
	 */
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";

	/**
	 * The video shown. Its fav flag, like count and comment count are changed in place and pushed
	 * on to FeedActivity.
	 */
	private FeedVideoModel videoType;
	private boolean isKeyPadGone;
	private ScrollView scrollView;
	private RelativeLayout favouriteLayout;
	private TextView favCountTextView, commentTextView, noCommentTextView;
	private LinearLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_video);
		// The extras must hold a FeedVideoModel under "model". A missing isKeyPadGone reads as
		// false, which opens the keyboard.
		videoType = (FeedVideoModel) getIntent().getExtras().getSerializable("model");
		isKeyPadGone = getIntent().getExtras().getBoolean("isKeyPadGone");

		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		favouriteLayout = (RelativeLayout) findViewById(R.id.rl_star);
		favCountTextView = (TextView) findViewById(R.id.textView6);
		commentTextView = (TextView) findViewById(R.id.textView4);
		TextView titleTextView = (TextView) findViewById(R.id.textView1);
		titleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf"), Typeface.BOLD);
		titleTextView.setText(videoType.getTitile());

		((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(DEVELOPER_KEY, this);

		// Both read the model and the text views, so they run only after those are found.
		resetFavView();
		resetCommentCount();

		// The comment box and its list come from the item page's footer.
		View footer = getLayoutInflater().inflate(R.layout.itemdetail_footer, null, false);
		mLayout = (LinearLayout) footer.findViewById(R.id.LinearLayout1);
		noCommentTextView = (TextView) footer.findViewById(R.id.textView_nocomment);
		final EditText messageEditText = (EditText) footer.findViewById(R.id.editText1);
		footer.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.disableSoftKeyBoard(PlayVideoActivity.this);
				// Blank or whitespace-only text sends nothing. Otherwise the count rises before
				// the post, so the label updates without waiting for the server.
				if (messageEditText.getText().toString().trim().length() > 0) {
					noCommentTextView.setVisibility(View.GONE);
					videoType.setCommentCount(videoType.getCommentCount() + 1);
					resetCommentCount();
					new UserCommentView(PlayVideoActivity.this, "https://www.stylefeed.example/api/commentonvideo", videoType.getVideoId()).getView(mLayout, messageEditText.getText().toString(), "", "", true);
					messageEditText.setText("");
				}
			}
		});
		((LinearLayout) findViewById(R.id.commentLayout)).addView(footer);

		// Worked example: true hides the keyboard. False focuses the comment box, forces the
		// keyboard open, and after comments load scrolls to the bottom so the box stays in sight.
		if (isKeyPadGone) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else {
			messageEditText.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
		// A zero count skips the fetch and leaves the no-comment text showing.
		if (videoType.getCommentCount() > 0)
			getComment(videoType.getVideoId());

		findViewById(R.id.iv_back).setOnClickListener(this);
		favouriteLayout.setOnClickListener(this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own video, so loading it again would restart playback.
		if (!wasRestored)
			player.loadVideo(videoType.getYouTubeId());
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		Toast.makeText(this, String.format(getString(R.string.error_player), errorReason.toString()), Toast.LENGTH_LONG).show();
	}

	/**
	 * A liked video shows the grey heart, as a faved blog does; a zero count hides its label.
	 */
	private void resetFavView() {
		if (videoType.isFav()) {
			favouriteLayout.setBackgroundResource(R.drawable.like_hrt_grey);
		} else {
			favouriteLayout.setBackgroundResource(R.drawable.like_hrt_red);
		}
		// Worked example: counts 0, 1 and 3 give no label, "1 Like" and "3 Likes".
		if (videoType.getLikeCount() == 0) {
			favCountTextView.setVisibility(View.GONE);
		} else {
			favCountTextView.setVisibility(View.VISIBLE);
			if (videoType.getLikeCount() == 1)
				favCountTextView.setText(videoType.getLikeCount() + " Like");
			else
				favCountTextView.setText(videoType.getLikeCount() + " Likes");
		}
	}

	private void resetCommentCount() {
		// Worked example: 0 shows "+Comments", 1 shows "1 Comment", 2 shows "2 Comments".
		if (videoType.getCommentCount() == 0) {
			commentTextView.setText("+Comments");
		} else if (videoType.getCommentCount() == 1) {
			commentTextView.setText(videoType.getCommentCount() + " Comment");
		} else {
			commentTextView.setText(videoType.getCommentCount() + " Comments");
		}
	}

	/**
	 * Sends videoId and token as one JSON string under apirequest; the reply is handled in
	 * getServerResponse under this same URL.
	 */
	private void getComment(String videoId) {
		Map<String, String> reqParam = new HashMap<String, String>();
		reqParam.put("videoId", videoId);
		reqParam.put("token", new MyPreference(getApplicationContext()).getToken());
		JSONObject apiRequestParameter = new JSONObject(reqParam);

		Map<String, String> pairs = new HashMap<String, String>();
		pairs.put("apirequest", apiRequestParameter.toString());
		new ServerConnection().hitServer(this, Constants.WAIT, "https://www.stylefeed.example/api/videocomments", pairs, false);
	}

	/**
	 * Dispatches on the request URL.
	 */
	public void getServerResponse(String resp, String url) {
		// URLs are compared ignoring case, and any other URL is ignored.
		if (url.equalsIgnoreCase("https://www.stylefeed.example/api/commentonvideo")) {
			// Passes on the count already raised locally; this reply is not parsed.
			FeedActivity.updateVideoCommentCount(videoType.getCommentCount());
		} else if (url.equalsIgnoreCase("https://www.stylefeed.example/api/videocomments")) {
			UserCommentModel mModel = (UserCommentModel) JsonHelper.getParsedData(resp, new UserCommentParser());
			// Comments are only appended. A non-matching status or an empty list leaves the screen
			// as it was.
			if (mModel.getStatus() == Constants.ERRORCODE && mModel.getModelsArrayList().size() > 0) {
				noCommentTextView.setVisibility(View.GONE);
				for (UserCommentModel mUserCommentModel : mModel.getModelsArrayList()) {
					new UserCommentView(PlayVideoActivity.this, "", videoType.getVideoId()).getView(mLayout, mUserCommentModel.getComment(), mUserCommentModel.getTime(), mUserCommentModel.getPicture(), false);
				}
				if (!isKeyPadGone) {
					// Posted so the scroll runs after the appended comment views are laid out;
					// scrolling right away would stop short of them.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
			}
		} else if (url.equalsIgnoreCase("https://www.stylefeed.example/api/videofav")) {
			GeneralModel mModel = (GeneralModel) JsonHelper.getParsedData(resp, new GeneralParser());
			// A failed like only shows the server message; the local fav state and count keep
			// their toggled values.
			if (mModel.getStatus() != Constants.ERRORCODE) {
				Toast.makeText(this, mModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.rl_star:
			// Worked example: a liked video with 5 likes becomes unliked with 4, and a second tap
			// restores 5. The model changes first, so the heart, FeedActivity and the request all
			// see the new state.
			if (videoType.isFav()) {
				videoType.setFav(false);
				videoType.setLikeCount(videoType.getLikeCount() - 1);
			} else {
				videoType.setFav(true);
				videoType.setLikeCount(videoType.getLikeCount() + 1);
			}
			resetFavView();
			FeedActivity.updateVideoLikeCount(videoType.isFav(), videoType.getLikeCount());
			new FeedActivity().changeVideoLikes(PlayVideoActivity.this, videoType.getVideoId(), videoType.isFav());
			break;
		}
	}
}
