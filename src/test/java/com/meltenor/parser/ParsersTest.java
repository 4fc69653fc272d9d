/*
 * Feeds hand-written JSON answers through JsonHelper.getParsedData into the look, user and wish
 * list parsers. It checks that picture addresses survive parsing unchanged and that one
 * WishListParser reused across pages appends each page's items to GlobalApplication.gWishList.
 */
package com.meltenor.parser;

import static org.junit.Assert.assertEquals;

import com.meltenor.model.FavUserListModel;
import com.meltenor.model.FavUserModel;
import com.meltenor.model.MyLooksModel;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing rules the look and wish list screens rest on, for answers the backend stand-in does not give. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * An https address, so the test would catch a parser that rewrites or rebuilds picture URLs.
	 */
	private static final String SECURE = "https://cdn.example/look1.png";
	private static final String LOOKS = "{\"errorCode\":0,\"looks\":[{\"id\":1,\"picture\":\"" + SECURE + "\",\"items\":[]}]}";

	/** A picture given as an https address is kept as it is, for looks and for users. */
	@Test
	public void secureAddressesAreKept() {
		// The same LOOKS text goes through two look parsers, so both must read "picture" from a
		// look in the same way.
		FavUserListModel faved = (FavUserListModel) JsonHelper.getParsedData(LOOKS, new FavUserListParser(1));
		assertEquals(SECURE, faved.getmArrayList().get(0).getPicture());
		MyLooksModel mine = (MyLooksModel) JsonHelper.getParsedData(LOOKS, new MyLooksParser());
		assertEquals(SECURE, mine.arrMyLook.get(0).getPicture());
		FavUserModel users = (FavUserModel) JsonHelper.getParsedData(
				"{\"errorCode\":0,\"users\":[{\"id\":2,\"picture\":\"" + SECURE + "\"}]}", new FavUserParser());
		assertEquals(SECURE, users.getmArrayList().get(0).getPicture());
	}

	/** A second page parsed by the same parser adds only its own items to the wish list. */
	@Test
	public void aSecondPageAddsOnlyItsOwnItems() {
		// gWishList is static and outlives a single test, so it is emptied first or earlier items
		// would inflate the size.
		GlobalApplication.gWishList.clear();
		WishListParser parser = new WishListParser();
		JsonHelper.getParsedData("{\"errorCode\":0,\"totalpages\":2,\"userwishlist\":[{\"id\":1}]}", parser);
		// Both pages go through the same parser instance; a size of 2 rather than 3 shows the
		// second parse does not re-add page one.
		JsonHelper.getParsedData("{\"errorCode\":0,\"totalpages\":2,\"userwishlist\":[{\"id\":2}]}", parser);
		assertEquals(2, GlobalApplication.gWishList.size());
		// Index 1 holding id 2 shows the second page is appended after the first.
		assertEquals(2, GlobalApplication.gWishList.get(1).getId());
	}
}
