/*
 * Part of the stand-in for the app's backend (for tests and the start command): the inbox and
 * talk-to-a-stylist endpoints. Not part of the app.
 */
package com.meltenor.backend;

import com.meltenor.backend.Answers.Refusal;
import com.meltenor.backend.Backend.Call;
import com.meltenor.backend.Store.Message;
import com.meltenor.backend.Store.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Questions to the stylist (talk about a look: lookfeedback; ask with pictures: commonfeedback)
 * become unread messages in the user's inbox; inboxdetail marks one read. A message has no answer
 * until one is stored in {@link Message#answer}.
 */
public class InboxApi {

	/** Keeps an uploaded picture and returns its path, e.g. "uploads/1.jpg". */
	static String upload(Store store, byte[] bytes) {
		String path = "uploads/" + (store.nextUploadId++) + ".jpg";
		store.uploads.put(path, bytes);
		return path;
	}

	private static Message newMessage(Store store, User u, String msgtype, String topic, String question) {
		Message m = new Message();
		m.id = store.nextMessageId++;
		m.msgtype = msgtype;
		m.topic = topic;
		m.question = question;
		m.time = System.currentTimeMillis();
		u.inbox.add(0, m);
		return m;
	}

	/** InboxParser reads no errorCode: totals as numeric strings and every message key. */
	static JSONObject inbox(Call c) throws JSONException {
		User u = c.user();
		JSONArray messages = new JSONArray();
		for (Message m : u.inbox) {
			messages.put(new JSONObject()
					.put("id", String.valueOf(m.id))
					.put("topic", m.topic)
					.put("time", Answers.ago(m.time))
					.put("question", m.question)
					.put("answer", m.answer)
					.put("image", m.msgtype.equals("0") ? m.lookImage : (m.pictures.isEmpty() ? Answers.imagePath("question") : m.pictures.get(0)))
					.put("read", String.valueOf(m.read)));
		}
		return Answers.ok()
				.put("inboxtotal", String.valueOf(u.inbox.size()))
				.put("inboxread", String.valueOf(c.store.readCount(u)))
				.put("messages", messages);
	}

	private static Message message(Call c, User u) {
		int id = c.id("messageId");
		for (Message m : u.inbox) {
			if (m.id == id) {
				return m;
			}
		}
		throw new Refusal("Unknown messageId");
	}

	/** {token, messageId}: marks the message read; the answer is the page at articleurl. */
	static JSONObject inboxdetail(Call c) throws JSONException {
		User u = c.user();
		Message m = message(c, u);
		m.read = true;
		JSONObject message = new JSONObject()
				.put("id", String.valueOf(m.id))
				.put("question", m.question)
				.put("articleurl", Answers.page("inbox", m.id))
				.put("topic", m.topic)
				.put("time", Answers.ago(m.time))
				.put("read", "true")
				.put("msgtype", m.msgtype)
				.put("lookimage", m.lookImage.length() == 0 ? "" : Answers.BASE + m.lookImage)
				.put("variant", m.variant);
		for (int k = 1; k <= 3; k++) {
			message.put("p" + k + "image", k <= m.pictures.size() ? Answers.BASE + m.pictures.get(k - 1) : "");
		}
		return Answers.ok()
				.put("inboxtotal", String.valueOf(u.inbox.size()))
				.put("inboxread", String.valueOf(c.store.readCount(u)))
				.put("message", message);
	}

	/** {token, messageId, mood "3" happy, "2" normal, "1" sad}. */
	static JSONObject inboxfeedback(Call c) throws JSONException {
		message(c, c.user()).mood = c.get("mood");
		return Answers.ok();
	}

	/** {token, messageId, message}: a follow-up to the thread. */
	static JSONObject continuefeedback(Call c) throws JSONException {
		message(c, c.user()).replies.add(c.get("message"));
		return Answers.ok();
	}

	/** {token, boardId (may be missing), message}: talk to a stylist about a look. */
	static JSONObject lookfeedback(Call c) throws JSONException {
		User u = c.user();
		JSONObject look = c.get("boardId").length() == 0 ? null : c.entry(c.store.looks, "boardId");
		Message m = newMessage(c.store, u, "0", "Look feedback", c.get("message"));
		if (look != null) {
			m.boardId = look.getInt("id");
			m.lookImage = Answers.imagePath("look" + m.boardId);
			m.variant = look.getString("variant");
		}
		return Answers.okWithStatus();
	}

	/** Multipart: apirequest {token, message} and up to three pictures. */
	static JSONObject commonfeedback(Call c) throws JSONException {
		User u = c.user();
		Message m = newMessage(c.store, u, "1", "Question", c.get("message"));
		for (byte[] picture : c.pictures) {
			m.pictures.add(upload(c.store, picture));
		}
		return Answers.ok();
	}
}
