/*
 * Hosts the five tab pages as embedded activities of a LocalActivityManager inside a TabHost, with
 * the tab bar drawn by five ImageViews instead of the TabHost's own indicators. onCreate hands the
 * manager its saved state, then adds one tab per entry of TAGS and selects the first. A click on
 * an ImageView picks the tab at the same index. The lifecycle overrides pass each state change on
 * to the manager, and results of activities the pages start are routed back through this screen.
 */
package com.melvebex.cailifang;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

/**
 * 主界面: the five bottom tabs (home, products, customers, video, my), each hosting its page Activity.
 */
public class MainActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older MainActivity does not clear a newer one.
	 */
	public static MainActivity activity;

	/**
	 * TAGS, TAB_IDS, ICONS and ICONS_SELECTED are parallel by index: index 2 is tag "partner",
	 * view img_main_03, partner_icon and partner_icon2.
	 */
	private static final String[] TAGS = { "first", "product", "partner", "vedio", "my" };
	private static final int[] TAB_IDS = { R.id.img_main_01, R.id.img_main_02,
			R.id.img_main_03, R.id.img_main_04, R.id.img_main_05 };
	private static final int[] ICONS = { R.drawable.first_icon, R.drawable.product_icon,
			R.drawable.partner_icon, R.drawable.vedio_icon, R.drawable.me_icon };
	private static final int[] ICONS_SELECTED = { R.drawable.first_icon2, R.drawable.product_icon2,
			R.drawable.partner_icon2, R.drawable.vedio_icon2, R.drawable.me_icon2 };

	private LocalActivityManager manager;
	private TabHost tabHost;
	private final ImageView[] tabs = new ImageView[TAGS.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// With true, the manager keeps at most one embedded page resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Must run before tabHost.setup(manager) and the addTab calls, since the tabs start their
		// page activities through this manager.
		manager.dispatchCreate(savedInstanceState);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(manager);
		for (int i = 0; i < TAGS.length; i++) {
			tabs[i] = (ImageView) findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
		}
		addTab(0, FirstActivity.class);
		addTab(1, ProductActivity.class);
		addTab(2, PartnerActivity.class);
		addTab(3, VedioActivity.class);
		addTab(4, MyActivity.class);
		select(0);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_main);
	}

	/** The tabs are set up in onCreate, where the LocalActivityManager gets the saved state. */
	@Override
	protected void initViews() {
	}

	private void addTab(int index, Class<?> page) {
		tabHost.addTab(tabHost.newTabSpec(TAGS[index]).setIndicator(TAGS[index])
				.setContent(new Intent(this, page)));
	}

	/**
	 * Shows the page for the index and gives the selected icon to that tab only; e.g. select(3)
	 * shows "vedio" with vedio_icon2 and the other four tabs with their plain icons.
	 */
	private void select(int index) {
		tabHost.setCurrentTabByTag(TAGS[index]);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setImageResource(i == index ? ICONS_SELECTED[i] : ICONS[i]);
		}
	}

	@Override
	protected void onViewClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				select(i);
			}
		}
	}

	/** A page's startActivityForResult: this screen starts it, so that the result comes back here. */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
		startActivityForResult(intent, requestCode, options);
	}

	/** Hands a result on to the current tab's page when it is MyActivity, the one page that asks for results. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (manager.getCurrentActivity() instanceof MyActivity) {
			((MyActivity) manager.getCurrentActivity()).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		manager.dispatchDestroy(isFinishing());
		if (activity == this) {
			activity = null;
		}
	}
}
