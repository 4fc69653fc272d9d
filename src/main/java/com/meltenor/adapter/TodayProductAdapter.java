/*
 * Binds a list of TodayProductModel to recycled rows of a given layout. Each row's widget lookups
 * are cached in a ViewHolder kept in the view's tag. Clicks go to the hosting TodaysActivity, so
 * the adapter must be built with that activity.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltenor.R;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.model.TodayProductModel;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;

/**
 * Rows of the Today screen's Products tab: picture, title, description, brand and price of each
 * product, with "Buy it" and "Style it" handed to TodaysActivity.onClick.
 */
public class TodayProductAdapter extends BaseAdapter {

	private Activity mActivity;
	/**
	 * Row layout id, inflated for each new row; it must contain every id looked up in getView.
	 */
	private int layout;
	private ArrayList<TodayProductModel> list;
	private LayoutInflater inflater;

	public TodayProductAdapter(Activity context, int layout, ArrayList<TodayProductModel> list) {
		super();
		this.mActivity = context;
		this.layout = layout;
		this.list = list;
		inflater = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a null convertView inflates and looks up widgets.
		View vi = convertView;
		ViewHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(layout, null);
			holder = new ViewHolder((ImageView) vi.findViewById(R.id.imageView1),
					(ProgressBar) vi.findViewById(R.id.progressBar1),
					(TextView) vi.findViewById(R.id.textView1),
					(TextView) vi.findViewById(R.id.textView2),
					(TextView) vi.findViewById(R.id.tv_brand),
					(TextView) vi.findViewById(R.id.price_tv),
					(TextView) vi.findViewById(R.id.tv_buy_it),
					(TextView) vi.findViewById(R.id.tv_style_it));
			// Storing the holder in the tag lets recycled rows skip findViewById.
			vi.setTag(holder);

			// Fonts are set only when a row is created, because a recycled row keeps the typeface
			// already set on it.
			holder.title.setTypeface(TodaysActivity.mavenRegularTf);
			holder.description.setTypeface(TodaysActivity.mavenRegularTf);
			holder.brand.setTypeface(TodaysActivity.mavenRegularTf);
			holder.price.setTypeface(TodaysActivity.mavenRegularTf);
			holder.buyIt.setTypeface(TodaysActivity.mavenRegularTf);
			holder.styleIt.setTypeface(TodaysActivity.mavenRegularTf);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// The model is read on every call, since a recycled row may have shown another product.
		final TodayProductModel model = list.get(position);

		holder.title.setText(model.getTitle());
		holder.description.setText(model.getDescription());
		holder.brand.setText(model.getBrand());
		// A price of "0.0" or "" is not shown, as on the item details screen.
		if (!model.getPrice().trim().equalsIgnoreCase("0.0")
				&& !model.getPrice().trim().equalsIgnoreCase("")) {
			// The symbol comes from the currency code; the price is shown as stored, untrimmed, so
			// " 12.5" shows as symbol, a space, then " 12.5". getPrice must not be null, or trim
			// throws.
			holder.price.setText(UtilWnp.getCurrencySymbol(model.getCurrency()) + " " + model.getPrice());
		} else {
			holder.price.setText("");
		}
		UtilWnp.setImageWithProgressBar(mActivity, model.getMainUrl(), holder.productImage, holder.progressBar, null);

		// Visibility is set both ways on each bind, or a recycled row would keep the Style it
		// state of the product it showed before.
		if (model.isStyleIt()) {
			holder.styleIt.setVisibility(View.VISIBLE);
		} else {
			holder.styleIt.setVisibility(View.GONE);
		}

		// New listeners are set on each bind so that they hold this row's position and model, not
		// those of the row the view last showed.
		holder.buyIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The details screen reports a want or a new comment back to this row through
				// TodaysActivity.clickedPosition.
				TodaysActivity.clickedPosition = position;
				((TodaysActivity) mActivity).onClick(v, model, position);
			}
		});

		// Unlike Buy it, this click leaves TodaysActivity.clickedPosition unchanged.
		holder.styleIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TodaysActivity) mActivity).onClick(v, model, position);
			}
		});

		return vi;
	}

	/**
	 * Caches the eight widgets of one row; the fields are final, since a row's widgets never
	 * change.
	 */
	private class ViewHolder {

		final ImageView productImage;
		final ProgressBar progressBar;
		final TextView title, description, brand, price, buyIt, styleIt;

		public ViewHolder(ImageView productImage, ProgressBar progressBar, TextView title, TextView description,
				TextView brand, TextView price, TextView buyIt, TextView styleIt) {
			super();
			this.productImage = productImage;
			this.progressBar = progressBar;
			this.title = title;
			this.description = description;
			this.brand = brand;
			this.price = price;
			this.buyIt = buyIt;
			this.styleIt = styleIt;
		}
	}

}
