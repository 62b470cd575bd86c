/*
 * Shows three images, each of which opens VedioStartActivity with its own fixed video page address
 * in the "url" extra. A single click handler picks the address from the clicked view's id.
 */
package com.melvebex.cailifang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvebex.cailifang.MainActivity;
import com.melvebex.cailifang.R;

public class VedioFragment extends Fragment implements View.OnClickListener{
	private MainActivity activity;
	private ImageView img_3_1,img_3_2,img_3_3;
	private View view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout params are not applied from
		// a container.
		view=inflater.inflate(R.layout.vediofragment, null);
		img_3_1=(ImageView) view.findViewById(R.id.img_3_1);
        img_3_1.setOnClickListener(this);
		img_3_2=(ImageView) view.findViewById(R.id.img_3_2);
		img_3_2.setOnClickListener(this);
		img_3_3=(ImageView) view.findViewById(R.id.img_3_3);
		img_3_3.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch. A view with any other id reaches the default case
		// and starts the activity without a "url" extra.
		Intent intent=new Intent(getActivity(),VedioStartActivity.class);
		switch (v.getId()) {
		case R.id.img_3_1:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTcxMzQzMDE4MA==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;
		case R.id.img_3_2:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTY4NTI4ODY2OA==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;
		case R.id.img_3_3:
			intent.putExtra("url", "http://v.youku.com/v_show/id_XMTY4NTI4Nzg5Ng==.html?from=s1.8-1-1.2&spm=0.0.0.0.xzPa6r");
			break;

		default:
			break;
		}
		startActivity(intent);
	}
}
