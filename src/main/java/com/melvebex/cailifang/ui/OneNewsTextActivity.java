/*
 * Shows one news item passed in through the launching Intent and lets the user share it. onCreate
 * puts the "title" extra in the header and the "url" extra in the body text, falling back to
 * "暂无详情" when no url was passed. The share action builds a OnekeyShare request from the same
 * Intent extras each time it is tapped.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.melvebex.cailifang.R;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;

public class OneNewsTextActivity extends Activity implements OnClickListener{

	private LinearLayout ll_news_back,ll_news_share;

    private TextView tv_onetext,tv_detail_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_one_news_text);

        tv_onetext = (TextView) findViewById(R.id.tv_onetext);
		
		ll_news_back = (LinearLayout) findViewById(R.id.ll_news_back);
		ll_news_back.setOnClickListener(this);
		
		ll_news_share = (LinearLayout) findViewById(R.id.ll_news_share);
		ll_news_share.setOnClickListener(this);

        tv_detail_02 = (TextView) findViewById(R.id.tv_detail_02);

        Intent intent = getIntent();
        String urlString = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        tv_detail_02.setText(title);
        // The url extra is displayed as plain text; it is not loaded as a page.
        if (urlString == null) {
            tv_onetext.setText("暂无详情");
        }else {
            tv_onetext.setText(urlString);
        }
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_news_back:
                finish();
                break;
            case R.id.ll_news_share:
                showShare();
                break;

            default:
                break;
        }
	}


    /**
     * ShareSDK is initialised on every call before the share panel is built. Title, url and text
     * all come from the Intent, and the url serves as both the title link and the content link.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(getIntent().getStringExtra("title"));
        // titleUrl是标题的网络链接
        oks.setTitleUrl(getIntent().getStringExtra("url"));
        // text是分享文本
        oks.setText(getIntent().getStringExtra("text"));
        // 分享内容的链接
        oks.setUrl(getIntent().getStringExtra("url"));
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(this);
    }
}
