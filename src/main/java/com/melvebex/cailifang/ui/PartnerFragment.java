/*
 * Shows the user's customers sorted by the pinyin initial of each name, with a side letter bar, a
 * search box that filters the list, and a panel for adding a customer. onCreate reads userID from
 * "Settings", and onCreateView binds the views, starts the list download and calls initViews. The
 * download reply fills two parallel lists, mobiles in arrayList and names in arrayList2, which
 * filledData pairs by index into SortModel items. Those items are sorted with PinyinComparator,
 * handed to SortPartnerAdapter, and filtered by filterData as the search text changes. Adding a
 * customer sends the name and mobile, and a "0" reply downloads the list again and closes the
 * panel.
 */
package com.melvebex.cailifang.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.SearchListView.CharacterParser;
import com.melvebex.cailifang.SearchListView.ClearEditText;
import com.melvebex.cailifang.SearchListView.PinyinComparator;
import com.melvebex.cailifang.SearchListView.SideBar;
import com.melvebex.cailifang.SearchListView.SortModel;
import com.melvebex.cailifang.SearchListView.SortPartnerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PartnerFragment extends Fragment implements View.OnClickListener {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortPartnerAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * Set in onCreate and used as the Context for toasts, preferences and the adapter.
     */
    private MainActivity activity;
    private TextView img_add_partner;//添加合作伙伴按钮
    private ImageView img_partner_xx2;//添加合作伙伴小x
    private LinearLayout ll_add_partner2;//添加合作伙伴对话框
    private EditText et_add_phone2;//添加合作伙伴手机号
    private Button bt_add_sure2;//添加合作伙伴确定按钮
    private EditText et_add_name2;//添加合作伙伴姓名
    private TextView add_partnerfragment;//添加合作伙伴按钮
    private LinearLayout ll_add_empty;//合作伙伴空提示
    private String customer_id;
    private String token;
    private String code;
    private HttpUtils utils;
    //A-Z第一次输入数据
    private String mobile;
    private String username;
    /**
     * Mobiles from the latest reply. Index i here and index i of arrayList2 come from the same
     * JSON object, and filledData relies on that pairing.
     */
    private List<String> arrayList = new ArrayList<String>();
    private List<String> arrayList2 = new ArrayList<String>();
    private List<String> arrayList3=new ArrayList<>();
    private View view;
    private RequestParams params;
    private String userID;
    private CharacterParser characterParser;
    /**
     * The full sorted list from the latest reply. filterData searches it, and uses it directly
     * when the filter is empty.
     */
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be MainActivity, because any other activity throws
        // ClassCastException at this cast.
        activity = (MainActivity) getActivity();
        SharedPreferences userinfo = activity.getSharedPreferences("Settings",
                Context.MODE_PRIVATE);
        userID = userinfo.getString("userID", null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes in the XML are
        // not applied.
        view = inflater.inflate(R.layout.partnerfragment, null);
        // 添加合作伙伴按钮
        img_add_partner = (TextView) view.findViewById(R.id.img_add_partnerfragment);
        img_add_partner.setOnClickListener(this);
        //添加合作伙伴小x
        img_partner_xx2 = (ImageView) view.findViewById(R.id.img_partner_xx2fragment);
        img_partner_xx2.setOnClickListener(this);
        // 添加合作伙伴对话框
        et_add_name2 = (EditText) view.findViewById(R.id.et_add_name2fragment);
        et_add_phone2 = (EditText) view.findViewById(R.id.et_add_phone2fragment);
        bt_add_sure2 = (Button) view.findViewById(R.id.bt_add_sure2fragment);
        bt_add_sure2.setOnClickListener(this);
        ll_add_partner2 = (LinearLayout) view.findViewById(R.id.ll_add_partner2fragment);
        ll_add_empty= (LinearLayout) view.findViewById(R.id.ll_add_emptyfragment);
        add_partnerfragment = (TextView) view.findViewById(R.id.add_partnerfragment);
        add_partnerfragment.setOnClickListener(this);
        // Consuming every touch keeps taps on the open add panel from reaching the list
        // underneath.
        ll_add_partner2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        utils = new HttpUtils();
        params = new RequestParams();
        params.addQueryStringParameter("UserId", userID);
        // The reply is handled in a later callback after initViews below has run, so sortListView
        // and sideBar are assigned by the time onSuccess uses them.
        downloads("http://app.example:8585/Service/CailifangDemo.svc/GetCustomerList", params);
        initViews();
        System.out.println("222222222"+utils);
        return view;
    }

    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) view.findViewById(R.id.sidrbar_partnerfragment);
        dialog = (TextView) view.findViewById(R.id.dialog_partnerfragment);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry_partnerfragment);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                Toast.makeText(
                        activity.getApplication(),
                        ((SortModel) adapter.getItem(position)).getName(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the customer list and rebuilds the sorted view from it. A non-empty array hides the
     * empty hint and shows the list and side bar, and an empty array does the reverse. A network
     * failure shows a toast, while a JSON error only prints a stack trace and leaves the views as
     * they were.
     */
    private void downloads(String path,
                           RequestParams params) {
        utils.send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        try {
                            JSONArray ja = new JSONArray(result.result);
                            if (ja != null && ja.length() != 0) {

                                ll_add_empty.setVisibility(View.GONE);
                                sortListView.setVisibility(View.VISIBLE);
                                sideBar.setVisibility(View.VISIBLE);
                                // Both lists are cleared before refilling, so a reload after an
                                // add replaces the rows instead of appending to them.
                                arrayList.clear();
                                arrayList2.clear();
                                for(int i=0;i<ja.length();i++) {
                                    mobile = ja.getJSONObject(i).getString("Mobile");
                                    username = ja.getJSONObject(i).getString("Title");
                                    arrayList.add(mobile);
                                    arrayList2.add(username);
                                }
                                    int size = arrayList2.size();
                                    System.out.println("++++++++++++___________" + String.valueOf(arrayList2));
                                    // Only the names are turned into an array, and filledData
                                    // fetches each mobile from arrayList by the same index.
                                    String[] date = arrayList2.toArray(new String[size]);
                                    for (int i = 0; i < arrayList2.size(); i++) {
                                        System.out.println("++++++++++++___________" + date[i]);
                                    }
                                    SourceDateList = filledData(date);
                                // 根据a-z进行排序源数据
                                Collections.sort(SourceDateList, pinyinComparator);

                                // A new adapter is built on every non-empty reply, and both the
                                // side bar and filterData use whichever adapter is current.
                                adapter = new SortPartnerAdapter(activity, SourceDateList);
                                sortListView.setAdapter(adapter);
                                //文本框监听
                                mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit_partnerfragment);
                                mClearEditText.addTextChangedListener(new TextWatcher() {

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        //根据输入框的输入值来过滤数据显示
                                        filterData(s.toString());
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                            } else {
                                ll_add_empty.setVisibility(View.VISIBLE);
                                sortListView.setVisibility(View.GONE);
                                sideBar.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //为ListView填充数据
    private List<SortModel> filledData(String[] date) {
        // Builds one SortModel per name, taking its phone from arrayList at the same index, so
        // date must not be longer than arrayList.
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            sortModel.setPhoneString(arrayList.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // The first pinyin character, upper-cased, becomes the section letter when it is A–Z,
            // and anything else falls into "#". For example, pinyin starting "li" gives "L".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Picks the rows to show, sorts them, and pushes them into the adapter.
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses SourceDateList itself, so the sort below sorts the source
            // list in place, where it is already in order.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A row matches when its name contains the text exactly, or its pinyin starts with
                // it. No case folding is done, so "L" does not match pinyin beginning "l".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
    //添加合作伙伴点击事件
    @Override
    public void onClick(View v) {
        // Both add buttons open the same panel, and the small x hides it.
        switch (v.getId()) {
            case R.id.add_partnerfragment://布局添加合作伙伴
                ll_add_partner2.setVisibility(View.VISIBLE);
                break;
            case R.id.img_add_partnerfragment://添加伙伴
                ll_add_partner2.setVisibility(View.VISIBLE);
                break;
            case R.id.img_partner_xx2fragment://添加合作伙伴小x
                ll_add_partner2.setVisibility(View.GONE);
                break;
            case R.id.bt_add_sure2fragment://添加伙伴确定
                // Either field being empty after trimming stops the request and shows a prompt.
                if (et_add_name2.getText().toString().trim().equals("") || et_add_phone2.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    if (!et_add_name2.getText().toString().trim().equals("") && !et_add_phone2.getText().toString().trim().equals("")) {
                        // The utils field is replaced, so later downloads go through this new
                        // instance.
                        utils = new HttpUtils();
                        // The params field is replaced too. The reload in upload passes this same
                        // object, so that list request carries name, mobile and AddFrom besides
                        // UserId.
                        params = new RequestParams();
                        params.addQueryStringParameter("UserId", userID);
                        params.addQueryStringParameter("name", et_add_name2.getText().toString().trim());
                        params.addQueryStringParameter("mobile", et_add_phone2.getText().toString().trim());
                        params.addQueryStringParameter("AddFrom", "Android");
                        upload("http://app.example:8585/Service/CailifangDemo.svc/AddCustomerList", params);
                    }

                }
                break;
        }
    }

    /**
     * Sends the add request and reads ReturnResult from the first object of the reply. "3" reports
     * that the customer already exists and leaves the panel open. "0" reports success, reloads the
     * list and hides the panel, and any other value gives no feedback.
     */
    public void upload(String path,
                           RequestParams params) {
        utils.send(HttpRequest.HttpMethod.GET, path, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        try {
                            JSONArray ja = new JSONArray(result.result);
                            // A reply without ResultString throws JSONException here, which skips
                            // both result toasts.
                            ja.getJSONObject(0)
                                            .getString("ResultString");
                            String returnResult=ja.getJSONObject(0)
                                            .getString("ReturnResult");
                            if(returnResult.equals("3")){
                                Toast.makeText(activity, "客户已存在", Toast.LENGTH_SHORT).show();
                            }else if(returnResult.equals("0")){
                                Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                                // Reuses the params field, which at this point holds the add
                                // request's parameters.
                                downloads("http://app.example:8585/Service/CailifangDemo.svc/GetCustomerList", PartnerFragment.this.params);
                                ll_add_partner2.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
