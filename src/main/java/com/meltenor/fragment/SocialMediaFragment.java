/*
 * Shows a screen of seven image buttons that open outside pages, a rating flow or a feedback
 * screen. The fragment is the click listener for every button, and its single switch chooses the
 * action. Five buttons open a URL from Constants with ACTION_VIEW. One calls rateMelteNor on the
 * host SocialMediaActivity, and one opens the Apptentive message center.
 */
package com.meltenor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apptentive.android.sdk.Apptentive;
import com.meltenor.R;
import com.meltenor.activity.SocialMediaActivity;
import com.meltenor.util.Constants;

public class SocialMediaFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_social, container, false);

		// The views stay local, since after the listener is attached they are only reached again
		// through onClick's argument.
		ImageView iv_pinterest, iv_instagram, iv_wordpress, iv_facebook, iv_twitter;
		ImageView iv_some, iv_write_apptentive;

		iv_pinterest = (ImageView) view.findViewById(R.id.iv_pint);
		iv_pinterest.setOnClickListener(this);
		iv_wordpress = (ImageView) view.findViewById(R.id.iv_word);
		iv_wordpress.setOnClickListener(this);
		iv_instagram = (ImageView) view.findViewById(R.id.iv_instag);
		iv_instagram.setOnClickListener(this);

		iv_facebook = (ImageView) view.findViewById(R.id.iv_fb);
		iv_facebook.setOnClickListener(this);

		iv_twitter = (ImageView) view.findViewById(R.id.iv_tw);
		iv_twitter.setOnClickListener(this);
		
		iv_write_apptentive = (ImageView) view.findViewById(R.id.iv_write_tous);
		iv_write_apptentive.setOnClickListener(this);
		
		iv_some = (ImageView) view.findViewById(R.id.iv_some);
		iv_some.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_fb:
			// ACTION_VIEW on the parsed link lets the system pick a handler; startActivity throws
			// ActivityNotFoundException if no installed app can handle it.
			Intent facebook = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constants.FACEBOOK));
			startActivity(facebook);
			break;
		case R.id.iv_word:
			Intent wordp = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constants.WORDPRESS));
			startActivity(wordp);
			break;
		case R.id.iv_pint:
			Intent linkP = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constants.PINTEREST));
			startActivity(linkP);
			break;

		case R.id.iv_tw:
			Intent twiter = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constants.TWITTER));
			startActivity(twiter);
			break;

		case R.id.iv_instag:
			Intent insta = new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constants.INSTAGRAM));
			startActivity(insta);
			break;
		// The cast requires the host activity to be a SocialMediaActivity.
		case R.id.iv_some:
			((SocialMediaActivity)getActivity()).rateMelteNor();
			break;
		case R.id.iv_write_tous:
			// Opens the Apptentive message center, using the host activity as context.
			Apptentive.showMessageCenter(getActivity());
			break;
		default:
			break;
		}

	}
}
