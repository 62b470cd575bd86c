/*
 * Shows a preview screen where tapping one of four thumbnails opens the preview_hint overlay with
 * a matching drawable in img_text, and tapping img_text closes the overlay again. The back image
 * and the confirm button both just finish the activity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvebex.cailifang.R;

public class PreViewActivity extends Activity implements View.OnClickListener {
	private ImageView img_preview_back,img_text,img_text01,img_text02,img_text03,img_text04;
	private Button bt_preview_sure;
	/**
	 * Overlay shown by any thumbnail tap; it has no listener of its own, so in this code only a
	 * tap on img_text hides it.
	 */
	private LinearLayout preview_hint;
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_pre_view);
	        
	        img_preview_back = (ImageView) findViewById(R.id.img_preview_back);
	        img_preview_back.setOnClickListener(this);
	        
	        
	        bt_preview_sure = (Button) findViewById(R.id.bt_preview_sure);
	        bt_preview_sure.setOnClickListener(this);
	        
	        preview_hint = (LinearLayout) findViewById(R.id.preview_hint);
	        
	        
	        // img_text serves both as the large image and as the control that closes the overlay.
	        img_text =(ImageView) findViewById(R.id.img_text);
	        img_text.setOnClickListener(this);
	        img_text01 =(ImageView) findViewById(R.id.img_text01);
	        img_text01.setOnClickListener(this);
	        img_text02 =(ImageView) findViewById(R.id.img_text02);
	        img_text02.setOnClickListener(this);
	        img_text03 =(ImageView) findViewById(R.id.img_text03);
	        img_text03.setOnClickListener(this);
	        img_text04 =(ImageView) findViewById(R.id.img_text04);
	        img_text04.setOnClickListener(this);
	        
	        
	        
	        
	    }
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_preview_back:
			finish();
			break;
		case R.id.img_text01:
			preview_hint.setVisibility(View.VISIBLE);
			img_text.setImageResource(R.drawable.a111);
			break;
		// The thumbnail-to-drawable mapping is not in numeric order: img_text02 shows a333 and
		// img_text03 shows a222.
		case R.id.img_text02:
			preview_hint.setVisibility(View.VISIBLE);
			img_text.setImageResource(R.drawable.a333);
			break;
		case R.id.img_text03:
			preview_hint.setVisibility(View.VISIBLE);
			img_text.setImageResource(R.drawable.a222);
			break;
		case R.id.img_text04:
			preview_hint.setVisibility(View.VISIBLE);
			img_text.setImageResource(R.drawable.text_4);
			break;
		// Confirm and back behave the same, simply finishing the activity.
		case R.id.bt_preview_sure:
			finish();
			break;
		case R.id.img_text:
			preview_hint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
}
