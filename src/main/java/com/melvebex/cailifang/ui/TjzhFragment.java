/*
 * Loads three data sets for one period and shows them as a fund list, a block of group figures and
 * a two-line chart. onCreateView reads the "date" argument and starts three GET requests that all
 * send it as Com_periods. Each request goes through download, whose callback parses the JSON array
 * reply and branches on a type string to fill only that kind's views. The replies share one
 * HttpUtils, and the code relies on no order among them. Chart rows are turned into parallel
 * arrays and handed to addACE; fund rows go to HoldListAdapter1.
 */
package com.melvebex.cailifang.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.beans.ZHfxpg;
import com.melvebex.cailifang.beans.ZHzst;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

public class TjzhFragment extends Fragment{
	/**
	 * Host activity, used as the context for the failure toast and for the adapter's inflater.
	 */
	private ZhuTuiActivvity activity;
	/**
	 * Rebuilt as an empty list on every successful reply of any type; the adapter keeps its own
	 * reference to the list it was given.
	 */
	private List<TJOne> list;
	private View view;
	private ListView tjcp_list;
	private RequestParams paramsA;
	private RequestParams paramB;
	private List<ZHfxpg> list2;
	private HttpUtils utils;
	private TextView bzh,hssb,rec_annual_yield_2,rec_annualized_volatility_2,rec_maxRetrace_2,rec_sharp_index_2;
	private RequestParams params;
	private String date;
	
	private LineChart xychart;
	private GraphicalView     graph;
	private RelativeLayout	  char_layout;
	/**
	 * Chart y values from each row's Value field, in the same index order as x and dx.
	 */
	private double[] tdy;
	/**
	 * Chart y values from each row's Hushen field, parallel to tdy.
	 */
	private double[] udy;
	
	/**
	 * Chart x-axis label text: each row's Time with its first five characters dropped.
	 */
	private String[] x;

	/**
	 * Chart x coordinates, which are just the point indices 0..n-1.
	 */
	private long[] dx;

	private double[] datax;
	private List<ZHzst>list3;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a ZhuTuiActivvity, or this cast throws ClassCastException.
		activity = (ZhuTuiActivvity) getActivity();

		view = inflater.inflate(R.layout.tjzh_fragment, null);
		char_layout = (RelativeLayout) view.findViewById(R.id.char_layoutv);
		
		
		//初始化
		bzh = (TextView) view.findViewById(R.id.bzh);
		hssb = (TextView) view.findViewById(R.id.hssb);
		rec_annual_yield_2 = (TextView) view.findViewById(R.id.rec_annual_yield_2);
		rec_annualized_volatility_2 = (TextView) view.findViewById(R.id.rec_annualized_volatility_2);
		rec_maxRetrace_2 = (TextView) view.findViewById(R.id.rec_maxRetrace_2);
		rec_sharp_index_2 = (TextView) view.findViewById(R.id.rec_sharp_index_2);
		// The fragment must be created with an arguments bundle holding "date". The same value
		// becomes Com_periods in all three requests below.
		date = TjzhFragment.this.getArguments().getString("date");
		Log.e("TAG",date+"2");
		tjcp_list = (ListView) view.findViewById(R.id.zh_listview_1);
		
		
		//推荐productList
		utils = new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("Com_periods", date);
		download("http://api.service-host.example:8585/Service/CailifangDemo.svc/NewFundRecommendSingleInfo", params, "0");

		// 风险评估
		paramsA = new RequestParams();
		paramsA.addQueryStringParameter("Com_periods", date);
		download("http://api.service-host.example:8585/Service/CailifangDemo.svc/NewFundRecommendGroupInfo",
				paramsA, "1");
	
		// 折线图
		paramB = new RequestParams();
		paramB.addQueryStringParameter("Com_periods", date);
		download("http://api.service-host.example:8585/Service/CailifangDemo.svc/NewFundPaintGroupInfo",
				paramB, "2");

		return view;
	}

	/**
	 * Loads one data set; type "0" is the fund list, "1" the group figures, anything else the chart data.
	 */
	private void download(final String paramString, final RequestParams requestParams, final String type) {

		// All three calls share this callback shape. Only the captured type, URL and params differ
		// between them.
		utils.send(HttpRequest.HttpMethod.GET, paramString, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// This changes the shared HttpUtils, not just this request.
						utils.configSoTimeout(8000000);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only a toast and a console line are produced. The views keep
						// whatever they showed before.
						Toast.makeText(TjzhFragment.this.activity, "失败了", Toast.LENGTH_SHORT).show();
						System.out.println(paramString + "失败了");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						System.out.println(paramString
								+ requestParams + "成功了");
						try {
							// All three lists are replaced on every success, whatever the type. A
							// type "1" reply therefore also empties list and list3.
							list = new ArrayList<TJOne>();
							list2 = new ArrayList<ZHfxpg>();
							list3 = new ArrayList<ZHzst>();
							// The body must be a JSON array. Otherwise org.json throws, the
							// exception is caught below and nothing is shown.
							JSONArray arr = new JSONArray(result.result);
							System.out.println("*********"+result.result);
							if (type.equals("0")) {
								// getString throws if any element lacks one of these keys. The
								// whole list is then dropped and no adapter is set.
								for (int i = 0; i < arr.length(); i++) {
									TJOne zixun = new TJOne();
									JSONObject obj = arr.getJSONObject(i);
									zixun.setCom_growty_rate(obj
											.getString("Com_growty_rate"));
									zixun.setCom_unit_value(obj
											.getString("Com_unit_value"));
									zixun.setCom_weights(obj
											.getString("Com_weights"));
									zixun.setFund_code(obj
											.getString("Fund_code"));
									zixun.setReason(obj
											.getString("Reason"));
									zixun.setRec_com_yield(obj
											.getString("Rec_com_yield"));
									zixun.setShort_name(obj
											.getString("Short_name"));
									zixun.setZanwu(obj
											.getString("Zanwu"));
									list.add(zixun);
								}
								Log.i("TAG","**************"+String.valueOf(list));
								tjcp_list
										.setAdapter(new HoldListAdapter1(list));
								Utility.setListViewHeightBasedOnChildren(tjcp_list);
							} else {
								if (type.equals("1")) {
									// Only element 0 is read. An empty array makes
									// getJSONObject(0) throw, which leaves the figures unchanged.
									for (int i = 0; i < 1; i++) {
										ZHfxpg fx = new ZHfxpg();
										JSONObject obj = arr.getJSONObject(i);
										fx.setRec_annual_yield(obj
												.getString("Rec_annual_yield"));
										fx.setRec_annualized_volatility(obj
												.getString("Rec_annualized_volatility"));
										fx.setRec_com_yield(obj
												.getString("Rec_com_yield"));
										fx.setRec_maxRetrace(obj
												.getString("Rec_maxRetrace"));
										fx.setRec_sharp_index(obj
												.getString("Rec_sharp_index"));
										fx.setRec_simaliar_yield(obj
												.getString("Rec_simaliar_yield"));
										// The pattern keeps at least one integer digit and exactly
										// two decimals. For example, 0.1234 times 100 is 12.34,
										// shown as "12.34%".
										DecimalFormat dft = new DecimalFormat("######0.00");
										list2.add(fx);
										bzh.setText(dft.format(100*Double.parseDouble(obj.getString("Rec_com_yield"))) + "%");
										// The colour is chosen from the formatted text: green if
										// it contains "-", red otherwise, so zero shows red.
										if (bzh.getText().toString().contains("-")) {
											bzh.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											bzh.setTextColor(Color.RED);
										}
										// The raw value is set first so an empty string can be
										// detected. Empty becomes "--", and because "--" contains
										// "-" it is coloured green by the check below.
										hssb.setText(obj
												.getString("Rec_simaliar_yield"));
										if (hssb.getText().equals("")) {
											hssb.setText("--");
										} else {
											hssb.setText(dft.format(100*Double.parseDouble(obj.getString("Rec_simaliar_yield"))) + "%");
										}
										if (hssb.getText().toString()
												.contains("-")) {
											hssb.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											hssb.setTextColor(Color.RED);
										}
										
										// These three values are not multiplied by 100, so they
										// must already be in percent units. The Sharpe value below
										// gets no "%" sign.
										rec_annual_yield_2.setText(dft.format(Double
												.parseDouble(obj
														.getString("Rec_annual_yield")))
												+ "%");
										rec_annualized_volatility_2.setText(dft.format(Double
												.parseDouble(obj
														.getString("Rec_annualized_volatility")))
												+ "%");
										rec_maxRetrace_2.setText(dft.format(Double
												.parseDouble(obj
														.getString("Rec_maxRetrace")))
												+ "%");
										rec_sharp_index_2.setText(dft.format(Double
												.parseDouble(obj
														.getString("Rec_sharp_index"))));
										
										if (rec_annual_yield_2.getText()
												.toString().contains("-")) {
											rec_annual_yield_2.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											rec_annual_yield_2.setTextColor(Color.RED);
										}
										if (rec_annualized_volatility_2.getText()
												.toString().contains("-")) {
											rec_annualized_volatility_2.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											rec_annualized_volatility_2.setTextColor(Color.RED);
										}
										if (rec_maxRetrace_2.getText()
												.toString().contains("-")) {
											rec_maxRetrace_2.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											rec_maxRetrace_2.setTextColor(Color.RED);
										}
										if (rec_sharp_index_2.getText()
												.toString().contains("-")) {
											rec_sharp_index_2.setTextColor(Color.parseColor("#1b9e04"));
										} else {
											rec_sharp_index_2.setTextColor(Color.RED);
										}
									}
								} else {
									// Elements are read from last to first, so list3 and every
									// chart array are in the reverse of the server's order.
									for (int i = arr.length()-1; i >= 0; i--) {
										ZHzst zs = new ZHzst();
										JSONObject obj = arr.getJSONObject(i);
										zs.setFund(obj
												.getString("Fund"));
										zs.setHushen(obj
												.getString("Hushen"));
										zs.setTime(obj
												.getString("Time"));
										zs.setValue(obj
												.getString("Value"));
										
										Log.w("TAG","**************"+obj
												.getString("Value")+"*************"+zs);
										list3.add(zs);
									}
									
									x = new String[list3.size()];
								    dx= new long[list3.size()];
									datax= new double[dx.length];
									//本组合
									tdy= new double[list3.size()];
									//沪深
									udy= new double[list3.size()];
										for(int i = 0; i <list3.size(); i++){
											
									    ZHzst tchar = list3.get(i);
									    String dealdate=tchar.getTime();
									    // Time must be at least five characters long, or substring
									    // throws StringIndexOutOfBoundsException, which is not
									    // among the caught types.
									    String rdate=dealdate.substring(5,dealdate.length());
									    x[i]= rdate;  
									    // Points are spaced by index, not by date, so gaps between
									    // dates do not show on the axis.
									    dx[i] = i;
									    double pChg=Double.parseDouble(tchar.getHushen());
									    udy[i]=pChg;
									    double totalequity=Double.parseDouble(tchar.getValue());
									    tdy[i]=totalequity;
									}
										
										// Hushen values are passed as y1 and Value as y2.
										addACE(x,dx,udy,tdy);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (org.json.JSONException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Builds an achartengine line chart from index x coordinates and two parallel value arrays,
	 * replacing whatever chart char_layout held. Inside this method x is the long[] parameter, not
	 * the String[] field. y1 and y2 must each be at least as long as x.
	 */
	private void addACE(String[] xTitle, long[] x, double[] y1,
			double[] y2) {
		// A reply can arrive after the fragment has left its activity. In that case getActivity is
		// null and no view can be built, so the method returns.
		if (getActivity() == null) {
			return;
		}
		char_layout.removeAllViews();
		// Indices 0 and 1 colour the two lines, index 4 paints the background and margins, and
		// index 5 fills under the first line.
		int[] colors  = new int[]{Color.parseColor("#c905bb"), Color.parseColor("#0089dd"),Color.CYAN, Color.YELLOW,Color.WHITE,Color.WHITE, Color.YELLOW };
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    dataset.clear();
		if(y1 != null)
	    {			
			XYSeries xy1 ;
			// With both series present, y1 is titled "沪深300 " and y2 "本组合". The caller always
			// passes both.
			if(y2 == null)
			{
				xy1 = new XYSeries("本组合");
			}else{
				xy1 = new XYSeries("沪深300 ");
			}
			for (int i = 0; i < x.length; i++) 
			{
				xy1.add(x[i], y1[i]);
			}
			dataset.addSeries(xy1);
	    }
		
		if(y2 != null)
	    {
			XYSeries xy2 = new XYSeries("本组合");	
			for (int i = 0; i < x.length; i++) 
			{
				xy2.add(x[i], y2[i]);
			}
			dataset.addSeries(xy2);
	    }
		
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setMargins(new int[] {50, 50, 50, 50});
		renderer.setFitLegend(true);
		renderer.setShowGrid(true);      
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(30);
		// Zero numeric x labels leaves only the text labels added below on the x axis.
		renderer.setXLabels(0);
		renderer.setYLabels(8);
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(true);
		// Later calls override earlier ones here: zoom buttons, zoom and panning all end up
		// disabled.
		renderer.setPanLimits(new double[] { -10, 20, -10, 40 });
		renderer.setZoomLimits(new double[] { -10, 20, -10, 40 });
		renderer.setPanEnabled(true, false);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0,Color.BLACK);
		renderer.setBackgroundColor(colors[4]);
		renderer.setMarginsColor(colors[4]);
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		renderer.setExternalZoomEnabled(false);
		renderer.setInScroll(true);
		
		renderer.setShowGridY(true);
		renderer.setLabelsColor(Color.rgb(25, 110, 172));
		renderer.setLabelsTextSize(17);
		renderer.setLegendTextSize(23);
		// with many points only about every eleventh one gets an x label
		if(x.length>10)
		{
			for (int i = 0; i < x.length; i+=Math.round(x.length/11.0)) {
				renderer.addXTextLabel(x[i], xTitle[i]);
			}
		}else
		{
			for (int i = 0; i < x.length; i++) {
				renderer.addXTextLabel(x[i], xTitle[i]);
			}
		}
		renderer.setPanEnabled(false,false);

		// Renderers pair with series in the order added. Series 0 (Hushen) gets colors[0] and a
		// white fill below its line, and series 1 gets colors[1].
		int length = 2;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setFillPoints(false);
			r.setLineWidth(4);
			if (i==0)
			{
				r.setFillBelowLine(true);   
				r.setFillBelowLineColor(colors[5]);
			}
			renderer.addSeriesRenderer(r);
		}

		xychart = new LineChart(dataset, renderer);
		graph = new GraphicalView(getActivity(), xychart);
		// -1 is MATCH_PARENT for both width and height, so the chart fills char_layout.
		char_layout.addView(graph, -1, -1);		
	}
	/**
	 * Shows each TJOne as a row with its short name, weight and growth rate.
	 */
	class HoldListAdapter1 extends BaseAdapter {

		private List<TJOne> data;

		public HoldListAdapter1(List<TJOne> data) {
			this.data = data;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int item) {
			return data.get(item);
		}

		public long getItemId(int id) {
			return id;
		}

		/**
		 * Rows are recycled through the ViewHolder stored as the view's tag, so findViewById runs
		 * only when a new row is inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			TJOne hd = data.get(position);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.zh_list1_item,
						parent, false);
				viewHolder.tjcp_Short_name = (TextView) convertView
						.findViewById(R.id.zh_name);
				viewHolder.com_weights = (TextView) convertView
						.findViewById(R.id.zh_szqz);
				viewHolder.com_growty_rate = (TextView) convertView
						.findViewById(R.id.zh_gxzf);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			DecimalFormat dft = new DecimalFormat("######0.00");
				viewHolder.tjcp_Short_name.setText(hd.getShort_name());
				// Weight and growth are ratios scaled by 100 for display, for example 0.25 →
				// "25.00%". A non-numeric value throws NumberFormatException here, inside getView.
				viewHolder.com_weights.setText(dft.format(100*Double.parseDouble(hd.getCom_weights()))+"%");
				viewHolder.com_growty_rate.setText(dft.format(100*Double.parseDouble(hd.getCom_growty_rate()))+"%");
				
				
				// Only the growth rate is coloured, with the same rule as the group figures: green
				// when it contains "-", otherwise red.
				if (viewHolder.com_growty_rate.getText().toString().contains("-")) {
					viewHolder.com_growty_rate.setTextColor(Color.parseColor("#1b9e04"));
				} else {
					viewHolder.com_growty_rate.setTextColor(Color.RED);
				}

			return convertView;
		}

		/**
		 * Caches the three TextViews of one row.
		 */
		class ViewHolder {
			TextView tjcp_Short_name, com_weights, com_growty_rate;
		}
	}
}
