/*
 * Holds a loading label and five fixed arrays of remote image URLs, built at class load by
 * prefixing file names with one base path through addBaseUrl. Each array has 15 entries in the
 * same layout: body images at indices 0 to 5, tips images at 6 to 13, and a style image at 14.
 * Because of this shared layout, callers can index any of the arrays the same way.
 */
package com.meltenor.util;

public class UrlString {
	
	public static String loading="Loading...";
	
	
	/**
	 * Plain concatenation with no encoding or slash handling, so str must be a bare file name; for
	 * example, "a.png" becomes the base path followed directly by "a.png".
	 */
	private static String addBaseUrl(String str){
		return "http://www.stylebrand.example/images/styleprofile/"+str;
	}
	

	
	/**
	 * The arrays are public, static and not final, so a write from anywhere changes them for every
	 * reader.
	 */
	public static String[] pearStyleImagArray = {addBaseUrl("pear-body-0-new.png"),
			addBaseUrl("pear-body-1.png"),
			addBaseUrl("pear-body-2.png"),
			addBaseUrl("pear-body-3.png"),
			addBaseUrl("pear-body-4.png"),
			addBaseUrl("pear-body-5.png"),
			addBaseUrl("pear-tips-0.png"),
			addBaseUrl("pear-tips-1.png"),
			addBaseUrl("pear-tips-2.png"),
			addBaseUrl("pear-tips-3.png"),
			addBaseUrl("pear-tips-4.png"),
			addBaseUrl("pear-tips-5.png"),
			addBaseUrl("pear-tips-6.png"),
			addBaseUrl("pear-tips-7.png"),
			addBaseUrl("style-bold-new.png")};
	
	
	public static String[] appleStyleImagArray = {addBaseUrl("apple-body-0-new.png"),
			addBaseUrl("apple-body-1.png"),
			addBaseUrl("apple-body-2.png"),
			addBaseUrl("apple-body-3.png"),
			addBaseUrl("apple-body-4.png"),
			addBaseUrl("apple-body-5.png"),
			addBaseUrl("apple-tips-0.png"),
			addBaseUrl("apple-tips-1.png"),
			addBaseUrl("apple-tips-2.png"),
			addBaseUrl("apple-tips-3.png"),
			addBaseUrl("apple-tips-4.png"),
			addBaseUrl("apple-tips-5.png"),
			addBaseUrl("apple-tips-6.png"),
			addBaseUrl("apple-tips-7.png"),
			addBaseUrl("style-boyish-new.png")};
	
	
	
	public static String[] hourStyleImagArray = {addBaseUrl("hourglass-body-0-new.png"),
			addBaseUrl("hourglass-body-1.png"),
			addBaseUrl("hourglass-body-2.png"),
			addBaseUrl("hourglass-body-3.png"),
			addBaseUrl("hourglass-body-4.png"),
			addBaseUrl("hourglass-body-5.png"),
			addBaseUrl("hourglass-tips-0.png"),
			addBaseUrl("hourglass-tips-1.png"),
			addBaseUrl("hourglass-tips-2.png"),
			addBaseUrl("hourglass-tips-3.png"),
			addBaseUrl("hourglass-tips-4.png"),
			addBaseUrl("hourglass-tips-5.png"),
			addBaseUrl("hourglass-tips-6.png"),
			addBaseUrl("hourglass-tips-7.png"),
			addBaseUrl("style-classy-new.png")};
	
	
	/**
	 * The tips entries use a different file-name stem from the body entries, and each URL is
	 * requested exactly as written.
	 */
	public static String[] invertedTriangleStyleImagArray = {addBaseUrl("invertedtriangle-body-0-new.png"),
			addBaseUrl("invertedtriangle-body-1.png"),
			addBaseUrl("invertedtriangle-body-2.png"),
			addBaseUrl("invertedtriangle-body-3.png"),
			addBaseUrl("invertedtriangle-body-4.png"),
			addBaseUrl("invertedtriangle-body-5.png"),
			addBaseUrl("inveter-tips-0.png"),
			addBaseUrl("inveter-tips-1.png"),
			addBaseUrl("inveter-tips-2.png"),
			addBaseUrl("inveter-tips-3.png"),
			addBaseUrl("inveter-tips-4.png"),
			addBaseUrl("inveter-tips-5.png"),
			addBaseUrl("inveter-tips-6.png"),
			addBaseUrl("inveter-tips-7.png"),
			addBaseUrl("style-feminine-new.png")};
	
	
	/**
	 * These file names begin with a capital letter, which matters if the server matches paths
	 * case-sensitively.
	 */
	public static String[] rulerStyleImagArray = {addBaseUrl("Ruler-body-0-new.png"),
			addBaseUrl("Ruler-body-1.png"),
			addBaseUrl("Ruler-body-2.png"),
			addBaseUrl("Ruler-body-3.png"),
			addBaseUrl("Ruler-body-4.png"),
			addBaseUrl("Ruler-body-5.png"),
			addBaseUrl("Ruler-tips-0.png"),
			addBaseUrl("Ruler-tips-1.png"),
			addBaseUrl("Ruler-tips-2.png"),
			addBaseUrl("Ruler-tips-3.png"),
			addBaseUrl("Ruler-tips-4.png"),
			addBaseUrl("Ruler-tips-5.png"),
			addBaseUrl("Ruler-tips-6.png"),
			addBaseUrl("Ruler-tips-7.png"),
			addBaseUrl("style-trendy-new.png")};

}
