/*
 * Builds, for five body shapes, lists of clothing-suggestion texts from string resources,
 * alongside static lists of matching drawable ids for a style screen. The constructor stores the
 * activity and immediately resolves every message through its resources, so the texts reflect the
 * locale at construction time. For each shape, the message array filled in setMessages has the
 * same length and item order as its drawable array: 11 entries for inverted triangle, hourglass
 * and ruler, and 10 for apple and pear. The drawable arrays and the gray background list are
 * static and shared by all instances.
 */
package com.meltenor.util;

import android.util.Log;

import com.meltenor.R;
import com.meltenor.activity.StyleNookActivity;

public class NookImages {

	/**
	 * The 12-slot arrays created here are replaced in the constructor, so callers see the lengths
	 * set in setMessages, 10 or 11, never 12.
	 */
	public String[] invertedTriangle_Messages = new String[12];
	public String[] hourGlass_Messages = new String[12];
	public String[] apple_Messages = new String[12];
	public String[] ruler_Messages = new String[12];
	public String[] pear_Messages = new String[12];
	/**
	 * Used only to look up string resources, and kept for the life of this object.
	 */
	public StyleNookActivity activity;
	
	public NookImages(StyleNookActivity styleNookActivity) {
		// Logs the passed activity before and after assignment, at error level.
		Log.e("Constractor","="+styleNookActivity);
		activity=styleNookActivity;
		// Must run after activity is assigned, since setMessages dereferences it for every string.
		setMessages();
		Log.e("Constractor","="+activity);
		
	}
	/**
	 * Each array is a fresh literal, so resources are resolved once here and a later locale change
	 * is not picked up by an existing instance. The R.string ids are checked when the code is
	 * compiled, so a missing resource name fails the build rather than this call.
	 */
	private void setMessages() {
		// 11 texts, in the same length and order as invertedTriangle_normal.
		invertedTriangle_Messages=new String[]{
				activity.getResources().getString(R.string.comfy_shirts),
				activity.getResources().getString(R.string.flowy_blouses),
				activity.getResources().getString(R.string.tailored_jackets),
				activity.getResources().getString(R.string.fit_and_flare_dresses),
				activity.getResources().getString(R.string.shift_dresses),
				activity.getResources().getString(R.string.voluminous_skirts),
				activity.getResources().getString(R.string.pencil_skits),
				activity.getResources().getString(R.string.straight_pants),
				activity.getResources().getString(R.string.pleated_trousers),
				activity.getResources().getString(R.string.flared_pants),
				activity.getResources().getString(R.string.colorful_shoes)
		};

		// 11 texts, in the same length and order as hourGlassThin_normal.
		hourGlass_Messages=new String[]{
				activity.getResources().getString(R.string.fitted_shirts),
				activity.getResources().getString(R.string.flowy_blouses1),
				activity.getResources().getString(R.string.tailored_jackets1),
				activity.getResources().getString(R.string.Fit_flare_dresses1),
				activity.getResources().getString(R.string.shirt_dresses1),
				activity.getResources().getString(R.string.shift_dresses1),
				activity.getResources().getString(R.string.voluminous_skirts1),
				activity.getResources().getString(R.string.straight_fit_denims1),
				activity.getResources().getString(R.string.flat_front_trousers1),
				activity.getResources().getString(R.string.pencil_skirts1),
				activity.getResources().getString(R.string.belts1)
		};
		

		// 10 texts, in the same length and order as apple_normal.
		apple_Messages=new String[]{
				activity.getResources().getString(R.string.flowy_blouses2),
				activity.getResources().getString(R.string.belted_tunics2),
				activity.getResources().getString(R.string.tailored_jackets2),
				activity.getResources().getString(R.string.wrap_dresses2),
				activity.getResources().getString(R.string.shift_dresses2),
				activity.getResources().getString(R.string.voluminous_skirts2),
				activity.getResources().getString(R.string.pencil_skirts2),
				activity.getResources().getString(R.string.straight_fit_denims2),
				activity.getResources().getString(R.string.straight_trousers2),
				activity.getResources().getString(R.string.belts2)
		};
		
		// 11 texts, in the same length and order as the static array rular_normal.
		ruler_Messages = new String[]{
				activity.getResources().getString(R.string.comfy_shirts3),
				activity.getResources().getString(R.string.belted_blouses3),
				activity.getResources().getString(R.string.tailored_jackets3),
				activity.getResources().getString(R.string.fit_flare_dresses3),
				activity.getResources().getString(R.string.shirt_dresses3),
				activity.getResources().getString(R.string.shift_dresses3),
				activity.getResources().getString(R.string.a_line_skirts3),
				activity.getResources().getString(R.string.pencil_skirts3),
				activity.getResources().getString(R.string.straight_fit_pants3),
				activity.getResources().getString(R.string.slim_fit_denims3),
				activity.getResources().getString(R.string.shorts_with_belts3)
		};
		
		// 10 texts, in the same length and order as pear_normal.
		pear_Messages =new String[]{
				activity.getResources().getString(R.string.fitted_shirt4),
				activity.getResources().getString(R.string.flowy_blouses4),
				activity.getResources().getString(R.string.tailored_jackets4),
				activity.getResources().getString(R.string.Fit_flare_dresses4),
				activity.getResources().getString(R.string.wrap_dresses4),
				activity.getResources().getString(R.string.shift_dress4),
				activity.getResources().getString(R.string.a_line_skirts4),
				activity.getResources().getString(R.string.straight_fit_denims4),
				activity.getResources().getString(R.string.flat_front_trousers4),
				activity.getResources().getString(R.string.flared_pants4)
		};
	}
	// Invert Tringle
	public static final int[] invertedTriangle_normal = 		 { 
		R.drawable.comfy_shirts,R.drawable.flowy_blouses,R.drawable.tailored_jackets,R.drawable.fit_flaredresses,R.drawable.shift_dress,R.drawable.voluminousskirt,
		R.drawable.pencil_skirts,R.drawable.straight_pants,R.drawable.pletaed_trousers,R.drawable.flared_pants,R.drawable.colorful_shoes};

	// Rular Shape
	public static final int[] rular_normal = 		 { 
		R.drawable.comfy_shirts,R.drawable.belted_blouses,R.drawable.tailored_jackets,R.drawable.fit_flaredresses,R.drawable.shirt_dresses,R.drawable.shift_dress,
		R.drawable.aline_skirts,R.drawable.pencil_skirts,R.drawable.straight_fit_pants,R.drawable.straight_fit_denims,R.drawable.shorts_with_belts};

	// Hour Glass shape
	public static final int[] hourGlassThin_normal = 		 { 
		R.drawable.fitted_shirt,R.drawable.flowy_blouses,R.drawable.tailored_jackets,R.drawable.fit_flaredresses,R.drawable.shirt_dresses,R.drawable.shift_dress,
		R.drawable.voluminousskirt,R.drawable.straight_fit_denims,R.drawable.flat_front_trousers,R.drawable.pencil_skirts ,R.drawable.belts};

	// Apple Shape
	public static final int[] apple_normal = 			 { 
		R.drawable.flowy_blouses,R.drawable.belted_tunics,R.drawable.tailored_jackets,R.drawable.wrap_dresses,R.drawable.shift_dress,R.drawable.voluminousskirt,
		R.drawable.pencil_skirts,R.drawable.straight_fit_denims,R.drawable.straight_trousers,R.drawable.belts};

	// Pear Shape
	public static final int[] pear_normal = 			 { 
		R.drawable.fitted_shirt,R.drawable.flowy_blouses,R.drawable.tailored_jackets,R.drawable.fit_flaredresses,R.drawable.wrap_dresses,R.drawable.shift_dress,
		R.drawable.aline_skirts,R.drawable.straight_fit_denims,R.drawable.flat_front_trousers,R.drawable.flared_pants};

	/**
	 * Eleven background drawables in the listed order, not tied to any one shape; its length
	 * matches the 11-entry shape arrays and is one more than the apple and pear arrays.
	 */
	public static final int[] graybgImages_normal = 	 { 
		R.drawable.graybg0, R.drawable.graybg1, R.drawable.graybg3,R.drawable.graybg4,R.drawable.graybg5,
		R.drawable.graybg6,R.drawable.graybg7,R.drawable.graybg8,R.drawable.graybg9,R.drawable.graybg10,R.drawable.graybg11};


}
