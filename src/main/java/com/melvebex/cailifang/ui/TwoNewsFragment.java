/*
 * Shows a growing list of items fetched page by page as JSON arrays from a GET service. Each page
 * is appended to five parallel string lists, which the inner adapter and the click handler read by
 * position. onCreateView requests type "1" at once. The scroll listener asks for the next type
 * value when the last row's bottom touches the list's bottom edge, using the loading flag and the
 * counter i so that requests don't overlap and a failed page can be retried. Every successful
 * response appends its rows, attaches the adapter and refreshes it.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TwoNewsFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView lv_more;

	private View view;
	private HttpUtils httpUtils;
	private RequestParams params;
	private RequestParams params2;
	/**
	 * Type value of the last page requested; it starts at 1 because onCreateView sends type "1".
	 */
	private int i = 1;
	/**
	 * Set only by a scroll-triggered request and cleared by its callback, so a second page can't
	 * be requested while one is pending.
	 */
	private boolean loading = false;
	private MoreNewsActivity activity;
	/**
	 * list1 to list5 hold AddDate, Img, Source, Title and Url; the lists always grow together, so
	 * one index gives the same entry in each.
	 */
	private List<String> list1 = new ArrayList<>();
	private List<String> list2 = new ArrayList<>();
	private List<String> list3 = new ArrayList<>();
	private List<String> list4 = new ArrayList<>();
	private List<String> list5 = new ArrayList<>();
	private MyAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MoreNewsActivity) getActivity();
		view = inflater.inflate(R.layout.onenewsfragment, null);
		activity=(MoreNewsActivity) getActivity();
		lv_more = (ListView) view.findViewById(R.id.lv_more);
		lv_more.setOnItemClickListener(this);
		lv_more.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (firstVisibleItem == 0) {
					View firstVisibleItemView = lv_more.getChildAt(0);
					if (firstVisibleItemView != null) {
						firstVisibleItemView.getTop();
					}
				} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
					View lastVisibleItemView = lv_more.getChildAt(lv_more.getChildCount() - 1);
					// A bottom equal to the list height means the last row ends exactly at the
					// list's lower edge.
					if (!loading && lastVisibleItemView != null && lastVisibleItemView.getBottom() == lv_more.getHeight()) {
						loading = true;
						params2 = new RequestParams();
						// The next type is sent before the counter moves: with i = 1 this sends
						// "2", and then i becomes 2.
						params2.addQueryStringParameter("type", String.valueOf(i+1));
						download("http://app.fundhost.example:8585/Service/CailifangDemo.svc/GetHangyeSubjectList", params2);
						i += 1;
						// With 20 rows of which 8 are visible, this selects row 13, pushing the
						// list up a little.
						lv_more.setSelection(totalItemCount - visibleItemCount+1); // 这个是设置自动上滑多一点
					}
				}
			}
		});
		// Must be created before the download call below, which sends through this instance.
		httpUtils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("type", "1");
		download("http://app.fundhost.example:8585/Service/CailifangDemo.svc/GetHangyeSubjectList", params);
		adapter = new MyAdapter();
		return view;
	}

	private void download(String string, RequestParams params) {
		httpUtils.send(HttpRequest.HttpMethod.GET, string, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only page requests set loading, so a failed first request leaves i alone. A
				// failed page request puts i back, e.g. from 2 to 1, so the next scroll asks for
				// type "2" again.
				if (loading) {
					i -= 1;
					loading = false;
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Cleared before parsing, so scrolling can continue even if this response turns
				// out to be malformed.
				loading = false;
				try {
					JSONArray jsonArray = new JSONArray(arg0.result);
					// This loop variable shadows the page counter field; the counter is not
					// changed here.
					for (int i = 0; i < jsonArray.length(); i++) {
						String AddDate = jsonArray.getJSONObject(i).getString("AddDate");
						String Img = jsonArray.getJSONObject(i).getString("Img");
						String Source = jsonArray.getJSONObject(i).getString("Source");
						String Title = jsonArray.getJSONObject(i).getString("Title");
						String Url = jsonArray.getJSONObject(i).getString("Url");
						// Rows are appended, not replaced, so every page loaded so far stays in
						// the list.
						list1.add(AddDate);
						list2.add(Img);
						list3.add(Source);
						list4.add(Title);
						list5.add(Url);
					}
					lv_more.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows the titles; since all five lists are filled together, their
			// sizes match.
			return list4.size();
		}

		@Override
		public Object getItem(int i) {
			return list4.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.twonews_item, viewGroup, false);
				holder = new ViewHolder();
				holder.tv_two_title = (TextView) convertView.findViewById(R.id.tv_two_title);
				holder.tv_two_date = (TextView) convertView.findViewById(R.id.tv_two_date);
				holder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the title and the date are bound to the row; the image view is left as
			// inflated.
			holder.tv_two_title.setText(list4.get(i));
			holder.tv_two_date.setText(list1.get(i));
			return convertView;
		}

		class ViewHolder {
			TextView tv_two_title, tv_two_date;
			ImageView img_two;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(activity, OneNewsTextActivity.class);
		// Both the "text" and "url" extras carry the entry's Url value.
		intent.putExtra("text", list5.get(i).toString());
		intent.putExtra("title", list4.get(i).toString());
		intent.putExtra("url", list5.get(i).toString());
		startActivity(intent);

	}
}
