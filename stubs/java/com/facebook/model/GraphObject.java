/*
 * Stand-in for the Facebook Android SDK 3 interface com.facebook.model.GraphObject: a graph answer
 * as JSON.
 */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();
}
