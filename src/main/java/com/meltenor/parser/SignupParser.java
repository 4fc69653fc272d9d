/*
 * Fills a LoginModel from the "user" object of a signup response and resets the stored style
 * preference ratings. Unlike login parsing, nothing is caught here: a missing required key throws
 * JSONException to the caller.
 */
package com.meltenor.parser;

import android.content.Context;

import com.meltenor.model.AbstractModel;
import com.meltenor.model.LoginModel;
import com.meltenor.util.MyPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupParser extends AbstractParser
{
	LoginModel model = (LoginModel) getDefaultModel();
	MyPreference myPreference;

	public SignupParser(Context mContext)
	{
		super();
		myPreference = new MyPreference(mContext);
	}

	@Override
	public Object parseData(JSONObject jObj) throws JSONException
	{
		// When the response is not valid, the model is returned with nothing from this call
		// written into it.
		if (isValidResponse(jObj, model))
		{
			JSONObject jobj = new JSONObject(jObj.getString("user"));
			
			if (jobj.has("age"))
			{
				model.setUserAge(jobj.getString("age"));
			}else
			{
				model.setUserAge("15");
			}
			
			if (jobj.has("email"))
			{
				model.setEmail(jobj.getString("email"));
			}
			
			model.setUserId(jobj.getString("id"));
			model.setUserName(jobj.getString("name"));
			String str = "";
			if(jobj.has("picture"))
			{
				str = jobj.getString("picture").trim();
				if(!str.startsWith("http"))
					str = "http://www.lookbook-host.example/" + str;
				
			}
			model.setUserPicture(str);
			// With no fallback here, an absent genderId, bodytypeId or styletext leaves whatever
			// the model already held.
			if (jobj.has("genderId"))
			{
				model.setGenderId(jobj.getString("genderId"));
			}
			if (jobj.has("bodytypeId"))
			{
				model.setBodytypeId(jobj.getString("bodytypeId"));
			}
			if (jobj.has("styletext"))
			{
				model.setStyleText(jobj.getString("styletext"));
			}
			if (jobj.has("muscletypeId"))
			{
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
			model.setToken(jobj.getString("token"));
			
			// A new account starts with slots 0 to 9 all set to "-1", whatever preferences the
			// response holds.
			for (int i = 0; i < 10; i++)
			{
				myPreference.setStylePrefValue(i, "-1");
			}

		}
		return model;
	}

	@Override
	public AbstractModel getDefaultModel()
	{
		return new LoginModel();
	}

}
