/*
 * Lets the user pick a payment status, "待确认" or "已确认", from a two-row list. Tapping a row returns
 * its text to the calling screen in the extra "String" with result code 2, then closes this
 * screen. setContentView fills the option list that initViews binds to the adapter and reads back
 * on click.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打款状态页面
 * 
 */
public class StatusActivity extends BaseActivity {
	ListView list_status;
	private List<String> mlist;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_status);
		// initViews builds the adapter from mlist and reads it on click, so mlist must be filled
		// here first.
		mlist = new ArrayList<String>();
		mlist.add("待确认");
		mlist.add("已确认");
	}

	@Override
	protected void initViews() {
		setTitle("打款状态");

		list_status = (ListView) findViewById(R.id.list_status);
		list_status.setAdapter(new ListAdapter(mlist));

		list_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mlist directly, because the adapter shows mlist in the same
				// order.
				String str = mlist.get(position);
				Intent intent = new Intent();
				intent.putExtra("String", str);
				// Result code 2 and the key "String" must match what the calling screen reads in
				// its result handling.
				setResult(2, intent);
				finish();
			}
		});

	}

	@Override
	protected void onViewClick(View v) {
	}

	// 打款状态列表适配器
	class ListAdapter extends BaseAdapter {
		private List<String> list;

		public ListAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; the ViewHolder is tagged but never read back.
			convertView = LayoutInflater.from(StatusActivity.this).inflate(
					R.layout.item_addcustom, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_addcustom = (TextView) convertView
					.findViewById(R.id.tv_addcustom);
			convertView.setTag(holder);
			String res = list.get(position);
			holder.tv_addcustom.setText(res);
			return convertView;
		}

		class ViewHolder {
			TextView tv_addcustom;
		}
	}
}
