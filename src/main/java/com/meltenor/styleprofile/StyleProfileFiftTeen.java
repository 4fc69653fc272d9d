/*
 * Shows the last style page: a style image chosen by the stored body type, and an add button that
 * opens GetStyleActivity. The index passed to the constructor selects the image within that body
 * type's URL array. Every state save writes kill=true, and in that case onCreateView returns the
 * bare layout without loading the image or wiring the button.
 */
package com.meltenor.styleprofile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltenor.R;
import com.meltenor.activity.GetStyleActivity;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UrlString;
import com.meltenor.util.UtilWnp;

@SuppressLint("ValidFragment")
public class StyleProfileFiftTeen extends Fragment{
	private int position;
	
	private MyPreference myPreference;
	public StyleProfileFiftTeen() {}
	
	
	/**
	 * position is kept only in this field, not in fragment arguments. A fragment restored by the
	 * framework goes through the no-argument constructor and has position 0, but that path also
	 * carries the kill flag and skips the code that reads position.
	 */
	public StyleProfileFiftTeen(int i) {
		position=i;
		
	}
	
	public void onSaveInstanceState(Bundle b) {
		super.onSaveInstanceState(b);
		b.putBoolean("kill", true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.style_profile_fifteen, null);
		
		// Nothing is set up when restored from a saved state
		if(savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")){
			
		} else {
		
		ImageView stylepic = (ImageView) rootView.findViewById(R.id.profile_image);
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		
		ImageView add = (ImageView) rootView.findViewById(R.id.add);
		
		myPreference = new MyPreference(getActivity());
		
		Log.i("getBodyType()-  --five >","" + myPreference.getBodyType());
		
		// Body types "0" to "4", compared ignoring case, pick one of five URL arrays; any other
		// value leaves the image unloaded. position must be a valid index into the chosen array.
		if(myPreference.getBodyType().equalsIgnoreCase("0"))
		{
			UtilWnp.setImageWithProgressBar(getActivity(), UrlString.pearStyleImagArray[position], stylepic, progressBar, null);
			
		} else if(myPreference.getBodyType().equalsIgnoreCase("1"))
		{
			UtilWnp.setImageWithProgressBar(getActivity(), UrlString.appleStyleImagArray[position], stylepic, progressBar, null);
			
		} else if(myPreference.getBodyType().equalsIgnoreCase("2"))
		{
			UtilWnp.setImageWithProgressBar(getActivity(), UrlString.hourStyleImagArray[position], stylepic, progressBar, null);
			
		} else if(myPreference.getBodyType().equalsIgnoreCase("3"))
		{
			UtilWnp.setImageWithProgressBar(getActivity(), UrlString.invertedTriangleStyleImagArray[position], stylepic, progressBar, null);
			
		} else if(myPreference.getBodyType().equalsIgnoreCase("4"))
		{
			UtilWnp.setImageWithProgressBar(getActivity(), UrlString.rulerStyleImagArray[position], stylepic, progressBar, null);
			
		}
		
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Both extras are set to true when GetStyleActivity is opened from this page.
				Intent intent = new Intent(getActivity(), GetStyleActivity.class);
				intent.putExtra("fromStyle", true);
				intent.putExtra("StyleProfile", true);
				startActivity(intent);
				
			}
		});
		
		}
		
		return rootView;
	}

	
	
}
