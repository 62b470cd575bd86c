/*
 * Runs a chat screen that exchanges JSON frames with an admin side over a WebSocket. onCreate
 * reads the stored id and token, starts an HTTP lookup of the user's avatar, builds the message
 * list and opens the socket; onOpen then sends the login frame and wires the send button. Frames
 * arrive on the socket library's thread, become Handler messages, and myHandler appends rows to
 * chatList on the main thread, which MyChatAdapter draws as right or left bubbles. myWord is
 * shared by the click listener and the handler, so a say or offline reply shows whatever text was
 * sent last.
 */
package com.melvebex.cailifang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melvebex.cailifang.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class AskActivity extends Activity {

	// 消息序列
	public static final int ME = 0;
	public static final int OTHER = 1;

	ArrayList<HashMap<String, Object>> chatList = null;
	/**
	 * Map keys for a row's icon resource and text; addTextToList writes them and getView reads
	 * them back.
	 */
	String[] from = { "image", "text" };
	/**
	 * Two view ids per speaker: entries 0 and 1 belong to the right-hand row for ME, entries 2 and
	 * 3 to the left-hand row for OTHER, picked in getView as who * 2 and who * 2 + 1.
	 */
	int[] to = {  R.id.chatlist_image_me, R.id.chatlist_text_me, R.id.chatlist_image_other,R.id.chatlist_text_other };
	/**
	 * Row layouts indexed by speaker: item_right for ME, item_left for OTHER.
	 */
	int[] layout = {  R.layout.item_right, R.layout.item_left };

	protected ListView chatListView = null;
	protected Button chatSendButton = null;
	protected EditText editText = null;
	protected MyChatAdapter adapter = null;
	private ImageView chatlist_image_me;
	private HttpUtils utils;
	private RequestParams params;
	private String id;
	private String code;
	private String token;
	/**
	 * Filled by the download thread started in upload's success callback; dataString holds the
	 * image URL taken from the response.
	 */
	private Bitmap bitmap;
	private String dataString;
	private WebSocketClient client;
	// 定义服务器地址
	private String location = "ws://chat.example:7272";
	/**
	 * Replaced for each received frame on the socket thread before it is posted to myHandler.
	 */
	private Message msg;
	/**
	 * Text of the last message sent; myHandler shows it as the user's row when the server answers
	 * with say or offline.
	 */
	private String myWord = "";
	
	
	/**
	 * 建立与服务器的socket连接后，向服务器发送上线信号
	 */
	public void SendConfirm() {
		// Called from onOpen, so the socket is connected. A JSONException is only logged and
		// whatever fields were set are still sent.
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("type", "login");// 设置上线标志:login
			jsonobject.put("client_name", "client_user");
			jsonobject.put("user_id", id);
		} catch (JSONException e) {
			Log.d("TAG", "登录验证失败！");
			e.printStackTrace();
		}
		client.send(jsonobject.toString());// 把JSONObject转化为字符串发送给服务器
		Log.d("TAG", "登录验证成功！");
	}

	/**
	 * 向服务器发送消息
	 */

	public void SendMessage() {
		// Only installs the listener, and it runs from onOpen, so the button has no effect until
		// the connection opens. Empty input or a closed socket sends nothing and leaves the typed
		// text in place.
		chatSendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 把输入的文字变成字符串
				myWord = ("" + editText.getText()).toString();
				// 判断发送消息是否为空 (and the connection still open: send() throws once it has closed)
				if (myWord.length() != 0 && client.isOpen()) {
					// The text survives in myWord so myHandler can show it once the server echoes
					// the frame.
					editText.setText("");// 清空输入框
					JSONObject jsonobject = new JSONObject();
					// 设置消息参数
					try {
						jsonobject.put("type", "say");
						jsonobject.put("content", myWord);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					client.send(jsonobject.toString());// 发送消息
				}
			}
		});
	}
	
	/**
	 * Must run after setContentView because it looks up views. The greeting row is added before
	 * the adapter exists, which is why addTextToList checks adapter for null; the adapter then
	 * shares this same chatList, so later additions only need notifyDataSetChanged.
	 */
	private void init() {
		// 初始化聊天窗口
		chatList = new ArrayList<HashMap<String, Object>>();
		chatSendButton = (Button) findViewById(R.id.chat_bottom_sendbutton);
		editText = (EditText) findViewById(R.id.chat_bottom_edittext);
		chatListView = (ListView) findViewById(R.id.chat_list);
		// 欢迎界面
		addTextToList("您好，我是财小秘，有什么可以帮到您！", OTHER);
		adapter = new MyChatAdapter(AskActivity.this, chatList, layout, from, to);
		chatListView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉系统默认标题栏
		setContentView(R.layout.activity_ask);
		chatlist_image_me = (ImageView) findViewById(R.id.chatlist_image_me);
		SharedPreferences preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Both fall back to null when nothing is stored; id also goes into the login frame built
		// by SendConfirm.
		id = preferences.getString("id", null);
		token = preferences.getString("token", null);
		utils= new HttpUtils();
		params = new RequestParams();
		params.addQueryStringParameter("Id", id); 
		params.addQueryStringParameter("Token", token); 
		// Asynchronous; the response is handled later in upload's callback while the rest of
		// onCreate goes on.
		upload("http://api.example/TBread/getUserHead", params);
		// 初始化出界面
		init();
		Log.d("TAG", "准备连接！");
		// 初始化WebSocket
		try {
			// Callbacks of this client run on the library's own thread, so UI work goes through
			// myHandler or runOnUiThread.
			client = new WebSocketClient(new URI(location), new Draft_17()) {

				@Override
				public void onOpen(ServerHandshake handshaker) {
					Log.d("TAG", "连接成功！");
					Log.d("TAG", "开启连接！    服务器地址: " + getURI());
					// 验证上线
					SendConfirm();
					// 发送消息
					SendMessage();
				}

				// 处理收到的消息
				@Override
				public void onMessage(String message) {
					Log.d("TAG", "接受信息：" + message);
					JSONObject jsonobject = null;
					// 拆解JSONMessage
					try {
						// Dispatch on type: adminToUser becomes what 1 with the content text, say
						// becomes 2 and offline 3; any other type posts nothing. A frame without
						// type, or an adminToUser frame lacking from_client_name, content or time,
						// throws JSONException and shows the toast instead.
						jsonobject = new JSONObject(message);
						String type = jsonobject.get("type").toString();
						Bundle bundle = new Bundle();
						// A fresh Message per frame, since a Message cannot be sent twice.
						msg = new Message();
						// 1. 收到管理员端发来的消息
						if (type.equals("adminToUser")) {
							// 提取JSON中的重要信息
							jsonobject.getString("from_client_name").toString();
							String content = jsonobject.getString("content").toString();
							jsonobject.getString("time").toString();
							String str = ("" + content).toString();
							// 设置Handler信息
							bundle.putString("msg", str);
							msg.setData(bundle);
							msg.what = 1;
							// 发送消息
							myHandler.sendMessage(msg);
						}
						// 2. 发送/转发的信息，包括离线信息未失败后的信息
						if (type.equals("say")) {
							bundle.putString("msg", "发送信息成功！");
							msg.setData(bundle);
							msg.what = 2;
							myHandler.sendMessage(msg);
							Log.d("TAG", "发送信息成功！");
						}

						if (type.equals("offline")) {
							bundle.putString("msg", "我已离线，转为留言！");
							msg.setData(bundle);
							msg.what = 3;
							myHandler.sendMessage(msg);
							Log.d("TAG", "我已离线，转为留言！");
						}
					} catch (JSONException ex) {
						// The callback is off the main thread, so the toast is posted to it.
						AskActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "发送消息不成功，对方未接受！",
										Toast.LENGTH_SHORT).show();
							}
						});
						Log.d("TAG", "接受信息出错！    Exception occured :" + ex);
						ex.printStackTrace();
					}
				}

				// 处理WebSocket错误
				@Override
				public void onError(Exception ex) {
					Log.d("TAG", "连接出错！    Exception occured :" + ex);
					ex.printStackTrace();
					// Re-enables the send button on the main thread; after a close the isOpen
					// check in the listener still keeps sends from going out.
					AskActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							chatSendButton.setEnabled(true);
						}
					});
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					Log.d("TAG", "连接关闭！ Code: " + code + "  reason:" + reason);
					AskActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							chatSendButton.setEnabled(true);
						}
					});
				}
			};
			// Returns without waiting; the handshake happens in the background and onOpen fires
			// later.
			client.connect();// 连接WebSocket
		} catch (URISyntaxException e) {
			Log.d("TAG", "WebSocket URI 不可用！");
			e.printStackTrace();
		}
	
	}

	/**
	 * Must run on the main thread; init and myHandler call it there. For the greeting, chatList
	 * goes from 0 to 1 rows and setSelection(0) scrolls to it.
	 */
	protected void addTextToList(String text, int who) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person", who);
		// Speaker picks the icon: ask_partner for ME, call_k for OTHER.
		map.put(from[0], who == ME ? R.drawable.ask_partner : R.drawable.call_k);
		map.put(from[1], text);
		chatList.add(map);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// 滚动界面
		 chatListView.setSelection(chatList.size() - 1);
	}

	// ////////////////////////////////////////
	// 消息适配器的主要功能：
	// 1. 保存目标消息的个性化标签信息
	// 2. 装配消息到显示的位置
	// 3. 输出带个性化标签的聊天信息
	// ////////////////////////////////////////
	private class MyChatAdapter extends BaseAdapter {

		Context context = null;
		ArrayList<HashMap<String, Object>> chatList = null;
		int[] layout;
		String[] from;
		int[] to;

		/**
		 * Keeps the caller's list, not a copy, so rows added by addTextToList show after
		 * notifyDataSetChanged.
		 */
		public MyChatAdapter(Context context,
				ArrayList<HashMap<String, Object>> chatList, int[] layout,
				String[] from, int[] to) {
			this.context = context;
			this.chatList = chatList;
			this.layout = layout;
			this.from = from;
			this.to = to;
		}

		public int getCount() {
			return this.chatList.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row for each call. For OTHER (1) it inflates item_left and fills the
		 * views at to[2] and to[3].
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// The person entry must hold an Integer; a missing entry would fail on unboxing.
			int who = (Integer) chatList.get(position).get("person");
			View view = LayoutInflater
					.from(context)
					.inflate(who == ME ? layout[0] : layout[1],
					null);
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(to[who * 2 + 0]);
			holder.textView = (TextView) view.findViewById(to[who * 2 + 1]);
			holder.imageView.setBackgroundResource((Integer) chatList.get(position).get(from[0]));
			holder.textView.setText(chatList.get(position).get(from[1]).toString());
			return view;
		}

		class ViewHolder {
			public ImageView imageView = null;
			public TextView textView = null;
		}
	}

	/**
	 * Handler信息格式
	 * code =1 ：来自管理员端的消息
	 * code =2 ：自己用户端发消息成功
	 * code =3 ：发出去的是离线消息
	 */
	public Handler myHandler = new Handler() {
		// Created during field setup on the main thread, so it runs there. What 1 adds the admin
		// text as OTHER, 2 adds myWord as ME, 3 adds myWord and then the offline notice as OTHER.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (msg.what == 1) {
				addTextToList(bundle.getString("msg"),OTHER);
			}
			if (msg.what == 2) {
				addTextToList(myWord,ME);
			}
			if (msg.what == 3) {
				addTextToList(myWord,ME);
				addTextToList(bundle.getString("msg"),OTHER);
			}
		}
	};
	
	/**
	 * GET with the Id and Token query. Only a code field equal to the string 10000 reads data as
	 * an image URL; failures and parse errors leave nothing but a stack trace.
	 */
	public void upload(String url_str, RequestParams params) {
		utils.send(HttpRequest.HttpMethod.GET, url_str, params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(HttpException exception, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					System.out.println("================"+arg0.result);
					code = jsonObject.getString("code");
					if (code.equals("10000")) {
						dataString = jsonObject.getString("data");
						// Network reads are not allowed on the main thread, so the image is
						// fetched on its own thread and announced with empty message 4.
						new Thread(new Runnable() {
							public void run() { // Thread线程用来加载网络资源
								try {
									URL fileUrl = new URL(dataString); // 使用URL
									InputStream in = fileUrl.openStream();
									try {
										bitmap = BitmapFactory.decodeStream(in); // 将网络上的图片抓取数据
									} finally {
										// Closing in finally frees the stream even when decoding
										// throws.
										in.close();
									}
									// 发送消息
									myHandler.sendEmptyMessage(4);
									
								} catch (MalformedURLException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start(); //不能少了这句代码
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
					
			
			}
		});

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the socket so its background thread ends with the screen.
		client.close();
	}
}
