package com.melvebex.cailifang.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Text with one part of it shown in a colour: new StringFormatUtil(ctx, text, part, colorRes).fillColor().getResult(). */
public class StringFormatUtil {
	private final Context context;
	private final String wholeStr;
	private final String highlightStr;
	private final int color;
	private SpannableStringBuilder result;

	public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
		this.context = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.color = color;
	}

	/** Colours the first place the part appears (the colour resource's colour). */
	public StringFormatUtil fillColor() {
		result = new SpannableStringBuilder(wholeStr);
		int start = wholeStr.indexOf(highlightStr);
		if (start >= 0) {
			result.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
					start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableStringBuilder getResult() {
		return result;
	}
}
