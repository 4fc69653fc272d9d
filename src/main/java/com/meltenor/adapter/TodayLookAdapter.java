/*
 * Binds a list of look records to list rows: getView inflates a new row or reuses a recycled one,
 * keeps its child views in a ViewHolder, fills text, images, fav count and border through
 * setLooksData, and attaches listeners that capture the row position. Most taps are forwarded to
 * TodaysActivity.onClickLook along with the row's share popup, so the hosting Activity must be a
 * TodaysActivity or those clicks throw a ClassCastException. The comment link opens
 * GetNewLookActivity with a model copied from the row. Tapping the fav count or the star image
 * posts a request for the users who faved the look. The star tap updates the row's star and count
 * on screen, working from the list's current flag and count, before forwarding.
 */
package com.meltenor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;
import com.meltenor.R;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.TodaysActivity;
import com.meltenor.fragment.FragmentLooks;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.model.TodayLookModel;
import com.meltenor.util.BoarderHelper;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.UtilWnp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TodayLookAdapter extends BaseAdapter {

    private Activity mActivity;
    private int layout;
    /**
     * Held by reference, not copied, so getCount and every listener read whatever the caller's
     * list holds at that moment. Listeners index it with the position captured when the row was
     * bound.
     */
    private ArrayList<TodayLookModel> list;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor. It is applied to a row's fixed text views only when the row
     * is first inflated, because a recycled row keeps the typeface it already has.
     */
    private Typeface mavenRegular;
    private ImageView bitmapImg;
    /**
     * One flag shared by all rows of this adapter. Every bind, every Pinterest start and every row
     * tap reset it to 0, and nothing in this class sets any other value.
     */
    int show_share_popup = 0;
    /**
     * Static, so it outlives the adapter and is shared by every instance. The share tap stores the
     * tapped row's popup here.
     */
    private static LinearLayout clickView;

    /**
     * The layout argument is a layout resource id, inflated for every new row. It must contain
     * every view id looked up in getView, or findViewById returns null and binding fails with a
     * NullPointerException.
     */
    public TodayLookAdapter(Activity context, int layout, ArrayList<TodayLookModel> list) {
        super();
        this.mActivity = context;
        this.layout = layout;
        this.list = list;
        inflater = context.getLayoutInflater();
        mavenRegular = Typeface.createFromAsset(context.getAssets(), "fonts/MavenPro_Regular.ttf");
    }

    /**
     * One row per model. With an empty list no rows are shown and getView is never called.
     */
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
        // A non-null convertView is a recycled row whose holder is read back from its tag.
        // Listeners are attached again on every bind, so a recycled row acts on its new position
        // and not the one it showed before.
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(layout, null);
            // The arguments are positional and must follow ViewHolder's parameter order:
            // rl_pro_image becomes boarderLayout, LinearLayout_share the share popup, rl_fixlayout
            // the extra button row, textView2 the fav count, textView1 the header, fake_divider
            // the divider, textView3 the comment link and imageView2 the fav star image.
            holder = new ViewHolder(
                    (TextView) vi.findViewById(R.id.tv_tittle_looks),
                    (TextView) vi.findViewById(R.id.tv_work),
                    (TextView) vi.findViewById(R.id.tv_cafe_brunch),
                    (TextView) vi.findViewById(R.id.tv_lunch_date),
                    (TextView) vi.findViewById(R.id.tv_cocktail),
                    (TextView) vi.findViewById(R.id.tv_yoga),
                    (TextView) vi.findViewById(R.id.created_by_userName),
                    (TextView) vi.findViewById(R.id.desc_text),
                    (ImageView) vi.findViewById(R.id.imageView1),
                    (RelativeLayout) vi.findViewById(R.id.rl_talk),
                    (RelativeLayout) vi.findViewById(R.id.rl_pro_image),
                    (RelativeLayout) vi.findViewById(R.id.rl_star),
                    (RelativeLayout) vi.findViewById(R.id.rl_shared),
                    (LinearLayout) vi.findViewById(R.id.LinearLayout_share),
                    (ImageView) vi.findViewById(R.id.iv_profile_image),
                    (ProgressBar) vi.findViewById(R.id.progressBar1),
                    (PinItButton) vi.findViewById(R.id.pin_it),
                    (Button) vi.findViewById(R.id.facebook),
                    (Button) vi.findViewById(R.id.email),
                    (RelativeLayout) vi.findViewById(R.id.rl_fixlayout),
                    (TextView) vi.findViewById(R.id.textView2), (TextView) vi.findViewById(R.id.textView1),
                    (LinearLayout) vi.findViewById(R.id.fake_divider), (TextView) vi.findViewById(R.id.textView3),
                    (ImageView) vi.findViewById(R.id.imageView2));
            // The tag lets a recycled row skip all of these lookups in the else branch below.
            vi.setTag(holder);

            holder.tittle.setTypeface(mavenRegular);
            holder.user_name.setTypeface(mavenRegular);
            holder.descriptionTextView.setTypeface(mavenRegular);
            holder.comment.setTypeface(mavenRegular);
            holder.favCountTextView.setTypeface(mavenRegular);
            ((TextView) vi.findViewById(R.id.tv_created_by)).setTypeface(mavenRegular);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Only position 1 shows the header. Every other position hides it explicitly, because a
        // recycled row may have shown it before.
        if (position == 1) {
            holder.headerTextView.setTypeface(mavenRegular);
            holder.headerTextView.setVisibility(View.VISIBLE);
        } else {
            holder.headerTextView.setVisibility(View.GONE);
        }

        // Positions 0 and 1 hide the divider, so the first divider appears above position 2.
        if (position == 1 || position == 0) {
            holder.fakeDivider.setVisibility(View.GONE);
        } else {
            holder.fakeDivider.setVisibility(View.VISIBLE);
        }

        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GetNewLookModel takes the favourite flag as a string, so the boolean becomes "1"
                // or "0".
                String isFavourite = "0";
                if (list.get(position).isFavourite()) {
                    isFavourite = "1";
                }
                // Written to a static field of TodaysActivity before the launch, recording which
                // row was tapped.
                TodaysActivity.clickedPosition = position;
                // The row's numeric id is passed as a string, and "TodaysActivity" is passed as
                // the screen that built the model.
                final GetNewLookModel lookModel = new GetNewLookModel(list.get(position).getOccasion(), list.get(position).getSubOccasion(), list.get(position).getVarient(), list.get(position).getPicture(),
                        String.valueOf(list.get(position).getId()), list.get(position).getListofItems(), list.get(position).getCommentCount(), isFavourite, "TodaysActivity", list.get(position).getShareUrl());

                Intent i = new Intent(mActivity, GetNewLookActivity.class);
                i.putExtra("model", lookModel);
                // to open comment screen
                i.putExtra("chat", true);
                // Both of these extras are sent as empty strings from this screen.
                i.putExtra("idforrestyle", "");
                i.putExtra("tipCat", "");
                // With FLAG_ACTIVITY_CLEAR_TOP, if GetNewLookActivity is already in the task, the
                // activities above it are cleared instead of a second copy being stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(i);

            }
        });

        // A static setting shared by every PinItButton, set again on each bind.
        PinItButton.setPartnerId("YOUR_PINTEREST_PARTNER_ID");
        holder.pinIt.setImageResource(R.drawable.sharepinterest);

        holder.pinIt.setListener(new PinItListener() {

            @Override
            public void onStart() {
                // When the pin button starts, the row's share popup is hidden first.
                // getLaunchIntentForPackage returns null when no app with that package is
                // installed. The image, link and description are therefore set only when the app
                // exists; otherwise a toast is shown.
                super.onStart();
                show_share_popup = 0;
                holder.sharePopup.setVisibility(View.GONE);
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage("com.pinterest");
                if (intent != null) {
                    Log.e("imgUrl", list.get(position).getPicture() + " =" + list.get(position).getShareUrl());
                    holder.pinIt.setImageUrl(list.get(position).getPicture());
                    holder.pinIt.setUrl("http://www.stylebox.example/");
                    holder.pinIt.setDescription("Love it " + list.get(position).getShareUrl() + " #stylebox");
                } else {
                    Toast.makeText(mActivity, "Sorry, You don't have pinterest app.", Toast.LENGTH_SHORT).show();
                }

            }

            // onComplete and onException only defer to the PinItListener defaults.
            @Override
            public void onComplete(boolean completed) {
                super.onComplete(completed);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
            }

        });

        // Fills the row's content. It also sets the star tag that the fav-count listeners below
        // cast to Boolean.
        setLooksData(holder, position, vi);

        // Only the first row shows the extra share buttons. Every other row hides them, which also
        // resets recycled rows.
        if (position == 0) {
            holder.extraButtonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.extraButtonLayout.setVisibility(View.GONE);
        }

        holder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Facebook share only goes ahead when the stored preference allows posting
                // faved looks. As for email, a picture not yet loaded is reported as downloading.
                if (new MyPreference(mActivity).getPostFavLooks()) {
                    // This cast chain throws if the picture drawable is still null or is not a
                    // BitmapDrawable (the image has not loaded), or if the host is not
                    // TodaysActivity. Any such exception is caught and reported with the
                    // downloading toast instead of crashing the list.
                    try {
                        ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup,
                                ((BitmapDrawable) holder.mImageView.getDrawable()).getBitmap(), position);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
                        Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
                    }
                }
            }
        });

        // Same handling as the Facebook button, but with no preference check.
        holder.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup,
                            ((BitmapDrawable) holder.mImageView.getDrawable()).getBitmap(), position);
                } catch (Exception e) {
                    Toast.makeText(mActivity, Constants.IMAGEDOWNLOADING, Toast.LENGTH_SHORT).show();
                    Log.i("IMAGE NOT YET DOUNLOADED", "" + e);
                }
            }
        });

        // The occasion labels use TodaysActivity's static typeface, set again on each bind. Their
        // taps forward with a null bitmap.
        holder.work.setTypeface(TodaysActivity.mavenRegularTf);
        holder.work.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });
        holder.brunch.setTypeface(TodaysActivity.mavenRegularTf);
        holder.brunch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });
        holder.lunch_date.setTypeface(TodaysActivity.mavenRegularTf);
        holder.lunch_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });
        holder.cocktail.setTypeface(TodaysActivity.mavenRegularTf);
        holder.cocktail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });
        holder.yoga.setTypeface(TodaysActivity.mavenRegularTf);
        holder.yoga.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });

        holder.starLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The star tap flips the tag to the opposite of the list's favourite flag and
                // previews the new count from the stored count. If already a favourite: count 3
                // shows "2 fav's", count 2 shows "1 fav", and count 1 hides both the count and the
                // star image. If not a favourite: count 0 shows "1 fav" and count 4 shows "5
                // fav's". The list entry itself is not changed in this method.
                if (list.get(position).isFavourite()) {
                    holder.starLayout.setTag(false);
                    holder.starLayout.setBackgroundResource(R.drawable.favred);

                    if (list.get(position).getFavCount() == 1) {
                        holder.favCountTextView.setVisibility(View.GONE);
                        holder.startFavImageView.setVisibility(View.GONE);
                    } else if (list.get(position).getFavCount() == 2) {

                        holder.favCountTextView.setText((Integer.toString(list.get(position).getFavCount() - 1) + " fav"));
                    } else {

                        holder.favCountTextView.setText((Integer.toString(list.get(position).getFavCount() - 1) + " fav's"));
                    }
                } else {
                    holder.starLayout.setTag(true);
                    holder.starLayout.setBackgroundResource(R.drawable.favit);
                    holder.favCountTextView.setVisibility(View.VISIBLE);
                    holder.startFavImageView.setVisibility(View.VISIBLE);
                    if (list.get(position).getFavCount() == 0) {
                        holder.favCountTextView.setText((Integer.toString(list.get(position).getFavCount() + 1) + " fav"));
                    } else {
                        holder.favCountTextView.setText((Integer.toString(list.get(position).getFavCount() + 1) + " fav's"));
                    }
                }
                // Logs the count read from the list, which this method has not modified.
                Log.e("START COUNT", "=================" + list.get(position).getFavCount());
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);
            }
        });

        holder.startFavImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The heading for the favers screen comes from the star tag and the stored count.
                // With count 1 and tag true it reads "SO FAR ITS JUST YOU :)"; with tag false, "1
                // FAV'ED THIS LOOK". With count 5 and tag true it reads "4 OTHERS FAV'ED THIS
                // LOOK"; with tag false, "5 FAV'ED THIS LOOK". The heading goes into a static
                // field of FragmentLooks before the request is sent.
                if (list.get(position).getFavCount() == 1) {
                    if ((Boolean) holder.starLayout.getTag()) {
                        FragmentLooks.favUserHeading = "SO FAR ITS JUST YOU :)";
                    } else {
                        FragmentLooks.favUserHeading = "1 FAV'ED THIS LOOK";
                    }
                } else {
                    if ((Boolean) holder.starLayout.getTag()) {
                        FragmentLooks.favUserHeading = Integer.toString(list.get(position).getFavCount() - 1) + " OTHERS FAV'ED THIS LOOK";
                    } else {
                        FragmentLooks.favUserHeading = Integer.toString(list.get(position).getFavCount()) + " FAV'ED THIS LOOK";
                    }
                }

                fetchFavList(list.get(position).getId());

            }
        });

        holder.favCountTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same heading logic as the star image listener, so tapping the count text or the
                // star image behaves the same way.
                if (list.get(position).getFavCount() == 1) {
                    if ((Boolean) holder.starLayout.getTag()) {
                        FragmentLooks.favUserHeading = "SO FAR ITS JUST YOU :)";
                    } else {
                        FragmentLooks.favUserHeading = "1 FAV'ED THIS LOOK";
                    }
                } else {
                    if ((Boolean) holder.starLayout.getTag()) {
                        FragmentLooks.favUserHeading = Integer.toString(list.get(position).getFavCount() - 1) + " OTHERS FAV'ED THIS LOOK";
                    } else {
                        FragmentLooks.favUserHeading = Integer.toString(list.get(position).getFavCount()) + " FAV'ED THIS LOOK";
                    }
                }
                fetchFavList(list.get(position).getId());

            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Records this row's popup in the static field before hiding it and forwarding the
                // tap.
                clickView = holder.sharePopup;

                holder.sharePopup.setVisibility(View.GONE);

                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });

        holder.talk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TodaysActivity) mActivity).onClickLook(v, holder.sharePopup, null, position);

            }
        });

        // Every bind hides the popup and resets the flag, so a recycled row never shows a popup
        // opened for a different look.
        holder.sharePopup.setVisibility(View.GONE);
        show_share_popup = 0;
        // A tap on the row outside its buttons only hides that row's popup.
        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.sharePopup.setVisibility(View.GONE);
                show_share_popup = 0;
            }
        });

        return vi;
    }

    /**
     * Builds a JSON object with the stored token and the look id as "boardId" (for example, id 42
     * becomes "42"). Its string form goes under the single key "apirequest" and is passed to
     * ServerConnection.hitServer with the loading message. This method discards the call's result,
     * so the response is not handled here.
     */
    protected void fetchFavList(int id) {
        Map<String, String> params = new HashMap<String, String>();
        JSONObject obj;
        params.put("token", new MyPreference(mActivity).getToken());
        params.put("boardId", String.valueOf(id));
        obj = new JSONObject(params);

        Map<String, String> apirequestParams = new HashMap<String, String>();
        Log.i("REQUEST--- ", "-boardId=" + id);
        apirequestParams.put("apirequest", obj.toString());
        new ServerConnection().hitServer(mActivity, Constants.LOADING, "https://www.stylebox.example/api/userswhofavedalook", apirequestParams, true);
    }

    /**
     * Each branch sets both states of the star tag, fav count, comment label and user image, so a
     * recycled row never keeps values from the look it showed before.
     */
    private void setLooksData(ViewHolder holder, int position, View itemData) {

        // The tag is set to true for a favourite and false otherwise. Both the star tap and the
        // heading logic read it.
        if (list.get(position).isFavourite()) {
            holder.starLayout.setTag(true);
            holder.starLayout.setBackgroundResource(R.drawable.favit);
        } else {
            holder.starLayout.setTag(false);
            holder.starLayout.setBackgroundResource(R.drawable.favred);
        }

        // Count 0 hides the count and the star image, 1 shows "1 fav", and 7 shows "7 fav's".
        if (list.get(position).getFavCount() > 0) {
            holder.favCountTextView.setVisibility(View.VISIBLE);
            holder.startFavImageView.setVisibility(View.VISIBLE);
            if (list.get(position).getFavCount() == 1) {
                holder.favCountTextView.setText((list.get(position).getFavCount() + " fav"));
            } else {
                holder.favCountTextView.setText((list.get(position).getFavCount() + " fav's"));
            }
        } else {
            holder.favCountTextView.setVisibility(View.GONE);
            holder.startFavImageView.setVisibility(View.GONE);
        }

        // Zero comments shows "+Comments", one shows "1 Comment", and 5 shows "5 Comments".
        if (list.get(position).getCommentCount() == 0) {
            holder.comment.setText("+Comments");
        } else if (list.get(position).getCommentCount() == 1) {
            holder.comment.setText("1 Comment");
        } else {
            holder.comment.setText(list.get(position).getCommentCount() + " Comments");
        }

        // Prefixing "" turns a null value into the text "null" instead of throwing.
        holder.tittle.setText("" + list.get(position).getTitil());
        holder.descriptionTextView.setText("" + list.get(position).getDescription());
        holder.user_name.setText("" + list.get(position).getUserName());
        // getUserName must not return null here, because length() is called on it. An empty name
        // shows the default profile drawable; otherwise the user image loads with no progress bar
        // or border view.
        if (list.get(position).getUserName().length() > 0) {
            UtilWnp.setImageWithProgressBar(mActivity, list.get(position).getUserImage(), holder.user_image, null, null);
        } else {
            holder.user_image.setImageResource(R.drawable.profile);
        }

        // These static globals are overwritten on every bind, so they hold the occasion of
        // whichever row was bound last, not necessarily the visible or tapped one.
        GlobalApplication.strOccasion = list.get(position).getOccasion();
        GlobalApplication.strSubOccasion = list.get(position).getSubOccasion();

        // The full border is set before loading the picture. The variant checks below may pass the
        // row to BoarderHelper instead.
        holder.boarderLayout.setBackgroundResource(R.drawable.full_boarder);
        UtilWnp.setImageWithProgressBar(mActivity, list.get(position).getPicture(), holder.mImageView, holder.progressBar, holder.boarderLayout);

        // The variant is matched case-insensitively, and each "newsNx" name and its "beach" form
        // map to the same short code; for example, "News4Abeach" becomes "4a". Only 5a and 5b have
        // no beach form. Any other variant keeps the full border. getVarient must not return null.
        if (list.get(position).getVarient().equalsIgnoreCase("news3a") || list.get(position).getVarient().equalsIgnoreCase("news3abeach")) {
            new BoarderHelper(mActivity, -1).setBorderLayout("3a", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news3b") || list.get(position).getVarient().equalsIgnoreCase("news3bbeach")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("3b", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news4a") || list.get(position).getVarient().equalsIgnoreCase("news4abeach")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("4a", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news4b") || list.get(position).getVarient().equalsIgnoreCase("news4bbeach")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("4b", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news4c") || list.get(position).getVarient().equalsIgnoreCase("news4cbeach")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("4c", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news5a")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("5a", list.get(position).getListofItems(), itemData, null);

        } else if (list.get(position).getVarient().equalsIgnoreCase("news5b")) {

            new BoarderHelper(mActivity, -1).setBorderLayout("5b", list.get(position).getListofItems(), itemData, null);

        } else {

            holder.boarderLayout.setBackgroundResource(R.drawable.full_boarder);
        }

    }

    /**
     * Holds the views found once for an inflated row. All fields are final, so a holder stays tied
     * to the one row view it was built for.
     */
    private class ViewHolder {

        final TextView tittle, work, brunch, lunch_date, cocktail, yoga, user_name, descriptionTextView, favCountTextView, headerTextView, comment;
        final ImageView mImageView;
        final RelativeLayout talk, boarderLayout, starLayout, shareLayout;
        final LinearLayout sharePopup;
        final ImageView user_image;
        final ImageView startFavImageView;
        final ProgressBar progressBar;
        final PinItButton pinIt;
        final Button facebookButton;
        final Button emailButton;
        final RelativeLayout extraButtonLayout;
        final LinearLayout fakeDivider;

        public ViewHolder(TextView tittle, TextView work, TextView brunch, TextView lunch_date, TextView cocktail, TextView yoga, TextView user_name, TextView descriptionTextView,
                          ImageView mImageView, RelativeLayout talk, RelativeLayout boarderLayout, RelativeLayout starLayout, RelativeLayout shareLayout, LinearLayout sharePopup,
                          ImageView user_image, ProgressBar progressBar, PinItButton pinIt, Button facebookButton, Button emailButton, RelativeLayout extraButtonLayout,
                          TextView favCountTextView, TextView headerTextView, LinearLayout fakeDivider, TextView comment, ImageView startFavImageView) {
            super();
            this.tittle = tittle;
            this.work = work;
            this.brunch = brunch;
            this.lunch_date = lunch_date;
            this.cocktail = cocktail;
            this.yoga = yoga;
            this.user_name = user_name;
            this.descriptionTextView = descriptionTextView;
            this.mImageView = mImageView;
            this.talk = talk;
            this.boarderLayout = boarderLayout;
            this.starLayout = starLayout;
            this.shareLayout = shareLayout;
            this.sharePopup = sharePopup;
            this.user_image = user_image;
            this.progressBar = progressBar;
            this.pinIt = pinIt;
            this.facebookButton = facebookButton;
            this.emailButton = emailButton;
            this.extraButtonLayout = extraButtonLayout;
            this.favCountTextView = favCountTextView;
            this.headerTextView = headerTextView;
            this.fakeDivider = fakeDivider;
            this.comment = comment;
            this.startFavImageView = startFavImageView;
        }

    }

}
