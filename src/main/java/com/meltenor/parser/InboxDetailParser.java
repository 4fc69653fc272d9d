/*
 * Fills an InboxDetailModel from a single inbox message response: the inbox counters from the top
 * level, then the fields of the "message" object. Everything after the validity check runs inside
 * a catch-all. A missing required key or bad JSON is therefore logged, and the model is returned
 * with whatever was set before the failure, instead of an exception being thrown.
 */
package com.meltenor.parser;

import android.util.Log;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.InboxDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class InboxDetailParser extends AbstractParser {
	InboxDetailModel model = (InboxDetailModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		if (!isValidResponse(jObj, model)) {
			return model;
		}

		try {
			if (jObj.has("inboxtotal")) {
				model.setInboxtotal(jObj.getString("inboxtotal"));
			}
			if (jObj.has("inboxread")) {
				model.setInboxread(jObj.getString("inboxread"));
			}
			if (jObj.has("message")) {

				// The "message" value's text is parsed as its own JSON object; its "id" and
				// "question" are required, and a missing one stops filling here through the catch.
				JSONObject message = new JSONObject(jObj.getString("message"));
				model.setId(message.getString("id"));
				model.setQuestion(message.getString("question"));
				if (message.has("articleurl")) {
					model.setAnswer(message.getString("articleurl"));
				}
				if (message.has("topic")) {
					model.setTopic(message.getString("topic"));
				}
				if (message.has("time")) {
					model.setTime(message.getString("time"));
				}
				if (message.has("read")) {
					model.setRead(message.getString("read"));
				}

				if (message.has("lookimage")) {
					model.setLookimage(message.getString("lookimage"));
				}
				if (message.has("variant")) {
					model.setVariant(message.getString("variant"));
				}
				// msgtype stays a string, and only the exact text "1" reads the three picture
				// fields; the look image and variant are read whatever the type.
				if (message.has("msgtype")) {
					model.setMsgType(message.getString("msgtype"));
					if (message.getString("msgtype").equals("1")) {
						if (message.has("p1image")) {
							model.setPicture1(message.getString("p1image"));
						}
						if (message.has("p2image")) {
							model.setPicture2(message.getString("p2image"));
						}
						if (message.has("p3image")) {
							model.setPicture3(message.getString("p3image"));
						}
					}
				}

			}

		} catch (Exception ex) {
			Log.e("exception:", "ex:" + ex);
		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new InboxDetailModel();
	}
}
