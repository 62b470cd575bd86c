/*
 * Backs a list of customer rows and deletes a customer when the row's slid-out panel is tapped.
 * getView builds each row from two layouts and binds the name and phone. The holder's click
 * removes the item from the shown list and from the full list, refreshes the rows, then calls
 * delete. delete sends a GET with the stored user id and the phone number and toasts the reply's
 * ResultString or a failure message.
 */
package com.melvebex.cailifang.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.SearchListView.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 客户列表 (for ListViewCompat): each row shows a customer's name and phone (privatelisting_item)
 * inside privatelisting_delete_merge, whose "删除" panel, shown by sliding the row, deletes the
 * customer: the row goes at once (also from the full list, when the rows are a filtered part of it)
 * and DeleteCustomer is sent; the reply's text is shown.
 */
public class PrivateListingAdapter extends BaseAdapter {
	private static final String DELETE_URL = "http://api.backend.example:8585/Service/CailifangDemo.svc/DeleteCustomer";

	private final Context mContext;
	/**
	 * The rows actually shown; getCount, getItem and getView all read this list.
	 */
	private List<SortModel> mMessageItems = new ArrayList<SortModel>();
	/**
	 * The wider list the shown rows come from, kept in step on delete so a later filter does not
	 * bring a deleted customer back.
	 */
	private List<SortModel> mAllItems = new ArrayList<SortModel>();

	public PrivateListingAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Replacing the shown list refreshes the rows at once.
	 */
	public void setmMessageItems(List<SortModel> mMessageItems) {
		this.mMessageItems = mMessageItems;
		notifyDataSetChanged();
	}

	/**
	 * No refresh here, since these items are not drawn directly.
	 */
	public void setmAllItems(List<SortModel> mAllItems) {
		this.mAllItems = mAllItems;
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			row = new FrameLayout(mContext);
			// The merge layout goes straight into the FrameLayout, and the item layout goes into
			// its view_content child, so the delete panel and the content share one row.
			inflater.inflate(R.layout.privatelisting_delete_merge, (ViewGroup) row, true);
			inflater.inflate(R.layout.privatelisting_item, (ViewGroup) row.findViewById(R.id.view_content), true);
		}
		// A recycled row may still be slid open from its last use; scrolling back to 0,0 shows it
		// closed for the new item.
		row.scrollTo(0, 0);
		final SortModel item = mMessageItems.get(position);
		((TextView) row.findViewById(R.id.partner_name)).setText(item.getName());
		((TextView) row.findViewById(R.id.phone_partner)).setText(item.getPhoneString());
		// The listener is set on every bind so that it captures this position's item and not the
		// one the recycled row last showed.
		row.findViewById(R.id.holder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// List.remove(Object) drops the matching element, so the row goes before the
				// server answers; on failure only the 删除失败 toast shows.
				mMessageItems.remove(item);
				mAllItems.remove(item);
				notifyDataSetChanged();
				delete(item.getPhoneString());
			}
		});
		return row;
	}

	private void delete(String mobile) {
		RequestParams params = new RequestParams();
		// Reads the id stored under userID in Settings, or null when none is stored.
		params.addQueryStringParameter("Uid", mContext.getSharedPreferences("Settings", Context.MODE_PRIVATE)
				.getString("userID", null));
		params.addQueryStringParameter("mobile", mobile);
		new HttpUtils().send(HttpRequest.HttpMethod.GET, DELETE_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The reply is read as a JSON array whose first object carries ResultString,
					// and that text is toasted.
					Toast.makeText(mContext, new JSONArray(responseInfo.result).getJSONObject(0)
							.getString("ResultString"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					// A reply that does not parse this way shows no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
