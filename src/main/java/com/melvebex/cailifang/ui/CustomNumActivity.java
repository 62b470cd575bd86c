/*
 * Offers a fixed list of six ranges for how many million-level customers the user has and returns
 * the tapped label to the calling screen. initViews binds mlist, which setContentView fills, so
 * setContentView must run first. The item listener sends the chosen text back under the "String"
 * extra with result code 0x05 and closes the screen.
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

public class CustomNumActivity extends BaseActivity{
	ListView list_registselect;
	private List<String> mlist;
	@Override
	protected void setContentView() {
		 setContentView(R.layout.activity_registselect);
		 // The labels themselves are the values returned, so changing their text changes what
		 // callers receive.
		 mlist = new ArrayList<String>();
		 mlist.add("无");
		 mlist.add("1-10个");
		 mlist.add("11-50个");
		 mlist.add("51-100个");
		 mlist.add("101-200个");
		 mlist.add("200个以上");
	}

	@Override
	protected void initViews() {
		setTitle("请选择您拥有百万客户的个数");
		list_registselect=(ListView) findViewById(R.id.list_registselect);
		list_registselect.setAdapter(new ListAdapter(mlist));
		list_registselect.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str = mlist.get(position);
				Intent intent = new Intent();
				intent.putExtra("String", str);
				// 0x05 differs from the 0x01 used by CustomSexActivity, so a caller that launches
				// both pickers can tell the replies apart by their code.
				setResult(0x05,intent);
				finish();
			}
		});
	}

	/**
	 * Left empty because the only interaction is the list item listener.
	 */
	@Override
	protected void onViewClick(View v) {
		
	}
	
	/**
	 * Renders each string in an item_addcustom row and inflates a fresh row on every call.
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
			View view = LayoutInflater.from(CustomNumActivity.this).inflate(R.layout.item_addcustom, null, false);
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
