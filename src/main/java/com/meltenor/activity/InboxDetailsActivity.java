/*
 * Shows one inbox message fetched from the server and lets the user rate it or reply to it.
 * onCreate binds the views and configures the WebView, then getInboxDetails posts the message id
 * with Volley, and its response handler fills the model, the texts and the WebView and appends the
 * mood menu and the reply footer. The rating flow runs from the arc menu to alertDialog to
 * inboxFeedBack, and the reply flow runs from the footer's button through the inner confirm dialog
 * to sendComment and a thanks dialog. The model, the check flag, position and the single dialog
 * field are shared between these callbacks.
 */
package com.meltenor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.capricorn.ArcMenu;
import com.telveto.android.slideout.SlideoutHelper;
import com.meltenor.R;
import com.meltenor.model.InboxDetailModel;
import com.meltenor.parser.InboxDetailParser;
import com.meltenor.util.Constants;
import com.meltenor.util.GlobalApplication;
import com.meltenor.util.JsonHelper;
import com.meltenor.util.Log;
import com.meltenor.util.MyPreference;
import com.meltenor.util.ServerConnection;
import com.meltenor.util.Util;
import com.meltenor.util.UtilWnp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InboxDetailsActivity extends MyActivity  {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    private ImageView ivnavicon;
    private WebView webView;
    private TextView tv_more;
    private TextView question, time, topic;
    private ImageView item_img;
    private RelativeLayout item_border;
    private LinearLayout rl_more;
    /**
     * Null until the first detail response is parsed; the "more" handler checks for null before
     * using it.
     */
    protected InboxDetailModel model;
    private ProgressBar progressBar;
    private ProgressBar progressBarComment;
    /**
     * Shared by every dialog this screen builds; each new dialog overwrites it, so a listener that
     * calls dialog.dismiss() acts on whichever dialog was assigned last.
     */
    private Dialog dialog;
    private String messageId;
    private String item_img_url;
    private LinearLayout parentLayout;
    private Typeface typeface;
    private RelativeLayout morePicsLayout;
    private Activity activity;
    /**
     * List index of the message. It stays -1 when the intent has no "position" extra, which
     * switches the nav icon to the slide-out menu and skips the read-state update; -2 also skips
     * that update.
     */
    private int position = -1;
    /**
     * Set true by each detail response and cleared by the first "more" click, so the extra
     * pictures are loaded at most once per response.
     */
    private boolean check = false;
    private LinearLayout mLayout = null;
    private EditText messageEditText;
    private ProgressBar progressBarWebView;
    /**
     * Order matters: index 0, 1 and 2 become the arc item positions that alertDialog maps to moods
     * "3", "2" and "1".
     */
    private int[] ITEM_DRAWABLES = {
            R.drawable.happybutton, R.drawable.normalbutton,
            R.drawable.sadbutton};

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the state so that a recreated instance goes back to HomeActivity instead of
        // rebuilding this screen.
        outState.putBoolean("kill", true);
        super.onSaveInstanceState(outState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inboxdetail);
        // A saved state holding kill=true means this is a recreation. CLEAR_TASK combined with
        // NEW_TASK empties the current task before HomeActivity starts.
        if (savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill")) {
            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
            // set the new task and clear flags
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/MavenPro_Regular.ttf");
            ivnavicon = (ImageView) findViewById(R.id.iv_navicon);
            webView = (WebView) findViewById(R.id.webView);
            parentLayout = (LinearLayout) findViewById(R.id.parentlayout);
            morePicsLayout = (RelativeLayout) findViewById(R.id.iv_item_border1);
            progressBarWebView = (ProgressBar) findViewById(R.id.progressBar2);
            ImageView userimage = (ImageView) findViewById(R.id.userimage);
            userimage.setImageBitmap(Util.getCircularImageBitmap(this));
            // The value 2 is passed straight into setScrollBarStyle.
            webView.setScrollBarStyle(2);
            WebSettings websettings = webView.getSettings();

            websettings.setLoadWithOverviewMode(false);
            websettings.setDomStorageEnabled(true);
            websettings.setJavaScriptEnabled(true);
            websettings.setJavaScriptCanOpenWindowsAutomatically(true);
            websettings.setSupportMultipleWindows(true);
            // Text in the loaded answer page is never rendered below 16 in the WebView's font size
            // units.
            websettings.setMinimumFontSize(16);

            tv_more = (TextView) findViewById(R.id.tv_more);
            question = findViewById(R.id.tv_question_detail);
            question.setTypeface(typeface);
            time = findViewById(R.id.tv_time_detail);
            topic = findViewById(R.id.tv_topic_detail);
            item_img = findViewById(R.id.iv_item_img);
            item_border = findViewById(R.id.iv_item_border);
            rl_more = (LinearLayout) findViewById(R.id.rl_more);
            progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            progressBarComment = (ProgressBar) findViewById(R.id.progressBar_1);
            this.activity = this;

            webView.getSettings().setJavaScriptEnabled(true);
            // getExtras() must not be null, because the message id is read from it without a
            // check; the id is needed by all three requests.
            messageId = getIntent().getExtras().getString("messageid");
            this.position = getIntent().getExtras().getInt("position",-1);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Hides the page spinner once loading passes 20 percent: 25 hides it, while
                    // exactly 20 leaves it shown. The visibility check makes later progress events
                    // do nothing.
                    if (newProgress > 20 && progressBarWebView.getVisibility() == View.VISIBLE) {
                        progressBarWebView.setVisibility(View.GONE);

                    }
                }
            });
            if(position == -1) {
                ivnavicon.setImageResource(R.drawable.navicon);
            }

            ivnavicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no list position the icon opens the slide-out menu; when the screen was
                    // opened from a list it simply closes this activity.
                    if (position == -1) {
                        try {
                            // Converts 100 dp to pixels for the current screen, so a density of
                            // 2.0 gives 200 px.
                            final int MENU_LEFT_OFFSET = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()); // Distance between the part of a menu and the border of the screen on the left side
                            SlideoutHelper.prepare(InboxDetailsActivity.this, R.id.rl_inbox, MENU_LEFT_OFFSET);
                            Intent intent = new Intent(InboxDetailsActivity.this, MenuActivity.class);
                            intent.putExtra("from", 4);
                            startActivity(intent);
                            // Passing 0 for both animations starts MenuActivity without a
                            // transition animation.
                            overridePendingTransition(0, 0);
                        } catch (Exception e) {
                            // Both Exception and Error are caught and logged, so a failure while
                            // building the menu leaves the screen open.
                            Log.e(TAG, e); //printing error log
                        } catch (Error e) {
                            Log.e(TAG, e);
                        }
                    } else {
                        finish();
                    }
                }
            });

            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model != null)
                        if (model.getMsgType() != null) {
                            // Works only after a response has set check. It resets the flag first,
                            // so a second tap does nothing until the next load.
                            if (check) {
                                check = false;
                                // A message type of "0" shows the single image from getLookimage;
                                // any other type shows up to three pictures.
                                if (model.getMsgType().equalsIgnoreCase("0")) {
                                    item_img.setVisibility(View.VISIBLE);
                                    item_border.setVisibility(View.VISIBLE);
                                    rl_more.setVisibility(View.GONE);
                                    item_border.setBackgroundResource(R.drawable.full_boarder);
                                    UtilWnp.setImageWithProgressBar(InboxDetailsActivity.this, item_img_url, item_img, progressBar, null);
                                } else {
                                    morePicsLayout.setVisibility(View.VISIBLE);
                                    rl_more.setVisibility(View.GONE);
                                    // One size, taken from the screen width and height, is applied
                                    // to all three picture views.
                                    int width = Util.getElementWidth(Util.getScreenWidth(InboxDetailsActivity.this), 80);
                                    int height = Util.getElementHeight(Util.getScreenHeight(InboxDetailsActivity.this), 80);
                                    // A picture slot is shown only when its URL is non-null and
                                    // non-empty. Only the first slot is tied to the comment
                                    // progress bar.
                                    if (model.getPicture1() != null && model.getPicture1().length() > 0) {
                                        ImageView mImageView1 = (ImageView) findViewById(R.id.iv_item_img1);
                                        mImageView1.setVisibility(View.VISIBLE);
                                        mImageView1.getLayoutParams().width = width;
                                        mImageView1.getLayoutParams().height = height;
                                        mImageView1.setImageResource(R.color.light_gray);
                                        UtilWnp.setImageWithProgressBar(InboxDetailsActivity.this, model.getPicture1(), mImageView1, progressBarComment, null);
                                    }
                                    if (model.getPicture2() != null && model.getPicture2().length() > 0) {
                                        ImageView mImageView2 = (ImageView) findViewById(R.id.iv_item_img2);
                                        mImageView2.setVisibility(View.VISIBLE);
                                        mImageView2.getLayoutParams().width = width;
                                        mImageView2.getLayoutParams().height = height;
                                        mImageView2.setImageResource(R.color.light_gray);
                                        UtilWnp.setImageWithProgressBar(InboxDetailsActivity.this, model.getPicture2(), mImageView2, null, null);
                                    }
                                    if (model.getPicture3() != null && model.getPicture3().length() > 0) {
                                        ImageView mImageView3 = (ImageView) findViewById(R.id.iv_item_img3);
                                        mImageView3.setVisibility(View.VISIBLE);
                                        mImageView3.getLayoutParams().width = width;
                                        mImageView3.getLayoutParams().height = height;
                                        mImageView3.setImageResource(R.color.light_gray);
                                        UtilWnp.setImageWithProgressBar(InboxDetailsActivity.this, model.getPicture3(), mImageView3, null, null);
                                    }
                                }
                            }
                        }

                }
            });
            // Started before the request; both response paths of getInboxDetails call
            // Util.pdDismiss to close it.
            Util.pdBlack(this, Constants.INBOX);
            getInboxDetails(messageId);
        }
    }

    /**
     * Adds one ImageView per drawable and captures each loop index as the item's position. That
     * index chooses the title and message strings here and the mood in alertDialog.
     */
    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);
            final int position = i;
            menu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        alertDialog(position, activity.getResources().getString(R.string.tittle_happy), activity.getResources().getString(R.string.msg_happy));
                    } else if (position == 1) {
                        alertDialog(position, activity.getResources().getString(R.string.tittle_normal), activity.getResources().getString(R.string.msg_normal));
                    } else if (position == 2) {
                        alertDialog(position, activity.getResources().getString(R.string.tittle_sad), activity.getResources().getString(R.string.msg_sad));
                    }
                }
            });
        }
    }

    /**
     * Extends View only to hold an inflater. getArcView inflates a new layout and wires its
     * ArcMenu with ITEM_DRAWABLES each time it is called.
     */
    class ArcView extends View {
        private LayoutInflater mInflater;

        public ArcView(Context context) {
            super(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getArcView() {
            View view = mInflater.inflate(R.layout.inboxarc_view, null, false);
            //InboxMenu
            ArcMenu arcMenu2 = (ArcMenu) view.findViewById(R.id.arc_menu_2);
            initArcMenu(arcMenu2, ITEM_DRAWABLES);
            return view;
        }

    }


    /**
     * Posts the request on the shared application queue. Volley delivers both callbacks on the
     * main thread, so they update the views directly.
     */
    public void getInboxDetails(final String messageId) {
        String url = "https://www.service-host.example/api/inboxdetail";
        {
            RequestQueue queue = GlobalApplication.requestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("Response+ ", "" + response);
                            // The parsed model replaces any earlier one, and check is raised so
                            // that "more" can expand the new content.
                            model = (InboxDetailModel) JsonHelper.getParsedData(response, new InboxDetailParser());
                            check = true;
                            // When the status equals Constants.ERRORCODE the content is displayed;
                            // any other status only shows the model's message as a toast.
                            if ((model.getStatus()) == Constants.ERRORCODE) {
                                item_img_url = model.getLookimage();
                                // The answer field is loaded as a URL into the WebView, not as
                                // inline HTML.
                                webView.loadUrl(model.getAnswer());
                                question.setText(model.getQuestion());
                                topic.setText(model.getTopic());
                                time.setText(model.getTime());
                                Util.pdDismiss();
                                if (model.getMsgType() != null && model.getMsgType().equalsIgnoreCase("1")) {
                                    // For type "1", "more" is hidden only when all three pictures
                                    // are blank after trimming. With two blank and one set, it
                                    // stays visible.
                                    if (model.getPicture1().trim().length() == 0 && model.getPicture2().trim().length() == 0 && model.getPicture3().trim().length() == 0)
                                        tv_more.setVisibility(View.GONE);
                                }

                                // Counts a message as read only when it came from the shared inbox
                                // list and is still marked "false". A stored read count of "4"
                                // becomes "5", and the list entry is switched to "true" so that
                                // reopening it does not count it again.
                                if (position != -1 && position != -2) {
                                    if (GlobalApplication.gInboxlist.get(position).getRead().equalsIgnoreCase("false")){
                                        int read = Integer.parseInt(new MyPreference(InboxDetailsActivity.this).getInboxRead().trim());
                                        int unread  = Integer.parseInt(new MyPreference(InboxDetailsActivity.this).getInboxUnRead().trim());
                                        new MyPreference(InboxDetailsActivity.this).setInboxRead(Integer.toString(read + 1));
                                        GlobalApplication.gInboxlist.get(position).setRead("true");
                                    }
                                }

                                // The mood menu and the reply footer are appended after each
                                // successful response, under the existing content of parentLayout.
                                parentLayout.addView(new ArcView(getApplicationContext()).getArcView());
                                parentLayout.addView(new WriteCommentView(getApplicationContext()).getFooterView());
                            } else {
                                Util.pdDismiss();
                                Toast.makeText(InboxDetailsActivity.this,
                                        model.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Util.pdDismiss();
                            Toast.makeText(InboxDetailsActivity.this,
                                    Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
                            Log.i("Error.Response", "" + error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // The token and message id are packed into one JSON object and sent as the
                    // single form field "apirequest", for example
                    // apirequest={"token":"…","messageId":"17"}.
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("token", new MyPreference(InboxDetailsActivity.this).getToken());
                    params1.put("messageId", messageId);

                    JSONObject obj = new JSONObject(params1);

                    Map<String, String> params = new HashMap<>();
                    params.put("apirequest", obj.toString());
                    Log.i("SEND REQUEST", "-- >messageId=" + messageId);
                    return params;
                }
            };
            queue.add(postRequest);

        }
    }

    /**
     * Builds the reply footer. getFooterView stores the inflated layout and its EditText in the
     * activity's fields, so the confirm dialog later reads and clears that same EditText.
     */
    class WriteCommentView extends View {
        private LayoutInflater mInflater;

        public WriteCommentView(Context context) {
            super(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getFooterView() {
            View view = mInflater.inflate(R.layout.inboxcomment_footer, null, false);
            mLayout = (LinearLayout) view.findViewById(R.id.LinearLayout1);
            messageEditText = (EditText) view.findViewById(R.id.editText1);
            view.findViewById(R.id.button2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.disableSoftKeyBoard(InboxDetailsActivity.this);
                    // Blank or whitespace-only input is ignored; only text with content closes the
                    // keyboard and opens the confirm dialog.
                    if (messageEditText.getText().toString().trim().length() > 0) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        alertDialog(messageEditText.getText().toString());

                    }
                }


            });
            return view;
        }

        /**
         * The message is captured when the dialog opens, so edits made while the dialog is showing
         * are not sent.
         */
        private void alertDialog(final String message) {
            dialog = new Dialog(InboxDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.talk_alert);
            dialog.setCancelable(true);
            TextView send = (TextView) dialog.findViewById(R.id.btn_send);
            Button dismiss = (Button) dialog.findViewById(R.id.btn_later);
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });

            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The order matters: the confirm dialog is closed and released before the
                    // request is sent and the field is cleared, and showThanksDialog then reuses
                    // the dialog field.
                    dialog.dismiss();
                    dialog = null;
                    sendComment(message, messageId);
                    messageEditText.setText("");
                    showThanksDialog();
                }
            });
            dialog.show();
        }

        private void showThanksDialog() {
            // The thanks dialog's button finishes the activity, so a reply always ends this screen
            // once the user confirms it.
            dialog = new Dialog(InboxDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.chatt_successdialog);
            dialog.setCancelable(true);
            TextView send = (TextView) dialog.findViewById(R.id.btn_send);
            send.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }

        /**
         * Uses the same apirequest JSON envelope as the other requests, adding the comment text
         * under "message". The request goes through ServerConnection, not the Volley queue.
         */
        private void sendComment(String comment, String itemId) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("token", new MyPreference(getApplicationContext()).getToken());
            params1.put("message", comment);
            params1.put("messageId", itemId);
            JSONObject obj = new JSONObject(params1);
            Map<String, String> params = new HashMap<>();
            params.put("apirequest", obj.toString());
            new ServerConnection().hitServer(InboxDetailsActivity.this, Constants.LOADING, "https://www.service-host.example/api/continuefeedback", params, false);
        }
    }

    /**
     * Sends the chosen mood together with the activity's messageId field. On success it only
     * dismisses and logs; on failure it also shows the network error toast.
     */
    public void inboxFeedBack(final String mood) {
        String url = "https://www.service-host.example/api/inboxfeedback";
        {
            RequestQueue queue = GlobalApplication.requestQueue(this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.i("Response+ ", "" + response);
                            Util.pdDismiss();
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Util.pdDismiss();
                            Toast.makeText(InboxDetailsActivity.this,
                                    Constants.NETWORKERROR, Toast.LENGTH_SHORT).show();
                            Log.i("Error.Response", "" + error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("token", new MyPreference(InboxDetailsActivity.this).getToken());
                    params1.put("messageId", messageId);
                    params1.put("mood", mood);
                    JSONObject obj = new JSONObject(params1);

                    Map<String, String> params = new HashMap<>();
                    params.put("apirequest", obj.toString());
                    return params;
                }
            };
            queue.add(postRequest);
        }
    }

    /**
     * Builds the rating dialog for an arc menu item. Confirming maps the item to a mood (0 gives
     * "3", 1 gives "2", 2 gives "1") and sends it; any other position sends nothing but still
     * closes the dialog.
     */
    public void alertDialog(final int position, String tittletex, String msgtxt) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.alert_feedback_inboxdetails);
        // Cancelable, so back or an outside tap closes the dialog without sending a mood.
        dialog.setCancelable(true);

        TextView tittle = (TextView) dialog.findViewById(R.id.tv_tittle);
        tittle.setText(tittletex);

        TextView mgs = (TextView) dialog.findViewById(R.id.tv_mgs);
        mgs.setText(msgtxt);

        ImageView dismiss = (ImageView) dialog.findViewById(R.id.iv_okbutton);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (position == 0) {
                    inboxFeedBack("3");
                } else if (position == 1) {
                    inboxFeedBack("2");
                } else if (position == 2) {
                    inboxFeedBack("1");
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    public void getServerResponse(String response, String url) {
        // Compared with equals, so only a URL identical to the one sendComment passes matches this
        // branch.
        if (url.equals("https://www.service-host.example/api/continuefeedback")) {

        }
    }

}
