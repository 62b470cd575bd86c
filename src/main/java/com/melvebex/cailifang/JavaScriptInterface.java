package com.melvebex.cailifang;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/** What a web page shown in the app may call, as window.Android. */
public class JavaScriptInterface {
	private final Context context;

	public JavaScriptInterface(Context context) {
		this.context = context;
	}

	/** Shows the page's message as a toast (pages call in on their own thread). */
	@JavascriptInterface
	public void showToast(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
