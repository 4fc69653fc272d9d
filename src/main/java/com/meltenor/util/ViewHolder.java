/*
 * Holds public references to the views of one item layout, so they can be looked up once and
 * reused when binding data; the class has no logic of its own.
 */
package com.meltenor.util;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pinterest.pinit.PinItButton;
import com.pinterest.pinit.PinItListener;

public class ViewHolder {
    public RelativeLayout rl_backBkGrnd, share, rl_product_img;
    public LinearLayout layout5b, layout5a, layout3a, layout3b, layout4b, layout4a, layout4c, sharePopup;
    /**
     * The suffixes such as 4a or 5b match the layout fields above. Every field stays null until
     * code outside this class assigns it.
     */
    public Button button_top_1, button_top_1_4a, button_top_2_4a, button_left_1, button_left_1_5a, button_left_2_5a, button_left_1_4c, button_rht_1_4c, button_rht_2_4c, button_rht_3_4c, button_rht_1_5a, button_rht_1, button_rht_2, button_rht_3_5a, button_rht_2_5a, button_top_2_5b, button_btm_1, button_btm_2, button_btm_3_4b, button_btm_3_5b, button_btm_1_4a, button_btm_2_4a, button_top_1_4b, button_btm_1_4b, button_btm_2_4b, button_top_1_5b, button_btm_1_5b, button_btm_2_5b;
    public TextView txtcreatedby, txtproductdis, txtshareNo, noOfCommentTextView, favCountTextView, occasion, suboccasion, txtprotype;
    public ImageView ivuserpixs, backgroundImage, occasiontype, fake_boarder, ivoccasion, startFavCountImageView, rl_myfav, userImage;
    public PinItButton pinIt;
    public RelativeLayout rl_talk, fav;
    public ProgressBar progressBar;
    /**
     * Stored next to pinIt, but nothing here links the two, so attaching the listener to the
     * button is left to whatever code fills the holder.
     */
    public PinItListener _listener;
}
