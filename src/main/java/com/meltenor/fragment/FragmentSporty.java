/*
 * Shows three sporty sub-category choices and, when one is tapped while online, asks the host
 * MyLookActivity to load its look list for that choice. Creating the view records the sub-category
 * name in a static field of MyLookActivity. A tap also sets the activity's static checkResponse
 * and selectedCatagory fields before the request goes out. Offline taps only show a toast.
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

/**
 * Acts as the click listener for its own three labels, so one onClick switch handles every tap.
 */
public class FragmentSporty extends Fragment implements View.OnClickListener{

	private View view;
	private TextView yoga,gym,running;
	private LinearLayout mLayout;

    /**
     * The occasion type sent to getMyLooksList; it starts at 1 and a tap sets it to 30, 31 or 32
     * just before it is passed on.
     */
    private int occasiontype=1;
	    /**
	     * Storing "kill" makes a re-created instance return the bare layout from onCreateView,
	     * with no listeners and a null mLayout.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putBoolean("kill", true);
	    }
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	
	        view = inflater.inflate(R.layout.fragment_sporty, container, false);
	        // When restored from a saved state, the views are not set up again
	        if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
	        	return view;
	        }
	        // Set on every fresh creation, before any tap, so the host activity always sees this
	        // sub-category as the current one.
	        MyLookActivity.currentSubCategoryName = "sporty";
	        yoga = (TextView)view.findViewById(R.id.tv_yoga);
	        yoga.setOnClickListener(this);
	        
	        gym = (TextView)view.findViewById(R.id.tv_gym);
	        gym.setOnClickListener(this);
	        
	        running = (TextView)view.findViewById(R.id.tv_running);
	        running.setOnClickListener(this);      
	        
	        // Kept as a field so a successful tap can hide it once the request has been issued.
	        mLayout = (LinearLayout)view.findViewById(R.id.LinearLayout1);
		return view;
	}

	@Override
	public void onClick(View v) {
		 // The three cases differ only in the quoted label and the occasion type (30, 31, 32); any
		 // other id falls to the empty default.
		 switch (v.getId()) {
		case R.id.tv_yoga:
			// Connectivity is checked before any shared state changes, so an offline tap leaves
			// the static fields and occasiontype untouched.
			if (InternetService.isConnectedToInternet(getActivity())) {
  			  MyLookActivity.checkResponse = false;
   			  // The label is stored with single quotes inside the string, e.g. the yoga tap stores
   			  // 'Yoga' including the quotes.
   			  MyLookActivity.selectedCatagory = "'Yoga'";
   			  // Requests always ask for page 1 with a null third argument; the casts require the
   			  // host activity to be a MyLookActivity.
   			  occasiontype=30;
   			((MyLookActivity)getActivity()).removerFooter();
   			((MyLookActivity) getActivity()).getMyLooksList(1, occasiontype,null,"https://www.styleapp.example/api/mylooks");
   			Util.pdBlack(getActivity(), Constants.MYLOOKS);
   			mLayout.setVisibility(View.GONE);
  			}
 			else{
 			  Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
 			} 
			
			break;
		case R.id.tv_gym:
			if (InternetService.isConnectedToInternet(getActivity())) {
	  			  MyLookActivity.checkResponse = false;
	   			  MyLookActivity.selectedCatagory = "'Gym'";
	   			  occasiontype=31;
	   			// In the gym and running cases Util.pdBlack and hiding the layout come before the
	   			// footer removal and the request; the yoga case does them after.
	   			Util.pdBlack(getActivity(), Constants.MYLOOKS);
	   			mLayout.setVisibility(View.GONE);
	   			((MyLookActivity)getActivity()).removerFooter();
	   			((MyLookActivity) getActivity()).getMyLooksList(1, occasiontype,null,"https://www.styleapp.example/api/mylooks");
	  			}
	 			else{
	 			  Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
	 			} 
			break;
		case R.id.tv_running:
			if (InternetService.isConnectedToInternet(getActivity())) {
	  			  MyLookActivity.checkResponse = false;
	   			  MyLookActivity.selectedCatagory = "'Running'";
	   			  occasiontype=32;
	   			Util.pdBlack(getActivity(), Constants.MYLOOKS);
	   			mLayout.setVisibility(View.GONE);
	   			((MyLookActivity)getActivity()).removerFooter();
	   			((MyLookActivity) getActivity()).getMyLooksList(1, occasiontype,null,"https://www.styleapp.example/api/mylooks");
	  			}
	 			else{
	 			  Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
	 			} 
			break;
		default:
			break;
		}
	}
}
