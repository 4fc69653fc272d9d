/*
 * Stand-in for the Pinterest PinIt SDK view com.pinterest.pinit.PinItButton (an ImageView). A tap
 * tells the listener onStart, then opens Pinterest's pin page for the image, link and description
 * set so far (onComplete), or reports onException when there is no image or nothing opens it.
 */
package com.pinterest.pinit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PinItButton extends ImageView {

	private PinItListener listener;
	private String imageUrl, url, description;

	private final View.OnClickListener pin = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			listener.onStart();
			if (imageUrl == null) {
				listener.onException(new IllegalStateException("No image to pin"));
				return;
			}
			Uri.Builder page = Uri.parse("https://www.pinterest.com/pin/create/button/").buildUpon()
					.appendQueryParameter("media", imageUrl);
			if (url != null) {
				page.appendQueryParameter("url", url);
			}
			if (description != null) {
				page.appendQueryParameter("description", description);
			}
			try {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, page.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				listener.onComplete(true);
			} catch (Exception e) {
				listener.onException(e);
			}
		}
	};

	public PinItButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(pin);
	}

	/**
	 * Ignored in this stub; the PinIt SDK keeps the partner id for its pin requests.
	 */
	public static void setPartnerId(String partnerId) {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public void setListener(PinItListener listener) {
		this.listener = listener;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
