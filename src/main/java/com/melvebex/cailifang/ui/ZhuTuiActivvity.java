/*
 * Builds a two-tab pager screen. It reads "date" and "title" from the intent extras, shows the
 * title, and hosts TJcpFragment and TjzhFragment, both given the same "date" argument. Tapping a
 * tab label moves the pager to that page. Selecting a page colours its label and shows only its
 * underline view.
 */
package com.melvebex.cailifang.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhuTuiActivvity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	private ImageView img_more_backtj;
	private TextView tv_news_01,tv_news_02,title_xq;
	private ViewPager vp_news;
	private List<Fragment> list = new ArrayList<Fragment>();
	private View view_news_01,view_news_02;
	private String date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu_tui_activvity);
		// The screen must be started with extras; getExtras returns null otherwise, and the next
		// line would fail.
		Bundle bundle=getIntent().getExtras();
		// A local variable; it is handed to the fragments below, and the field of the same name is
		// not set.
		String date=bundle.getString("date");
		String title=bundle.getString("title");
		title_xq=(TextView) findViewById(R.id.title_xq);
		title_xq.setText(title);
		img_more_backtj = (ImageView) findViewById(R.id.img_more_backtj);
		img_more_backtj.setOnClickListener(this);

		tv_news_01 = (TextView) findViewById(R.id.tv_tj_01);
		tv_news_01.setOnClickListener(this);

		tv_news_02 = (TextView) findViewById(R.id.tv_tj_02);
		tv_news_02.setOnClickListener(this);

		view_news_01 = (View) findViewById(R.id.view_tj_01);
		view_news_02 = (View) findViewById(R.id.view_tj_02);

		vp_news = (ViewPager) findViewById(R.id.vp_tj);

		TJcpFragment oneFragment = new TJcpFragment();
		TjzhFragment twoFragment = new TjzhFragment();
		// One Bundle instance serves as the arguments for both fragments.
		Bundle bundle1=new Bundle();
		bundle1.putString("date", date);
		oneFragment.setArguments(bundle1);
		twoFragment.setArguments(bundle1);
		list.add(oneFragment);
		list.add(twoFragment);

		// Page order follows the list: index 0 is TJcpFragment and index 1 is TjzhFragment,
		// matching the tab ids below.
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), list);
		vp_news.setAdapter(adapter);

		// Showing page 0 at startup does not go through onPageSelected, so the initial label
		// colours come from the layout.
		vp_news.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_more_backtj:
			this.finish();
			break;
		case R.id.tv_tj_01:

			vp_news.setCurrentItem(0);
			break;
		case R.id.tv_tj_02:
			vp_news.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {


	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 exist; the selected tab gets the highlight colour and its
		// underline, and the other tab turns black with its underline hidden.
		if (position == 0) {
			tv_news_01.setTextColor(Color.parseColor("#64B5F9"));
			tv_news_02.setTextColor(Color.parseColor("#000000"));
			view_news_01.setVisibility(View.VISIBLE);
			view_news_02.setVisibility(View.GONE);
		} else if (position == 1) {
			tv_news_01.setTextColor(Color.parseColor("#000000"));
			tv_news_02.setTextColor(Color.parseColor("#64B5F9"));

			view_news_01.setVisibility(View.GONE);
			view_news_02.setVisibility(View.VISIBLE);
		}

	}

}
