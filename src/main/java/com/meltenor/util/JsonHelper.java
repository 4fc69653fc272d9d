/*
 * Wraps a parser so that callers see null for any failure, whether the JSON is bad or parseData
 * throws; the error is logged only in debug builds.
 */
package com.meltenor.util;

import com.meltenor.parser.AbstractParser;

import org.json.JSONObject;

/**
 * Runs a parser over a JSON response string.
 */
public class JsonHelper {

	/**
	 * Returns what the parser makes of json, or null when json is not a JSON object or the parser
	 * fails.
	 */
	public static Object getParsedData(String json, AbstractParser parser) {
		try {
			return parser.parseData(new JSONObject(json));
		} catch (Exception e) {
			Log.e("JsonHelper", e);
			return null;
		}
	}
}
