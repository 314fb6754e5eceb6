/*
 * Two small helpers: one swaps two list positions in place, the other reads the default display's
 * density factor from the window manager.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class Util {
	/**
	 * Swaps the elements at i and j through the list's own get and set.
	 */
	public static <E> void swap(List<E> list, int i, int j) {
		E e = list.get(i);
		list.set(i, list.get(j));
		list.set(j, e);
	}
	public static float getScreenDensity( Context context ){
		WindowManager wm = (WindowManager)context.getSystemService( Context.WINDOW_SERVICE );

		DisplayMetrics dm = new DisplayMetrics();

		Display display = wm.getDefaultDisplay();

		display.getMetrics( dm );

		return dm.density;
	}

}
