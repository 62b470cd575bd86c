/*
 * Shows a month grid of days and a list of payment-calendar entries fetched for the user ID stored
 * in the Settings preferences. onCreate sets month to the first of the current month and draws it
 * before the GET is sent. When the JSON array arrives, download replaces events and calls
 * showMonth(0), so the day marks and the list catch up. showMonth builds a fresh GridView with a
 * new DayAdapter each time and clears the selection. A tap on a day sets selected, and showEntries
 * then filters the list through entries.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.ApiTwo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打款日历: the user's payment calendar (MakeCalendar: expected and actual customer payments, commissions
 * paid). flipper1 shows a month (tv_today) with the days that have entries marked; a swipe shows the
 * next or previous month. The list holds every entry until a day is tapped, then that day's (tv_date).
 */
public class CalenderActivity extends Activity implements View.OnClickListener {
	private ImageView img_calender_back;
	private TextView tv_today, tv_date;
	private ViewFlipper flipper1;
	private ListView lv_calender;
	private GestureDetector gestureDetector;
	private HttpUtils utils;
	private RequestParams params;
	private String id;
	/** 全部日程 (日期顺序) */
	private List<JSONObject> events = new ArrayList<JSONObject>();
	/** 显示的月份 (当月一日) */
	private Calendar month;
	/** 选中的日期 yyyy-MM-dd, 未选为null */
	private String selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calender);
		img_calender_back = (ImageView) findViewById(R.id.img_calender_back);
		img_calender_back.setOnClickListener(this);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_date = (TextView) findViewById(R.id.tv_date);
		flipper1 = (ViewFlipper) findViewById(R.id.flipper1);
		lv_calender = (ListView) findViewById(R.id.lv_calender);
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float dx = e2.getX() - e1.getX();
				// A fling counts only when it moves more than 80 pixels sideways and more sideways
				// than vertically. For example, dx = -120 with dy = 30 moves to the next month,
				// while dx = 60 is ignored and returns false.
				if (Math.abs(dx) > 80 && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
					// 左滑下个月, 右滑上个月
					showMonth(dx < 0 ? 1 : -1);
					return true;
				}
				return false;
			}
		});
		month = Calendar.getInstance();
		// Day 1 is kept as a rule. DayAdapter reads DAY_OF_WEEK from month as the weekday of the
		// first, and adding months to day 1 never lands past the end of a short month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Draws the grid with no marks straight away, so the month shows before the network
		// answers.
		showMonth(0);

		SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		id = preferences.getString("userID", null);
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("userId", id);
		download(ApiTwo.SET_PAYCALENDER, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_calender_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void download(String urlString, RequestParams requestParams) {
		utils.send(HttpRequest.HttpMethod.GET, urlString, requestParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure events keeps its previous contents and only a toast shows.
				Toast.makeText(CalenderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The body is parsed before events is cleared, so a malformed reply leaves the
					// previous entries in place.
					JSONArray arr = new JSONArray(responseInfo.result);
					events.clear();
					for (int i = 0; i < arr.length(); i++) {
						events.add(arr.getJSONObject(i));
					}
					// Redraws the current month so cells with entries get their background; this
					// also drops any selected day.
					showMonth(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Formats as zero-padded yyyy-MM-dd with Locale.ROOT so the digits are ASCII and compare equal
	 * to the entries' Date strings. MONTH is zero-based, hence the +1.
	 */
	private static String day(Calendar c) {
		return String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/** The entries of the day, or all when day is null. */
	private List<JSONObject> entries(String day) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject e : events) {
			// The Date must match the cell string exactly, so an entry in another format appears
			// only in the unfiltered list.
			if (day == null || day.equals(e.optString("Date"))) {
				out.add(e);
			}
		}
		return out;
	}

	/** Moves the shown month by step (0 redraws it); the list goes back to every entry. */
	private void showMonth(int step) {
		// A step of 0 leaves the month unchanged, but the selection is still reset on every call.
		month.add(Calendar.MONTH, step);
		selected = null;
		tv_today.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		GridView grid = new GridView(this);
		grid.setNumColumns(7);
		final DayAdapter days = new DayAdapter();
		grid.setAdapter(days);
		grid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Passes every grid touch to gestureDetector and returns its result, so a
				// recognised fling is consumed while other touches still reach the grid.
				return gestureDetector.onTouchEvent(event);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				String d = days.getItem(position);
				// Blank cells return null and are also disabled by isEnabled, so only real days
				// change the selection. notifyDataSetChanged repaints the highlight before the
				// list is refiltered.
				if (d != null) {
					selected = d;
					days.notifyDataSetChanged();
					showEntries();
				}
			}
		});
		// The flipper holds one grid at a time: the old one is dropped before the new one is
		// added.
		flipper1.removeAllViews();
		flipper1.addView(grid);
		showEntries();
	}

	private void showEntries() {
		tv_date.setText(selected == null ? "全部日程" : selected);
		lv_calender.setAdapter(new EntryAdapter(entries(selected)));
	}

	/** 月视图: 6周 x 7天, 周日开始; 本月以外的格子为空. */
	private class DayAdapter extends BaseAdapter {
		/**
		 * These values are fixed when the adapter is built, which is why showMonth creates a new
		 * adapter for each month. offset counts the blank cells before day 1: if the first falls
		 * on a Wednesday (DAY_OF_WEEK 4), offset is 4 - 1 = 3.
		 */
		private final int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		private final int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		private final String today = day(Calendar.getInstance());

		@Override
		public int getCount() {
			return 42;
		}

		/** 格子的日期 yyyy-MM-dd, 空格为null */
		@Override
		public String getItem(int position) {
			// With offset 3, position 3 gives d = 1. In a 30-day month, position 33 gives d = 31
			// and returns null, as do positions 0 to 2.
			int d = position - offset + 1;
			if (d < 1 || d > length) {
				return null;
			}
			Calendar c = (Calendar) month.clone();
			c.set(Calendar.DAY_OF_MONTH, d);
			return day(c);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return getItem(position) != null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CalenderActivity.this).inflate(R.layout.item_calendar, parent, false);
			}
			TextView tv_calendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			String d = getItem(position);
			// Shows only the day part: substring(8) of yyyy-MM-dd is dd, and parseInt drops the
			// leading zero, so "07" shows as 7.
			tv_calendar.setText(d == null ? "" : String.valueOf(Integer.parseInt(d.substring(8))));
			// Text is white on the selected day, red on today and black otherwise, with selection
			// taking precedence over today. The background check below runs entries(d) for every
			// cell, scanning all events each time.
			tv_calendar.setTextColor(d != null && d.equals(selected) ? Color.WHITE
					: d != null && d.equals(today) ? Color.RED : Color.BLACK);
			// 选中的日子蓝色, 有日程的日子橙色
			tv_calendar.setBackgroundColor(d == null ? Color.TRANSPARENT : d.equals(selected) ? Color.parseColor("#64B5F9")
					: entries(d).isEmpty() ? Color.TRANSPARENT : Color.parseColor("#FFCC80"));
			return convertView;
		}
	}

	/** 日程: 日期 类型: 产品 (客户) 金额 */
	private class EntryAdapter extends BaseAdapter {
		private final List<JSONObject> data;

		EntryAdapter(List<JSONObject> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(CalenderActivity.this).inflate(R.layout.calender_item, parent, false);
			}
			// Each row joins Date, Type, Title, ClientName and Amount. optString yields an empty
			// string for a missing key, so an absent field leaves a gap rather than throwing.
			JSONObject e = data.get(position);
			String type = e.optString("Type");
			// 佣金以元计, 打款以万计
			((TextView) convertView.findViewById(R.id.tv_calendar_type)).setText(e.optString("Date") + " " + type
					+ "：" + e.optString("Title") + "（" + e.optString("ClientName") + "）"
					+ e.optString("Amount") + ("佣金到账".equals(type) ? "元" : "万"));
			return convertView;
		}
	}
}
