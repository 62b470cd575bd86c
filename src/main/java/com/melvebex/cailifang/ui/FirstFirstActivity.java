/*
 * Shows eight product buttons, each paired with a label, and sends the user either to the login
 * screen or to an order form for that product. onCreate wires the back image and all eight buttons
 * to this activity as click listener and caches the labels. onClick re-reads the stored user id
 * from the "Settings" preferences on every click, so a login made on another screen takes effect
 * without recreating this one. A null id opens LoginActivity; otherwise AddOrderActivity starts
 * with the matching label's text under the "productname" extra.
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

public class FirstFirstActivity extends Activity implements View.OnClickListener{
	private Button bt_first_1;
	private Button bt_first_2;
	private Button bt_first_3;
	private Button bt_first_4;
	private Button bt_first_5;
	private Button bt_first_6;
	private Button bt_first_7;
	private Button bt_first_8;
	private ImageView img_firstfirst_back;
	/**
	 * User id and token loaded from the "Settings" preferences in onCreate; id is read again in
	 * each onClick, while token is only loaded in onCreate.
	 */
	private String id;
	private String token;
	/**
	 * Labels whose text becomes the product name; tv_first_N is read when bt_first_N is clicked.
	 */
	private TextView tv_first_1,tv_first_2,tv_first_3,tv_first_4,tv_first_5,tv_first_6,tv_first_7,tv_first_8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_first);
		img_firstfirst_back=(ImageView) findViewById(R.id.img_firstfirst_back);
		img_firstfirst_back.setOnClickListener(this);
		bt_first_1=(Button)findViewById(R.id.bt_first_1);
		bt_first_1.setOnClickListener(this);
		bt_first_2=(Button)findViewById(R.id.bt_first_2);
		bt_first_2.setOnClickListener(this);
		bt_first_3=(Button)findViewById(R.id.bt_first_3);
		bt_first_3.setOnClickListener(this);
		bt_first_4=(Button)findViewById(R.id.bt_first_4);
		bt_first_4.setOnClickListener(this);
		bt_first_5=(Button)findViewById(R.id.bt_first_5);
		bt_first_5.setOnClickListener(this);
		bt_first_6=(Button)findViewById(R.id.bt_first_6);
		bt_first_6.setOnClickListener(this);
		bt_first_7=(Button)findViewById(R.id.bt_first_7);
		bt_first_7.setOnClickListener(this);
		bt_first_8=(Button)findViewById(R.id.bt_first_8);
		bt_first_8.setOnClickListener(this);
		
		tv_first_1=(TextView)findViewById(R.id.tv_first_1);
		tv_first_2=(TextView)findViewById(R.id.tv_first_2);
		tv_first_3=(TextView)findViewById(R.id.tv_first_3);
		tv_first_4=(TextView)findViewById(R.id.tv_first_4);
		tv_first_5=(TextView)findViewById(R.id.tv_first_5);
		tv_first_6=(TextView)findViewById(R.id.tv_first_6);
		tv_first_7=(TextView)findViewById(R.id.tv_first_7);
		tv_first_8=(TextView)findViewById(R.id.tv_first_8);
		// getString returns null when the key was never written, and the click handler treats a
		// null id as logged out.
		SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
	}
	@Override
	public void onClick(View v) {
		// Re-read on every click instead of trusting the value from onCreate, so coming back here
		// after logging in or out elsewhere uses the current id.
		id = getSharedPreferences("Settings", MODE_PRIVATE).getString("id", null);
		// The eight button cases differ only in which label they read.
		switch (v.getId()) {
			case R.id.img_firstfirst_back:
				// The back image closes this screen and returns to whatever launched it.
				finish();
				break;
			case R.id.bt_first_1:
				if (id == null) {
					// Not logged in: the login screen opens instead of the order form and no
					// product name is carried over, so the product must be tapped again after
					// logging in.
					Intent intent0=new Intent(this,LoginActivity.class);
					startActivity(intent0);
				} else {
					Intent intent1=new Intent(this,AddOrderActivity.class);
					// Passes the label text as it is at click time, through the CharSequence
					// overload of putExtra.
					intent1.putExtra("productname", tv_first_1.getText());
					startActivity(intent1);
				}
				break;
			case R.id.bt_first_2:
				if (id == null) {
					Intent intent2=new Intent(this,LoginActivity.class);
					startActivity(intent2);
				} else {
					Intent intent2=new Intent(this,AddOrderActivity.class);
					intent2.putExtra("productname", tv_first_2.getText());
					startActivity(intent2);
				}
				break;
			case R.id.bt_first_3:
				if (id == null) {
					Intent intent3=new Intent(this,LoginActivity.class);
					startActivity(intent3);
				} else {
					Intent intent3=new Intent(this,AddOrderActivity.class);
					intent3.putExtra("productname", tv_first_3.getText());
					startActivity(intent3);
				}
				break;
			case R.id.bt_first_4:
				if (id == null) {
					Intent intent4=new Intent(this,LoginActivity.class);
					startActivity(intent4);
				} else {
					Intent intent4=new Intent(this,AddOrderActivity.class);
					intent4.putExtra("productname", tv_first_4.getText());
					startActivity(intent4);
				}
				break;
			case R.id.bt_first_5:
				if (id == null) {
					Intent intent5=new Intent(this,LoginActivity.class);
					startActivity(intent5);
				} else {
					Intent intent5=new Intent(this,AddOrderActivity.class);
					intent5.putExtra("productname", tv_first_5.getText());
					startActivity(intent5);
				}
				break;
			case R.id.bt_first_6:
				if (id == null) {
					Intent intent6=new Intent(this,LoginActivity.class);
					startActivity(intent6);
				} else {
					Intent intent6=new Intent(this,AddOrderActivity.class);
					intent6.putExtra("productname", tv_first_6.getText());
					startActivity(intent6);
				}
				break;
			case R.id.bt_first_7:
				if (id == null) {
					Intent intent7=new Intent(this,LoginActivity.class);
					startActivity(intent7);
				} else {
					Intent intent7=new Intent(this,AddOrderActivity.class);
					intent7.putExtra("productname", tv_first_7.getText());
					startActivity(intent7);
				}
				break;
			case R.id.bt_first_8:
				if (id == null) {
					Intent intent8=new Intent(this,LoginActivity.class);
					startActivity(intent8);
				} else {
					Intent intent8=new Intent(this,AddOrderActivity.class);
					intent8.putExtra("productname", tv_first_8.getText());
					startActivity(intent8);
				}
				break;
			default:
				break;
		}
	}	
}
