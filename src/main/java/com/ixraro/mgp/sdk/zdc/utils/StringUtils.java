/*
 * Small string helpers: a styled, clickable span builder, an empty check and an all-digits check.
 */
package com.ixraro.mgp.sdk.zdc.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

public class StringUtils {
	public static SpannableString getCYProtocol(String text, ClickableSpan clickSpan) {
		SpannableString spannable = new SpannableString(text);
		// 13 is read in dip because the second argument is true. The underline and click spans
		// cover index 8 up to, but not including, the last character. For example, with 12
		// characters the clickable range is indices 8 to 10. Text of nine characters or fewer
		// makes the range empty or reversed, which setSpan rejects.
		spannable.setSpan(new AbsoluteSizeSpan(13, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), 8, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(clickSpan, 8, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static boolean isEmpty(String str) {
		return (str == null) || ("".equals(str));
	}

	public static boolean isNumeric(String str) {
		// The loop scans from the end. An empty string returns true, and null throws.
		// Character.isDigit also accepts non-ASCII digits.
		for (int i = str.length(); --i >= 0;) {
			char chr = str.charAt(i);
			if (!Character.isDigit(chr)) {
				return false;
			}
		}
		return true;
	}
}
