/*
 * Confirms a finished phone change and then logs the user out. onCreate shows the new number from
 * the "phone" extra. The confirm button opens LoginActivity, clears the stored mobile, password,
 * Status and username from "Settings", and finishes MainActivity, PersonalActivity when it exists,
 * and this screen. The back image only closes this screen.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;

public class AlterPhoneSuccessActivity extends Activity implements OnClickListener {

    private LinearLayout left_view;
    private TextView     top_center;
    private Button       bt_success_sure;
    private ImageView    img_alter_sure;
    private TextView     tv_newphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone_success);
        bt_success_sure = (Button) findViewById(R.id.bt_success_sure);
        bt_success_sure.setOnClickListener(this);
        img_alter_sure = (ImageView) findViewById(R.id.img_alter_sure);
        img_alter_sure.setOnClickListener(this);
        tv_newphone = (TextView) findViewById(R.id.tv_newphone);
        tv_newphone.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives null, and string concatenation renders it as the text "null" in
        // the message.
        String phone = intent.getStringExtra("phone");
        tv_newphone.setText("下次请使用" + phone + "登录");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_alter_sure:
                finish();
                break;
            case R.id.bt_success_sure:
                // The login screen is started first, so the finish calls below remove the older
                // screens beneath it.
                Intent intent = new Intent(AlterPhoneSuccessActivity.this, LoginActivity.class);
                startActivity(intent);

                SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
                SharedPreferences.Editor editor = sPreferences.edit();
                // Writing null through putString removes the key, so later getString(..., null)
                // reads return null; the id and token entries are left as they are.
                editor.putString("mobile", null);
                editor.putString("password", null);
                editor.putString("Status", null);
                editor.putString("username", null);
                // commit writes synchronously, so the cleared values are stored before the screens
                // are closed and the login screen reads them.
                editor.commit();
                // This static reference is used without a null check, so MainActivity must have
                // set it before this screen is reached.
                MainActivity.activity.finish();
                // 从"我的"页的个人资料进来时设置页可能从未打开过
                if (PersonalActivity.personalActivity != null) {
                    PersonalActivity.personalActivity.finish();
                }
                finish();
                break;

            default:
                break;
        }

    }
}
