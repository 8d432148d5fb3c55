/*
 * Converts dp to pixels, rounding to the nearest pixel: 3 dp at density 1.5 gives 4.5, plus 0.5,
 * so 5.
 */
package com.quaderia.mintourc.util;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class DensityUtil {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
