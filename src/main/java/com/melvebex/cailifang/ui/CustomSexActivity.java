/*
 * Lets the user choose a customer's sex from two fixed labels and returns the chosen label to the
 * caller. mlist is filled in setContentView and bound in initViews, so setContentView must come
 * first. Tapping a row sends the text back under the "String" extra with result code 0x01 and
 * closes the screen.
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

public class CustomSexActivity extends BaseActivity{
	ListView list_customsex;
	private List<String> mlist;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_customsex);
		mlist = new ArrayList<String>();
		mlist.add("男");
		mlist.add("女");
		
	}

	@Override
	protected void initViews() {
		setTitle("客户性别");
		list_customsex=(ListView) findViewById(R.id.list_customsex);
		list_customsex.setAdapter(new ListAdapter(mlist));
		list_customsex.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = mlist.get(position);
				Intent intent = new Intent();
				intent.putExtra("String", str);
				// Uses the same extra key as CustomNumActivity, so only the result code 0x01 tells
				// the caller which picker replied.
				setResult(0x01,intent);
				finish();
			}
		});
	}

	@Override
	protected void onViewClick(View v) {
		
	}
	
	/**
	 * Same row layout and rendering as the adapter in CustomNumActivity: one item_addcustom row
	 * per label, built anew on each getView call.
	 */
	class ListAdapter extends BaseAdapter{
		private List<String> list;
		public ListAdapter(List<String> list){
			this.list= list;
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
			View view = LayoutInflater.from(CustomSexActivity.this).inflate(R.layout.item_addcustom, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_addcustom=(TextView) view.findViewById(R.id.tv_addcustom);
			view.setTag(holder);
			
			String res= list.get(position);
			holder.tv_addcustom.setText(res);
			return view;
		}
		class ViewHolder{
			TextView tv_addcustom;
	    }
	}
}
