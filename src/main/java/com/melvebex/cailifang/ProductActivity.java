/*
 * Hosts four swipeable product pages in a ViewPager, each paired with a tab label and an underline
 * view. initData builds the pages from two fragment classes, OneFragment and TwoFragment, each
 * created once with type "1" and once with type "2". The list order ties page indexes 0 to 3 to
 * tv_product_01 to tv_product_04. Tapping a label moves the pager to its page, and onPageSelected
 * then recolours the labels and shows the matching underline. A loading dialog opens in onCreate
 * and stays open until disMissDialog is called. The back key asks for confirmation before leaving
 * to the home screen and ending the process.
 */
package com.melvebex.cailifang;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.cailifang.ui.SearchActivity;
import com.melvebex.cailifang.utils.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private List<Fragment> list;
	private ViewPager mVp;
	private TextView tv_product_01,tv_product_02,tv_product_03,tv_product_04;
	private View view_01,view_02,view_03,view_04;
	/**
	 * Public self-reference used as the dialog's context; it must be set before showProgressDialog
	 * runs.
	 */
	public ProductActivity productActivity;
	public ProgressDialog progressDialog;
	/**
	 * order starts at 1 and nothing here changes it, so onCreate selects page 0.
	 */
	private int order=1;
	private LinearLayout ll_product_search2;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		productActivity = this;

     	// The dialog stays up after onCreate; only disMissDialog closes it, and this class never
     	// calls it itself.
     	showProgressDialog("正在加载...");
		mVp = (ViewPager) findViewById(R.id.vp);
		ll_product_search2 = (LinearLayout) findViewById(R.id.ll_product_search2);
		ll_product_search2.setOnClickListener(this);
		//初始化view视图
        initData();
        //创建适配器
        MyAdapter adapter=new MyAdapter(getSupportFragmentManager(), list);
        // initData must run first, because the adapter is built from the list that initData fills.
        mVp.setAdapter(adapter);
        
      //设置ViewPage的滑动事件
        mVp.setOnPageChangeListener(this);
        
        
        tv_product_01 = (TextView) findViewById(R.id.tv_product_01);
        tv_product_01.setOnClickListener(this);
        tv_product_02 = (TextView) findViewById(R.id.tv_product_02);
        tv_product_02.setOnClickListener(this);
        tv_product_03 = (TextView) findViewById(R.id.tv_product_03);
        tv_product_03.setOnClickListener(this);
        tv_product_04 = (TextView) findViewById(R.id.tv_product_04);
        tv_product_04.setOnClickListener(this);
        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        view_03 = findViewById(R.id.view_03);
        view_04 = findViewById(R.id.view_04);
        
        if(order==1){
        	mVp.setCurrentItem(0);
        }else if(order==2){
        	mVp.setCurrentItem(1);
        }else if(order==3){
        	mVp.setCurrentItem(2);
        }else if(order==4){
        	mVp.setCurrentItem(3);
        }
	}
		
	
	
	
	/**
	 * Page order is oneFragment, twoFragment, oneFragment2, twoFragment2, so type "1" pages sit at
	 * indexes 0 and 1 and type "2" pages at indexes 2 and 3.
	 */
	private void initData() {
		//初始化fragment
		
		OneFragment oneFragment = new OneFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "1");
        oneFragment.setArguments(bundle0);   
        
        OneFragment oneFragment2 = new OneFragment();
        Bundle bundle8 = new Bundle();
        bundle8.putString("type", "2");
        oneFragment2.setArguments(bundle8);  
        
        TwoFragment twoFragment = new TwoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        twoFragment.setArguments(bundle1);
        
        TwoFragment twoFragment2 = new TwoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        twoFragment2.setArguments(bundle2);
   
        
        list=new ArrayList<Fragment>();
        list.add(oneFragment);
        list.add(twoFragment);
        list.add(oneFragment2);
        list.add(twoFragment2);
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		// Each branch colours only the selected label blue, turns the other three black and makes
		// exactly one underline visible; positions outside 0 to 3 change nothing.
		if (position == 0) {
			tv_product_01.setTextColor(Color.parseColor("#64B5F9"));
			tv_product_02.setTextColor(Color.parseColor("#000000"));
			tv_product_03.setTextColor(Color.parseColor("#000000"));
			tv_product_04.setTextColor(Color.parseColor("#000000"));
			
			view_01.setVisibility(View.VISIBLE);
			view_02.setVisibility(View.GONE);
			view_03.setVisibility(View.GONE);
			view_04.setVisibility(View.GONE);
		} else if (position == 1) {
			tv_product_01.setTextColor(Color.parseColor("#000000"));
			tv_product_02.setTextColor(Color.parseColor("#64B5F9"));
			tv_product_03.setTextColor(Color.parseColor("#000000"));
			tv_product_04.setTextColor(Color.parseColor("#000000"));
			
			view_01.setVisibility(View.GONE);
			view_02.setVisibility(View.VISIBLE);
			view_03.setVisibility(View.GONE);
			view_04.setVisibility(View.GONE);
		}else if(position == 2){
			tv_product_01.setTextColor(Color.parseColor("#000000"));
			tv_product_02.setTextColor(Color.parseColor("#000000"));
			tv_product_03.setTextColor(Color.parseColor("#64B5F9"));
			tv_product_04.setTextColor(Color.parseColor("#000000"));
			
			view_01.setVisibility(View.GONE);
			view_02.setVisibility(View.GONE);
			view_03.setVisibility(View.VISIBLE);
			view_04.setVisibility(View.GONE);
		}else if(position == 3){
			tv_product_01.setTextColor(Color.parseColor("#000000"));
			tv_product_02.setTextColor(Color.parseColor("#000000"));
			tv_product_03.setTextColor(Color.parseColor("#000000"));
			tv_product_04.setTextColor(Color.parseColor("#64B5F9"));
			
			view_01.setVisibility(View.GONE);
			view_02.setVisibility(View.GONE);
			view_03.setVisibility(View.GONE);
			view_04.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View arg0) {
		// Each label maps to its own page index, the same index onPageSelected uses to highlight
		// it.
		switch (arg0.getId()) {
		case R.id.ll_product_search2:
			Intent intent = new Intent(ProductActivity.this,SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_product_01:
			mVp.setCurrentItem(0);
			break;
		case R.id.tv_product_02:
			mVp.setCurrentItem(1);
			break;
		case R.id.tv_product_03:
			mVp.setCurrentItem(2);
			break;
		case R.id.tv_product_04:
			mVp.setCurrentItem(3);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished by default; the
		// dialog decides what happens.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("退出")// 设置对话框标题
					.setMessage("确定退出吗？")// 设置显示的内容
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {// 添加确定按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {// 确定按钮的响应事件
									// The home screen is launched first so the user lands there,
									// then System.exit(0) ends the whole process, not just this
									// activity.
									Intent intent = new Intent(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_HOME);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									System.exit(0);

								}

							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {// 添加返回按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {// 响应事件
									// Cancelling only closes the dialog and leaves the activity
									// running.
									dialog.cancel();
								}
							}).show();// 在按键响应事件中显示此对话框
			return true;
		} else {
			return super.onKeyDown(keycode, event);
		}
	}
	
	
	/**
	 * 显示进度条
	 * 
	 * @param msg
	 *            　提示信息
	 */
	public void showProgressDialog(String msg) {
		// 如果提示框没有关闭　重新将其关闭
		if (progressDialog != null && progressDialog.isShowing()) {
			// A dialog that is still showing is closed first, so the field never loses track of a
			// visible dialog.
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(productActivity);
		progressDialog.setMessage(msg);
		// The back key can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		try {
			// show() throws BadTokenException if the activity's window is no longer valid;
			// catching it keeps a late call from crashing the app.
			progressDialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 隐藏进度条
	 */
	public void disMissDialog() {
		// Does nothing when no dialog is showing, so repeated calls have no effect.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
