/*
 * Shows six product buttons and sends the user either to the login screen or to an order form.
 * Each of bt_first_21 to bt_first_26 opens LoginActivity when no user id is stored, else
 * AddOrderActivity with the paired tv_first_2N text as "productname". The stored id and token are
 * loaded in onCreate and refreshed in onResume, so coming back from the login screen picks up the
 * new id before the next click.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.cailifang.R;

public class FirstSecondActivity extends Activity implements View.OnClickListener{
	private Button bt_first_21;
	private Button bt_first_22;
	private Button bt_first_23;
	private Button bt_first_24;
	private Button bt_first_25;
	private Button bt_first_26;
	private ImageView img_firstsecond_back;
	/**
	 * Cached user id, where null means logged out; onClick reads only this field, so onResume must
	 * keep it current.
	 */
	private String id;
	private String token;
	private TextView tv_first_21,tv_first_22,tv_first_23,tv_first_24,tv_first_25,tv_first_26;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_second);
		img_firstsecond_back=(ImageView) findViewById(R.id.img_firstsecond_back);
		img_firstsecond_back.setOnClickListener(this);
		bt_first_21=(Button)findViewById(R.id.bt_first_21);
		bt_first_21.setOnClickListener(this);
		bt_first_22=(Button)findViewById(R.id.bt_first_22);
		bt_first_22.setOnClickListener(this);
		bt_first_23=(Button)findViewById(R.id.bt_first_23);
		bt_first_23.setOnClickListener(this);
		bt_first_24=(Button)findViewById(R.id.bt_first_24);
		bt_first_24.setOnClickListener(this);
		bt_first_25=(Button)findViewById(R.id.bt_first_25);
		bt_first_25.setOnClickListener(this);
		bt_first_26=(Button)findViewById(R.id.bt_first_26);
		bt_first_26.setOnClickListener(this);
		
		tv_first_21=(TextView)findViewById(R.id.tv_first_21);
		tv_first_22=(TextView)findViewById(R.id.tv_first_22);
		tv_first_23=(TextView)findViewById(R.id.tv_first_23);
		tv_first_24=(TextView)findViewById(R.id.tv_first_24);
		tv_first_25=(TextView)findViewById(R.id.tv_first_25);
		tv_first_26=(TextView)findViewById(R.id.tv_first_26);
		// onResume runs right after onCreate, so this read is repeated at once on first launch.
		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
	}
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
	}
	@Override
	public void onClick(View v) {
		// Built before the switch and used only by the logged-in branches; being local, each click
		// starts from an intent with no product name left over from an earlier click.
		Intent intent=new Intent(this,AddOrderActivity.class);
		switch (v.getId()) {
			case R.id.img_firstsecond_back:
				finish();
				break;
			case R.id.bt_first_21:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					// Sets "productname" to tv_first_21's text at click time; the five cases below
					// do the same with their own label.
					intent.putExtra("productname", tv_first_21.getText());
					startActivity(intent);
				}
				break;
			case R.id.bt_first_22:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					intent.putExtra("productname", tv_first_22.getText());
					startActivity(intent);
				}
				break;
			case R.id.bt_first_23:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					intent.putExtra("productname", tv_first_23.getText());
					startActivity(intent);
				}
				break;
			case R.id.bt_first_24:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					intent.putExtra("productname", tv_first_24.getText());
					startActivity(intent);
				}
				break;
			case R.id.bt_first_25:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					intent.putExtra("productname", tv_first_25.getText());
					startActivity(intent);
				}
				break;
			case R.id.bt_first_26:
				if (id == null) {
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					intent.putExtra("productname", tv_first_26.getText());
					startActivity(intent);
				}
				break;
			default:
				break;
		}		
	}	
}
