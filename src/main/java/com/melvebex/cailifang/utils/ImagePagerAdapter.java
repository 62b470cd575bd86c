package com.melvebex.cailifang.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.Baner1;

import java.util.List;

/**
 * 首页轮播图的适配器 (for ViewFlow): one picture per banner, loaded from its image address; a tap
 * opens the banner's page in Baner1 with its address, title, text, picture and id. With
 * setInfiniteLoop(true) the banners repeat without end.
 */
public class ImagePagerAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> imageIdList;
	private final List<String> urlList;
	private final List<String> titleList;
	private final List<String> textList;
	private final List<String> idList;
	private final BitmapUtils bitmapUtils;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context context, List<String> imageIdList, List<String> urlList,
			List<String> titleList, List<String> textList, List<String> idList) {
		this.context = context;
		this.imageIdList = imageIdList;
		this.urlList = urlList;
		this.titleList = titleList;
		this.textList = textList;
		this.idList = idList;
		bitmapUtils = new BitmapUtils(context);
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		if (imageIdList.isEmpty()) {
			return 0;
		}
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/** 位置对应的横幅序号 */
	private int getPosition(int position) {
		return position % imageIdList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageIdList.get(getPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ImageView imageView = (ImageView) view;
		if (imageView == null) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner_pic, container, false);
		}
		final int index = getPosition(position);
		imageView.setImageDrawable(null);
		bitmapUtils.display(imageView, imageIdList.get(index));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Baner1.class);
				intent.putExtra("url", urlList.get(index));
				intent.putExtra("title", titleList.get(index));
				intent.putExtra("text", textList.get(index));
				intent.putExtra("imgurl", imageIdList.get(index));
				intent.putExtra("bannerid", idList.get(index));
				context.startActivity(intent);
			}
		});
		return imageView;
	}
}
