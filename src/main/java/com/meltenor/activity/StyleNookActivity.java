/*
 * Shows a grid of twelve style tiles for the user's stored body type, and opens or closes a text
 * panel below the row of a tapped tile. onCreate reads the body type once into forWhichFigure,
 * fills the tiles from the matching image array and sends taps to onClick. Each tap flips the
 * shared count flag. On open, setImage brightens the tile, fills and pads the panel and remembers
 * the tile, then showAndHideDetail reveals that row's panel; on close, the remembered tile is
 * dimmed and all panels are hidden. Saving state marks the screen so that, if it is recreated, it
 * hands off to HomeActivity instead of rebuilding.
 */
package com.meltenor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.meltenor.R;
import com.meltenor.util.MyPreference;
import com.meltenor.util.NookImages;

/**
 * Serves as its own click listener, so one onClick handles the back icon and every registered tile
 * by switching on the view id.
 */
public class StyleNookActivity extends MyActivity implements View.OnClickListener {

	/**
	 * Scrolled to the bottom by setImage when a panel in the lower two rows opens.
	 */
	private ScrollView mScrollView;
	/**
	 * Tiles in grid order, three per row; each tile's tag is its index 0 to 11 in the message
	 * arrays. backImageView closes the screen.
	 */
	private ImageView firstImageView, secondImageView, thirdImageView, fourthImageView,
	fifthImageView, sixthImageView, seventhImageView, eightImageView,
	ninthImageView, tenthImageView, eleventhImageView, twelfthImageView,backImageView;

	private Typeface mavenRegularTf;
	/**
	 * Used here only for its message arrays; the tile image arrays are read statically from
	 * NookImages.
	 */
	private NookImages nookImages;

	/**
	 * One detail panel per row of three tiles: tiles 1 to 3 use the first, 4 to 6 the second, 7 to
	 * 9 the third and 10 to 12 the fourth.
	 */
	private TextView firstTextView, secondTextView, thirdTextView, fourthTextView;
	private MyPreference myPreference;

	/**
	 * Body type index read from preferences. Values 0 to 4 select the image and message arrays;
	 * any other value leaves tile images and panel text untouched.
	 */
	private int forWhichFigure;
	/**
	 * 0 while no panel is open, 1 while one is. All tiles share it, so while a panel is open the
	 * next tap on any tile closes it instead of switching to that tile.
	 */
	private int count = 0;

	/**
	 * Tile opened by the last type-1 setImage call, dimmed again on close; null until the first
	 * open.
	 */
	private ImageView dummyImageView;

	@Override  
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Set on every save, so any recreation that receives this bundle takes the home-screen
		// branch in onCreate.
		outState.putBoolean("kill", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requestWindowFeature throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stylenook);
		
 
		// when recreated from saved state, restart from the home screen
		if(savedInstanceState != null && savedInstanceState.containsKey("kill") && savedInstanceState.getBoolean("kill"))
		{
			Intent homeIntent = new Intent(getApplicationContext(),HomeActivity.class);
			// CLEAR_TASK together with NEW_TASK clears the current task before HomeActivity
			// starts. On this path none of the fields below are assigned.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent); 
		}
		else
		{

			myPreference = new MyPreference(this);
			nookImages = new NookImages(this);
			// parseInt throws NumberFormatException if the stored body type is not a decimal
			// integer.
			forWhichFigure = Integer.parseInt(myPreference.getBodyType());

			backImageView = (ImageView)findViewById(R.id.iv_navicon);
			firstTextView = (TextView) findViewById(R.id.textView2);
			secondTextView = (TextView) findViewById(R.id.textView3);
			thirdTextView = (TextView) findViewById(R.id.textView4);
			fourthTextView = (TextView) findViewById(R.id.textView5);

			firstImageView = ((ImageView) findViewById(R.id.button1));
			secondImageView = ((ImageView) findViewById(R.id.button2));
			thirdImageView = ((ImageView) findViewById(R.id.button3));
			fourthImageView = ((ImageView) findViewById(R.id.button4));
			fifthImageView = ((ImageView) findViewById(R.id.button5));
			sixthImageView = ((ImageView) findViewById(R.id.button6));
			seventhImageView = ((ImageView) findViewById(R.id.button7));
			eightImageView = ((ImageView) findViewById(R.id.button8));
			ninthImageView = ((ImageView) findViewById(R.id.button9));
			tenthImageView = ((ImageView) findViewById(R.id.button10));
			eleventhImageView = ((ImageView) findViewById(R.id.button11));
			twelfthImageView = ((ImageView) findViewById(R.id.button12));

			mScrollView = ((ScrollView) findViewById(R.id.scrollView1));
			// Loaded from assets once and shared by the header labels and all four panels.
			mavenRegularTf = Typeface.createFromAsset(getAssets(),
					"fonts/MavenPro_Regular.ttf");

			// textView6 gets the bold style of the font; textView1 and the panels use the regular
			// style.
			TextView tw = (TextView) findViewById(R.id.textView6);
			tw.setTypeface(mavenRegularTf, Typeface.BOLD);
			tw = (TextView) findViewById(R.id.textView1);
			tw.setTypeface(mavenRegularTf);

			firstTextView.setTypeface(mavenRegularTf);
			secondTextView.setTypeface(mavenRegularTf);
			thirdTextView.setTypeface(mavenRegularTf);
			fourthTextView.setTypeface(mavenRegularTf);

			// Each tile's colour stays as its background, and the image set next by
			// setInitialImages is drawn over it.
			setBackgroundImage();

			setInitialImages(forWhichFigure);


			// setImage reads these tags back as array indexes. Each tag must match the tile's
			// position and the order of the message arrays.
			firstImageView.setTag(0);
			secondImageView.setTag(1);
			thirdImageView.setTag(2);
			fourthImageView.setTag(3);
			fifthImageView.setTag(4);
			sixthImageView.setTag(5);
			seventhImageView.setTag(6);
			eightImageView.setTag(7);
			ninthImageView.setTag(8);
			tenthImageView.setTag(9);
			eleventhImageView.setTag(10);
			twelfthImageView.setTag(11);

			// 178 of 255 is about 70% opacity, the dimmed look of a closed tile. setImage raises
			// an opened tile to 255, and closing sets it back to 178.
			firstImageView.setAlpha(178);
			secondImageView.setAlpha(178);
			thirdImageView.setAlpha(178);
			fourthImageView.setAlpha(178);
			fifthImageView.setAlpha(178);
			sixthImageView.setAlpha(178);
			seventhImageView.setAlpha(178);
			eightImageView.setAlpha(178);
			ninthImageView.setAlpha(178);
			tenthImageView.setAlpha(178);
			eleventhImageView.setAlpha(178);
			twelfthImageView.setAlpha(178);

			// The back icon and tiles one to ten always get the listener; the eleventh is added
			// conditionally below.
			backImageView.setOnClickListener(this);
			firstImageView.setOnClickListener(this);
			secondImageView.setOnClickListener(this);
			thirdImageView.setOnClickListener(this);
			fourthImageView.setOnClickListener(this);
			fifthImageView.setOnClickListener(this);
			sixthImageView.setOnClickListener(this);
			seventhImageView.setOnClickListener(this);
			eightImageView.setOnClickListener(this);
			ninthImageView.setOnClickListener(this);
			tenthImageView.setOnClickListener(this);

			// Sets the "&cd" screen-name parameter to "Stylenook" on the tracker, then sends an
			// app-view hit that carries it.
			EasyTracker mTracker = EasyTracker.getInstance(this);
			mTracker.set("&cd", "Stylenook");
			mTracker.send(MapBuilder.createAppView().build());

			// the eleventh button only has content for these body types
			if (forWhichFigure == 2 || forWhichFigure == 3 || forWhichFigure == 4) {

				eleventhImageView.setOnClickListener(this);

			}



		}

	}

	/**
	 * Gives each tile its own colour resource, named to match the tile's position.
	 */
	private void setBackgroundImage() {

		firstImageView.setBackgroundColor(getResources().getColor(R.color.nook_first));
		secondImageView.setBackgroundColor(getResources().getColor(R.color.nook_second));
		thirdImageView.setBackgroundColor(getResources().getColor(R.color.nook_third));
		fourthImageView.setBackgroundColor(getResources().getColor(R.color.nook_fourth));
		fifthImageView.setBackgroundColor(getResources().getColor(R.color.nook_fifth));
		sixthImageView.setBackgroundColor(getResources().getColor(R.color.nook_sixth));
		seventhImageView.setBackgroundColor(getResources().getColor(R.color.nook_seventh));
		eightImageView.setBackgroundColor(getResources().getColor(R.color.nook_eight));
		ninthImageView.setBackgroundColor(getResources().getColor(R.color.nook_ninth));
		tenthImageView.setBackgroundColor(getResources().getColor(R.color.nook_tenth));
		eleventhImageView.setBackgroundColor(getResources().getColor(R.color.nook_eleventh));
		twelfthImageView.setBackgroundColor(getResources().getColor(R.color.nook_twelfth));

	}

	/**
	 * Resets every tile to the normal image for the body type. For types 0 and 1, tiles eleven and
	 * twelve get fake_blank; for types 2 to 4 only tile twelve does. Values outside 0 to 4 change
	 * nothing. Alpha is not touched, so the brightness set by setImage is unaffected.
	 */
	private void setInitialImages(int forWhichFigure) {

		switch (forWhichFigure) {
		case 0:
			firstImageView.setImageResource(NookImages.pear_normal[0]);
			secondImageView.setImageResource(NookImages.pear_normal[1]);
			thirdImageView.setImageResource(NookImages.pear_normal[2]);
			fourthImageView.setImageResource(NookImages.pear_normal[3]);
			fifthImageView.setImageResource(NookImages.pear_normal[4]);
			sixthImageView.setImageResource(NookImages.pear_normal[5]);
			seventhImageView.setImageResource(NookImages.pear_normal[6]);
			eightImageView.setImageResource(NookImages.pear_normal[7]);
			ninthImageView.setImageResource(NookImages.pear_normal[8]);
			tenthImageView.setImageResource(NookImages.pear_normal[9]);

			eleventhImageView.setImageResource(R.drawable.fake_blank);
			twelfthImageView.setImageResource(R.drawable.fake_blank);

			break;

		case 1:
			firstImageView.setImageResource(NookImages.apple_normal[0]);
			secondImageView.setImageResource(NookImages.apple_normal[1]);
			thirdImageView.setImageResource(NookImages.apple_normal[2]);
			fourthImageView.setImageResource(NookImages.apple_normal[3]);
			fifthImageView.setImageResource(NookImages.apple_normal[4]);
			sixthImageView.setImageResource(NookImages.apple_normal[5]);
			seventhImageView.setImageResource(NookImages.apple_normal[6]);
			eightImageView.setImageResource(NookImages.apple_normal[7]);
			ninthImageView.setImageResource(NookImages.apple_normal[8]);
			tenthImageView.setImageResource(NookImages.apple_normal[9]);

			eleventhImageView.setImageResource(R.drawable.fake_blank);
			twelfthImageView.setImageResource(R.drawable.fake_blank);

			break;

		case 2:
			firstImageView.setImageResource(NookImages.hourGlassThin_normal[0]);
			secondImageView.setImageResource(NookImages.hourGlassThin_normal[1]);
			thirdImageView.setImageResource(NookImages.hourGlassThin_normal[2]);
			fourthImageView.setImageResource(NookImages.hourGlassThin_normal[3]);
			fifthImageView.setImageResource(NookImages.hourGlassThin_normal[4]);
			sixthImageView.setImageResource(NookImages.hourGlassThin_normal[5]);
			seventhImageView.setImageResource(NookImages.hourGlassThin_normal[6]);
			eightImageView.setImageResource(NookImages.hourGlassThin_normal[7]);
			ninthImageView.setImageResource(NookImages.hourGlassThin_normal[8]);
			tenthImageView.setImageResource(NookImages.hourGlassThin_normal[9]);
			eleventhImageView.setImageResource(NookImages.hourGlassThin_normal[10]);
			twelfthImageView.setImageResource(R.drawable.fake_blank);

			break;

		case 3:
			firstImageView.setImageResource(NookImages.invertedTriangle_normal[0]);
			secondImageView.setImageResource(NookImages.invertedTriangle_normal[1]);
			thirdImageView.setImageResource(NookImages.invertedTriangle_normal[2]);
			fourthImageView.setImageResource(NookImages.invertedTriangle_normal[3]);
			fifthImageView.setImageResource(NookImages.invertedTriangle_normal[4]);
			sixthImageView.setImageResource(NookImages.invertedTriangle_normal[5]);
			seventhImageView.setImageResource(NookImages.invertedTriangle_normal[6]);
			eightImageView.setImageResource(NookImages.invertedTriangle_normal[7]);
			ninthImageView.setImageResource(NookImages.invertedTriangle_normal[8]);
			tenthImageView.setImageResource(NookImages.invertedTriangle_normal[9]);
			eleventhImageView.setImageResource(NookImages.invertedTriangle_normal[10]);
			twelfthImageView.setImageResource(R.drawable.fake_blank);

			break;

		case 4:
			firstImageView.setImageResource(NookImages.rular_normal[0]);
			secondImageView.setImageResource(NookImages.rular_normal[1]);
			thirdImageView.setImageResource(NookImages.rular_normal[2]);
			fourthImageView.setImageResource(NookImages.rular_normal[3]);
			fifthImageView.setImageResource(NookImages.rular_normal[4]);
			sixthImageView.setImageResource(NookImages.rular_normal[5]);
			seventhImageView.setImageResource(NookImages.rular_normal[6]);
			eightImageView.setImageResource(NookImages.rular_normal[7]);
			ninthImageView.setImageResource(NookImages.rular_normal[8]);
			tenthImageView.setImageResource(NookImages.rular_normal[9]);
			eleventhImageView.setImageResource(NookImages.rular_normal[10]);
			twelfthImageView.setImageResource(R.drawable.fake_blank);

			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Every tile case follows the same open-or-close pattern. Cases differ only in the tile,
		// the panel, the background drawable and the panel number passed to showAndHideDetail.
		switch (v.getId()) {
		case R.id.iv_navicon:
			finish();
			break;
		case R.id.button1:

			// Open order: panel background, image reset, then setImage fills the text, and finally
			// showAndHideDetail(1) makes the first panel visible.
			if(count==0){
				count = 1;
				// The drawable follows the tile's column within its row: first column
				// bg_nook_txt1, second bg_nook_txt2, third bg_nook_txt3.
				firstTextView.setBackgroundResource(R.drawable.bg_nook_txt1);
				setInitialImages(forWhichFigure);
				setImage(1,firstImageView,forWhichFigure,firstTextView);
				showAndHideDetail(1);
			}else{
				// Close path: setImage with type 0 ignores the tile and null panel passed to it
				// and dims dummyImageView instead, then every panel is hidden.
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,firstImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}


			break;

		case R.id.button2:

			if(count==0){
				count = 1;
				firstTextView.setBackgroundResource(R.drawable.bg_nook_txt2);
				setInitialImages(forWhichFigure);
				setImage(1,secondImageView,forWhichFigure,firstTextView);
				showAndHideDetail(1);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,secondImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button3:

			if(count==0){
				count = 1;
				firstTextView.setBackgroundResource(R.drawable.bg_nook_txt3);
				setInitialImages(forWhichFigure);
				setImage(1,thirdImageView,forWhichFigure,firstTextView);
				showAndHideDetail(1);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,thirdImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			} 
			break;

		case R.id.button4:

			if(count==0){
				count = 1;
				// The fourth tile starts the second row, so it opens the second panel and passes
				// 2.
				secondTextView.setBackgroundResource(R.drawable.bg_nook_txt1);
				setInitialImages(forWhichFigure);
				setImage(1,fourthImageView,forWhichFigure,secondTextView);
				showAndHideDetail(2);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,fourthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		// Cases are not in numeric order; a switch matches by id, so the order has no effect.
		case R.id.button6:

			if(count==0){
				count = 1;
				secondTextView.setBackgroundResource(R.drawable.bg_nook_txt3);
				setInitialImages(forWhichFigure);
				setImage(1,sixthImageView,forWhichFigure,secondTextView);
				showAndHideDetail(2);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,sixthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button5:

			if(count==0){
				count = 1;
				secondTextView.setBackgroundResource(R.drawable.bg_nook_txt2);
				setInitialImages(forWhichFigure);
				setImage(1,fifthImageView,forWhichFigure,secondTextView);
				showAndHideDetail(2);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,fifthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		// The third row's tiles open the third panel, which also makes setImage scroll to the
		// bottom.
		case R.id.button8:

			if(count==0){
				count = 1;
				thirdTextView.setBackgroundResource(R.drawable.bg_nook_txt2);
				setInitialImages(forWhichFigure);
				setImage(1,eightImageView,forWhichFigure,thirdTextView);
				showAndHideDetail(3);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,eightImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button9:

			if(count==0){
				count = 1;
				thirdTextView.setBackgroundResource(R.drawable.bg_nook_txt3);
				setInitialImages(forWhichFigure);
				setImage(1,ninthImageView,forWhichFigure,thirdTextView);
				showAndHideDetail(3);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,ninthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button7:

			if(count==0){
				count = 1;
				thirdTextView.setBackgroundResource(R.drawable.bg_nook_txt1);
				setInitialImages(forWhichFigure);
				setImage(1,seventhImageView,forWhichFigure,thirdTextView);
				showAndHideDetail(3);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,seventhImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button10:

			if(count==0){
				count = 1;
				// The fourth row opens the fourth panel; like the third, it triggers the scroll in
				// setImage.
				fourthTextView.setBackgroundResource(R.drawable.bg_nook_txt1);
				setInitialImages(forWhichFigure);
				setImage(1,tenthImageView,forWhichFigure,fourthTextView);
				showAndHideDetail(4);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,tenthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		// Tile eleven has tag 10, so for body types 2 to 4 this case reads the eleventh entry of
		// that type's message array.
		case R.id.button11:

			if(count==0){
				count = 1;
				fourthTextView.setBackgroundResource(R.drawable.bg_nook_txt2);
				setInitialImages(forWhichFigure);
				setImage(1,eleventhImageView,forWhichFigure,fourthTextView);
				showAndHideDetail(4);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,eleventhImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		case R.id.button12:

			if(count==0){
				count = 1;
				fourthTextView.setBackgroundResource(R.drawable.bg_nook_txt3);
				setInitialImages(forWhichFigure);
				setImage(1,twelfthImageView,forWhichFigure,fourthTextView);
				showAndHideDetail(4);
			}else{
				count = 0;
				setInitialImages(forWhichFigure);
				setImage(0,twelfthImageView,forWhichFigure,null);
				showAndHideDetail(-1);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Scales dp by the screen density and rounds to the nearest pixel. For example, with density
	 * 1.5, 10 dp becomes 15 px and 20 dp becomes 30 px.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	/**
	 * type 1 opens the detail for imageView and needs a non-null textView. Any other type only dims the
	 * remembered tile, and textView may then be null. An unknown forWhichFigure leaves the text
	 * unchanged but still brightens and pads.
	 */
	private void setImage(int type,ImageView imageView,int forWhichFigure,TextView textView) {

		// Type 1 is the open path and reads forWhichFigure and the tile's tag to pick the panel
		// text.
		if(type==1)
		{
			// Must be recorded here, because the closing call later dims dummyImageView and
			// ignores its own imageView argument.
			dummyImageView = imageView;
			if (forWhichFigure == 0) {

				// The tag is unboxed from Integer to an index. For example, the third tile has tag
				// 2 and shows pear_Messages[2].
				textView.setText(nookImages.pear_Messages[(Integer) imageView.getTag()]);

			} else if (forWhichFigure == 1) {

				textView.setText(nookImages.apple_Messages[(Integer) imageView.getTag()]);
			}else if (forWhichFigure == 2) {

				textView.setText(nookImages.hourGlass_Messages[(Integer) imageView.getTag()]);
			}


			else if (forWhichFigure == 3) {

				textView.setText(nookImages.invertedTriangle_Messages[(Integer) imageView.getTag()]);
			} 
			else if (forWhichFigure == 4) {

				textView.setText(nookImages.ruler_Messages[(Integer) imageView.getTag()]);
			} 
			
			// Full opacity marks the open tile; all other tiles keep the dimmed 178.
			imageView.setAlpha(255);

			

			// Applies 10 dp left and right and 20 dp top and bottom, recomputed from density on
			// every open.
			textView.setPadding(dpToPx(10), dpToPx(20), dpToPx(10),
					dpToPx(20));

			// the lower detail panels need the scroll view moved down to be seen
			if (textView.equals(thirdTextView) || textView.equals(fourthTextView)) {

				// Posting defers the scroll until after onClick has returned. By then
				// showAndHideDetail has made the panel visible and fullScroll can bring it into
				// view.
				mScrollView.post(new Runnable() {
					@Override
					public void run() {

						mScrollView.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		}
		else
		{
			// The null check covers a close arriving before any tile was opened, when nothing has
			// been remembered yet.
			if(dummyImageView!=null){
				dummyImageView.setAlpha(178);
			}
			
		}

	}

	/**
	 * -1 hides all four panels, and 1 to 4 shows only the matching panel and hides the rest. Any
	 * other value leaves visibility unchanged.
	 */
	private void showAndHideDetail(int num) {

		if (num==-1) {
			firstTextView.setVisibility(View.GONE);
			secondTextView.setVisibility(View.GONE);
			thirdTextView.setVisibility(View.GONE);
			fourthTextView.setVisibility(View.GONE);

		} else if (num==1) {
			firstTextView.setVisibility(View.VISIBLE);
			secondTextView.setVisibility(View.GONE);
			thirdTextView.setVisibility(View.GONE);
			fourthTextView.setVisibility(View.GONE);

		} else if (num==2) {

			firstTextView.setVisibility(View.GONE);
			secondTextView.setVisibility(View.VISIBLE);
			thirdTextView.setVisibility(View.GONE);
			fourthTextView.setVisibility(View.GONE);

		} else if(num==3){
			firstTextView.setVisibility(View.GONE);
			secondTextView.setVisibility(View.GONE);
			thirdTextView.setVisibility(View.VISIBLE);
			fourthTextView.setVisibility(View.GONE);
		}
		else if(num==4){
			firstTextView.setVisibility(View.GONE);
			secondTextView.setVisibility(View.GONE);
			thirdTextView.setVisibility(View.GONE);
			fourthTextView.setVisibility(View.VISIBLE);
		}
	}

}
