/*
 * Shows one fund's detail page. When the view is created it binds the layout's views and fills the
 * user header from the "Settings" preferences and a head image file on external storage. It then
 * sends two GET requests keyed by the fund code from the fragment arguments. The first response
 * fills the recommendation, tags, return and risk figures, fees and company/manager text. The
 * second fills the latest unit value and passes the unit value history through the x/dx/udy arrays
 * into addACE, which rebuilds the line chart inside rl_zxt. The two responses write to separate
 * views, so whichever arrives first does not matter.
 */
package com.melvebex.cailifang.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.RadarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看详细界面
 */
public class ProductDetailFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Cast from getActivity(), so this fragment can only be hosted by a ProductDetailActivity; it
	 * also serves as the Context for preferences and chart views.
	 */
	private ProductDetailActivity activity;
	private View view;	
	private TextView tv_newinformation_ld;//荐语
	private TextView tv_newinformation_tag01;//标签1
	private TextView tv_newinformation_tag02;//标签2
	private TextView tv_newinformation_tag03;//标签3
	private TextView tv_newinformation_zxjz;//最新净值
	private TextView tv_newinformation_jndzf;//今年收益
	private TextView tv_newinformation_jnhs;//今年同类收益
	private TextView tv_newinformation_yndzf;//近一年收益
	private TextView tv_newinformation_ynhs;//近一年同类收益
	private TextView tv_newinformation_lydzf;//近六月收益
	private TextView tv_newinformation_lyhs;//近六月同类收益
	private TextView tv_newinformation_sydzf;//近三月收益
	private TextView tv_newinformation_syhs;//近三月同类收益
	private TextView tv_newinformation_nhsyl;//年化收益率
	private TextView tv_newinformation_nhbdl;//年化波动率
	private TextView tv_newinformation_zdhc;//最大回撤
	private TextView tv_newinformation_xpbl;//夏普比率
	private TextView tv_newinformation_cpzpf;//产品总评分
	private TextView tv_newinformation_cpmc;//产品名称
	private TextView tv_newinformation_jjcl;//基金策略
	private TextView tv_newinformation_jjgs;//基金公司
	private TextView tv_newinformation_jjjl;//基金经理
	private TextView tv_newinformation_kfr;//开放日
	private TextView tv_newinformation_fbq;//封闭期
	private TextView tv_newinformation_rgf;//认购费
	private TextView tv_newinformation_glf;//管理费
	private TextView tv_newinformation_shf;//赎回费
	private TextView tv_newinformation_qtfy;//其他费用
	private TextView tv_newinformation_yjtc;//业绩提成
	private TextView tv_newinformation_jjgsxq;//基金公司详情
	private TextView tv_newinformation_jjjlxm;//基金经理姓名
	private TextView tv_newinformation_jjjlxq;//基金经理详情
	private ImageView img_newinformation_jjgs;//基金公司
	private ImageView img_newinformation_jjjl;//基金经理
	/**
	 * Container that addACE empties and refills with a new chart each time it runs.
	 */
	private RelativeLayout rl_zxt;//布局
	/**
	 * Date strings for the chart, one per history point, used as x-axis text labels in the same
	 * order as dx and udy.
	 */
	private String[] x;	
	/**
	 * X positions of the chart points: just the point index, so points are evenly spaced whatever
	 * gaps lie between the dates.
	 */
	private long[]dx;
	private double[]datax,udy,tdy;
	/**
	 * Rebuilt from scratch on every history response, holding the points in the reverse of the
	 * response array order.
	 */
	private List<GetUnitCharA>unitCharListA;
	/**
	 * Shared by both requests; a single instance sends every call from this fragment.
	 */
	private HttpUtils utils;
	private RequestParams params,params2;
	private GraphicalView graph; 
	private LineChart xychart;
	private LinearLayout llLayout;
	/**
	 * Open/closed state of the company detail text: 0 means hidden, 1 means shown. It starts at 0
	 * as a field default, so the first tap on the company image shows it.
	 */
	private int button1;
	/**
	 * Same 0/1 state for the manager name and detail texts, toggled by the manager image.
	 */
	private int button2;
	private RadarView radarview;
	
    private String username,qianming,mobile;
    private TextView tv_prodet_qm,tv_prodet_name;
    /**
     * Decoded head image, or null when the file is missing or unreadable, in which case a bundled
     * drawable is shown instead.
     */
    private Bitmap bitmap;
    private ImageView img_prodet_head;
    /**
     * Read from the "FundCode" argument and sent as the fundCode query parameter of both requests.
     */
    private String fundcode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters on the root element of the layout are
		// not applied against the container.
		view=inflater.inflate(R.layout.productdetailfragment, null);
		activity=(ProductDetailActivity)getActivity();
		tv_newinformation_ld=(TextView) view.findViewById(R.id.tv_newinformation_ld);
		tv_newinformation_tag01=(TextView) view.findViewById(R.id.tv_newinformation_tag01);
		tv_newinformation_tag02=(TextView) view.findViewById(R.id.tv_newinformation_tag02);
		tv_newinformation_tag03=(TextView) view.findViewById(R.id.tv_newinformation_tag03);
		tv_newinformation_zxjz=(TextView) view.findViewById(R.id.tv_newinformation_zxjz);
		tv_newinformation_jndzf=(TextView) view.findViewById(R.id.tv_newinformation_jndzf);
		tv_newinformation_jnhs=(TextView) view.findViewById(R.id.tv_newinformation_jnhs);
		tv_newinformation_yndzf=(TextView) view.findViewById(R.id.tv_newinformation_yndzf);
		tv_newinformation_ynhs=(TextView) view.findViewById(R.id.tv_newinformation_ynhs);
		tv_newinformation_lydzf=(TextView) view.findViewById(R.id.tv_newinformation_lydzf);
		tv_newinformation_lyhs=(TextView) view.findViewById(R.id.tv_newinformation_lyhs);
		tv_newinformation_sydzf=(TextView) view.findViewById(R.id.tv_newinformation_sydzf);
		tv_newinformation_syhs=(TextView) view.findViewById(R.id.tv_newinformation_syhs);
		tv_newinformation_nhsyl=(TextView) view.findViewById(R.id.tv_newinformation_nhsyl);
		tv_newinformation_nhbdl=(TextView) view.findViewById(R.id.tv_newinformation_nhbdl);
		tv_newinformation_zdhc=(TextView) view.findViewById(R.id.tv_newinformation_zdhc);
		tv_newinformation_xpbl=(TextView) view.findViewById(R.id.tv_newinformation_xpbl);
		tv_newinformation_cpzpf=(TextView) view.findViewById(R.id.tv_newinformation_cpzpf);
		tv_newinformation_cpmc=(TextView) view.findViewById(R.id.tv_newinformation_cpmc);
		tv_newinformation_jjcl=(TextView) view.findViewById(R.id.tv_newinformation_jjcl);
		tv_newinformation_jjgs=(TextView) view.findViewById(R.id.tv_newinformation_jjgs);
		tv_newinformation_jjjl=(TextView) view.findViewById(R.id.tv_newinformation_jjjl);
		tv_newinformation_kfr=(TextView) view.findViewById(R.id.tv_newinformation_kfr);
		tv_newinformation_fbq=(TextView) view.findViewById(R.id.tv_newinformation_fbq);
		tv_newinformation_rgf=(TextView) view.findViewById(R.id.tv_newinformation_rgf);
		tv_newinformation_glf=(TextView) view.findViewById(R.id.tv_newinformation_glf);
		tv_newinformation_shf=(TextView) view.findViewById(R.id.tv_newinformation_shf);
		tv_newinformation_qtfy=(TextView) view.findViewById(R.id.tv_newinformation_qtfy);
		tv_newinformation_yjtc=(TextView) view.findViewById(R.id.tv_newinformation_yjtc);
		tv_prodet_name=(TextView) view.findViewById(R.id.tv_prodet_name);
		tv_prodet_qm=(TextView) view.findViewById(R.id.tv_prodet_qm);
		// User header data comes from a private preferences file named "Settings" under the keys
		// UserName, mobile and QianMing; any of them may be absent and come back null.
		SharedPreferences spreference = activity.getSharedPreferences("Settings",
				activity.MODE_PRIVATE);
		username = spreference.getString("UserName", null);
		mobile = spreference.getString("mobile", null);
		qianming = spreference.getString("QianMing", null);	
		// A missing user name is replaced by the placeholder text so the header bracket is never
		// empty; a present name is used as stored.
		if (username == null) {
			username = "未设置";
		} else {
			username = spreference.getString("UserName", null);
		}

		// The signature text keeps its layout default unless a value was saved.
		if (qianming != null) {
			tv_prodet_qm.setText(qianming);
		}
		
		// Header format is the name in 【】 brackets, two spaces, then the mobile value, e.g. 【未设置】
		// followed by the stored number.
		tv_prodet_name.setText("【"+username + "】  " + mobile);
		
		// Both images and all three detail texts route clicks to onClick below, which tells them
		// apart by view id.
		img_newinformation_jjgs=(ImageView) view.findViewById(R.id.img_newinformation_jjgs);
		img_newinformation_jjgs.setOnClickListener(this);
		img_newinformation_jjjl=(ImageView) view.findViewById(R.id.img_newinformation_jjjl);
		img_newinformation_jjjl.setOnClickListener(this);
		
		tv_newinformation_jjgsxq=(TextView) view.findViewById(R.id.tv_newinformation_jjgsxq);
		tv_newinformation_jjgsxq.setOnClickListener(this);
		tv_newinformation_jjjlxm=(TextView) view.findViewById(R.id.tv_newinformation_jjjlxm);
		tv_newinformation_jjjlxm.setOnClickListener(this);
		tv_newinformation_jjjlxq=(TextView) view.findViewById(R.id.tv_newinformation_jjjlxq);
		tv_newinformation_jjjlxq.setOnClickListener(this);
		
		 img_prodet_head=(ImageView) view.findViewById(R.id.img_prodet_head);	
		 // Fixed path on external storage; getDiskBitmap returns null rather than throwing when
		 // the file is absent.
		 bitmap = getDiskBitmap("/sdcard/cailifang/head.jpg");// 获取图片的路径
		if (bitmap == null) {
			img_prodet_head.setImageResource(R.drawable.lcs_head);
		} else {
			img_prodet_head.setImageBitmap(bitmap);
		}
		
		radarview=(RadarView) view.findViewById(R.id.radarview);
		rl_zxt=(RelativeLayout) view.findViewById(R.id.rl_zxt);
		// getArguments() must have been set with a Bundle before this runs; a missing "FundCode"
		// entry gives null, which is then sent as the query value.
		fundcode=this.getArguments().getString("FundCode",null);
		params= new RequestParams();
		params2= new RequestParams();
		utils= new HttpUtils();
		params.addQueryStringParameter("fundCode", fundcode);
		params2.addQueryStringParameter("fundCode", fundcode);
		// Both calls return at once and fill the views from their callbacks when responses arrive;
		// params is sent to both endpoints.
		download("http://app.fund.example:8585/Service/CailifangDemo.svc//NewFundInfomation", params);
		download3("http://app.fund.example:8585/Service/CailifangDemo.svc//GetPaintDataList", params);	
	   System.out.println("8888888888"+fundcode);
		return view;
	}
	
	/**
	 * Returns null when the file does not exist, when BitmapFactory cannot decode it (decodeFile
	 * returns null on failure), or when any exception is thrown. Callers must handle null.
	 */
	private Bitmap getDiskBitmap(String pathString) {
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {

		}
		return bitmap;
	}
	
	
	/**
	 * Fetches the fund's descriptive record and fills every text view except the latest unit
	 * value, which download3 sets. Only element 0 of the returned JSON array is read.
	 */
	private void download(String urlString,RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, urlString,params,new RequestCallBack<String>() {		           
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {											
							// Sets the socket timeout on the shared HttpUtils, so it applies to
							// requests sent after this response, not to this one.
							utils.configSoTimeout(500000);												
							JSONArray jsonArray = new JSONArray(responseInfo.result);							
							// An empty array makes getJSONObject(0) throw JSONException, which is
							// caught below and leaves every view at its layout default.
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							tv_newinformation_ld.setText(jsonObject.getString("Point"));//荐语
							tv_newinformation_tag01.setText(jsonObject.getString("Product_label_one"));//标签1
								// Tags two and three are hidden when the service sends an empty
								// string, so only filled tags take space; tag one is always shown.
								if(jsonObject.getString("Product_label_two").equals("")){//标签2
										tv_newinformation_tag02.setVisibility(View.GONE);
									}else{
										tv_newinformation_tag02.setVisibility(View.VISIBLE);
										tv_newinformation_tag02.setText(jsonObject.getString("Product_label_two"));	
									}
									
								if(jsonObject.getString("Product_label_three").equals("")){//标签3
										tv_newinformation_tag03.setVisibility(View.GONE);
									}else{
										tv_newinformation_tag03.setVisibility(View.VISIBLE);
										tv_newinformation_tag03.setText(jsonObject.getString("Product_label_three"));	
									}								
									
								// Period yields arrive as fractions and are shown as percents to
								// two decimals: 0.123456 gives Math.round(1234.56) = 1235, then
								// 1235/100.0 = 12.35, shown as "12.35%". An empty string shows
								// "--".
								if(!jsonObject.getString("Yield_of_this_year").equals("")){//今年收益
										// The sign test uses the rounded value, so a tiny loss
										// such as -0.00004 rounds to 0.0 and is coloured red, not
										// green, and shown as "0.0%". Values of zero or more are
										// red and values below zero are green.
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_this_year"))*10000)/100.0>=0){
											tv_newinformation_jndzf.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_jndzf.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										// The string is parsed twice, once for the colour test and
										// once for the text; a non-numeric value throws
										// NumberFormatException at the first parse, and the fields
										// after it stay unfilled.
										tv_newinformation_jndzf.setText(Double.toString(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_this_year"))*10000)/100.0)+"%");
									}else{
										tv_newinformation_jndzf.setText("--");
									}
								
								// Same fraction-to-percent formatting and colour rule as the
								// fund's own yield, applied to the peer-group value for this year.
								if(!jsonObject.getString("Yield_of_simaliar_this_year").equals("")){//今年同类收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_this_year"))*10000)/100.0>=0){
											tv_newinformation_jnhs.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_jnhs.setTextColor(Color.parseColor("#83C936"));//绿色												
										}										
										tv_newinformation_jnhs.setText(Double.toString(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_this_year"))*10000)/100.0)+"%");
									}else{
										tv_newinformation_jnhs.setText("--");
									}

									
								// Each remaining period pair (one year, six months, three months,
								// own and peer) follows the same empty check, ×10000 rounding and
								// red/green sign rule.
								if(!jsonObject.getString("Yield_of_nearly_one_year").equals("")){//近一年收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_nearly_one_year"))*10000)/100.0>=0){
											tv_newinformation_yndzf.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_yndzf.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_yndzf.setText(Double.toString(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_nearly_one_year"))*10000)/100.0)+"%");
									}else{
										tv_newinformation_yndzf.setText("--");
									}								
									
								if(!jsonObject.getString("Yield_of_simaliar_one_year").equals("")){//近一年同类收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_one_year"))*10000)/100.0>=0){
											tv_newinformation_ynhs.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_ynhs.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_ynhs.setText(Double.toString(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_one_year"))*10000)/100.0)+"%");
									}else{
										tv_newinformation_ynhs.setText("--");
									}									
									
								if(!jsonObject.getString("Yield_of_nearly_six_months").equals("")){//近六月收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_nearly_six_months"))*10000)/100.0>=0){
											tv_newinformation_lydzf.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_lydzf.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_lydzf.setText(Double.toString(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_nearly_six_months"))*10000)/100.0)+"%");
									}else{
										tv_newinformation_lydzf.setText("--");
									}
									
								if(!jsonObject.getString("Yield_of_simaliar_six_months").equals("")){//近六月同类收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_six_months"))*10000)/100.0>=0){
											tv_newinformation_lyhs.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_lyhs.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_lyhs.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Yield_of_simaliar_six_months")))*10000)/100.0)+"%");
									}else{
										tv_newinformation_lyhs.setText("--");
									}
									
								if(!jsonObject.getString("Yield_of_nearly_three_months").equals("")){//近三月收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_nearly_three_months"))*10000)/100.0>=0){
											tv_newinformation_sydzf.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_sydzf.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_sydzf.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Yield_of_nearly_three_months")))*10000)/100.0)+"%");
									}else{
										tv_newinformation_sydzf.setText("--");
									}							
									
								if(!jsonObject.getString("Yield_of_simaliar_three_months").equals("")){//近三月同类收益
										if(Math.round(Double.parseDouble(jsonObject.getString("Yield_of_simaliar_three_months"))*10000)/100.0>=0){
											tv_newinformation_syhs.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_syhs.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_syhs.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Yield_of_simaliar_three_months")))*10000)/100.0)+"%");
									}else{
										tv_newinformation_syhs.setText("--");
									}									
									
								// Since-inception figures use ×100 instead of ×10000, so they are
								// expected already in percent: 12.3456 gives Math.round(1234.56) =
								// 1235, shown as "12.35%".
								if(!jsonObject.getString("Annual_yield_of_since_establish_date").equals("")){//年化收益率
										if(Math.round(Double.parseDouble(jsonObject.getString("Annual_yield_of_since_establish_date"))*100)/100.0>=0){
											tv_newinformation_nhsyl.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_nhsyl.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_nhsyl.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Annual_yield_of_since_establish_date")))*100)/100.0)+"%");
									}else{
										tv_newinformation_nhsyl.setText("--");
									}							
									
								// Volatility and drawdown go through the same sign-based colouring
								// as returns, so a value of zero or more is shown red.
								if(!jsonObject.getString("Annualized_volatility_of_since_establish_date").equals("")){//年化波动率
										if(Math.round(Double.parseDouble(jsonObject.getString("Annualized_volatility_of_since_establish_date"))*100)/100.0>=0){
											tv_newinformation_nhbdl.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_nhbdl.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_nhbdl.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Annualized_volatility_of_since_establish_date")))*100)/100.0)+"%");
									}else{
										tv_newinformation_nhbdl.setText("--");
									}
									
								if(!jsonObject.getString("MaxRetrace_of_since_establish_date").equals("")){//最大回撤
										if(Math.round(Double.parseDouble(jsonObject.getString("MaxRetrace_of_since_establish_date"))*100)/100.0>=0){
											tv_newinformation_zdhc.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_zdhc.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_zdhc.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("MaxRetrace_of_since_establish_date")))*100)/100.0)+"%");
									}else{
										tv_newinformation_zdhc.setText("--");
									}									
									
								// Sharpe ratio is rounded to two decimals like the other
								// since-inception figures but shown without a percent sign, e.g.
								// 1.234 gives "1.23".
								if(!jsonObject.getString("Sharp_index_of_since_establish_date").equals("")){//夏普比率
										if(Math.round(Double.parseDouble(jsonObject.getString("Sharp_index_of_since_establish_date"))*100)/100.0>=0){
											tv_newinformation_xpbl.setTextColor(Color.parseColor("#E84313"));//红色	
										}else{
											tv_newinformation_xpbl.setTextColor(Color.parseColor("#83C936"));//绿色												
										}
										tv_newinformation_xpbl.setText(Double.toString(Math.round(Double.parseDouble((jsonObject.getString("Sharp_index_of_since_establish_date")))*100)/100.0));
									}else{
										tv_newinformation_xpbl.setText("--");
									}
									
								
							tv_newinformation_cpzpf.setText(jsonObject.getString("Product_total_score"));//产品总评分
							tv_newinformation_cpmc.setText(jsonObject.getString("Short_name"));//产品名称
							// org.json's getString turns a JSON null into the text "null", so that
							// text is what is compared here to show "--" for a missing strategy.
							if(jsonObject.getString("Strategy").equals("null")){//产品策略
									tv_newinformation_jjcl.setText("--");
								}else{								
									tv_newinformation_jjcl.setText(jsonObject.getString("Strategy"));
							}
							// These fields are copied as plain text without any empty or "null"
							// check, so whatever string the service sends is shown as is.
							tv_newinformation_jjgs.setText(jsonObject.getString("Org_name"));//基金公司
							tv_newinformation_jjjl.setText(jsonObject.getString("Name"));//基金经理
							tv_newinformation_kfr.setText(jsonObject.getString("Open_date"));//开放日
							tv_newinformation_fbq.setText(jsonObject.getString("Close_term_date"));//封闭期
							tv_newinformation_rgf.setText(jsonObject.getString("Shengou"));//认购费
							tv_newinformation_glf.setText(jsonObject.getString("Guanli"));//管理费
							tv_newinformation_shf.setText(jsonObject.getString("Shuhui"));//赎回费
							tv_newinformation_qtfy.setText(jsonObject.getString("Qita"));//其他费用
							tv_newinformation_yjtc.setText(jsonObject.getString("Yeji"));//业绩提成
							tv_newinformation_jjgsxq.setText(jsonObject.getString("Org_resume"));//基金公司详情
							// The manager name is written twice: once in the summary row and once
							// above the manager detail text that onClick toggles.
							tv_newinformation_jjjlxm.setText(jsonObject.getString("Name"));//基金经理姓名
							tv_newinformation_jjjlxq.setText(jsonObject.getString("Resume"));//基金经理详情								
							
							// The radar chart gets a fixed array of five values, the same for
							// every fund; nothing from the response feeds it.
							radarview.getdata(new float[]{120f,120f,162f,125f,33f});//评价
						
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				// A failed request leaves all views at their layout defaults; nothing is retried
				// or shown to the user.
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}
			}
		);
	}
	
	/**
	 * Fetches the unit value history, sets the latest value from element 0, and draws the history
	 * chart through addACE.
	 */
	private void download3(String urlString,RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, urlString,params,new RequestCallBack<String>() {			
			@Override
			public void onStart() {
				super.onStart();
			}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {											
							// A new list on each response, so a second response never appends to
							// the points of the first.
							unitCharListA = new ArrayList<GetUnitCharA>();		
							JSONArray arr2 = new JSONArray(responseInfo.result);
							
							// Element 0 of the array is taken as the latest unit value; an empty
							// array throws here and no chart is drawn.
							JSONObject obj=arr2.getJSONObject(0);
								tv_newinformation_zxjz.setText(obj.getString("Unit_value"));//最新净值
								// Walks the array from last to first, so the list is reversed: an
								// array [a, b, c] gives the list [c, b, a]. The element shown as
								// the latest value therefore becomes the last chart point.
								for (int j = arr2.length() - 1; j >= 0 ; j--) {
									JSONObject obj2 = arr2.getJSONObject(j);
									GetUnitCharA ga = new GetUnitCharA();
									ga.setRiqi1(obj2.getString("End_date"));
									ga.setJingzhi1(obj2.getString("Unit_value"));							
									unitCharListA.add(ga);									
									
								System.out.println(unitCharListA+"444444444444444444444444444444444444444444444444444444444444444444444444");
								}		
								// All arrays are sized to the list so index i in x, dx and udy
								// refers to the same history point.
								x = new String[unitCharListA.size()];
								dx = new long[unitCharListA.size()];
								datax= new double[dx.length];
								udy = new double[unitCharListA.size()];
							
							for (int i = 0; i < unitCharListA.size(); i++) {								
								String dealdate=unitCharListA.get(i).getRiqi1();
								x[i]=dealdate;
								dx[i]=i;
								
								// A Unit_value that is not a number ends the chart, as a JSON error does.
								double unitequity=Double.parseDouble(unitCharListA.get(i).getJingzhi1());
									udy[i]=unitequity;
							}							
							// Only the unit value series is passed; the null fourth argument is
							// accepted because addACE never reads it.
							addACE(x, dx, udy,null);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {

				}
			});
		}
	
	
	/**
	 * The company and manager sections each toggle by tapping their image and close by tapping
	 * their own detail text, with button1 and button2 kept in step so the next image tap opens
	 * again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_newinformation_jjgs:
			// The else-if only matches 1, so if button1 ever held another value the tap would
			// change nothing.
			if(button1==0){
				tv_newinformation_jjgsxq.setVisibility(View.VISIBLE);
				button1=1;
			}else if(button1==1){
				tv_newinformation_jjgsxq.setVisibility(View.GONE);
				button1=0;
			}
			break;
		case R.id.tv_newinformation_jjgsxq:
			// Resetting the state to 0 here keeps the flag in step with the now hidden text, so
			// the next image tap shows it again instead of hiding it a second time.
			button1=0;
			tv_newinformation_jjgsxq.setVisibility(View.GONE);
			img_newinformation_jjgs.setVisibility(View.VISIBLE);
			break;
		case R.id.img_newinformation_jjjl:
			// Manager name and detail text are always shown and hidden together.
			if(button2==0){
				tv_newinformation_jjjlxm.setVisibility(View.VISIBLE);
				tv_newinformation_jjjlxq.setVisibility(View.VISIBLE);
				button2=1;
			}else if(button2==1){
				tv_newinformation_jjjlxm.setVisibility(View.GONE);
				tv_newinformation_jjjlxq.setVisibility(View.GONE);
				button2=0;
			}
			break;
		// Tapping either manager text closes both and resets button2, so the two cases below match
		// each other.
		case R.id.tv_newinformation_jjjlxm:
			button2=0;
			tv_newinformation_jjjlxm.setVisibility(View.GONE);
			tv_newinformation_jjjlxq.setVisibility(View.GONE);
			img_newinformation_jjjl.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_newinformation_jjjlxq:
			button2=0;
			tv_newinformation_jjjlxm.setVisibility(View.GONE);
			tv_newinformation_jjjlxq.setVisibility(View.GONE);
			img_newinformation_jjjl.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}	
	}
	
   /**
	 * 构建净值走势图
	 *
	 * @param xTitle 横坐标文字
	 * @param x 横坐标
	 * @param y1 单位净值
	 * @param y2 未使用
	 */
		    
	private void addACE(String[] xTitle, long[] x, double[] y1, double[] y2) {
			// Clears any previous chart and marker strip first, so repeated calls replace the
			// chart instead of stacking new views on top of it.
			rl_zxt.removeAllViews();	
			// Indexes 0 and 1 colour the series renderers, index 0 also the marker strip, and
			// indexes 4 and 5 give the background, margins and the fill under the line.
			int[] colors = new int[] { Color.RED, Color.BLUE, Color.CYAN, Color.YELLOW, Color.WHITE,Color.WHITE,Color.YELLOW};
		 XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			dataset.clear(); // 清除之前数据
		 // One XYSeries holds all points, pairing x[i] with y1[i]; y1 must be at least as long as
		 // x.
		 if (y1 != null) {
			 XYSeries xy1 = new XYSeries("单位净值");
						for (int i = 0; i < x.length; i++) {
			                  xy1.add(x[i], y1[i]);
				                     }
				       dataset.addSeries(xy1);
				}
			          XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(); // 存放数据与点.
				                           
				renderer.setClickEnabled(true);
				renderer.setSelectableBuffer(30);
				           
				// Zero numeric x labels, so the only x-axis labels are the date texts added by
				// addXTextLabel below.
				renderer.setXLabels(0);
				renderer.setYLabels(8);
				renderer.setShowGrid(true);
				                           
				renderer.setXLabelsAlign(Paint.Align.CENTER);
				renderer.setYLabelsAlign(Paint.Align.RIGHT);
				                           
				// Pan and zoom limits are fixed in chart units and do not depend on the data;
				// panning and zooming are also turned off further down.
				renderer.setPanLimits(new double[] { -10, 20, -10, 40 });
				renderer.setZoomLimits(new double[] { -10, 20, -10, 40 });
				
				// 字体颜色设置
				renderer.setXLabelsColor(Color.BLACK);
				renderer.setYLabelsColor(0,Color.BLACK );
				// 背景色设置
				renderer.setBackgroundColor(colors[4]);
				renderer.setMarginsColor(colors[4]);
				renderer.setZoomButtonsVisible(false);
				renderer.setZoomEnabled(false);
				renderer.setExternalZoomEnabled(false);
				// Marks the chart as placed inside a scrolling parent, which achartengine uses
				// when handling touch events.
				renderer.setInScroll(true);
				
				// At most about ten date labels are drawn: with 50 points the step is
				// Math.round(50/11.0) = 5, giving labels at indexes 0, 5, …, 45. Any length above
				// 10 gives a step of at least 1, so the loop always advances.
				int xynums = 10;
				if (x.length > xynums) {
					int d = (int) Math.round(x.length / (xynums + 1.0));
					for (int i = 0; i < x.length; i += d) {
						// 点较多时只隔点显示横坐标文字
						renderer.addXTextLabel(x[i], xTitle[i]);
					}
				} else {
					for (int i = 0; i < x.length; i++) {
						renderer.addXTextLabel(x[i], xTitle[i]);
					}
				}
				
				renderer.setPanEnabled(false,false);
				
				// Renderers pair with dataset series by index, so renderer 0 styles the unit value
				// series.
				int n = 2;// 线条渲染器个数
				for (int i = 0; i < n; i++) 
				{
					// 显示的每种颜色
					XYSeriesRenderer r = new XYSeriesRenderer();
					r.setColor(colors[i]);
					r.setPointStrokeWidth(5);
					r.setPointStyle(PointStyle.POINT);
					r.setFillPoints(true);
					r.setLineWidth(1);
					
					// The first renderer fills the area under the line with colors[5], the same
					// white as the background and margins.
					if (i == 0) {
						r.setFillBelowLine(true);
						r.setFillBelowLineColor(colors[5]);
					}
					
					renderer.addSeriesRenderer(r);
				}
				
				//重新布局  新布局
				xychart=new LineChart(dataset,renderer);
				graph=new GraphicalView(activity,xychart);
				rl_zxt.addView(graph,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
				llLayout = new LinearLayout(activity);
				// A strip one pixel wide and full height (-1 is MATCH_PARENT), placed by
				// RelativeLayout at the top-left over the chart, coloured with colors[0].
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1,-1);
				llLayout.setLayoutParams(layoutParams);
				llLayout.setBackgroundColor(colors[0]);//设置布局背景色
				rl_zxt.addView(llLayout);
		}
}
