/*
 * Pages through the four guide images in a ViewPager, and only the last page shows the enter view.
 * Tapping it stores isFirst = "no" in the Settings preferences, opens LoginActivity and finishes
 * the guide.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melvebex.cailifang.R;

/**
 * 引导页: the first-run pages; the last one's button records isFirst and opens the login screen.
 */
public class GuideActivity extends Activity implements View.OnClickListener {
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2,
			R.drawable.guide_3, R.drawable.guide_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager_guide);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(R.layout.fragment_guide, container, false);
				page.setBackgroundResource(PAGES[position]);
				// Only the last page gets a visible enter view with this activity as its listener,
				// so onClick can come only from there.
				if (position == PAGES.length - 1) {
					View enter = page.findViewById(R.id.textView_guide_enter);
					enter.setVisibility(View.VISIBLE);
					enter.setOnClickListener(GuideActivity.this);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
		editor.putString("isFirst", "no");
		// commit writes synchronously, so the flag is stored before the login screen starts;
		// finish keeps the guide off the back stack.
		editor.commit();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
