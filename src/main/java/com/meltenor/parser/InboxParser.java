/*
 * Parses an inbox message list and appends the entries to the application-wide gInboxlist instead
 * of returning them in the model. Each message becomes a new InboxModel carrying copies of the
 * top-level inboxtotal and inboxread. Every key is required, so a missing one throws JSONException
 * out of parseData.
 */
package com.meltenor.parser;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.InboxModel;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxParser extends AbstractParser {
	InboxModel model = (InboxModel) getDefaultModel();

	@Override
	public Object parseData(JSONObject jObj) throws JSONException {

		JSONArray j_array = jObj.getJSONArray("messages");
		for (int i = 0; i < j_array.length(); i++) {
			JSONObject j_obj = j_array.getJSONObject(i);
			InboxModel modelData = new InboxModel();

			modelData.setInboxtotal(jObj.getString("inboxtotal"));
			modelData.setInboxread(jObj.getString("inboxread"));
			modelData.setId(j_obj.getString("id"));
			modelData.setTopic(j_obj.getString("topic"));
			modelData.setTime(j_obj.getString("time"));
			modelData.setQuestion(j_obj.getString("question"));
			modelData.setAnswer(j_obj.getString("answer"));
			// The image path is always prefixed here, with no http or blank check.
			modelData.setImage("http://www.fashionfeed.example/" + j_obj.getString("image"));
			modelData.setRead(j_obj.getString("read"));
			Log.i("devlog", " Inbox");
			model.arrInbox.add(modelData);
		}

		GlobalApplication.gInboxlist.addAll(model.arrInbox);
		// Clearing after the copy leaves the returned model's list empty and keeps the next call
		// on this parser from appending the same entries again.
		model.arrInbox.clear();

		return model;
	}

	@Override
	public AbstractModel getDefaultModel() {
		return new InboxModel();
	}

}
