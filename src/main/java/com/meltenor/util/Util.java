/*
 * Gathers stateless helpers used across screens, plus one piece of shared state: the progress
 * dialog last made by pdBlack or pdBlackWithThreadCancel, which pdDismiss closes. The dialog
 * helpers build AlertDialogs whose buttons call into particular activities, which ties this class
 * to those screens. The layout helpers scale sizes designed for a 480 by 800 screen to the real
 * one, and getOccasion turns a sub-occasion id into display names.
 */
package com.meltenor.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.meltenor.R;
import com.meltenor.activity.GetNewLookActivity;
import com.meltenor.activity.HomeActivity;
import com.meltenor.activity.ItemDetailsActivity;
import com.meltenor.activity.JustForYouActivity;
import com.meltenor.activity.SignupActivity;

import java.util.Collection;

/**
 * Static helpers: the progress dialog, dialogs, input checks, screen sizes, round pictures and the
 * occasion names.
 */
public class Util {

	// The one progress dialog of the app; pdDismiss closes it
	private static Dialog progressDialog;

	public static void pdBlack(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_DARK);
		dialog.setMessage(message);
		// Not cancelable, so the back key cannot close it; only pdDismiss can.
		dialog.setCancelable(false);
		// Replaces the held reference, so pdDismiss reaches only the latest dialog made here.
		progressDialog = dialog;
		dialog.show();
	}

	/**
	 * Makes (but does not show) the progress dialog for login and sign-up. Cancelling it with back
	 * stops the request and its parsing, so the screen stays where it is.
	 */
	public static Dialog pdBlackWithThreadCancel(final Activity activity, String message) {
		ProgressDialog dialog = new ProgressDialog(activity, AlertDialog.THEME_HOLO_DARK);
		dialog.setMessage(message);
		// Cancelable, unlike the one from pdBlack, so the back key fires the listener below.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The sign-up screen cancels its own task; any other activity falls through to
				// HomeActivity's shared static flag, queue and task.
				if (activity instanceof SignupActivity) {
					((SignupActivity) activity).cancelMyAsyncTask();
				} else {
					// The flag is cleared first, then requests tagged "thread" are cancelled and
					// the task is interrupted; the null checks cover a cancel that comes before
					// either was started.
					HomeActivity.isThreadAlive = false;
					if (HomeActivity.queue != null) {
						HomeActivity.queue.cancelAll("thread");
					}
					if (HomeActivity.myAsyncTask != null) {
						HomeActivity.myAsyncTask.cancel(true);
					}
				}
			}
		});
		progressDialog = dialog;
		return dialog;
	}

	public static void pdDismiss() {
		// Does nothing when no dialog was ever made or the last one is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sets up the shared image loader once, with the configuration the screens that load many
	 * pictures use.
	 */
	public static void initImageLoader(Context context) {
		// The isInited check makes every call after the first do nothing.
		if (!GlobalApplication.imageLoader.isInited()) {
			new JustForYouActivity().initImageLoader(context);
		}
	}

	public static boolean isEmptyString(String s) {
		// trim strips spaces and control characters, so null, "" and "  " all count as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean emailValidation(String email) {
		// matches needs the whole string to fit the pattern, so a trailing space fails; a null
		// email throws NullPointerException.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void showErrorMessage(Activity activity, String message) {
		// LENGTH_SHORT, so the message shows briefly and needs no dismissing.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first Google account on the device, or "" when there is none.
	 */
	public static String getGmailSynchAccount(Context context) {
		// Accounts come in the order AccountManager returns them; only the name of the first is
		// used.
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length > 0) {
			return accounts[0].name;
		}
		return "";
	}

	/**
	 * The user's profile picture, or the default one when none is saved, cut to a circle.
	 */
	public static Bitmap getCircularImageBitmap(Context context) {
		// decodeFile returns null for a file that is missing or cannot be decoded, and that null
		// brings in the bundled default.
		Bitmap bitmap = BitmapFactory.decodeFile(GlobalApplication.pathofpicture);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile);
		}
		return getCircularUserImageBitmap(context, bitmap);
	}

	/**
	 * A square copy of bitmap, its side the smaller of width and height, showing only the
	 * centred circle.
	 */
	public static Bitmap getCircularUserImageBitmap(Context context, Bitmap bitmap) {
		// A 300 by 200 picture gives size 200 and is drawn at (-50, 0), so 50 pixels are cut from
		// each side before the circle mask applies.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first; SRC_IN then keeps the picture's pixels only where the circle
		// lies, so the ARGB_8888 corners stay transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}

	/**
	 * The exit question; Yes closes the screen. The caller shows it.
	 */
	public static Dialog showDialog(String message, final Activity activity) {
		// No has no listener and only closes the dialog.
		return new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.create();
	}

	/**
	 * A dialog whose positive button links Facebook on ItemDetailsActivity and opens the feedback
	 * on GetNewLookActivity; the negative one closes it. The caller shows it.
	 */
	public Dialog showDialogWithTwoButton(final Activity activity, int message, int title,
			int negativeButton, int positiveButton) {
		return new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(negativeButton, null)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On any other activity the positive button only closes the dialog,
						// because AlertDialog buttons dismiss once their listener has run.
						if (activity instanceof ItemDetailsActivity) {
							((ItemDetailsActivity) activity).connectToFb(activity);
						} else if (activity instanceof GetNewLookActivity) {
							((GetNewLookActivity) activity).giveFeebBack();
						}
					}
				})
				.create();
	}

	/**
	 * The rating question of GetNewLookActivity: rate now, remind me later, or no thanks. The
	 * caller shows it.
	 */
	public Dialog showDialogWithThreeButton(final Activity activity, int message, int title,
			int rateButton, int laterButton, int noButton) {
		// The cast happens first, so any activity other than GetNewLookActivity throws
		// ClassCastException before the dialog is built.
		final GetNewLookActivity newLookActivity = (GetNewLookActivity) activity;
		return new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(rateButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						newLookActivity.rateMelteNor();
					}
				})
				.setNeutralButton(laterButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						newLookActivity.remaindMeLater();
					}
				})
				.setNegativeButton(noButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						newLookActivity.noThanks();
					}
				})
				.create();
	}

	public static boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		// An empty subset gives true; each lookup costs what superset.contains costs, fast for a
		// HashSet and linear for a list.
		for (String string : subset) {
			if (!superset.contains(string)) {
				Log.e("isSubsetOf", "isSubsetOf false");
				return false;
			}
		}

		return true;
	}

	public static String deviceId(Context context) {
		// Reads the ANDROID_ID setting as text, afresh on every call.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getScreenWidth(Context context) {
		// Pixels in the current orientation, so turning the device swaps width and height.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Width in pixels of something designed as size pixels wide on a 480 pixel wide screen.
	 */
	public static int getElementWidth(int screenWidth, int size) {
		// Multiplies before it divides to keep precision: screenWidth 720 and size 100 give 72000
		// / 480 = 150. The division truncates, so 721 gives 150 too.
		return screenWidth * size / 480;
	}

	/**
	 * Height in pixels of something designed as size pixels high on an 800 pixel high screen.
	 */
	public static int getElementHeight(int screenHeight, int size) {
		// For example, screenHeight 1280 and size 100 give 128000 / 800 = 160.
		return screenHeight * size / 800;
	}

	/**
	 * The screen size class: "small", "normal", "large", "xlarge" or "undefined".
	 */
	public static String getSizeName(Context context) {
		// The mask keeps only the size bits of screenLayout and drops the other flags packed into
		// it.
		int screenLayout = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return "small";
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			return "normal";
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return "large";
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return "xlarge";
		default:
			return "undefined";
		}
	}

	/**
	 * Keeps the soft keyboard hidden while the activity's window has focus.
	 */
	public static void disableSoftKeyBoard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Hides the soft keyboard shown for the window of the clicked view.
	 */
	public static void disableSoftkeyBoardOnButtonClicked(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * "Occasion,Sub-occasion" for a sub-occasion id, e.g. "Casual,Shopping" for "2", or null for
	 * an unknown id.
	 */
	public static String getOccasion(String subOccasionId) {
		// Switching on a null String throws NullPointerException, so callers must pass an id. No
		// name contains a comma, so splitting on "," gives the occasion, then the sub-occasion.
		switch (subOccasionId) {
		case "2":
			return "Casual,Shopping";
		case "3":
			return "Casual,Movie";
		case "4":
			return "Casual,Family Day Out";
		case "5":
			return "Casual,Cafe & Brunch";
		case "7":
			return "Casual,Beach";
		case "10":
			return "Formal,Work Wear";
		case "13":
			return "Formal,Meeting";
		case "14":
			return "Formal,Gala Evenings";
		case "22":
			return "Romantic,Candle Light Dinner";
		case "23":
			return "Romantic,Lunch Date";
		case "16":
			return "Evening & Parties,Cocktail";
		case "17":
			return "Evening & Parties,Discotheques";
		case "18":
			return "Evening & Parties,Concerts";
		case "30":
			return "Sporty,Yoga";
		case "31":
			return "Sporty,Gym";
		case "32":
			return "Sporty,Running";
		default:
			return null;
		}
	}
}
