/*
 * Offers three images, and a tap on any of them opens VedioStartActivity with a "url" extra naming
 * the video page for that image.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvebex.cailifang.ui.VedioStartActivity;

public class VedioActivity extends Activity implements View.OnClickListener{

	private ImageView img_3_1, img_3_2, img_3_3;
	private VedioActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.vediofragment);
		img_3_1 = (ImageView) findViewById(R.id.img_3_1);
		img_3_1.setOnClickListener(this);
		img_3_2 = (ImageView) findViewById(R.id.img_3_2);
		img_3_2.setOnClickListener(this);
		img_3_3 = (ImageView) findViewById(R.id.img_3_3);
		img_3_3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these three images register this listener. Every click therefore hits one of the
		// cases and sets "url" before the activity starts.
		Intent intent = new Intent(activity,VedioStartActivity.class);
		switch (v.getId()) {
		case R.id.img_3_1:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTcxMzQzMDE4MA==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;
		case R.id.img_3_2:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTY4NTI4ODY2OA==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;
		case R.id.img_3_3:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTY4NTI4Nzg5Ng==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;
		}
		startActivity(intent);
	}

}
