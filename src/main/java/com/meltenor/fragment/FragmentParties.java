/*
 * Offers three party occasions as clickable labels: concerts, cocktails and discotheques. On a
 * click while online, it stores the quoted category name and clears checkResponse in static
 * MyLookActivity fields. It then has the activity drop its footer and request page 1 of looks for
 * that occasion type, shows a progress dialog and hides the options. Offline, a click only shows a
 * toast. A recreated instance, marked by the saved "kill" flag, returns the bare layout with no
 * click listeners.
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

public class FragmentParties extends Fragment implements View.OnClickListener{

	private View view;
	private TextView concerts,cocktails,dishcoth;
	private String TAG=getClass().getSimpleName();
	/**
	 * Replaced by the clicked option's value before each request.
	 */
	private int occasiontype=1;
	private LinearLayout mLayout;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("kill", true);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_partyevening, container, false);
		if (savedInstanceState != null && savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			return view;
		}
		// A static name on the activity, overwritten by whichever category fragment was created
		// last.
		MyLookActivity.currentSubCategoryName="parties";
		concerts=(TextView)view.findViewById(R.id.tv_concerts);
		concerts.setOnClickListener(this);
		
		cocktails=(TextView)view.findViewById(R.id.tv_cocktails);
		cocktails.setOnClickListener(this);
		
		dishcoth=(TextView)view.findViewById(R.id.tv_dishcoth);
		dishcoth.setOnClickListener(this);
		
		mLayout=(LinearLayout)view.findViewById(R.id.LinearLayout1);
	
		
		return view;
	}

	@Override
	public void onClick(View v) {
		
		// Each case requests page 1 with no user id and a fixed occasion type: Concerts 18,
		// Cocktails 16, Discotheques 17.
		switch (v.getId()) {
		case R.id.tv_concerts:
			
			if(InternetService.isConnectedToInternet(getActivity()))
			{
				MyLookActivity.checkResponse = false;
				// The single quotes are part of the stored value.
				MyLookActivity.selectedCatagory ="'Concerts'";
				occasiontype = 18;
				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.looksapp.example/api/mylooks");
				Util.pdBlack(getActivity(),Constants.MYLOOKS);
				// Hides the options once a request has gone out.
				mLayout.setVisibility(LinearLayout.GONE);
			}
			else
			Toast.makeText(getActivity(),Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.tv_cocktails:
			
			if(InternetService.isConnectedToInternet(getActivity()))
			{
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory ="'Cocktails'";
				occasiontype = 16;
				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.looksapp.example/api/mylooks");
				Util.pdBlack(getActivity(),Constants.MYLOOKS);
				mLayout.setVisibility(LinearLayout.GONE);
			}
			else
			Toast.makeText(getActivity(),Constants.ISINTERNET,Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.tv_dishcoth:
			
			if(InternetService.isConnectedToInternet(getActivity()))
			{
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory ="'Discotheques'";
				occasiontype = 17;
				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.looksapp.example/api/mylooks");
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
