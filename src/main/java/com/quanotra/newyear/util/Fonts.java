/*
 * Loads typefaces from the app's assets, returning null instead of throwing when an asset is
 * missing or unreadable.
 */
package com.quanotra.newyear.util;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

	public static Typeface getDefaultTypeface(Context context){

		try {
			return Typeface.createFromAsset(context.getAssets(), "gill_sans.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Typeface createTypeface(Context context,String font) {
		try {
			return Typeface.createFromAsset(context.getAssets(), font);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads the same gill_sans.ttf asset as getDefaultTypeface.
	 */
	public static Typeface getFallbackTypeface(Context context){

		try {
			return Typeface.createFromAsset(context.getAssets(), "gill_sans.ttf");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
