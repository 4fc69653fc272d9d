/*
 * Shows five casual-occasion labels and, when one is tapped while online, asks the host
 * MyLookActivity to load page 1 of its looks list for that occasion. onCreateView inflates the
 * layout; only on a fresh start does it wire the labels and set
 * MyLookActivity.currentSubCategoryName. onSaveInstanceState stores a "kill" flag so that a
 * recreated instance skips that setup. Each tap writes static fields on MyLookActivity, shows a
 * progress dialog, removes the footer, starts the request and hides the option layout. Without a
 * connection, a tap only shows a toast.
 */
package com.meltenor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.activity.MyLookActivity;
import com.meltenor.util.Constants;
import com.meltenor.util.InternetService;
import com.meltenor.util.Util;

public class FragmentCasual extends Fragment implements OnClickListener {

	private TextView shopping, movie, family, beach, cafebrunch;
	private View view;
	private LinearLayout mLayout;
	private String TAG = getClass().getSimpleName();
	/**
	 * Occasion code passed to getMyLooksList; it starts at 1 and each successful tap overwrites it
	 * before the request is made.
	 */
	private int occasiontype = 1;

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// onCreateView reads this flag: when the bundle holds "kill" as true, the view is still
		// inflated and returned, but no listeners, fields or category name are set.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_casual, container, false);
		// Views are only set up when not restored from a saved state
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill")
				|| !savedInstanceState.getBoolean("kill")) {
			shopping = (TextView) view.findViewById(R.id.tv_shopping);
			shopping.setOnClickListener(this);
			movie = (TextView) view.findViewById(R.id.tv_movie);
			movie.setOnClickListener(this);
			family = (TextView) view.findViewById(R.id.tv_family);
			family.setOnClickListener(this);
			beach = (TextView) view.findViewById(R.id.tv_beach);
			beach.setOnClickListener(this);
			cafebrunch = (TextView) view.findViewById(R.id.tv_cafe_brunch);
			cafebrunch.setOnClickListener(this);

			mLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);

			// Static field shared with MyLookActivity; it keeps "casual" until another fragment,
			// such as FragmentFormal with "formal", overwrites it.
			MyLookActivity.currentSubCategoryName = "casual";

		}
		return view;
	}

	@Override
	public void onClick(View v) {

		// Every case follows one pattern and differs only in label and code; for example, tapping
		// tv_beach stores "'Beach'" and sends occasiontype 7.
		switch (v.getId()) {
		case R.id.tv_shopping:
			if (InternetService.isConnectedToInternet(getActivity())) {
				// The static flag on MyLookActivity is cleared before each new looks request.
				MyLookActivity.checkResponse = false;
				// The single quotes are part of the stored string, not delimiters added later.
				MyLookActivity.selectedCatagory = "'Shopping'";
				occasiontype = 2;

				// In this case the progress dialog is shown before the footer is removed and the
				// request starts; the other cases start the request first and show the dialog
				// afterwards.
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
				// The option list is hidden only on the online path; after a toast it stays
				// visible, so the user can tap again.
				mLayout.setVisibility(View.GONE);
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_movie:

			if (InternetService.isConnectedToInternet(getActivity())) {
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Movie'";
				occasiontype = 3;

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_family:
			if (InternetService.isConnectedToInternet(getActivity())) {
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Family Day Out'";
				occasiontype = 4;

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_beach:
			if (InternetService.isConnectedToInternet(getActivity())) {
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Beach'";
				occasiontype = 7;

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_cafe_brunch:
			if (InternetService.isConnectedToInternet(getActivity())) {
				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Cafe and Brunch'";
				occasiontype = 5;

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;

		// Taps on any other view id do nothing.
		default:
			break;
		}

	}
}
