/*
 * Asks the user to re-enter the login password before the phone number can be changed. onCreate
 * reads the stored mobile from the "Settings" preferences. Pressing the confirm button sends that
 * mobile and the typed password as query parameters of a GET request, and download parses the JSON
 * array reply. A ReturnResult of "4" in the first element opens NewPhoneActivity and closes this
 * screen, while any other value shows a wrong-password toast. The back image simply finishes the
 * activity.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvebex.cailifang.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlterPhoneActivity extends Activity implements OnClickListener {
    /**
     * Read once in onCreate; it is null when the "mobile" key is absent, and it is passed into the
     * request unchecked.
     */
    private String                        mobile;
    private String                        password;

    private TextView                      top_center;
    private ImageView                     img_alter_phone;
    private Button                        bt_alterphone_sure;
    private EditText                      et_personal_pass;
    private HttpUtils                     utils;
    private RequestParams                 params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone);
        img_alter_phone = (ImageView) findViewById(R.id.img_alter_phone);
        img_alter_phone.setOnClickListener(this);
        bt_alterphone_sure = (Button) findViewById(R.id.bt_alterphone_sure);
        bt_alterphone_sure.setOnClickListener(this);
        et_personal_pass = (EditText) findViewById(R.id.et_personal_pass);
        // The password field is registered as a click target too, but its id falls to the default
        // branch of onClick and does nothing.
        et_personal_pass.setOnClickListener(this);

        SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        mobile = sPreferences.getString("mobile", null);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_alter_phone:
                finish();
                break;
            case R.id.bt_alterphone_sure:
                // Only an empty string is rejected below; text made only of spaces is sent exactly
                // as typed.
                password = et_personal_pass.getText().toString();
                // A fresh client and parameter set are built on every press, even when validation
                // fails; download relies on this utils field, so it must be assigned before
                // download runs.
                utils = new HttpUtils();
                params = new RequestParams();
                if (TextUtils.isEmpty(et_personal_pass.getText().toString())) {
                    Toast.makeText(this, "请填写登录密码", Toast.LENGTH_SHORT).show();
                }
                else {
                    params.addQueryStringParameter("Mobile", mobile);
                    params.addQueryStringParameter("PassWord", password);

                    download("http://app.service-a.example:8585/Service/CailifangDemo.svc/GetUserLogin", params);
                }
                break;

            default:
                break;
        }
    }

    private void download(String url, RequestParams params) {
        utils.send(HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(AlterPhoneActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    // The reply must be a JSON array whose first object holds ReturnResult. A
                    // non-array body, an empty array or a missing key throws JSONException, which
                    // is only printed, so the user sees no message.
                    JSONArray json = new JSONArray(responseInfo.result);
                    JSONObject apt = json.getJSONObject(0);
                    String result = apt.getString("ReturnResult");
                    // Only the exact string "4" moves on. For example, "4" opens NewPhoneActivity,
                    // while "0" or "5" shows the 密码错误 toast and keeps this screen open.
                    if (result.equals("4")) {

                        Intent intent = new Intent(AlterPhoneActivity.this, NewPhoneActivity.class);
                        startActivity(intent);
                        // Finishing here means Back from the new-phone screen does not return to
                        // the password check.
                        finish();
                    }
                    else {
                        Toast.makeText(AlterPhoneActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
