/*
 * Shows one style page for positions 0 to 13: an image picked by the stored body type and, on page
 * 0 only, the stored user name in the Maven Pro font. The index passed to the constructor selects
 * the image inside that body type's URL array. Every state save writes kill=true, and in that case
 * onCreateView returns the layout with nothing loaded.
 */
package com.meltenor.styleprofile;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.UrlString;
import com.meltenor.util.UtilWnp;

@SuppressLint("ValidFragment")
public class StyleProfileOne extends Fragment{

	private int position;
	private MyPreference myPreference;
	private Typeface typeface;
	public StyleProfileOne() {}
	
	
	/**
	 * position lives only in this field. A fragment the framework restores through the no-argument
	 * constructor has position 0, but it also receives the kill flag and skips the code that reads
	 * position.
	 */
	public StyleProfileOne(int i) {
		position=i;
		
	}
	
	public void onSaveInstanceState(Bundle b) {
		super.onSaveInstanceState(b);
		b.putBoolean("kill", true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.style_profile_one, null);
		
		// Nothing is set up when restored from a saved state
		if(savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")){
			
		} else {
		
		ImageView stylepic = (ImageView) rootView.findViewById(R.id.profile_image);
		ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		
		
		
		myPreference = new MyPreference(getActivity());
		
		// Only page 0 fills and styles the name view; other pages leave profile_name as the layout
		// defines it.
		if (position == 0) {
			
			TextView profile_name = (TextView) rootView.findViewById(R.id.profile_name);
			
			typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MavenPro_Regular.ttf");
			profile_name.setTypeface(typeface);
			
			
			// Concatenating with "" turns a null name into the text "null" instead of throwing.
			profile_name.setText(""+myPreference.getName());
			
		}
		
		Log.i("getBodyType()-  --one >","" + myPreference.getBodyType());
		
		// Body types "0" to "4", compared ignoring case, choose among five URL arrays; any other
		// value leaves the image unloaded. The chosen array needs an entry at position.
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
		
		}
		
		return rootView;
	}

	
	
}
