/*
 * Shows a three-page news screen. A ViewPager holds three fragments, and three text tabs each have
 * an underline view. Tapping a tab only moves the pager with setCurrentItem. The tab colours and
 * underlines are then set in onPageSelected, so both swipes and taps restyle the tabs through that
 * one path. The activity also offers showProgressDialog and disMissDialog, which share the single
 * progressDialog field.
 */
package com.melvebex.cailifang.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private TextView tv_news_01;
	private TextView tv_news_02;
	private TextView tv_news_03;
	private ViewPager vp_news;
	private View view_news_01;
	private View view_news_02;
	private View view_news_03;
	private ImageView img_more_back;
	/**
	 * The order of this list sets the page indices 0 to 2 that onClick and onPageSelected
	 * hard-code for tabs 01 to 03.
	 */
	private List<Fragment> list=new ArrayList<Fragment>();
	/**
	 * Holds at most one dialog; showProgressDialog replaces it, and disMissDialog clears it.
	 */
	public ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_news);
		img_more_back=(ImageView)findViewById(R.id.img_more_back);
		img_more_back.setOnClickListener(this);
		tv_news_01 = (TextView) findViewById(R.id.tv_news_01);
		tv_news_01.setOnClickListener(this);
		tv_news_02 = (TextView) findViewById(R.id.tv_news_02);
		tv_news_02.setOnClickListener(this);
		tv_news_03 = (TextView) findViewById(R.id.tv_news_03);
		tv_news_03.setOnClickListener(this);
		view_news_01=findViewById(R.id.view_news_01);
		view_news_02=findViewById(R.id.view_news_02);
		view_news_03=findViewById(R.id.view_news_03);
		vp_news=(ViewPager)findViewById(R.id.vp_news);
		
		// Adding in this order puts OneSMXYFragment at index 0, under tv_news_01.
		list.add(new OneSMXYFragment());
		list.add(new TwoSMXYFragment());
		list.add(new ThreeSMXYFragment());
		MyAdapter adapter=new MyAdapter(getSupportFragmentManager(), list);
		vp_news.setAdapter(adapter);
		// The listener is set after the adapter, so page changes, whether swiped or from a tab
		// click, restyle the tabs here.
		vp_news.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Each branch colours the chosen tab's text with the highlight colour, turns the other two
		// black and shows only that tab's underline. For example, position 1 highlights tv_news_02
		// and shows view_news_02. Any position outside 0 to 2 changes nothing.
		if (arg0==0) {
			tv_news_01.setTextColor(Color.parseColor("#64B5F9"));
			tv_news_03.setTextColor(Color.parseColor("#000000"));
			tv_news_02.setTextColor(Color.parseColor("#000000"));
			view_news_01.setVisibility(View.VISIBLE);
			view_news_02.setVisibility(View.GONE);
			view_news_03.setVisibility(View.GONE);
		}else if (arg0==1) {
			tv_news_01.setTextColor(Color.parseColor("#000000"));
			tv_news_02.setTextColor(Color.parseColor("#64B5F9"));
			tv_news_03.setTextColor(Color.parseColor("#000000"));
			view_news_01.setVisibility(View.GONE);
			view_news_02.setVisibility(View.VISIBLE);
			view_news_03.setVisibility(View.GONE);
		}else if (arg0==2) {
			tv_news_01.setTextColor(Color.parseColor("#000000"));
			tv_news_02.setTextColor(Color.parseColor("#000000"));
			tv_news_03.setTextColor(Color.parseColor("#64B5F9"));
			view_news_01.setVisibility(View.GONE);
			view_news_03.setVisibility(View.VISIBLE);
			view_news_02.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_news_01:
			vp_news.setCurrentItem(0);
			break;
		case R.id.tv_news_02:
			vp_news.setCurrentItem(1);
			break;
		case R.id.tv_news_03:
			vp_news.setCurrentItem(2);
			break;
		case R.id.img_more_back:
			finish();
			break;
		default:
			break;
	}
	}
	//进度
		public void showProgressDialog(String msg){
			// Any dialog still showing is closed first, so two overlapping dialogs are never left
			// on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			progressDialog = new ProgressDialog(MoreNewsActivity.this);
			progressDialog.setMessage(msg);
			// Back can cancel the dialog, but touches outside it do not.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			// show() can throw BadTokenException if the window token is no longer valid. The
			// exception is caught so the activity does not crash, and the new dialog stays in the
			// field unshown.
			try {
				progressDialog.show();
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
		public void disMissDialog() {
			// Only a dialog that is showing is dismissed and cleared; one that is not showing
			// stays in the field.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
}
