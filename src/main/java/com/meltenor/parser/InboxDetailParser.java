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

		// Any exception raised after validation is logged and swallowed, including one from a
		// malformed "message". The model is then returned with only the fields set before the
		// failure.
		try {
			if (jObj.has("inboxtotal")) {
				model.setInboxtotal(jObj.getString("inboxtotal"));
			}
			if (jObj.has("inboxread")) {
				model.setInboxread(jObj.getString("inboxread"));
			}
			if (jObj.has("message")) {

				// "message" holds JSON inside a string and is parsed a second time. Its "id" and
				// "question" keys are required.
				JSONObject jobj1 = new JSONObject(jObj.getString("message"));
				model.setId(jobj1.getString("id"));
				model.setQuestion(jobj1.getString("question"));
				if (jobj1.has("articleurl")) {
					model.setAnswer(jobj1.getString("articleurl"));
				}
				if (jobj1.has("topic")) {
					model.setTopic(jobj1.getString("topic"));
				}
				if (jobj1.has("time")) {
					model.setTime(jobj1.getString("time"));
				}
				if (jobj1.has("read")) {
					model.setRead(jobj1.getString("read"));
				}

				if (jobj1.has("lookimage")) {
					model.setLookimage(jobj1.getString("lookimage"));
				}
				if (jobj1.has("variant")) {
					model.setVariant(jobj1.getString("variant"));
				}
				if (jobj1.has("msgtype")) {
					model.setMsgType(jobj1.getString("msgtype"));
					// msgtype is compared as the string "1", and only then are the three picture
					// fields read.
					if (jobj1.getString("msgtype").equals("1")) {
						if (jobj1.has("p1image")) {
							model.setPicture1(jobj1.getString("p1image"));
						}
						if (jobj1.has("p2image")) {
							model.setPicture2(jobj1.getString("p2image"));
						}
						if (jobj1.has("p3image")) {
							model.setPicture3(jobj1.getString("p3image"));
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
