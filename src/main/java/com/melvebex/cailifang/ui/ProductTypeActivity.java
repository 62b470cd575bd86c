/*
 * Lets the user pick a product type from a fixed list of ten labels. The labels are built once in
 * setContentView and then shown in a ListView. Tapping a label returns it to the caller in the
 * extra "String" with result code 1, and the screen closes.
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

public class ProductTypeActivity extends BaseActivity {

	ListView list_registselect;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_registselect);
		// initViews and the click listener both read mlist, so it has to be filled before
		// initViews runs.
		mlist = new ArrayList<String>();

		mlist.add("P2P");
		mlist.add("银行理财");
		mlist.add("股票");
		mlist.add("基金");
		mlist.add("期货");
		mlist.add("保险");
		mlist.add("宝宝类");
		mlist.add("信托");
		mlist.add("阳光私募");
		mlist.add("我不投资");
	}

	@Override
	protected void initViews() {
		setTitle("产品类型");
		list_registselect = (ListView) findViewById(R.id.list_registselect);
		list_registselect.setAdapter(new ListAdapter(mlist));
		list_registselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes mlist directly, because the adapter shows that same list in the
				// same order.
				String name = mlist.get(position);
				Intent in = new Intent();
				in.putExtra("String", name);
				setResult(1, in);
				finish();
			}
		});

	}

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
			// Inflates a fresh row on every call and ignores convertView, so no rows are recycled.
			convertView = LayoutInflater.from(ProductTypeActivity.this).inflate(R.layout.item_addcustom, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_addcustom = (TextView) convertView.findViewById(R.id.tv_addcustom);
			convertView.setTag(holder);
			String res = list.get(position);
			holder.tv_addcustom.setText(res);
			return convertView;
		}

		class ViewHolder {
			TextView tv_addcustom;
		}
	}

	@Override
	protected void onViewClick(View v) {

	}

	/**
	 * This is the single list of labels shared by setContentView, the adapter and the click
	 * listener.
	 */
	private List<String> mlist;

}
