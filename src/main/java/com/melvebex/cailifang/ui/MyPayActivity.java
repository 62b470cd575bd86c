/*
 * Fetches the user's orders from a remote service, keeps only those whose Status is "已报单", and
 * shows them in a list where each row can open a detail screen, resubmit a rejected order or start
 * a commission application. onCreate reads the user's details from the "Settings" preferences and
 * sends the LIST request. download sends a GET and handles each response by a type tag (LIST,
 * APPLY or BANK). Eleven parallel lists, indexed by row position, are shared by the adapter, the
 * item click handler and the BANK branch. Applying for commission first looks up bound bank cards:
 * an empty result shows the add-card hint, otherwise the order saved in position is sent on to
 * ApplyActivity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

//待结佣
public class MyPayActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageView left_view;
	private String userId;
	private String username;
	private String token;
	/**
	 * Row index saved by a row's apply button just before the BANK request; the BANK branch reads
	 * it later to pick that row's Id and commission.
	 */
	private int position;
	private RequestParams params;
	private RequestParams params2;
	/**
	 * Holds only the UserId query; it is built once in onCreate and the same object is sent on
	 * every bank card lookup.
	 */
	private RequestParams params3;//银行卡特供
	private MyAdapter adapter;
	private HttpUtils utils;
	private ListView listview_mypay;
	private TextView bt_addform;//添加报单
	private String orderId;
	private LinearLayout ll_form_hint;//添加报单提示
	private TextView tv_form_cancle;
	private TextView tv_form_sure;
	
	private String last;
	private String commission;//佣金
	private String fund_name;//基金名称
	private String rmb;//认申金额
	private String code;//代码
	private String customer;//客户
	private String order_time;//订单时间
	private String pro_id;
	private String status;
	/**
	 * The eleven lists run in parallel: index i in every list belongs to the same order. The LIST
	 * branch appends to all of them together, so their sizes stay equal, and the adapter's row
	 * count comes from arrayList1 alone.
	 */
	private List<String> arrayList1=new ArrayList<String>();//基金名称
	private List<String> arrayList2=new ArrayList<String>();//基金状态
	private List<String> arrayList3=new ArrayList<String>();//客户名称
	private List<String> arrayList4=new ArrayList<String>();//总金额
	private List<String> arrayList5=new ArrayList<String>();//费率
	private List<String> arrayList6=new ArrayList<String>();//申请状态
	private List<String> arrayList7=new ArrayList<String>();//申请时间
	private List<String> arrayList8=new ArrayList<String>();//收益
	private List<String> arrayList9=new ArrayList<String>();//结佣日期
	private List<String> arrayList10=new ArrayList<String>();//支付金额
	private List<String> arrayList11=new ArrayList<String>();//Id
	private String idString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pay);
		bt_addform=(TextView) findViewById(R.id.bt_addform);
		bt_addform.setOnClickListener(this);
		
		left_view=(ImageView) findViewById(R.id.img_mypay_back);
		left_view.setOnClickListener(this);
		
		listview_mypay=(ListView) findViewById(R.id.listview_mypay);
		listview_mypay.setOnItemClickListener(this);
		
		ll_form_hint=(LinearLayout) findViewById(R.id.ll_form_hint);
		ll_form_hint.setOnClickListener(this);
		
		tv_form_cancle=(TextView) findViewById(R.id.tv_form_cancle);
		tv_form_cancle.setOnClickListener(this);
		tv_form_sure=(TextView) findViewById(R.id.tv_form_sure);
		tv_form_sure.setOnClickListener(this);
		
		// Keys that were never saved come back as null, and a null username then goes into the
		// order list query.
		SharedPreferences sPreferences=getSharedPreferences("Settings", MODE_PRIVATE);
		userId = sPreferences.getString("userID", null);
		token = sPreferences.getString("token", null);
		username = sPreferences.getString("username", null);
		utils=new HttpUtils();
		adapter=new MyAdapter();
		params=new RequestParams();
		params2=new RequestParams();
		params3=new RequestParams();
		params.addQueryStringParameter("UserName",username);
		params3.addQueryStringParameter("UserId",userId);//银行卡特供
		// The order list is requested once per creation of the activity; its response fills the
		// lists and installs a new adapter.
		download("http://app.fundservice.example:8585/Service/CailifangDemo.svc/GetOrderList", params, "LIST");
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_mypay_back:
			finish();
			break;
		case R.id.bt_addform://添加报单
			Intent intent =new Intent(this,AddFormOneActivity.class);
			intent.putExtra("title", "");	
			startActivity(intent);
			break;
		case R.id.tv_form_cancle:
			ll_form_hint.setVisibility(View.GONE);
			break;
		// Confirming the hint opens the bank card screen and hides the hint, so it is not still
		// showing when the user comes back.
		case R.id.tv_form_sure:
			Intent intent_bank=new Intent(this,MyBankcardActivity.class);
			startActivity(intent_bank);
			ll_form_hint.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// On first start this runs before the LIST response arrives, because the request is
		// asynchronous, so the list is empty until the callback installs its own adapter.
		adapter.notifyDataSetChanged();
		listview_mypay.setAdapter(adapter);		
	}
	
	
	/***
	 * 根据url下载内容
	 */
	private void download(String urlString, RequestParams paramsString,final String typeString) {
        // typeString travels into the callback, and onSuccess uses it to choose how the response
        // text is parsed.
        utils.send(HttpRequest.HttpMethod.GET, urlString,paramsString,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.println("8888888888");
                // On failure only a toast is shown; the lists and the hint keep their current
                // state.
                Toast.makeText(MyPayActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("8888888888"+responseInfo.result);
				if(typeString.equals("LIST")){
					try {
						// The response must be a JSON array of order objects. getString throws if
						// any key is missing, which stops the loop; rows already appended stay in
						// the lists, but the adapter below is not replaced.
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						for(int i=0;i<jsonArray.length();i++){
							String title=jsonArray.getJSONObject(i).getString("Title");
							String status=jsonArray.getJSONObject(i).getString("Status");
							String clientName=jsonArray.getJSONObject(i).getString("ClientName");
							String applyAmount=jsonArray.getJSONObject(i).getString("ApplyAmount");
							String commissionRate=jsonArray.getJSONObject(i).getString("CommissionRate");
							String orderStatus=jsonArray.getJSONObject(i).getString("OrderStatus");
							String applyDate=jsonArray.getJSONObject(i).getString("ApplyDate");//申请时间
							String commission=jsonArray.getJSONObject(i).getString("Commission");//收益
							String estimatedPayDate=jsonArray.getJSONObject(i).getString("EstimatedPayDate");
							String payAmount=jsonArray.getJSONObject(i).getString("PayAmount");
							String Id=jsonArray.getJSONObject(i).getString("Id");
							// Only rows with this Status are kept. For example, three orders with
							// statuses 已报单, 已结佣 and 已报单 give two rows, at positions 0 and 1.
							if(status.equals("已报单")){//待结佣
								arrayList2.add(status);
								arrayList1.add(title);
								arrayList3.add(clientName);
								arrayList4.add(applyAmount);
								arrayList5.add(commissionRate);
								arrayList6.add(orderStatus);
								arrayList7.add(applyDate);
								arrayList8.add(commission);
								arrayList9.add(estimatedPayDate);
								arrayList10.add(payAmount);
								arrayList11.add(Id);
							}
						}
						// A fresh adapter is bound so the list view rebuilds its rows from the
						// filled lists.
						adapter=new MyAdapter();
						listview_mypay.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(typeString.equals("APPLY")){
					try {
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						// Only the first element's ReturnResult is read. "2" shows a failure
						// toast, "0" opens the success screen, "1" says there is no order to
						// settle, and any other value does nothing.
						String returnResult = jsonArray.getJSONObject(0).getString("ReturnResult");
						if(returnResult.equals("2")){
							Toast.makeText(MyPayActivity.this, "申请失败",Toast.LENGTH_SHORT).show();
						}else if(returnResult.equals("0")){
							Intent intent =new Intent(MyPayActivity.this,ApplySuccessActivity.class);
							startActivity(intent);
						}else if(returnResult.equals("1")){
							Toast.makeText(MyPayActivity.this, "没有可结佣的订单",Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(typeString.equals("BANK")){
					try {
						JSONArray jsonArray=new JSONArray(responseInfo.result);
						// An empty array means no bank card is bound, so the cancel or confirm
						// hint is shown. Otherwise the saved position selects the Id (as ID) and
						// the commission (as YJ) passed to ApplyActivity.
						if(jsonArray.length()==0){
							ll_form_hint.setVisibility(View.VISIBLE);
						}else{
							ll_form_hint.setVisibility(View.GONE);
							Intent intent_apply=new Intent(MyPayActivity.this,ApplyActivity.class);
							intent_apply.putExtra("ID", arrayList11.get(position));
							intent_apply.putExtra("YJ", arrayList8.get(position));
							startActivity(intent_apply);
						}
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
        });
    }
	/***
	 * 适配器
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count relies on every parallel list being the same size as arrayList1; a
			// shorter list would throw in getView.
			return arrayList1.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater.from(MyPayActivity.this);
			ViewHolder holder=null;
			// A new row is inflated only when there is no recycled view; its six TextViews are
			// cached in a ViewHolder kept in the view's tag.
			if(convertView==null){
				holder=new ViewHolder();		
				convertView =mInflater.inflate(R.layout.all_order_item, parent, false);
				holder.tv_allorder_product=(TextView) convertView.findViewById(R.id.tv_allorder_product);
				holder.tv_allorder_status=(TextView) convertView.findViewById(R.id.tv_allorder_status);
				holder.tv_allorder_partner=(TextView) convertView.findViewById(R.id.tv_allorder_partner);
				holder.tv_allorder_total=(TextView) convertView.findViewById(R.id.tv_allorder_total);
				holder.tv_allorder_rate=(TextView) convertView.findViewById(R.id.tv_allorder_rate);
				holder.tv_allorder_apply=(TextView) convertView.findViewById(R.id.tv_allorder_apply);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tv_allorder_product.setText(arrayList1.get(position));
			holder.tv_allorder_status.setText(arrayList2.get(position));//申请状态
			holder.tv_allorder_partner.setText(arrayList3.get(position));//合伙人
			holder.tv_allorder_total.setText(arrayList4.get(position)+"万");//总金额
			holder.tv_allorder_rate.setText(arrayList5.get(position)+"%");//费率
			// A recycled view can still hold an earlier row's click action, so it is cleared here
			// before the branches below attach a new one where it applies.
			holder.tv_allorder_apply.setOnClickListener(null);
			holder.tv_allorder_apply.setClickable(false);
			
			// The button is chosen from the pair of OrderStatus (arrayList6) and Status
			// (arrayList2). The first two branches start the bank card check, the third resubmits,
			// and the last two only set text.
			if(arrayList6.get(position).equals("审核通过")&&arrayList2.get(position).equals("已报单")){
				holder.tv_allorder_apply.setText("申请结佣");//申请状态
				holder.tv_allorder_apply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("000000000000000000");
						// Each click appends userId and ID to params2 again, so repeated clicks
						// add more values to the same object.
						params2.addQueryStringParameter("userId",userId);
						params2.addQueryStringParameter("ID",arrayList11.get(position));
						// The position must be stored before the request is sent, because the BANK
						// response handler has no other way to know which row was clicked.
						MyPayActivity.this.position=position;
						download("http://app.fundservice.example:8585/Service/CailifangDemo.svc/MyBankCard", params3, "BANK");//查询绑定的银行卡
					}
				});
			}else if(arrayList6.get(position).equals("审核通过")&&arrayList2.get(position).equals("待结佣")){
				holder.tv_allorder_apply.setText("申请结佣");
				holder.tv_allorder_apply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("000000000000000000");
						params2.addQueryStringParameter("userId",userId);
						params2.addQueryStringParameter("ID",arrayList11.get(position));
						MyPayActivity.this.position=position;
						download("http://app.fundservice.example:8585/Service/CailifangDemo.svc/MyBankCard", params3, "BANK");//查询绑定的银行卡
					}
				});
			}else if(arrayList6.get(position).equals("审核未通过")&&arrayList2.get(position).equals("已报单")){
				// For a rejected order, the resubmit button opens the first form screen with the
				// title, client name, pay amount and Id filled in from this row.
				holder.tv_allorder_apply.setText("重新报单");				
				holder.tv_allorder_apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				Intent intent =new Intent(MyPayActivity.this,AddFormOneActivity.class);
				intent.putExtra("title",arrayList1.get(position));	
				intent.putExtra("clientName",arrayList3.get(position));	
				intent.putExtra("pay",arrayList10.get(position));	
				intent.putExtra("Id",arrayList11.get(position));
				startActivity(intent);
							}
						});
			}else if(arrayList6.get(position).equals("审核通过")&&arrayList2.get(position).equals("已结佣")){
				// Completed and under-review rows get text only; the listener stays cleared from
				// above.
				holder.tv_allorder_apply.setText("完成");				
			}else if(arrayList6.get(position).equals("审核中")&&arrayList2.get(position).equals("已报单")){
				holder.tv_allorder_apply.setText("审核中");				
			}
			return convertView;
		}	
		/**
		 * Holds the six TextViews of one row, so getView does not look them up again when a view
		 * is reused.
		 */
		class ViewHolder{
			TextView tv_allorder_product;
			TextView tv_allorder_status;
			TextView tv_allorder_partner;
			TextView tv_allorder_total;
			TextView tv_allorder_rate;
			TextView tv_allorder_apply;
		}	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's eleven fields are passed to the detail screen under the same key names the
		// JSON response used, so each field keeps its server name.
		Intent intent=new Intent(this, DetailTwoActivity.class);
		intent.putExtra("Status",arrayList2.get(position));
		intent.putExtra("Title",arrayList1.get(position));
		intent.putExtra("ClientName",arrayList3.get(position));
		intent.putExtra("ApplyAmount",arrayList4.get(position));
		intent.putExtra("ApplyDate",arrayList7.get(position));
		intent.putExtra("EstimatedPayDate",arrayList9.get(position));
		intent.putExtra("CommissionRate",arrayList5.get(position));
		intent.putExtra("Commission",arrayList8.get(position));
		intent.putExtra("OrderStatus", arrayList6.get(position));
		intent.putExtra("PayAmount", arrayList10.get(position));
		intent.putExtra("Id", arrayList11.get(position));
		startActivity(intent);
	}
}
