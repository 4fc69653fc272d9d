/*
 * Turns a paged feed response into a FeedModel that holds a mixed list of typed entries. parseData
 * lets isValidResponse gate the whole response and copies the paging and version numbers. It then
 * walks the "feed" array and, by each entry's "type" value, builds a video, wanted, blog or asked
 * model from whichever keys are present. Entries are collected in a local list that is handed to
 * the model only after the loop, so an exception from any required read leaves the model without a
 * partial list. Image fields that are not absolute get a fixed site prefix.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.FeedAskedModel;
import com.meltenor.model.FeedBlogModel;
import com.meltenor.model.FeedModel;
import com.meltenor.model.FeedVideoModel;
import com.meltenor.model.TodayWantedModel;
import com.meltenor.util.FeedType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedParser extends AbstractParser {
	/**
	 * Built once when the parser is created, so every parseData call on the same parser instance
	 * fills and returns this one object; getDefaultModel only constructs a FeedModel and reads no
	 * fields of this parser during field initialisation.
	 */
	FeedModel model = (FeedModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {
		// When isValidResponse rejects the response, the model comes back without any paging or
		// feed data set by this method.
		if (!isValidResponse(jObj, model)) {
			return model;
		}

		// Holds entries of every recognised type in the order they appear in the feed array;
		// FeedType is the common type that all four entry models are added as.
		ArrayList<FeedType> mTodayTypes = new ArrayList<FeedType>();

		// Each top-level paging field is optional; a missing key leaves the model's existing value
		// untouched.
		if (jObj.has("currentpage")) {
			model.setCurrentPage(jObj.getInt("currentpage"));
		}
		if (jObj.has("totalpages")) {
			model.setTotalPage(jObj.getInt("totalpages"));
		}
		if (jObj.has("andversion")) {
			model.setVersion(jObj.getDouble("andversion"));
		}

		// Unlike the paging fields, "feed" is required: getJSONArray throws JSONException if it is
		// missing or not an array, and that exception leaves parseData.
		JSONArray jsonArray = jObj.getJSONArray("feed");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			// Entries without a "type" key, and entries whose type matches none of video, wanted,
			// blog or asked, are skipped without error. Matching ignores case, so "Video" and
			// "VIDEO" both take the video branch.
			if (jsonObject.has("type")) {
				String type = jsonObject.getString("type");

				if (type.equalsIgnoreCase("video")) {
					FeedVideoModel mTodayVideoModel = new FeedVideoModel();

					// The "videourl" value is passed to setYouTubeId unchanged, with no parsing of
					// the string.
					if (jsonObject.has("videourl")) {
						mTodayVideoModel.setYouTubeId(jsonObject.getString("videourl"));
					}
					if (jsonObject.has("id")) {
						mTodayVideoModel.setVideoId(jsonObject.getString("id"));
					}
					if (jsonObject.has("title")) {
						mTodayVideoModel.setTitle(jsonObject.getString("title"));
					}
					if (jsonObject.has("shareurl")) {
						mTodayVideoModel.setShareUrl(jsonObject.getString("shareurl"));
					}
					// The org.json typed getters throw JSONException when a present key holds a
					// value they cannot convert, so a bad "fav" or count aborts the whole parse
					// rather than skipping that field.
					if (jsonObject.has("fav")) {
						mTodayVideoModel.setFav(jsonObject.getBoolean("fav"));
					}
					if (jsonObject.has("commentcount")) {
						mTodayVideoModel.setCommentCount(jsonObject.getInt("commentcount"));
					}
					if (jsonObject.has("favcount")) {
						// For videos the "favcount" key feeds the like count, whereas the blog
						// branch stores the same key as a fav count.
						mTodayVideoModel.setLikeCount(jsonObject.getInt("favcount"));
					}
					// An entry is added even when none of its optional keys were present, so an
					// object holding only "type":"video" still yields an empty video model; the
					// other branches behave the same way.
					mTodayTypes.add(mTodayVideoModel);

				} else if (type.equalsIgnoreCase("wanted")) {
					TodayWantedModel mTodayWantedModel = new TodayWantedModel();

					if (jsonObject.has("id")) {
						mTodayWantedModel.setItemId(jsonObject.getString("id"));
					}
					if (jsonObject.has("shareurl")) {
						mTodayWantedModel.setShareUrl(jsonObject.getString("shareurl"));
					}
					if (jsonObject.has("brand")) {
						mTodayWantedModel.setBrand(jsonObject.getString("brand"));
					}
					if (jsonObject.has("category")) {
						mTodayWantedModel.setCategory(jsonObject.getString("category"));
					}
					if (jsonObject.has("commentcount")) {
						mTodayWantedModel.setCommentCount(jsonObject.getInt("commentcount"));
					}
					if (jsonObject.has("currency")) {
						mTodayWantedModel.setCurrency(jsonObject.getString("currency"));
					}
					if (jsonObject.has("mainurl")) {
						mTodayWantedModel.setMainUrl(jsonObject.getString("mainurl"));
					}
					if (jsonObject.has("price")) {
						mTodayWantedModel.setPrice(jsonObject.getString("price"));
					}
					if (jsonObject.has("source")) {
						mTodayWantedModel.setSource(jsonObject.getString("source"));
					}
					if (jsonObject.has("styleit")) {
						mTodayWantedModel.setStyleIt(jsonObject.getBoolean("styleit"));
					}
					if (jsonObject.has("subCategory")) {
						mTodayWantedModel.setSubCategory(jsonObject.getString("subCategory"));
					}
					if (jsonObject.has("thumburl")) {
						mTodayWantedModel.setThumburl(jsonObject.getString("thumburl"));
					}
					if (jsonObject.has("userid")) {
						mTodayWantedModel.setUserId(jsonObject.getString("userid"));
					}
					if (jsonObject.has("shareurl")) {
						mTodayWantedModel.setShareUrl(jsonObject.getString("shareurl"));
					}
					if (jsonObject.has("wanted")) {
						mTodayWantedModel.setWanted(jsonObject.getBoolean("wanted"));
					}
					// A "userimage" that is blank or the text "null" in any case, after trimming,
					// leaves the user image unset. Otherwise a value starting with "http" is kept
					// as is, and anything else is treated as a site-relative path and prefixed, so
					// "avatars/7.png" becomes the prefix followed by "avatars/7.png". The http
					// check runs on the untrimmed value, so leading spaces before http also lead
					// to prefixing.
					if (jsonObject.has("userimage")) {
						if (jsonObject.getString("userimage").trim().equalsIgnoreCase("null") || jsonObject.getString("userimage").trim().length() == 0) {
						} else {
							if (jsonObject.getString("userimage").startsWith("http")) {
								mTodayWantedModel.setUserImage(jsonObject.getString("userimage"));
							} else {
								mTodayWantedModel.setUserImage("http://www.fashionfeed.example/" + jsonObject.getString("userimage"));
							}
						}
					}
					if (jsonObject.has("username")) {
						mTodayWantedModel.setUserName(jsonObject.getString("username"));
					}
					mTodayTypes.add(mTodayWantedModel);
				} else if (type.equalsIgnoreCase("blog")) {

					FeedBlogModel mTodayBlogModel = new FeedBlogModel();

					// Uses the same normalisation as the wanted user image: a blank or "null"
					// value skips the setter, an "http" value is kept, and a relative value is
					// prefixed.
					if (jsonObject.has("image")) {
						if (jsonObject.getString("image").trim().equalsIgnoreCase("null") || jsonObject.getString("image").trim().length() == 0) {
						} else {
							if (jsonObject.getString("image").startsWith("http")) {
								mTodayBlogModel.setImage(jsonObject.getString("image"));
							} else {
								mTodayBlogModel.setImage("http://www.fashionfeed.example/" + jsonObject.getString("image"));
							}
						}
					}
					if (jsonObject.has("id")) {
						mTodayBlogModel.setBlogId(jsonObject.getString("id"));
					}
					if (jsonObject.has("shareurl")) {
						mTodayBlogModel.setShareUrl(jsonObject.getString("shareurl"));
					}
					if (jsonObject.has("title")) {
						mTodayBlogModel.setTitle(jsonObject.getString("title"));
					}
					if (jsonObject.has("articleurl")) {
						// "articleurl" is stored through setContent, so the blog content field
						// holds whatever string arrives under that key.
						mTodayBlogModel.setContent(jsonObject.getString("articleurl"));
					}
					if (jsonObject.has("fav")) {
						mTodayBlogModel.setFav(jsonObject.getBoolean("fav"));
					}
					if (jsonObject.has("commentcount")) {
						mTodayBlogModel.setCommentCount(jsonObject.getInt("commentcount"));
					}
					if (jsonObject.has("favcount")) {
						mTodayBlogModel.setFavCount(jsonObject.getInt("favcount"));
					}
					mTodayTypes.add(mTodayBlogModel);

				} else if (type.equalsIgnoreCase("asked")) {
					// Both "image" and "userimage" go through the same blank/"null" check and
					// prefixing as in the other branches; the look image and the p1–p3 images read
					// further down are stored without prefixing.
					FeedAskedModel mTodayAskedModel = new FeedAskedModel();
					if (jsonObject.has("image")) {
						if (jsonObject.getString("image").trim().equalsIgnoreCase("null") || jsonObject.getString("image").trim().length() == 0) {
						} else {
							if (jsonObject.getString("image").startsWith("http")) {
								mTodayAskedModel.setImage(jsonObject.getString("image"));
							} else {
								mTodayAskedModel.setImage("http://www.fashionfeed.example/" + jsonObject.getString("image"));
							}
						}
					}
					if (jsonObject.has("userimage")) {
						if (jsonObject.getString("userimage").trim().equalsIgnoreCase("null") || jsonObject.getString("userimage").trim().length() == 0) {
						} else {
							if (jsonObject.getString("userimage").startsWith("http")) {
								mTodayAskedModel.setUserImage(jsonObject.getString("userimage"));
							} else {
								mTodayAskedModel.setUserImage("http://www.fashionfeed.example/" + jsonObject.getString("userimage"));
							}
						}
					}
					// Here "id" is read as an int, while the other entry types keep it as a
					// string; a value that cannot be converted to a number throws JSONException.
					if (jsonObject.has("id")) {
						mTodayAskedModel.setId(jsonObject.getInt("id"));
					}
					if (jsonObject.has("liketype")) {
						mTodayAskedModel.setLikeType(jsonObject.getInt("liketype"));
					}
					if (jsonObject.has("read")) {
						mTodayAskedModel.setRead(jsonObject.getBoolean("read"));
					}
					if (jsonObject.has("user")) {
						mTodayAskedModel.setUser(jsonObject.getString("user"));
					}
					if (jsonObject.has("question")) {
						mTodayAskedModel.setQuestion(jsonObject.getString("question"));
					}
					// For asked entries "articleurl" becomes the answer.
					if (jsonObject.has("articleurl")) {
						mTodayAskedModel.setAnswer(jsonObject.getString("articleurl"));
					}
					if (jsonObject.has("dislikecount")) {
						mTodayAskedModel.setDisLikeCount(jsonObject.getInt("dislikecount"));
					}
					if (jsonObject.has("likecount")) {
						mTodayAskedModel.setLikeCount(jsonObject.getInt("likecount"));
					}
					// The message type decides which extra images are read: 0 reads the look image
					// and variant, 1 reads up to three product images, and any other value stores
					// only the type.
					if (jsonObject.has("msgtype")) {
						mTodayAskedModel.setMsgType(jsonObject.getInt("msgtype"));
						if (jsonObject.getInt("msgtype") == 0) {
							if (jsonObject.has("lookimage")) {
								mTodayAskedModel.setLookimage(jsonObject.getString("lookimage"));
							}
							if (jsonObject.has("variant")) {
								mTodayAskedModel.setVarient(jsonObject.getString("variant"));
							}
						} else if (jsonObject.getInt("msgtype") == 1) {
							if (jsonObject.has("p1image")) {
								mTodayAskedModel.setP1Image(jsonObject.getString("p1image"));
							}
							if (jsonObject.has("p2image")) {
								mTodayAskedModel.setP2Image(jsonObject.getString("p2image"));
							}
							if (jsonObject.has("p3image")) {
								mTodayAskedModel.setP3Image(jsonObject.getString("p3image"));
							}
						}
					}

					mTodayTypes.add(mTodayAskedModel);
				}
			}
		}

		// The list is attached only after the loop completes; an empty "feed" array still passes
		// an empty list.
		model.addFeedData(mTodayTypes);
		return model;
	}

	/**
	 * Called from the field initialiser to create the model this parser fills; each call builds a
	 * new FeedModel.
	 */
	@Override
	public AbstractModel getDefaultModel() {
		return new FeedModel();
	}

}
