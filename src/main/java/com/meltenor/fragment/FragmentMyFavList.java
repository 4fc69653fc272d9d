/*
 * Starts loading the user's favourite looks through the hosting MyLookActivity. A fresh creation
 * sets the activity's static subcategory name to "favourite", resets its checkResponse, shows a
 * progress dialog, removes the activity's footer and requests page 1 for the stored user id. A
 * recreated instance, marked by the saved "kill" flag, returns the layout without doing any of
 * this.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meltenor.R;
import com.meltenor.activity.MyLookActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

public class FragmentMyFavList extends Fragment {

	private View view;

	private boolean checkResponse=false;
	
	private ListView listView;
		
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written on every save, so any recreation from this state skips the request.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_myfav, container, false);
		
        if (savedInstanceState != null && savedInstanceState.containsKey("kill")
				&& savedInstanceState.getBoolean("kill")) {
			return view;
		}
        
        // Static flags on the activity are shared with the other category fragments, which reset
        // them the same way.
        MyLookActivity.checkResponse = false;

        MyLookActivity.currentSubCategoryName="favourite";
        
        listView=(ListView)view.findViewById(R.id.list);
             
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

				if (((firstVisibleItem + visibleItemCount) == totalItemCount)
						&& totalItemCount != 0) {
					if (checkResponse) {
						checkResponse = false;
					}
				}
			}
		});
		
		// The dialog is shown first, then the footer is removed and page 1 is requested with
		// occasion type 0. The casts throw ClassCastException unless the host is a MyLookActivity.
		Util.pdBlack(getActivity(),Constants.TODAYS);
		((MyLookActivity) getActivity()).removerFooter();
		((MyLookActivity) getActivity()).getMyLooksList(1,0,new MyPreference(getActivity()).getUserId(),"https://www.looksapp.example/api/favlooksofuser");
		
		return view;
		
	}
}
