/*
 * Shows a list of notices fetched once as a JSON array when the screen is created. Each element
 * becomes an InformBeans in list_beans, which MyAdapter displays. Tapping a row opens
 * AboutUsActivity with that item's DetailURL as the "url" extra. Only the back image has a click
 * action; the news and remind labels fall to the default case.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.InformBeans;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsInformActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView tv_news_inform_news;
	private TextView tv_news_inform_remind;
	private ImageView img_news_inform_back;
	private ImageView img_news_diandian;
	private ImageView img_news_diandian2;
	private ListView lv_news;
	private HttpUtils utils;
	private MyAdapter adapter;
	/**
	 * Filled by download and handed to MyAdapter by reference, so the row positions the list view
	 * reports index it directly in onItemClick.
	 */
	private List<InformBeans> list_beans = new ArrayList<InformBeans>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_inform);
		tv_news_inform_news = (TextView) findViewById(R.id.tv_news_inform_news);
		tv_news_inform_news.setOnClickListener(this);
		tv_news_inform_remind = (TextView) findViewById(R.id.tv_news_inform_remind);
		tv_news_inform_remind.setOnClickListener(this);
		img_news_inform_back = (ImageView) findViewById(R.id.img_news_inform_back);
		img_news_inform_back.setOnClickListener(this);
		img_news_diandian = (ImageView) findViewById(R.id.img_news_diandian);
		img_news_diandian2 = (ImageView) findViewById(R.id.img_news_diandian2);
		lv_news = (ListView) findViewById(R.id.lv_news);
		lv_news.setOnItemClickListener(this);
		
		utils = new HttpUtils();
		// Fetched only in onCreate, so the list is not refreshed while the screen stays open.
		download("http://app.fundservice.example:8585/Service/CailifangDemo.svc//NewnewsInfo");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_news_inform_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(NewsInformActivity.this, AboutUsActivity.class);
		// arg2 is the tapped row's position, the same index the adapter uses for that row.
		intent.putExtra("url", list_beans.get(arg2).getShareURL());
		startActivity(intent);
	}
	/**
	 * 网络请求
	 * @param urlString
	 */
	private void download(String urlString) {
		
		// GETs the URL with no query parameters. On failure only a toast is shown and the list
		// view gets no adapter.
		utils.send(HttpRequest.HttpMethod.GET, urlString,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(NewsInformActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}



			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				JSONArray array;
				try {
					array = new JSONArray(arg0.result);
					// Each element needs all five keys. getString throws JSONException on a
					// missing key, which ends the loop at that element.
					for (int i = 0; i < array.length(); i++) {
						InformBeans beans = new InformBeans();
						beans.setAddDate(array.getJSONObject(i).getString("AddDate"));
						beans.setContent(array.getJSONObject(i).getString("Content"));
						beans.setPushTime(array.getJSONObject(i).getString("PushTime"));
						// DetailURL is stored through setShareURL and later passed on as the page
						// to open.
						beans.setShareURL(array.getJSONObject(i).getString("DetailURL"));
						beans.setTitle(array.getJSONObject(i).getString("Title"));
						list_beans.add(beans);						
					}
					adapter = new MyAdapter(list_beans);
					lv_news.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
					// Beans added before the failing element are still shown, so a partly readable
					// response gives a partial list.
					adapter = new MyAdapter(list_beans);
					lv_news.setAdapter(adapter);
					Toast.makeText(NewsInformActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
			}
		});		
	}
	private class MyAdapter extends BaseAdapter{

		/**
		 * This is the same list object as list_beans, not a copy.
		 */
		private List<InformBeans> listBeans;
		
		public MyAdapter(List<InformBeans> list){
			this.listBeans = list;
		}
		@Override
		public int getCount() {
			return listBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The position doubles as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder view;
			LayoutInflater inflater = LayoutInflater.from(NewsInformActivity.this);
			// Child views are looked up and stored in a ViewHolder tag only for newly inflated
			// rows; recycled rows reuse the tag.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.item_news, arg2, false);
				view = new ViewHolder();
				view.tv_news_item_time = (TextView) arg1.findViewById(R.id.tv_news_item_time);
				view.tv_news_item_name = (TextView) arg1.findViewById(R.id.tv_news_item_name);
				view.tv_news_item_title = (TextView) arg1.findViewById(R.id.tv_news_item_title);
				view.ll_news_item_hint = (LinearLayout) arg1.findViewById(R.id.ll_news_item_hint);
				arg1.setTag(view);
			}else {
				view = (ViewHolder) arg1.getTag();
			}
			// Shows the first ten characters of AddDate, so the value must be at least ten
			// characters long or substring throws.
			view.tv_news_item_time.setText(listBeans.get(arg0).getAddDate().substring(0, 10));
			// The hint layout is hidden on every bind, including recycled rows. The name view is
			// looked up but never given text.
			view.ll_news_item_hint.setVisibility(View.GONE);
			view.tv_news_item_title.setText(listBeans.get(arg0).getTitle());
			return arg1;
		}
		class ViewHolder{
			 TextView tv_news_item_name;
			 TextView tv_news_item_time;
			 LinearLayout ll_news_item_hint;
			 TextView tv_news_item_title;
		}
	}
}
