/*
 * Final registration screen: it shows a thank-you notice with one phrase passed for coloring and
 * offers two actions, returning to the main screen or sharing an invitation link. The phone number
 * arrives as the Phone extra, read in setContentView, and is appended to the share link as its
 * code parameter. The back key also starts MainActivity before normal handling goes on.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import com.melvebex.cailifang.onekeyshare.OnekeyShare;

import com.melvebex.cailifang.BaseActivity;
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.StringFormatUtil;

import java.io.File;

public class RegistConfirmActivity extends BaseActivity {

    TextView tv_registconfirm;

    Intent intent;

    String mobile;

    /**
     * 分享图片路径
     */
    private String imgPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/cailifang"
            + File.separator
            + "ic_launcher.jpg";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_registconfirm);
        intent = getIntent();
        // mobile stays null if the extra is missing, and the share links would then end in
        // code=null.
        mobile = intent.getStringExtra("Phone");
    }

    @Override
    protected void initViews() {

        setTitle("注册完成");

        tv_registconfirm = (TextView) findViewById(R.id.tv_registconfirm);

        String wholeStr = "    感谢您注册财立方俱乐部，我们会尽快审核您的注册信息。审核通过后您将收到我们发送的短信及邮件，正式成为财立方投资顾问。届时，您可以登录财立方个人空间查看相关信息。";

        // Only the phrase 短信及邮件 is passed with the color resource; getResult yields what the text
        // view shows.
        StringFormatUtil spanStr = new StringFormatUtil(this, wholeStr,
                "短信及邮件", R.color.red_bt_normal).fillColor();
        tv_registconfirm.setText(spanStr.getResult());

        findViewAddListener(R.id.bt_registconfirm_confrim);
        findViewAddListener(R.id.bt_registconfirm_share);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_registconfirm_share:
                showShare();
                break;
            case R.id.bt_registconfirm_confrim:
                startActivity(MainActivity.class);
                break;

            default:
                break;
        }
    }

    private void showShare() {
        // The SDK is initialised on every share tap, before the OnekeyShare is built.
        ShareSDK.initSDK(this, true);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        oks.setTitle("财立方");
        // The same invitation link, ending in the user's phone number, is used for the title link,
        // the shared link and the site link.
        oks.setTitleUrl("http://share.example/htmlreglog/registerPhone1.html?code="
                + mobile);
        oks.setText("立即邀请好友，赢取更多奖励！");
        // The image is read from the cailifang folder on external storage at imgPath.
        oks.setImagePath(imgPath);
        oks.setUrl("http://share.example/htmlreglog/registerPhone1.html?code="
                + mobile);
        oks.setSite("财立方");
        oks.setSiteUrl("http://share.example/htmlreglog/registerPhone1.html?code="
                + mobile);

        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(MainActivity.class);
        }
        // The event still goes to the superclass, so the default back handling runs after
        // MainActivity is started.
        return super.onKeyDown(keyCode, event);
    }
}
