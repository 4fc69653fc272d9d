/*
 * Offers two romantic occasions, lunch date and candle light dinner, as clickable labels. On a
 * click while online, it stores the quoted category name and clears checkResponse in static
 * MyLookActivity fields. It then has the activity drop its footer and request page 1 of looks for
 * that occasion type, shows a progress dialog and hides the options. Offline, a click only shows a
 * toast. A recreated instance, marked by the saved "kill" flag, returns the layout without
 * listeners.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.activity.MyLookActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.InternetService;
import com.meltenor.util.Util;

public class FragmentRomantic extends Fragment implements View.OnClickListener{

	private View view;
	private TextView lunch,candle_ld;
	/**
	 * Overwritten by the clicked option before it is sent.
	 */
	private int occasiontype=1;
	private LinearLayout mLayout;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written on every save, so any recreation from this state skips listener setup.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_romantic, container, false);
		if (savedInstanceState != null && savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			return view;
		}
		
		// A static name shared with the other category fragments; the last one created wins.
		MyLookActivity.currentSubCategoryName="romantic";
		lunch=(TextView)view.findViewById(R.id.tv_lunch);
		lunch.setOnClickListener(this);
		candle_ld=(TextView)view.findViewById(R.id.tv_candle_ld);
		candle_ld.setOnClickListener(this);
		mLayout=(LinearLayout)view.findViewById(R.id.LinearLayout1);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		
		// Lunch Date sends occasion type 23 and Candle Light Dinner sends 22, each for page 1 with
		// no user id; the category strings keep their single quotes.
		switch (v.getId()) {
		case R.id.tv_lunch:
			
			if(InternetService.isConnectedToInternet(getActivity()))
			{
			MyLookActivity.checkResponse = false;
			MyLookActivity.selectedCatagory ="'Lunch Date'";
			occasiontype = 23;
			((MyLookActivity) getActivity()).removerFooter();
			((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.looksapp.example/api/mylooks");
			Util.pdBlack(getActivity(),Constants.MYLOOKS);
			// Hides the options once a request has gone out; the offline branch leaves them
			// visible so the user can try again.
			mLayout.setVisibility(LinearLayout.GONE);
			}
			else
			Toast.makeText(getActivity(),Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			break;
			
			
		case R.id.tv_candle_ld:
			
			if(InternetService.isConnectedToInternet(getActivity()))
			{
			MyLookActivity.checkResponse = false;
			MyLookActivity.selectedCatagory ="'Candle Light Dinner'";
			occasiontype = 22;
			((MyLookActivity) getActivity()).removerFooter();
			((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null, "https://www.looksapp.example/api/mylooks");
			Util.pdBlack(getActivity(),Constants.MYLOOKS);
			mLayout.setVisibility(LinearLayout.GONE);
			}
			else
			Toast.makeText(getActivity(),Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			break;
			
		default:
			break;
		}
	}

}
