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
 * new task; the row of the screen the menu came from (argument "from") only closes the menu.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
	/*"from" codes sent by the screens: 0- Get style, 1- Feed, 2- Today, 3- a screen with no row (Welcome, an inbox message), 4- Wish list, 5- Inbox, 6- Profile*/
	private int from;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		from = getArguments().getInt("from");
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
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_menu_feed:
			if (from == 1) {
				closeMenu();
				return;
			}
			intent = new Intent(getActivity(), FeedActivity.class);
			intent.putExtra("pushcomes", false);
			break;
		case R.id.tv_menu_today:
			if (from == 2) {
				closeMenu();
				return;
			}
			intent = new Intent(getActivity(), TodaysActivity.class);
			intent.putExtra("openlooktab", false);
			break;
		case R.id.tv_menu_getstyle:
			if (from == 0) {
				closeMenu();
				return;
			}
			// Top level: the menu icon and the exit dialog on back.
			intent = new Intent(getActivity(), GetStyleActivity.class);
			intent.putExtra("fromStyle", false);
			intent.putExtra("StyleProfile", false);
			break;
		case R.id.tv_menu_wishlist:
			if (from == 4) {
				closeMenu();
				return;
			}
			intent = new Intent(getActivity(), WishListActivity.class);
			intent.putExtra("fromProfile", false);
			break;
		case R.id.tv_menu_inbox:
			if (from == 5) {
				closeMenu();
			} else {
				// Loads the inbox, then opens it as a new task.
				((MenuActivity) getActivity()).getInbox(getActivity());
			}
			return;
		case R.id.tv_menu_profile:
			if (from == 6) {
				closeMenu();
				return;
			}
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
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private void closeMenu() {
		((MenuActivity) getActivity()).getSlideoutHelper().close();
	}
}
