/*
 * Carries one video entry for a feed: video and YouTube ids, title, favourite flag, comment and
 * like counts, and a share URL. It is tagged with the fixed type string "video" so it can sit
 * among other FeedType entries.
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;

public class FeedVideoModel extends AbstractModel implements FeedType,
		Serializable {
	private static final long serialVersionUID = 1L;
	private String youTubeId = "";
	private String titile = "";
	private String videoId = "";
	private boolean fav = false;
	private int commentCount = 0;
	private int likeCount = 0;
	private String shareUrl = "";

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public String getType() {
		return "video";
	}

	public String getYouTubeId() {
		return youTubeId;
	}

	public void setYouTubeId(String youTubeId) {
		// Keeps only the text after the last '=', so "watch?v=abc12" stores "abc12". Input without
		// '=' is stored as given, and null input throws NullPointerException from contains.
		if (youTubeId.contains("=")) {
			this.youTubeId = youTubeId.substring(youTubeId.lastIndexOf("=") + 1,
					youTubeId.length());
		} else {
			this.youTubeId = youTubeId;
		}

	}

	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitle(String titile) {
		this.titile = titile;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
