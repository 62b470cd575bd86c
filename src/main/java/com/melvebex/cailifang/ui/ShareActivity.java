/*
 * Shows a screen titled "分享" whose right header button opens a share sheet. The sheet carries a
 * fixed title, text and download link, plus a local image read from external storage. Tapping the
 * header view, which is obtained through findViewAddListener, reaches onViewClick, which calls
 * showShare.
 */
package com.melvebex.cailifang.ui;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.R;

import java.io.File;

/**
 * 分享界面
 * 
 */
public class ShareActivity extends BaseActivity {
	/** 本地图片路径 */
	private String imgPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/cailifang" + File.separator
			+ "CaiLiFang.jpg";

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_share);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		setTitle("分享");
		((LinearLayout) findViewAddListener(R.id.ll_top_layout_right_view))
				.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.iv_mainactivity_top_right))
				.setImageResource(R.drawable.share_bt);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top_layout_right_view:
			showShare();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new share sheet on every tap; the image must exist at imgPath for it to be
	 * attached.
	 */
	private void showShare() {
		ShareSDK.initSDK(this, true);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// title标题
		oks.setTitle("财立方");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.cubeapp.example/app/download.html");
		// text是分享文本
		oks.setText("扫一扫，和我们一起走上创富之路！");
		// imagePath是图片的本地路径
		oks.setImagePath(imgPath);

		// 分享链接
		oks.setUrl("http://www.cubeapp.example/app/download.html");
		oks.setSite("财立方");
		oks.setSiteUrl("http://www.cubeapp.example/app/download.html");
		// 启动分享GUI
		oks.show(this);
	}

}
