/*
 * Shows a fixed list of investment-experience choices and returns the tapped one to the calling
 * screen. setContentView fills mlist with six labels, initViews hands that same list to the inner
 * adapter, and a tap sends the chosen label back under the extra key "String" with result code 2,
 * then closes the screen.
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
 * @ClassName: LimitTimeActivity.java
 */
public class LimitTimeActivity extends BaseActivity{
	
	ListView list_registselect;
	/**
	 * Filled in setContentView, so it must be populated before initViews passes it to the adapter;
	 * a tapped position indexes it directly.
	 */
	private List<String> mlist;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_registselect);
		
		mlist = new ArrayList<String>();
		mlist.add("不投资");
		mlist.add("刚开始");
		mlist.add("1-3年");
		mlist.add("3-5年");
		mlist.add("5-10年");
		mlist.add("10年以上");
	}

	@Override
	protected void initViews() {
		setTitle("投资年限");
		list_registselect = (ListView)findViewById(R.id.list_registselect);
		list_registselect.setAdapter(new ListAdapter(mlist));
		list_registselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = mlist.get(position);
				Intent intent = new Intent();
                intent.putExtra("String", str);
                // The caller reads the label from the "String" extra when the result code is 2;
                // e.g. tapping the third row returns "1-3年".
                setResult(2, intent);
				finish();
			}
			
		});
	}
	
	class ListAdapter extends BaseAdapter{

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
			// The row id is just the position, matching the index into mlist.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call (convertView is not reused), so each visible row
			// gets its own TextView.
			View view =  LayoutInflater.from(LimitTimeActivity.this).inflate(R.layout.item_addcustom, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_addcustom = (TextView)view.findViewById(R.id.tv_addcustom);
			view.setTag(holder);
			
			String res = list.get(position);
			holder.tv_addcustom.setText(res);
			
			return view;
		}
		
		class ViewHolder{
			TextView tv_addcustom;
		}
	}
	

	@Override
	protected void onViewClick(View v) {

		
	}
	
	
}
