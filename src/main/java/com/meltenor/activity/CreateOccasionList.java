/*
 * Shows the occasion and sub-occasion choices that apply to one item. When one is tapped, it asks
 * the server for a new look for that item and opens GetNewLookActivity with the result. onCreate
 * binds sixteen sub-occasion TextViews, each tagged with a numeric sub-occasion id, then parses
 * the "occasions" intent extra on a background thread and posts visibility changes back to the UI
 * thread. A tap reaches onClick, which reads the tag and hands it, with the "itemId" extra, to
 * getNewLookData; its Volley reply either launches the next screen or shows a toast. Saved state
 * is used only as a signal to restart from HomeActivity.
 */
package com.meltenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.meltenor.R;
import com.meltenor.model.GetNewLookModel;
import com.meltenor.parser.GetNewLookParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOccasionList extends MyActivity implements View.OnClickListener {


    private ImageView back;
    private Typeface mavenRegular;
    /**
     * Item id from the launching intent's "itemId" extra, passed unchanged into every new-look
     * request made from onClick.
     */
    private String itemId;
    /**
     * Group headers, one per occasion type; the background thread makes visible each one whose
     * type appears in the occasions extra.
     */
    private RelativeLayout casual, formal, romantic, partie, sporty;
    private MyPreference myPreference;
    /**
     * Sub-occasion choices; each gets a numeric tag in onCreate that becomes the subOccasion value
     * sent to the server.
     */
    private TextView shopping, movie, family, beach, cafebrunch, workwear, meeting, gala, lunch, candle_ld, concerts, cocktails, dishcoth, yoga, gym, running;
    /**
     * Worker that parses the occasions extra; onBackPressed and the back arrow interrupt it and
     * clear the reference before finishing.
     */
    private Thread mThread = null;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written on every save, including a configuration change such as rotation, so any
        // recreation with saved state takes the restart branch in onCreate rather than rebuilding
        // this screen.
        outState.putBoolean("kill", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_occasionlist);

        // Restored after process death: restart from the home screen instead
        if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
            // NEW_TASK with CLEAR_TASK starts HomeActivity as the root of a fresh task. None of
            // the views or listeners below are set up on this path, so the view fields of this
            // instance stay null.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {

            back = (ImageView) findViewById(R.id.backarrow);
            casual = (RelativeLayout) findViewById(R.id.rl_casual);
            formal = (RelativeLayout) findViewById(R.id.rl_formal);
            romantic = (RelativeLayout) findViewById(R.id.rl_romantic);
            partie = (RelativeLayout) findViewById(R.id.rl_eveningparty);
            sporty = (RelativeLayout) findViewById(R.id.rl_sporty);

            // Loaded once here and applied to the bold title and to each of the sixteen choices.
            mavenRegular = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");

            myPreference = new MyPreference(this);
            TextView txtPicky = (TextView) findViewById(R.id.userpicxOnSetting);
            txtPicky.setTypeface(mavenRegular, Typeface.BOLD);

            shopping = (TextView) findViewById(R.id.tv_shopping);
            shopping.setTypeface(mavenRegular);
            shopping.setOnClickListener(this);
            // Tag values are sub-occasion ids that onClick sends as strings, so tapping shopping
            // posts subOccasion "2". They do not follow list order: beach is 7 while cafebrunch is
            // 5.
            shopping.setTag(2);
            movie = (TextView) findViewById(R.id.tv_movie);
            movie.setTypeface(mavenRegular);
            movie.setOnClickListener(this);
            movie.setTag(3);
            family = (TextView) findViewById(R.id.tv_family);
            family.setTypeface(mavenRegular);
            family.setOnClickListener(this);
            family.setTag(4);
            beach = (TextView) findViewById(R.id.tv_beach);
            beach.setTypeface(mavenRegular);
            beach.setOnClickListener(this);
            beach.setTag(7);
            cafebrunch = (TextView) findViewById(R.id.tv_cafe_brunch);
            cafebrunch.setTypeface(mavenRegular);
            cafebrunch.setOnClickListener(this);
            cafebrunch.setTag(5);
            workwear = (TextView) findViewById(R.id.tv_workwear);
            workwear.setTypeface(mavenRegular);
            workwear.setOnClickListener(this);
            workwear.setTag(10);
            meeting = (TextView) findViewById(R.id.tv_meeting);
            meeting.setTypeface(mavenRegular);
            meeting.setOnClickListener(this);
            meeting.setTag(13);
            gala = (TextView) findViewById(R.id.tv_gala);
            gala.setTypeface(mavenRegular);
            gala.setOnClickListener(this);
            gala.setTag(14);
            lunch = (TextView) findViewById(R.id.tv_lunch);
            lunch.setTypeface(mavenRegular);
            lunch.setOnClickListener(this);
            lunch.setTag(23);
            candle_ld = (TextView) findViewById(R.id.tv_candle_ld);
            candle_ld.setTypeface(mavenRegular);
            candle_ld.setOnClickListener(this);
            candle_ld.setTag(22);
            concerts = (TextView) findViewById(R.id.tv_concerts);
            concerts.setTypeface(mavenRegular);
            concerts.setOnClickListener(this);
            concerts.setTag(18);
            cocktails = (TextView) findViewById(R.id.tv_cocktails);
            cocktails.setTypeface(mavenRegular);
            cocktails.setOnClickListener(this);
            cocktails.setTag(16);
            dishcoth = (TextView) findViewById(R.id.tv_dishcoth);
            dishcoth.setTypeface(mavenRegular);
            dishcoth.setOnClickListener(this);
            dishcoth.setTag(17);
            yoga = (TextView) findViewById(R.id.tv_yoga);
            yoga.setTypeface(mavenRegular);
            yoga.setOnClickListener(this);
            yoga.setTag(30);
            gym = (TextView) findViewById(R.id.tv_gym);
            gym.setTypeface(mavenRegular);
            gym.setOnClickListener(this);
            gym.setTag(31);
            running = (TextView) findViewById(R.id.tv_running);
            running.setTypeface(mavenRegular);
            running.setOnClickListener(this);
            running.setTag(32);

            // getStringExtra gives null when the launcher did not supply the extra; that null is
            // passed on to getNewLookData as it is.
            itemId = getIntent().getStringExtra("itemId");
            if (mThread != null) {
                mThread.interrupt();
                mThread = null;
            }

            mThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Expects the extra to be a JSON object holding an array under
                        // "occasions", such as {"occasions":["a","b"]}. Each element is read as a
                        // string and passed to Util.getOccasion, and a null result skips that
                        // element.
                        JSONArray occasions = new JSONObject(getIntent().getStringExtra("occasions")).getJSONArray("occasions");
                        for (int i = 0; i < occasions.length(); i++) {
                            String occasion = Util.getOccasion(occasions.getString(i));
                            if (occasion != null) {
                                // "type,subtype"
                                String[] separated = occasion.split(",", 2);
                                // With limit 2 only the first comma splits, so "Casual,Cafe &
                                // Brunch" gives "Casual" and "Cafe & Brunch", and a subtype may
                                // itself hold commas. The value must contain a comma for
                                // separated[1] to exist.
                                final String occasiontype = separated[0];
                                final String subtype = separated[1];

                                Log.i("occasions ", " - " + separated);
                                // View changes are posted to the UI thread because views may only
                                // be touched there. Each element posts its own Runnable, and they
                                // run in element order.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Matching ignores case but needs the exact text. A known
                                        // type with an unknown subtype shows only its group
                                        // layout: "Formal,Party" makes formal visible but no
                                        // choice under it. An unknown type shows nothing. Views
                                        // are only ever made visible here, never hidden, so
                                        // several elements can reveal several choices in one
                                        // group.
                                        if (occasiontype.equalsIgnoreCase("Casual")) {

                                            casual.setVisibility(View.VISIBLE);
                                            if (subtype.equalsIgnoreCase("Shopping")) {
                                                shopping.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Movie")) {
                                                movie.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Family Day Out")) {
                                                family.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Beach")) {
                                                beach.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Cafe & Brunch")) {
                                                cafebrunch.setVisibility(View.VISIBLE);

                                            }

                                        } else if (occasiontype.equalsIgnoreCase("Formal")) {
                                            formal.setVisibility(View.VISIBLE);
                                            if (subtype.equalsIgnoreCase("Work Wear")) {
                                                workwear.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Meeting")) {
                                                meeting.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Gala Evenings")) {
                                                gala.setVisibility(View.VISIBLE);
                                            }

                                        } else if (occasiontype.equalsIgnoreCase("Romantic")) {
                                            romantic.setVisibility(View.VISIBLE);
                                            if (subtype.equalsIgnoreCase("Lunch Date")) {
                                                lunch.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Candle Light Dinner")) {
                                                candle_ld.setVisibility(View.VISIBLE);
                                            }
                                        } else if (occasiontype.equalsIgnoreCase("Evening & Parties")) {
                                            partie.setVisibility(View.VISIBLE);
                                            if (subtype.equalsIgnoreCase("Concerts")) {
                                                concerts.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Cocktail")) {
                                                cocktails.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Discotheques")) {
                                                dishcoth.setVisibility(View.VISIBLE);
                                            }
                                        } else if (occasiontype.equalsIgnoreCase("Sporty")) {
                                            sporty.setVisibility(View.VISIBLE);
                                            if (subtype.equalsIgnoreCase("Yoga")) {
                                                yoga.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Gym")) {
                                                gym.setVisibility(View.VISIBLE);
                                            } else if (subtype.equalsIgnoreCase("Running")) {
                                                running.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                            }

                        }


                    } catch (JSONException e) {
                        // A malformed extra stops the loop at the failing element; Runnables
                        // already posted for earlier elements still run.
                        e.printStackTrace();
                    }

                }

            });
            mThread.start();


            // The back arrow does the same as onBackPressed: it interrupts and drops the parsing
            // thread, then finishes.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mThread != null) {
                        mThread.interrupt();
                        mThread = null;
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the sixteen sub-occasion TextViews register this listener, so the tag is always one
        // of their Integer ids; tapping gym yields "31".
        String subOccasionId = view.getTag().toString();

        // Util.pdDismiss is called in both Volley callbacks in getNewLookData, matching this call.
        // Repeated taps before a reply each queue a separate request.
        Util.pdBlack(this, Constants.GETNEWLOOK);
        getNewLookData(this, "https://www.fashion-app.example/api/getnewlook", itemId, subOccasionId);


    }


    @Override
    public void onBackPressed() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        finish();
    }

    /**
     * Posts one form field, "apirequest", whose value is a JSON string with token, subOccasion and
     * itemId, e.g. apirequest={"subOccasion":"2","itemId":"..."}, on the app's one
     * RequestQueue.
     */
    @SuppressWarnings("deprecation")
    private void getNewLookData(Activity activity, String url, final String itemId, final String subOccasionId) {

        // Shared queue from GlobalApplication. The request is only queued here, and its listeners
        // run later on the main thread.
        RequestQueue requestQueue = GlobalApplication.requestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "+" + response);
                // JsonHelper.getParsedData runs GetNewLookParser over the raw body. A null model
                // takes the same toast path as a non-matching status.
                GetNewLookModel getNewLookModel = (GetNewLookModel) JsonHelper.getParsedData(response, new GetNewLookParser());

                Util.pdDismiss();
                // Only a parsed model whose status equals Constants.ERRORCODE opens the next
                // screen; anything else shows the Constants.CREATEBOARD toast.
                if (getNewLookModel != null && getNewLookModel.getStatus() == Constants.ERRORCODE) {
                    Intent intentNewLook = new Intent(CreateOccasionList.this, GetNewLookActivity.class);
                    // The model travels as an intent extra, so GetNewLookModel must be
                    // Serializable or Parcelable for this to compile. tipCat is empty and chat is
                    // false for looks started from this screen.
                    intentNewLook.putExtra("model", getNewLookModel);
                    intentNewLook.putExtra("idforrestyle", itemId);
                    intentNewLook.putExtra("tipCat", "");
                    intentNewLook.putExtra("chat", false);
                    // CLEAR_TOP reuses a GetNewLookActivity already in the back stack by removing
                    // the activities above it.
                    intentNewLook.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentNewLook);
                } else {
                    Toast.makeText(CreateOccasionList.this, Constants.CREATEBOARD, Toast.LENGTH_SHORT).show();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including a timeout or a non-2xx reply, ends here
                        // rather than in onResponse.
                        Util.pdDismiss();
                        Toast.makeText(CreateOccasionList.this, Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley encodes the body at send time, so the token is read from
                // MyPreference then, not when the request object is created.
                Map<String, String> jsonBodyObj = new HashMap<String, String>();
                jsonBodyObj.put("token", myPreference.getToken());
                jsonBodyObj.put("subOccasion", subOccasionId);
                jsonBodyObj.put("itemId", itemId);
                JSONObject jsonObject = new JSONObject(jsonBodyObj);
                Map<String, String> params = new HashMap<String, String>();
                params.put("apirequest", jsonObject.toString());
                Log.e("params", "=subOccasion " + subOccasionId + " itemId " + itemId);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

}
