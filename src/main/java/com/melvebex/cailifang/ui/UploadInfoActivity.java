/*
 * Gathers seven required document uploads for one customer before moving on to the checking
 * screen. Tapping a row opens UploadDetailActivity with the customer id, the product name and a
 * two-digit Flag, and waits for its result. A returned "News" string is written into that row's
 * TextView. The confirm button treats a row as uploaded only when its TextView is non-empty, and
 * moves on only when all seven are filled.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

public class UploadInfoActivity extends BaseActivity {
	/**
	 * These TextViews double as completion markers: only onActivityResult writes them, and the
	 * confirm check reads only their text length.
	 */
	TextView tv_uploadinfo_idcardfront,
	tv_uploadinfo_idcardopposite,
	tv_uploadinfo_paybill,
	tv_uploadinfo_bankcardzm,
	tv_uploadinfo_bankcardfm,
	tv_uploadinfo_ht,
	tv_uploadinfo_custom;
	Intent intent;
	/**
	 * Both values are read from the launching Intent and forwarded unchanged to every detail
	 * screen; each is null if its extra was not supplied.
	 */
	String customid,proname;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_uploadinfo);
		intent = getIntent();
		customid = intent.getStringExtra("CustomId");
		proname = intent.getStringExtra("ProName");
		
	}
	
	
	@Override
	protected void initViews() {
		setTitle("上传资料");
		tv_uploadinfo_idcardfront = (TextView) findViewById(R.id.tv_uploadinfo_idcardfront);
		tv_uploadinfo_idcardopposite = (TextView) findViewById(R.id.tv_uploadinfo_idcardopposite);
		tv_uploadinfo_paybill = (TextView) findViewById(R.id.tv_uploadinfo_paybill);
		tv_uploadinfo_bankcardzm = (TextView) findViewById(R.id.tv_uploadinfo_bankcardzm);
		tv_uploadinfo_bankcardfm = (TextView) findViewById(R.id.tv_uploadinfo_bankcardfm);
		tv_uploadinfo_ht = (TextView) findViewById(R.id.tv_uploadinfo_ht);
		tv_uploadinfo_custom = (TextView) findViewById(R.id.tv_uploadinfo_custom);
		findViewAddListener(R.id.ll_uploadinfo_idcardfront);
		findViewAddListener(R.id.ll_uploadinfo_idcardopposite);
		findViewAddListener(R.id.ll_uploadinfo_paybill);
		findViewAddListener(R.id.ll_uploadinfo_bankcardzm);
		findViewAddListener(R.id.ll_uploadinfo_bankcardfm);
		findViewAddListener(R.id.ll_uploadinfo_ht);
		findViewAddListener(R.id.ll_uploadinfo_custom);
		findViewAddListener(R.id.bt_uploadinfo_confirm);
	}

	
	
	@Override
	protected void onViewClick(View v) {
		// A fresh Intent carrying the two shared extras is built on every click, including confirm
		// clicks, where it goes unused.
		Intent intent = new Intent(UploadInfoActivity.this, UploadDetailActivity.class);
		intent.putExtra("CustomId", customid);
		intent.putExtra("ProName", proname);
		// Each row sends a Flag from "01" to "07" and uses the matching digit as its request code.
		// For example, the pay-bill row sends "07" with request 7, even though it sits third in
		// the field list.
		switch (v.getId()) {
		case R.id.ll_uploadinfo_idcardfront:
			intent.putExtra("Flag", "01");
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_uploadinfo_idcardopposite:
			intent.putExtra("Flag", "02");
			startActivityForResult(intent, 2);
			break;
		case R.id.ll_uploadinfo_bankcardzm:
			intent.putExtra("Flag", "03");
			startActivityForResult(intent, 3);
			break;
		case R.id.ll_uploadinfo_bankcardfm:
			intent.putExtra("Flag", "04");
			startActivityForResult(intent, 4);
			break;
		case R.id.ll_uploadinfo_ht:
			intent.putExtra("Flag", "05");
			startActivityForResult(intent, 5);
			break;
		case R.id.ll_uploadinfo_custom:
			intent.putExtra("Flag", "06");
			startActivityForResult(intent, 6);
			break;
		case R.id.ll_uploadinfo_paybill:
			intent.putExtra("Flag", "07");
			startActivityForResult(intent, 7);
			break;
			
		case R.id.bt_uploadinfo_confirm:
			// The checks run in a fixed order and report only the first empty row. If both ID card
			// sides are empty, only the front-side message appears. On success the screen
			// finishes, so Back from PicCheckingActivity does not return here.
			if (tv_uploadinfo_idcardfront.length()>0) {
				if (tv_uploadinfo_idcardopposite.length()>0) {
					if (tv_uploadinfo_bankcardzm.length()>0) {
						if (tv_uploadinfo_bankcardfm.length()>0) {
							if (tv_uploadinfo_ht.length()>0) {
								if (tv_uploadinfo_custom.length()>0) {
									if (tv_uploadinfo_paybill.length()>0) {
										showToast("上传资料成功");
										Intent intent1 = new Intent(UploadInfoActivity.this,PicCheckingActivity.class);
										startActivity(intent1);
										finish();
									}else {
										showToast("请上传打款凭证");
									}
								}else {
									showToast("请上传客户信息页");
								}
							}else {
								showToast("请上传合同封面");
							}
						}else {
							showToast("请上传银行卡反面");
						}
					}else {
						showToast("请上传银行卡正面");
					}
				}else {
					showToast("请上传身份证反面");
				}
			}else {
				showToast("请上传身份证正面");
			}
			
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the uploaded item is identified by the result code
		switch (resultCode) {
		case 1:
			// A null data Intent leaves the row unchanged. A missing "News" extra sets the text to
			// null, which a TextView shows as empty, so the row still counts as not uploaded.
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_idcardfront.setText(bundle.getString("News"));
			}
			break;
		case 2:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_idcardopposite.setText(bundle.getString("News"));
			}
			break;
		case 3:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_bankcardzm.setText(bundle.getString("News"));
			}
			break;
		case 4:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_bankcardfm.setText(bundle.getString("News"));
			}
			break;
		case 5:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_ht.setText(bundle.getString("News"));
			}
			break;
		case 6:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_custom.setText(bundle.getString("News"));
			}
			break;
		case 7:
			if (data!=null) {
				Bundle bundle = data.getExtras();
				tv_uploadinfo_paybill.setText(bundle.getString("News"));
			}
			break;

		// Any other result code, including RESULT_OK (-1) and RESULT_CANCELED (0), changes no row.
		default:
			break;
		}
	}
}
