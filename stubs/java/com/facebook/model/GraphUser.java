/*
 * Stand-in for the Facebook Android SDK 3 interface com.facebook.model.GraphUser: the "me" answer
 * (its JSON holds email, id, first_name and last_name).
 */
package com.facebook.model;

public interface GraphUser extends GraphObject {
}
