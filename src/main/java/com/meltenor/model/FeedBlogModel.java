/*
 * Holds one blog post for the feed: picture, ids, share link, title, article URL, favourite flag
 * and counts. getType tags it as "blog".
 */
package com.meltenor.model;

import com.meltenor.util.FeedType;

import java.io.Serializable;

/**
 * A blog post in the feed; content holds the article's URL.
 */
public class FeedBlogModel extends AbstractModel implements FeedType, Serializable {

	private static final long serialVersionUID = 1L;
	private String image = "";
	private String blogId = "";
	private String shareUrl = "";
	private String title = "";
	private String content = "";
	/**
	 * Whether the user has made the post a favourite; false until set.
	 */
	private boolean fav = false;
	/**
	 * Comment and favourite counts start at 0 and are set separately from fav.
	 */
	private int commentCount = 0;
	private int favCount = 0;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBlogId() {
		return blogId;
	}

	public void setBlogId(String blogId) {
		this.blogId = blogId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	@Override
	public String getType() {
		// A constant tag rather than a field, so every instance reports "blog".
		return "blog";
	}

}
