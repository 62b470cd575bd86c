/*
 * Lets a logged-in user change the password. onCreate loads id, token, mobile and password from
 * "Settings". Pressing confirm reads the three fields through initdatas and requires all three to
 * be non-empty and the two new entries to be equal. It then encrypts the old and new passwords
 * with MyDES and sends them with the mobile as GET query parameters. download parses the reply as
 * XML, takes the text of the return element as a JSON array, and acts on the first element's code:
 * 10000 shows success and closes the screen, 10001 shows failure.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.utils.MyDES;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 修改密码
 */
public class AlterPsdActivity extends Activity implements OnClickListener {
    /**
     * Holds the reply bytes for the pull parser; it is replaced on every reply and closed only
     * when the parse loop ends without an exception.
     */
    ByteArrayInputStream tInputStringStream = null;

    private ImageView    img_alter_pass_back;
    private EditText     et_updatepass_old;
    private EditText     et_updatepass_new;
    private EditText     et_updatepass_new2;
    private Button       bt_alterpsd_sure;

    private String       id;
    private String       token;
    private String       mobile;
    private String       password;
    private String       code;
    private String       oldpass;
    private String       newpass;
    private String       newpass2;

    private HttpUtils    utils;
    private RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_psd);
        img_alter_pass_back = (ImageView) findViewById(R.id.img_alter_pass_back);
        img_alter_pass_back.setOnClickListener(this);
        bt_alterpsd_sure = (Button) findViewById(R.id.bt_alterpsd_sure);
        bt_alterpsd_sure.setOnClickListener(this);
        et_updatepass_old = (EditText) findViewById(R.id.et_updatepass_old);
        et_updatepass_old.setOnClickListener(this);
        et_updatepass_new = (EditText) findViewById(R.id.et_updatepass_new);
        et_updatepass_new.setOnClickListener(this);
        et_updatepass_new2 = (EditText) findViewById(R.id.et_updatepass_new2);
        et_updatepass_new2.setOnClickListener(this);
        SharedPreferences sPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        id = sPreferences.getString("id", null);
        token = sPreferences.getString("token", null);
        mobile = sPreferences.getString("mobile", null);
        password = sPreferences.getString("password", null);
    }

    /**
     * Trimming means " abc " and "abc" count as equal, and a field of only spaces counts as empty.
     * It must run before the checks so they see the current text.
     */
    private void initdatas() {
        oldpass = et_updatepass_old.getText().toString().trim();
        newpass = et_updatepass_new.getText().toString().trim();
        newpass2 = et_updatepass_new2.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_alter_pass_back:
                finish();
                break;
            case R.id.bt_alterpsd_sure:
                initdatas();
                // Emptiness is checked first, then the match. For example, new "abc" with repeat
                // "abd" shows 两次密码输入不同, and no request is sent.
                if (TextUtils.isEmpty(newpass) || TextUtils.isEmpty(oldpass) || TextUtils.isEmpty(newpass2)) {
                    Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The repeated entry is used only for this comparison; it is neither encrypted
                    // nor sent.
                    if (!newpass.equals(newpass2)) {
                        Toast.makeText(this, "两次密码输入不同", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        utils = new HttpUtils();
                        params = new RequestParams();
                        MyDES des = new MyDES();
                        try {
                            // The encrypted values overwrite oldpass and newpass. Any exception
                            // from encrypt skips the request, is only printed, and shows the user
                            // nothing.
                            oldpass = des.encrypt(oldpass, "YOUR_DES_KEY").trim();
                            newpass = des.encrypt(newpass, "YOUR_DES_KEY").trim();

                            params.addQueryStringParameter("mobile", mobile);
                            params.addQueryStringParameter("oldpass", oldpass);
                            params.addQueryStringParameter("newpass", newpass);

                            download("http://api.service-b.example:8088/CailifangAPI/ws/webapp-cxf/uploadpass", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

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
                Toast.makeText(AlterPsdActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // getBytes uses the platform default charset, which on Android is UTF-8 and
                // matches the encoding given to setInput.
                tInputStringStream = new ByteArrayInputStream(responseInfo.result.getBytes());
                org.xmlpull.v1.XmlPullParser pullParser = Xml.newPullParser();
                try {
                    pullParser.setInput(tInputStringStream, "UTF-8");
                    int event = pullParser.getEventType();
                    // Walks the parser events until END_DOCUMENT. Only a START_TAG named "return"
                    // is acted on, and every other event just advances through next().
                    while (event != XmlPullParser.END_DOCUMENT) {
                        Log.i("start_document", "start_document");
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                if ("return".equals(pullParser.getName())) {
                                    // nextText returns the element's text and leaves the parser on
                                    // its END_TAG, so the next() call at the bottom continues
                                    // after the element.
                                    String return1 = pullParser.nextText();
                                    System.out.println("<><><><><><><><><>" + return1);
                                    System.out.println("---------"+mobile);

                                    // For example, a return text of [{"code":"10000"}] shows 修改成功
                                    // and closes the screen. A code other than 10000 or 10001
                                    // shows nothing. An empty array or a missing "code" key throws
                                    // JSONException, which is only printed.
                                    JSONArray jsonArray = new JSONArray(return1);
                                    JSONObject json = jsonArray.getJSONObject(0);
                                    String resultCode = json.getString("code");
                                    if(resultCode.equals("10001")){
                                        Toast.makeText(AlterPsdActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                    }else if(resultCode.equals("10000")){
                                        Toast.makeText(AlterPsdActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                        // finish does not stop the loop; parsing continues to the
                                        // end of the document.
                                        finish();
                                    }
                                    System.out.println("-------22222" + resultCode);
                                }
                                break;
                        }
                        event = pullParser.next();
                    }
                    tInputStringStream.close();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
