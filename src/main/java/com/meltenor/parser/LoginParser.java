/*
 * Fills a LoginModel from the "user" object of a login response and, as a side effect, writes the
 * user's style preference ratings into MyPreference. Absent optional fields get fixed fallbacks.
 * Any exception inside the parse is caught and printed, so the caller receives whatever fields
 * were set before the failure.
 */
package com.meltenor.parser;

import android.content.Context;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.LoginModel;
import com.meltenor.util.MyPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends AbstractParser
{

	LoginModel model = (LoginModel) getDefaultModel();
	private MyPreference myPreference;

	private Context context;

	public LoginParser(Context c)
	{
		context = c;
		myPreference = new MyPreference(context);
	}

	@Override
	public Object parseData(JSONObject jObj) throws JSONException
	{

		if (!isValidResponse(jObj, model))
		{
			return model;
		}
		try
		{
			// The "user" value is read as a string and parsed again into its own object; a missing
			// key throws and lands in the catch below.
			JSONObject jobj = new JSONObject(jObj.getString("user"));
			model.setUserId(jobj.getString("id"));

			if (jobj.has("age"))
			{
				model.setUserAge(jobj.getString("age"));
			} else
			{
				model.setUserAge("15");
			}

			model.setUserName(jobj.getString("name"));
			model.setToken(jobj.getString("token"));
			if (jobj.has("email"))
			{
				model.setEmail(jobj.getString("email"));
			}
			String str = "";
			if(jobj.has("picture"))
			{
				 str = jobj.getString("picture").trim();
				 // Example: "u/7.png" becomes the fixed host prefix followed by "u/7.png"; a
				 // missing key leaves the empty string.
				 if(!str.startsWith("http"))
						str = "http://www.lookbook-host.example/" + str;
			}
			model.setUserPicture(str);
			
			if (jobj.has("bodytypeId"))
			{
				model.setBodytypeId(jobj.getString("bodytypeId"));
			}else
			{
				model.setBodytypeId("");
			}
			
			if (jobj.has("styletext"))
			{
				model.setStyleText(jobj.getString("styletext"));
			}
			else
			{
				model.setStyleText("");
			}
			
			if (jobj.has("muscletypeId"))
			{
				// A "-1" from the server is stored as an empty muscle type, the same as an absent
				// key.
				if (jobj.getString("muscletypeId").equalsIgnoreCase("-1"))
				{
					model.setMuscleType("");
				} else
				{
					model.setMuscleType(jobj.getString("muscletypeId"));
				}
			} else
			{
				model.setMuscleType("");
			}
			
			if (jobj.has("genderId"))
			{
				model.setGenderId(jobj.getString("genderId"));
			}
			else
			{
				model.setGenderId("1");
			}
			
			if (jobj.has("stylePref"))
			{
				JSONObject jObject = null;
				JSONArray jsonArray = jobj.getJSONArray("stylePref");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					jObject = jsonArray.getJSONObject(i);
					// Ratings go to slots 0, 1, 2 and onward in array order; without "stylePref",
					// slots 0 to 9 are reset to "-1".
					myPreference.setStylePrefValue(i, jObject.getString("rating"));
				}
			} else
			{
				for (int i = 0; i < 10; i++)
				{
						myPreference.setStylePrefValue(i, "-1");
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return model;
	}

	@Override
	public AbstractModel getDefaultModel()
	{
		return new LoginModel();
	}

}
