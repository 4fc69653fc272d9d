/*
 * Inflates the menu layout and routes taps on its seven rows through one onClick. Most rows build
 * an intent for a top-level screen with boolean extras set to false and start it with
 * NEW_TASK|CLEAR_TASK, replacing the whole back stack. The inbox row delegates to
 * MenuActivity.getInbox, and the invite row starts its screen normally and finishes the host
 * activity.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltenor.R;

/**
 * The slide-out main menu inside MenuActivity. Each row opens one of the app's main screens as a
 * new task, the screen the menu came from too, so that it shows anew.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		view.findViewById(R.id.tv_menu_feed).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_today).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_getstyle).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_wishlist).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_inbox).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_profile).setOnClickListener(this);
		view.findViewById(R.id.tv_menu_invite).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Left unassigned by the inbox, invite and default branches, which all return before the
		// shared start below.
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_menu_feed:
			intent = new Intent(getActivity(), FeedActivity.class);
			intent.putExtra("pushcomes", false);
			break;
		case R.id.tv_menu_today:
			intent = new Intent(getActivity(), TodaysActivity.class);
			intent.putExtra("openlooktab", false);
			break;
		case R.id.tv_menu_getstyle:
			// Top level: the menu icon and the exit dialog on back.
			intent = new Intent(getActivity(), GetStyleActivity.class);
			intent.putExtra("fromStyle", false);
			intent.putExtra("StyleProfile", false);
			break;
		case R.id.tv_menu_wishlist:
			intent = new Intent(getActivity(), WishListActivity.class);
			intent.putExtra("fromProfile", false);
			break;
		case R.id.tv_menu_inbox:
			// Loads the inbox, then opens it as a new task.
			((MenuActivity) getActivity()).getInbox(getActivity());
			return;
		case R.id.tv_menu_profile:
			intent = new Intent(getActivity(), ProfileActivity.class);
			break;
		case R.id.tv_menu_invite:
			// Opened above the screen the menu came from; its own back returns there.
			startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
			getActivity().finish();
			return;
		default:
			return;
		}
		// Clearing the task removes the menu and everything beneath it, so the started screen is
		// the only one left in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
