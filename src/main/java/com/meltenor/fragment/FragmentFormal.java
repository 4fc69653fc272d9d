/*
 * Formal counterpart of the casual options fragment: three labels (workwear, meeting, gala) that,
 * when tapped while online, make MyLookActivity load page 1 of looks for occasion codes 10, 13 or
 * 14. onCreateView sets MyLookActivity.currentSubCategoryName to "formal" and wires the labels
 * only on a fresh start; a "kill" flag in saved state makes a recreated instance skip this. Each
 * tap sets static fields on MyLookActivity, shows a progress dialog, hides the option layout and
 * requests the list; offline, only a toast appears.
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

public class FragmentFormal extends Fragment implements OnClickListener {

	private TextView workwear, meeting, gala;
	private LinearLayout mLayout;
	private View view;
	/**
	 * Occasion code sent with the request; each successful tap overwrites it, and it starts at 1.
	 */
	private int occasiontype = 1;

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// onCreateView reads this flag and skips all setup when it is true.
		outState.putBoolean("kill", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_formal, container, false);
		if (savedInstanceState == null || !savedInstanceState.containsKey("kill")
				|| !savedInstanceState.getBoolean("kill")) {
			// The same static field that FragmentCasual sets to "casual"; the value from the
			// fragment created last wins.
			MyLookActivity.currentSubCategoryName = "formal";
			workwear = (TextView) view.findViewById(R.id.tv_workwear);
			workwear.setOnClickListener(this);
			mLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);
			meeting = (TextView) view.findViewById(R.id.tv_meeting);
			meeting.setOnClickListener(this);
			gala = (TextView) view.findViewById(R.id.tv_gala);
			gala.setOnClickListener(this);
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// The cases differ only in label and code; for example, tapping tv_gala stores "'Gala
		// Evenings'" and sends 14.
		switch (v.getId()) {
		case R.id.tv_workwear:
			if (InternetService.isConnectedToInternet(getActivity())) {

				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Workwear'";
				occasiontype = 10;
				

				// Here the dialog is shown and the layout hidden before the footer is removed and
				// the request starts; the other two cases request first.
				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);
				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");
			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_meeting:
			if (InternetService.isConnectedToInternet(getActivity())) {

				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Meeting'";
				occasiontype = 13;
				

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");

				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);

			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;
		case R.id.tv_gala:
			if (InternetService.isConnectedToInternet(getActivity())) {

				MyLookActivity.checkResponse = false;
				MyLookActivity.selectedCatagory = "'Gala Evenings'";
				occasiontype = 14;
				

				((MyLookActivity) getActivity()).removerFooter();
				((MyLookActivity) getActivity()).getMyLooksList(1,occasiontype,null,"https://www.lookapp.example/api/mylooks");

				Util.pdBlack(getActivity(), Constants.MYLOOKS);
				mLayout.setVisibility(View.GONE);

			} else
				Toast.makeText(getActivity(), Constants.ISINTERNET, Toast.LENGTH_SHORT).show();

			break;

		// Any other clicked view id is ignored.
		default:
			break;
		}

	}

}
