/*
 * Lists a customer's photos that did not pass review and lets each one be replaced. Each row's
 * label comes from its numberCode (1 to 7) and shows either the rejection reason with the stored
 * photo or, once replaced, "上传成功" with the new photo. Tapping a photo opens UploadDetailActivity
 * with that numberCode as the request code. A returned result code n from 1 to 7 stores the new
 * file name in phnameN and the returned Flag in numN, then refreshes the list. Images load through
 * a Volley queue, created when the first row is drawn and stopped in onDestroy.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.api.beans.CheckedResult;
import com.melvebex.cailifang.ui.view.FlexibilityListView;
import com.melvebex.cailifang.utils.ImageCacheManager;

import java.net.URLEncoder;
import java.util.List;

public class PicCheckStatusActivity extends BaseActivity {

	FlexibilityListView list_piclist;
	PicCheckdedAdapter pcadapter;
	/**
	 * Rows to show; each CheckedResult's numberCode selects its label and its replacement slot.
	 */
	List<CheckedResult> stlist;
	private String serviceCode;
	private RequestQueue requestQueue;
	private String phname1;
	private String phname2;
	private String phname3;
	private String phname4;
	private String phname5;
	private String phname6;
	private String phname7;
	/**
	 * These ids form two path segments of every image URL: serviceCode first, then custid.
	 */
	private String custid;
	private String baseUrl = "http://www.files.example";
	Intent intent;
	/**
	 * numN and phnameN form the replacement slot for result code N. They start as 0 and null, so a
	 * row reads a slot only after a result has filled it.
	 */
	int num1;
	int num2;
	int num3;
	int num4;
	int num5;
	int num6;
	int num7;
	private ImageLoader imageLoader;
	private String proname;

	protected void setContentView() {
		setContentView(R.layout.activity_piccheckstatus);
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The first element of the "List" parcelable array is itself the list of CheckedResult;
		// the raw cast takes it as the rows.
		stlist = (List) bundle.getParcelableArrayList("List").get(0);
		serviceCode = bundle.getString("ServiceCode");
		custid = bundle.getString("CustID");
		proname = bundle.getString("ProName");
	}

	protected void initViews() {
		setTitle("未通过");
		findViewAddListener(R.id.bt_pic_confirm);
		list_piclist = (FlexibilityListView) findViewById(R.id.list_piclist);

		// The adapter keeps this same list, and notifyDataSetChanged only redraws rows; the
		// entries are never changed.
		pcadapter = new PicCheckdedAdapter(stlist);
		list_piclist.setAdapter(pcadapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The queue exists only if getView has run at least once.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.bt_pic_confirm:
			finish();
			break;
		default:
			break;
		}
	}

	class PicCheckdedAdapter extends BaseAdapter {
		List<CheckedResult> list = null;

		public PicCheckdedAdapter(List<CheckedResult> list) {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call; convertView is not read.
			View view = LayoutInflater.from(PicCheckStatusActivity.this)
					.inflate(R.layout.item_piccheck, null, false);
			ViewHolder holder = new ViewHolder();
			// Creates the shared queue and loader on the first row, using the application context
			// so the queue does not hold this activity.
			if (requestQueue == null) {
				requestQueue = Volley
						.newRequestQueue(PicCheckStatusActivity.this.getApplicationContext());
				imageLoader = new ImageLoader(requestQueue, ImageCacheManager.getInstance());
			}
			holder.imageView_piccheck_pic = (NetworkImageView) view
					.findViewById(R.id.imageView_piccheck_pic);
			holder.tv_piccheck_pictype = (TextView) view
					.findViewById(R.id.tv_piccheck_pictype);
			holder.tv_piccheck_reason = (TextView) view
					.findViewById(R.id.tv_piccheck_reason);
			view.setTag(holder);
			final CheckedResult cr = list.get(position);
			// The phnameN null check stops an unfilled slot (numN still 0) from matching. Later
			// rows fall through to the next slot and finally to the stored photo and reason.
			if (cr.getNumberCode() == num1 && phname1 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				// URLEncoder writes spaces as '+', so they are turned into %20 for a URL path, for
				// example "a b.jpg" becomes "a%20b.jpg". A literal '+' is already encoded as %2B,
				// so this replace does not touch it.
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname1).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num2 && phname2 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname2).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num3 && phname3 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname3).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num4 && phname4 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname4).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num5 && phname5 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname5).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num6 && phname6 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname6).replace("+", "%20"), imageLoader);
			} else if (cr.getNumberCode() == num7 && phname7 != null) {
				holder.tv_piccheck_reason.setText("上传成功");
				holder.imageView_piccheck_pic
						.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
								+ serviceCode + "/" + custid + "/"
								+ URLEncoder.encode(phname7).replace("+", "%20"), imageLoader);
			} else {
				holder.tv_piccheck_reason.setText(cr.getPassReason());
				// With no stored photo name, the image view keeps whatever the new layout shows.
				if (cr.getPhotoName() != null)
					holder.imageView_piccheck_pic
							.setImageUrl(baseUrl + "/SiteFiles/AdviserFiles/"
									+ serviceCode + "/" + custid + "/"
									+ URLEncoder.encode(cr.getPhotoName()).replace("+", "%20"),
									imageLoader);
			}

			// Any numberCode outside 1 to 7 keeps the layout's default label text.
			if (cr.getNumberCode() == 1) {
				holder.tv_piccheck_pictype.setText("身份证正面照");
			} else if (cr.getNumberCode() == 2) {
				holder.tv_piccheck_pictype.setText("身份证反面照");
			} else if (cr.getNumberCode() == 3) {
				holder.tv_piccheck_pictype.setText("银行卡正面照");
			} else if (cr.getNumberCode() == 4) {
				holder.tv_piccheck_pictype.setText("银行卡反面照");
			} else if (cr.getNumberCode() == 5) {
				holder.tv_piccheck_pictype.setText("合同封面照");
			} else if (cr.getNumberCode() == 6) {
				holder.tv_piccheck_pictype.setText("客户信息页照");
			} else if (cr.getNumberCode() == 7) {
				holder.tv_piccheck_pictype.setText("打款凭证照");
			}
			holder.imageView_piccheck_pic
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(PicCheckStatusActivity.this,
									UploadDetailActivity.class);
							intent.putExtra("CustomId", custid);
							intent.putExtra("ProName", proname);
							// The code is sent with a leading zero, so numberCode 3 becomes "03";
							// parseInt turns that back into request code 3.
							intent.putExtra("Flag", "0" + cr.getNumberCode());

							startActivityForResult(intent,Integer.parseInt("0" + cr.getNumberCode()));
						}
					});
			return view;
		}

		class ViewHolder {
			TextView tv_piccheck_pictype, tv_piccheck_reason;
			NetworkImageView imageView_piccheck_pic;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Dispatches on resultCode, not requestCode, so the result code alone chooses the slot.
		// The Flag extra must be numeric, or parseInt throws.
		switch (resultCode) {
		case 1:
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			phname1 = bundle.getString("PN");
			num1 = Integer.parseInt(bundle.getString("Flag"));
			pcadapter.notifyDataSetChanged();
		}
		break;
		case 2:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname2 = bundle.getString("PN");
				num2 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname3 = bundle.getString("PN");
				num3 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		case 4:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname4 = bundle.getString("PN");
				num4 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		case 5:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname5 = bundle.getString("PN");
				num5 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		case 6:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname6 = bundle.getString("PN");
				num6 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		case 7:
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				phname7 = bundle.getString("PN");
				num7 = Integer.parseInt(bundle.getString("Flag"));
				pcadapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
