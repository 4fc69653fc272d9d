/*
 * Static helpers for screens that show boards and styles. favBoard posts a favourite flag through
 * the shared Volley queue. The two image methods load a picture through the application's image
 * loader while switching a progress view and a backing layout on and off. The remaining methods
 * map a numeric code to a currency symbol, size views from the screen metrics and look up paired
 * drawable ids. The methods can be called in any order, but getCurrencySymbol keeps its last
 * answer in one static field shared by every caller.
 */
package com.meltenor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.meltenor.R;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UtilWnp {


    /**
     * Last symbol set by getCurrencySymbol. It survives between calls, so a code the method does
     * not recognise returns the previous call's symbol, or null if no call has matched yet.
     */
    private static String currency;

    /**
     * Sends the stored token, boardId and mood (as the fav value) in one POST. The method returns
     * at once, and the listeners run later when Volley delivers the reply. Success and failure
     * both call Util.pdDismiss; only failure also shows a toast.
     */
    public static void favBoard(final Activity act, final String boardId, final String mood) {

        String url = "https://www.board-service.example/api/boardfav";
        RequestQueue queue = GlobalApplication.requestQueue(act);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response -- GETNEWLOOK --", response + "-- mood  -- " + mood);
                        Util.pdDismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Error.Response", error + "");
                        Util.pdDismiss();
                        Toast.makeText(act, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                MyPreference preferences = new MyPreference(act);
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", preferences.getToken());
                params.put("boardId", boardId);
                params.put("fav", mood);

                final JSONObject obj = new JSONObject(params);

                final Map<String, String> params1 = new HashMap<String, String>();
                params1.put("apirequest", obj.toString());

                // the token is left out of the log
                Log.i("SEND REQUest", "boardId=" + boardId + " fav=" + mood);

                return params1;
            }

        };

        // Adding the request to the queue is what starts it; without this line nothing is sent.
        queue.add(postRequest);

    }

    /**
     * Loads imgUri into iv with Constants.options, starting the shared loader first if it has not
     * been set up. While the load runs, rl_backBkGrnd is hidden and progressBar is shown; on
     * success the bar is removed and the layout is shown again. A null progressBar or layout is
     * simply skipped.
     */
    public static void setImageWithProgressBar(final Context context, String imgUri,
                                               final ImageView iv, final View progressBar, RelativeLayout rl_backBkGrnd) {
        if (!GlobalApplication.imageLoader.isInited()) {
            Util.initImageLoader(context);
        }
        GlobalApplication.imageLoader.displayImage(imgUri, iv, Constants.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imgUri, View view) {
                if (rl_backBkGrnd != null) {
                    rl_backBkGrnd.setVisibility(View.INVISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imgUri, View view, FailReason failReason) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                String message = null;
                // IO_ERROR and UNKNOWN fail without a message, and the other three show a short
                // toast. After any failure the layout stays invisible, because only
                // onLoadingComplete makes it visible again.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        break;
                    case DECODING_ERROR:
                        message = "Image can't be decoded";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case NETWORK_DENIED:
                        message = "Downloads are denied";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case OUT_OF_MEMORY:
                        message = "Out Of Memory error";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case UNKNOWN:
                        break;
                }

            }

            @Override
            public void onLoadingComplete(String imgUri, View view, Bitmap bmp) {
                // The bar is hidden only if it is still visible.
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (rl_backBkGrnd != null) {
                    rl_backBkGrnd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imgUri, View view) {
            }
        });
    }

    /**
     * Follows the same steps as setImageWithProgressBar, except that the loaded bitmap ends up as
     * iv's background rather than its image content.
     */
    public static void setImageWithProgressBar_Background(final Context context, String imgUri,
                                                          final ImageView iv, final View progressBar, RelativeLayout rl_backBkGrnd) {
        if (!GlobalApplication.imageLoader.isInited()) {
            Util.initImageLoader(context);
        }
        GlobalApplication.imageLoader.displayImage(imgUri, iv, Constants.options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imgUri, View view) {
                if (rl_backBkGrnd != null) {
                    rl_backBkGrnd.setVisibility(View.INVISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imgUri, View view, FailReason failReason) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                String message = null;
                switch (failReason.getType()) {
                    case IO_ERROR:
                        break;
                    case DECODING_ERROR:
                        message = "Image can't be decoded";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case NETWORK_DENIED:
                        message = "Downloads are denied";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case OUT_OF_MEMORY:
                        message = "Out Of Memory error";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case UNKNOWN:
                        break;
                }

            }

            @SuppressLint("NewApi")
            @Override
            public void onLoadingComplete(String imgUri, View view, Bitmap bmp) {
                // Clears the foreground bitmap so the picture shows only once, as the background.
                iv.setImageBitmap(null);
                // setBackground exists only from API 16 on, so older devices take
                // setBackgroundDrawable. The SuppressLint above stops lint flagging the newer
                // call.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                    iv.setBackground(new BitmapDrawable(context.getResources(), bmp));
                else
                    iv.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bmp));

                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (rl_backBkGrnd != null) {
                    rl_backBkGrnd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imgUri, View view) {
            }
        });
    }

    /**
     * Codes 0 and 1 give the currency of the US locale, and 2 and 3 the currency of the UK locale.
     * The symbol text follows the device's default locale, so the US dollar may appear as $ or as
     * US$. The comparison ignores case, and a null code throws NullPointerException.
     */
    public static String getCurrencySymbol(String countrycode) {
        if (countrycode.equalsIgnoreCase("0")) {
            currency = Currency.getInstance(Locale.US).getSymbol();
        } else if (countrycode.equalsIgnoreCase("1")) {
            currency = Currency.getInstance(Locale.US).getSymbol();
        } else if (countrycode.equalsIgnoreCase("2")) {
            currency = Currency.getInstance(Locale.UK).getSymbol();
        } else if (countrycode.equalsIgnoreCase("3")) {
            currency = Currency.getInstance(Locale.UK).getSymbol();
        }

        return currency;
    }


    public static int width(Activity act) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenwidth = displaymetrics.widthPixels;
        // Takes 85 percent of the screen width in pixels, and integer division drops the fraction:
        // 1080 gives 918, and 1366 gives 116110 / 100 = 1161.
        int w = (screenwidth * 85) / 100;

        Log.i("", "screenwidth - " + screenwidth + "- w -" + w);
        return w;

    }

    public static int height(Activity act) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int screenHeight = displaymetrics.heightPixels;
        // Takes 65 percent of the screen height, truncated the same way: 1920 gives 1248, and 1366
        // gives 88790 / 100 = 887.
        int h = (screenHeight * 65) / 100;

        Log.i("", "screenHeight- " + screenHeight + "- h -" + h);

        return h;

    }


    /**
     * The table is rebuilt on every call. Keys 1 to 10 each return two drawable resource ids, and
     * any other key returns null, so callers must check the result before indexing it.
     */
    public static Integer[] getImages(int key) {

        Map<Integer, Integer[]> stylePic = new HashMap<Integer, Integer[]>();

        stylePic.put(1, new Integer[]{R.drawable.style_v1a, R.drawable.style_v1b});
        stylePic.put(2, new Integer[]{R.drawable.style_h21, R.drawable.style_h22x});
        stylePic.put(3, new Integer[]{R.drawable.style_v3a, R.drawable.style_v3b});
        stylePic.put(4, new Integer[]{R.drawable.style_v4a, R.drawable.style_v4b});
        stylePic.put(5, new Integer[]{R.drawable.style_v5a, R.drawable.style_v5b});
        stylePic.put(6, new Integer[]{R.drawable.style_v6a, R.drawable.style_v6b});
        stylePic.put(7, new Integer[]{R.drawable.style_v7a, R.drawable.style_v7b});
        stylePic.put(8, new Integer[]{R.drawable.style_v8a, R.drawable.style_v8b});
        stylePic.put(9, new Integer[]{R.drawable.style_v9a, R.drawable.style_v9b});
        stylePic.put(10, new Integer[]{R.drawable.style_v10a, R.drawable.style_v10b});

        return stylePic.get(key);

    }

}
