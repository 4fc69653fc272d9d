/*
 * Lets feed code tell entry kinds apart by text, not by class.
 */
package com.meltenor.util;

/**
 * An entry of the feed. getType() names its kind, e.g. "video", "blog", "asked", "trending",
 * "wanted" or "staruser".
 */
public interface FeedType {

	String getType();
}
