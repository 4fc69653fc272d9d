/*
 * Sends form-style multipart POST requests and returns the response body as a string. getJsonInfo
 * wraps the token in a one-field JSON text and hands it to postMultipart. postMultipart adds each
 * picture path that is a file, then the JSON text, as parts and sends them. A new client is made
 * for every call, so no connection or cookie state carries from one request to the next.
 */
package com.meltenor.util;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Multipart uploads: a JSON "apirequest" part plus picture files. Blocking, so call it off the UI
 * thread.
 */
public class MyHttpClient {

	/**
	 * Posts the token and the picture at imagePath ("" sends no picture) and returns the response
	 * body, or null on a protocol or I/O error.
	 */
	public String getJsonInfo(String url, String token, String imagePath) {
		// quote escapes the token, so abc gives {"token":"abc"}, and a token that contains a quote
		// mark still gives valid JSON.
		return postMultipart(url, "{\"token\":" + JSONObject.quote(token) + "}", imagePath);
	}

	/**
	 * Posts apirequest and every picture that is an existing file, each under the part name
	 * "picture" in the order given, as one multipart request. Returns the response body ("" when
	 * empty), or null on a protocol or I/O error.
	 */
	public String postMultipart(String url, String apirequest, String... pictures) {
		// http client
		HttpClient httpClient = new DefaultHttpClient();
		// Only connection setup is limited, to 10000 ms (10 s).
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
		HttpPost httpPost = new HttpPost(url);
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		// The try is needed because StringBody's constructor declares a checked encoding
		// exception.
		try {
			ContentBody apirequestBody = new StringBody(apirequest);
			// Empty or missing paths are skipped.
			for (String picture : pictures) {
				if (!picture.equals("")) {
					if (new File(picture).isFile()) {
						ContentBody pictureBody = new FileBody(new File(picture),
								"image/jpg");
						// Pictures are added before apirequest, so the parts go out in that order,
						// every picture under the same name.
						reqEntity.addPart("picture", pictureBody);
					} else {
						Log.e("NOT A FILE", "picture" + picture);
					}
				}
			}
			reqEntity.addPart("apirequest", apirequestBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If any step above throws, the request is still sent with whatever parts were added.
		httpPost.setEntity(reqEntity);

		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// Only the two exceptions below are caught; runtime exceptions reach the caller.
			return EntityUtils.toString(httpEntity);

		} catch (ClientProtocolException e) {
			// writing exception to log
			e.printStackTrace();

		} catch (IOException e) {
			// writing exception to log
			e.printStackTrace();

		}

		return null;
	}
}
