/*
 * Lets the user pick a bank channel and hands it back to the calling activity. onCreate wires up
 * the list and back button, then sends a GET request whose response body is XML. onSuccess takes
 * the text of each return element, parses it as a JSON array of BankTypeResult, and keeps only
 * entries with a recognised channel id after giving each one a display name. It then binds those
 * entries to MyAdapter. A tap returns the chosen entry through setResult and finishes, while the
 * back button finishes without setting a result.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.BankTypeResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 选择银行卡的分类
 */
public class BankListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView bank_list;
	private List<String> arrayList = new ArrayList<String>();
	private String bankname;
	private ImageView img_cardlist_back;
	/**
	 * results holds every parsed entry; banklist holds only those whose channel id matched, and it
	 * is the list that MyAdapter and the replacement click listener both index into.
	 */
	private List<BankTypeResult> results;
	private List<BankTypeResult> banklist;
	/**
	 * Wraps the bytes of one successful response and is closed once the parse loop reaches
	 * END_DOCUMENT.
	 */
	ByteArrayInputStream tInputStringStream = null;
	private HttpUtils utils;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list);
		bank_list = (ListView) findViewById(R.id.bank_list);
		// This listener is in effect only until a successful load installs the anonymous listener
		// in onSuccess.
		bank_list.setOnItemClickListener(this);
		img_cardlist_back = (ImageView) findViewById(R.id.img_cardlist_back);
		img_cardlist_back.setOnClickListener(this);
		utils = new HttpUtils();

		// The request is asynchronous, so the list stays empty until onSuccess sets an adapter.
		downloads("http://trade-server.example:8000/appwebnew/ws/webapp-cxf/getALLBankList");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String banknames = arrayList.get(position);

		Bundle bundle = new Bundle();
		bundle.putString("bankname", banknames);
		Intent intent = new Intent();
		intent.putExtras(bundle);

		// The name goes back under the key "bankname" with result code 0.
		setResult(0, intent);
		finish();

	}

	private void downloads(String serverPath) {
		utils.send(HttpRequest.HttpMethod.GET, serverPath, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(BankListActivity.this, "获取银行列表失败", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// The response string is turned back into bytes so XmlPullParser can read it as a
				// stream.
				tInputStringStream = new ByteArrayInputStream(
						responseInfo.result.getBytes());
				XmlPullParser pullParser = Xml.newPullParser();
				try {
					pullParser.setInput(tInputStringStream, "UTF-8");

					// The loop advances with next() until END_DOCUMENT; only a START_TAG named
					// "return" does any work.
					int event = pullParser.getEventType();
					while (event != XmlPullParser.END_DOCUMENT) {

						Log.i("start_document", "start_document");
						switch (event) {

						case XmlPullParser.START_TAG:
							if ("return".equals(pullParser.getName())) {
								try {
									// nextText reads the element's text and leaves the parser on
									// its END_TAG, so the following next() moves past the element.
									String response = pullParser
											.nextText();
									System.out
											.println("<><><><><><><><><>"
													+ response);
									// The element text is a JSON array. For example, three entries
									// where one id matches none give results a size of 3 and
									// banklist a size of 2.
									results = JSON.parseArray(response,
											BankTypeResult.class);

									// An empty array shows a toast and returns from onSuccess,
									// which also ends parsing, so no adapter is set.
									if (results.size() == 0) {
										Toast.makeText(BankListActivity.this,
												"没有可获取的银行卡", Toast.LENGTH_SHORT).show();
										return;
									} else {

										// banklist is rebuilt for every return element, so a later
										// element replaces the entries of an earlier one.
										banklist = new ArrayList<BankTypeResult>();

										for (int i = 0; i < results.size(); i++) {
											// The new instance is replaced at once; res then
											// refers to the parsed object and is changed in place,
											// so results and banklist share the same objects.
											BankTypeResult res = new BankTypeResult();
											res = results.get(i);
											// Each listed id gets a fixed display name; an id
											// matching none of them is left out of banklist and
											// never shown.
											if (res.getChannelid()
													.equals("7101")) {
												res.setChannelname("富友-工商");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7102")) {
												res.setChannelname("富友-农行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7103")) {
												res.setChannelname("富友-建行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7004")) {
												res.setChannelname("富友-中行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7105")) {
												res.setChannelname("富友-平安银行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7106")) {
												res.setChannelname("富友-兴业银行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7107")) {
												res.setChannelname("富友-浦发银行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7108")) {
												res.setChannelname("富友-交行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7109")) {
												res.setChannelname("富友-邮储");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7110")) {
												res.setChannelname("富友-中信银行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7111")) {
												res.setChannelname("富友-光大银行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7112")) {
												res.setChannelname("富友-招行");
												banklist.add(res);
											} else if (res.getChannelid()
													.equals("7113")) {
												res.setChannelname("富友-广发");
												banklist.add(res);
											}

										}

										// The adapter reads banklist directly; it is assigned just
										// above, so getCount sees a filled list here.
										MyAdapter myadapter = new MyAdapter();
										bank_list.setAdapter(myadapter);

										// Replaces the listener set in onCreate. Positions map
										// straight to banklist because no header views are added.
										bank_list
												.setOnItemClickListener(new AdapterView.OnItemClickListener() {

													@Override
													public void onItemClick(
															AdapterView<?> parent,
															View view,
															int position,
															long id) {

														BankTypeResult res = banklist
																.get(position);

														Bundle bundle = new Bundle();
														// putSerializable requires BankTypeResult to be
														// Serializable. The Intent's target class starts
														// nothing here; the Intent only carries the extras
														// back through setResult.
														bundle.putSerializable(
																"BankTypeResult",
																res);
														Intent intent = new Intent(
																BankListActivity.this,
																MyBankcardActivity.class);
														intent.putExtras(bundle);
														setResult(0, intent);
														finish();

													}
												});

									}

								} catch (IOException e) {
									// An IOException from nextText is only printed; the loop then
									// carries on with next().
									e.printStackTrace();
								}
							}
							break;

						default:
							break;
						}
						try {
							event = pullParser.next();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						// The stream is closed only after a full parse; an XmlPullParserException
						// jumps to the outer catch instead.
						tInputStringStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

			}

		});
	}

	/**
	 * Shows one row per banklist entry with its channel name.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return banklist.size();
		}

		@Override
		public Object getItem(int position) {
			return banklist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v;
			ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(BankListActivity.this);
			// A new row is inflated and its TextView cached in a ViewHolder; a recycled row gets
			// its holder back from the tag, which avoids calling findViewById on every bind.
			if (convertView == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.search_product_item_two, parent,
						false);
				holder.bank = (TextView) v
						.findViewById(R.id.search_product_item2);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			holder.bank.setText(banklist.get(position).getChannelname());

			return v;
		}

		class ViewHolder {
			TextView bank;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled; any other view falls through to default.
		switch (v.getId()) {

		case R.id.img_cardlist_back:
			finish();
			break;

		default:
			break;
		}
	}
}
