/*
 * Shows a screen of occasion labels; tapping one while online opens CreateALooksActivity with a
 * fixed pair of string ids for that occasion, and tapping one offline only shows a toast. onCreate
 * builds the views and wires the info icon and every label to the shared onClick switch. It also
 * empties two shared look lists in GlobalApplication and reads two launch flags. The
 * "StyleProfile" flag decides whether the top-left icon opens the slide-out menu or just closes
 * the screen, and the "fromStyle" flag decides whether Back finishes or shows the exit dialog.
 * onSaveInstanceState and onCreate work together so that a recreated instance is replaced by
 * HomeActivity in a fresh task instead of rebuilding this screen.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.InternetService;
import com.meltenor.util.Log;
import com.meltenor.util.Util;

/**
 * Acts as its own click listener for the info icon and all occasion labels; the nav icon gets a
 * separate anonymous listener because its action depends on fromProfileStyle.
 */
public class GetStyleActivity extends MyActivity implements View.OnClickListener {

    /**
     * Maven Pro faces loaded once in onCreate from the app's assets: the Black face for the five
     * section headings, and the Regular face for every clickable label and, in bold, the
     * userpicxOnSetting text.
     */
    private Typeface mTypefaceMavenBlack, mavenRegular;
    private ImageView info, ivnavicon;
    /**
     * Kept as fields only during setup; onClick tells the labels apart by view id, not by these
     * references.
     */
    private TextView shopping, movie, family, beach, cafebrunch, workwear, meeting, gala, lunch;
    private TextView candle_ld, concerts, cocktails, dishcoth, yoga, gym, running;
    /**
     * Shared by every occasion case; each case replaces it with a new Intent before starting, so
     * no extras from an earlier tap carry over.
     */
    private Intent intent;
    /**
     * Copy of the "fromStyle" launch extra; when true, Back simply finishes this screen instead of
     * showing the exit dialog.
     */
    private boolean getActivity;
    /**
     * Copy of the "StyleProfile" launch extra; when true, the top-left icon shows a back arrow and
     * closes the screen rather than opening the menu.
     */
    private boolean fromProfileStyle;
    /**
     * Runtime simple class name used as the log tag, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Every instance whose state is saved marks itself here; onCreate reads this marker on
        // recreation and goes to HomeActivity rather than rebuilding this screen, so the
        // extras-driven fields never need restoring.
        outState.putBoolean("kill", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_getstyle);
        // Only a non-null saved state with kill set to true takes this branch, and a first launch
        // has a null savedInstanceState. Any recreation through saved state, such as after a
        // configuration change or a process restart, therefore lands here.
        if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task, this activity included,
            // and starts HomeActivity as its new root; none of the view setup below runs for this
            // instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Both faces must exist before the headings and labels below are styled, so loading
            // them comes first in this branch.
            mavenRegular = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
            mTypefaceMavenBlack = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Black.ttf");
            ((TextView) findViewById(R.id.tv_casualtxt)).setTypeface(mTypefaceMavenBlack);
            ((TextView) findViewById(R.id.tv_formaltxt)).setTypeface(mTypefaceMavenBlack);
            ((TextView) findViewById(R.id.tv_romantictxt)).setTypeface(mTypefaceMavenBlack);
            ((TextView) findViewById(R.id.tv_eveningpartytxt)).setTypeface(mTypefaceMavenBlack);
            ((TextView) findViewById(R.id.tv_sportytxt)).setTypeface(mTypefaceMavenBlack);


            // The nav icon's image and click behaviour are set further down, after the launch
            // flags are read, because both depend on fromProfileStyle.
            ivnavicon = (ImageView) findViewById(R.id.iv_navicon);
            info = (ImageView) findViewById(R.id.iv_info);
            info.setOnClickListener(this);

            // Each label repeats the same three steps: look it up by id, apply the Regular face,
            // and register this activity as its listener so the tap reaches onClick's switch.
            shopping = (TextView) findViewById(R.id.tv_shopping);
            shopping.setTypeface(mavenRegular);
            shopping.setOnClickListener(this);

            movie = (TextView) findViewById(R.id.tv_movie);
            movie.setTypeface(mavenRegular);
            movie.setOnClickListener(this);

            family = (TextView) findViewById(R.id.tv_family);
            family.setTypeface(mavenRegular);
            family.setOnClickListener(this);

            beach = (TextView) findViewById(R.id.tv_beach);
            beach.setTypeface(mavenRegular);
            beach.setOnClickListener(this);

            cafebrunch = (TextView) findViewById(R.id.tv_cafe_brunch);
            cafebrunch.setTypeface(mavenRegular);
            cafebrunch.setOnClickListener(this);

            workwear = (TextView) findViewById(R.id.tv_workwear);
            workwear.setTypeface(mavenRegular);
            workwear.setOnClickListener(this);

            meeting = (TextView) findViewById(R.id.tv_meeting);
            meeting.setTypeface(mavenRegular);
            meeting.setOnClickListener(this);

            gala = (TextView) findViewById(R.id.tv_gala);
            gala.setTypeface(mavenRegular);
            gala.setOnClickListener(this);

            lunch = (TextView) findViewById(R.id.tv_lunch);
            lunch.setTypeface(mavenRegular);
            lunch.setOnClickListener(this);

            candle_ld = (TextView) findViewById(R.id.tv_candle_ld);
            candle_ld.setTypeface(mavenRegular);
            candle_ld.setOnClickListener(this);

            concerts = (TextView) findViewById(R.id.tv_concerts);
            concerts.setTypeface(mavenRegular);
            concerts.setOnClickListener(this);

            cocktails = (TextView) findViewById(R.id.tv_cocktails);
            cocktails.setTypeface(mavenRegular);
            cocktails.setOnClickListener(this);

            dishcoth = (TextView) findViewById(R.id.tv_dishcoth);
            dishcoth.setTypeface(mavenRegular);
            dishcoth.setOnClickListener(this);

            yoga = (TextView) findViewById(R.id.tv_yoga);
            yoga.setTypeface(mavenRegular);
            yoga.setOnClickListener(this);

            gym = (TextView) findViewById(R.id.tv_gym);
            gym.setTypeface(mavenRegular);
            gym.setOnClickListener(this);

            running = (TextView) findViewById(R.id.tv_running);
            running.setTypeface(mavenRegular);
            running.setOnClickListener(this);

            // These shared static lists may be null if they were never created; when present, they
            // are emptied so each fresh build of this screen starts without entries left from
            // earlier use.
            if (GlobalApplication.gCreatListForTab1 != null) {
                GlobalApplication.gCreatListForTab1.clear();
            }
            if (GlobalApplication.gCreatListForTab2 != null) {
                GlobalApplication.gCreatListForTab2.clear();
            }

            // Requires the launching intent to carry an extras bundle. Bundle.getBoolean returns
            // false for a missing key, so an absent "fromStyle" or "StyleProfile" behaves as
            // false.
            getActivity = getIntent().getExtras().getBoolean("fromStyle");
            fromProfileStyle = getIntent().getExtras().getBoolean("StyleProfile");
            if (fromProfileStyle){
                ivnavicon.setImageResource(R.drawable.backarrow);
            }else{
                ivnavicon.setImageResource(R.drawable.navicon);
            }
            ((TextView) findViewById(R.id.userpicxOnSetting)).setTypeface(mavenRegular, Typeface.BOLD);
            // Uses its own listener rather than the shared onClick because its action is chosen by
            // fromProfileStyle at tap time.
            ivnavicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "Menu button clicked");
                    if (!fromProfileStyle) {
                        try {
                            // Converts 100 dp to pixels for the current screen density and
                            // truncates to int; at density 2.0 this gives 200 px, and at 1.5 it
                            // gives 150 px.
                            int slideoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                            // The root layout id and the computed width are handed to
                            // SlideoutHelper.prepare before MenuActivity is started.
                            SlideoutHelper.prepare(GetStyleActivity.this, R.id.rl_getstyle, slideoutWidth);
                            Intent intent = new Intent(GetStyleActivity.this, MenuActivity.class);
                            // MenuActivity receives the integer extra "from" set to 0 when started
                            // from this screen.
                            intent.putExtra("from", 0);
                            startActivity(intent);
                            // Passing 0 for both animations turns off the default activity
                            // transition.
                            overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            Log.e(TAG, e);
                        } catch (Error e) {
                            Log.e(TAG, e);
                        }
                    } else
                        finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every occasion case follows one pattern. If online, it sets
        // GlobalApplication.TabSelector, builds a fresh Intent for CreateALooksActivity with the
        // string extras occasionId and subOccasionId, and starts it. If offline, it shows
        // Constants.ISINTERNET as a short toast and starts nothing.
        switch (v.getId()) {
            case R.id.iv_info:
                // Uses the same 100 dp slide-out preparation as the nav icon, but opens
                // SocialMediaActivity and passes no extras; only Exception is caught here.
                try {
                    int slideoutWidth = (int) TypedValue
                            .applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    100,
                                    getResources()
                                            .getDisplayMetrics());
                    SlideoutHelper.prepare(this, R.id.rl_getstyle, slideoutWidth);
                    Intent intent = new Intent(this, SocialMediaActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
                break;

            case R.id.tv_shopping:
                // Connectivity is checked on every tap rather than cached, so the outcome reflects
                // the network at the moment of the click.
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    // Ids are sent as strings, not ints; shopping sends occasionId "1" with
                    // subOccasionId "2", and movie, family, beach and cafe brunch reuse occasionId
                    // "1" with their own subOccasionId.
                    intent.putExtra("occasionId", "1");
                    intent.putExtra("subOccasionId", "2");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_movie:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "1");
                    intent.putExtra("subOccasionId", "3");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_family:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "1");
                    intent.putExtra("subOccasionId", "4");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_beach:
                if (InternetService.isConnectedToInternet(this)) {
                    // Beach is the only case that sets TabSelector to a value, "beach"; every
                    // other case sets it to null, so a previous beach selection never carries into
                    // another occasion.
                    GlobalApplication.TabSelector = "beach";
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "1");
                    intent.putExtra("subOccasionId", "7");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_cafe_brunch:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "1");
                    intent.putExtra("subOccasionId", "5");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_workwear:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    // Workwear, meeting and gala share occasionId "8" and differ only by
                    // subOccasionId: "10", "13" and "14".
                    intent.putExtra("occasionId", "8");
                    intent.putExtra("subOccasionId", "10");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_meeting:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "8");
                    intent.putExtra("subOccasionId", "13");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_gala:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "8");
                    intent.putExtra("subOccasionId", "14");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_lunch:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    // Lunch and candle_ld share occasionId "15", with subOccasionIds "23" and
                    // "22".
                    intent.putExtra("occasionId", "15");
                    intent.putExtra("subOccasionId", "23");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_candle_ld:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "15");
                    intent.putExtra("subOccasionId", "22");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_concerts:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    // Concerts, cocktails and dishcoth share occasionId "21", with subOccasionIds
                    // "18", "16" and "17".
                    intent.putExtra("occasionId", "21");
                    intent.putExtra("subOccasionId", "18");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_cocktails:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "21");
                    intent.putExtra("subOccasionId", "16");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_dishcoth:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "21");
                    intent.putExtra("subOccasionId", "17");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_yoga:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    // Yoga, gym and running share occasionId "29", with subOccasionIds "30", "31"
                    // and "32".
                    intent.putExtra("occasionId", "29");
                    intent.putExtra("subOccasionId", "30");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_gym:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "29");
                    intent.putExtra("subOccasionId", "31");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_running:
                if (InternetService.isConnectedToInternet(this)) {
                    GlobalApplication.TabSelector = null;
                    intent = null;
                    intent = new Intent(this, CreateALooksActivity.class);
                    intent.putExtra("occasionId", "29");
                    intent.putExtra("subOccasionId", "32");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, Constants.ISINTERNET, Toast.LENGTH_SHORT).show();
                }

                break;

            // Ids not listed above fall through with no action.
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {


        // The framework's default Back handling is never called, so Back never closes this screen
        // on its own; it either finishes explicitly or shows the dialog.
        if (getActivity) {
            this.finish();
        } else {
            // When the launch did not set "fromStyle", Back shows the dialog returned by
            // Util.showDialog for Constants.EXITMESSAGE instead of leaving.
            Util.showDialog(Constants.EXITMESSAGE, this).show();

        }
    }
}
