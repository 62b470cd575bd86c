/*
 * Pages through banners held in three parallel lists, imgs, bannerUrl and bannerDetail; they need
 * the same length, since getCount uses only imgs while getItem reads all three at one index. Each
 * page is a BannerFragment built from an argument Bundle, so the system can recreate it from those
 * arguments. It loads its picture with xUtils BitmapUtils and passes the same arguments on as
 * extras when tapped.
 */
package com.melvebex.cailifang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.BitmapUtils;
import com.melvebex.cailifang.R;
import com.melvebex.cailifang.ui.TraitServiceItemActivity;

import java.util.List;

/**
 * 首页Banner的适配器: one page per banner showing its picture; a tap opens the banner's page in
 * TraitServiceItemActivity, with the picture and the detail text to share it by.
 */
public class BannerAdapter extends FragmentPagerAdapter {
	private final List<String> imgs;
	private final Context context;
	private final List<String> bannerUrl;
	private final List<String> bannerDetail;

	public BannerAdapter(FragmentManager fm, List<String> imgs, Context context, List<String> bannerUrl,
			List<String> bannerDetail) {
		super(fm);
		this.imgs = imgs;
		this.context = context;
		this.bannerUrl = bannerUrl;
		this.bannerDetail = bannerDetail;
	}

	@Override
	public Fragment getItem(int position) {
		// The keys "Image", "Url" and "Detail" become the extras TraitServiceItemActivity
		// receives.
		Bundle args = new Bundle();
		args.putString("Image", imgs.get(position));
		args.putString("Url", bannerUrl.get(position));
		args.putString("Detail", bannerDetail.get(position));
		// Fragment.instantiate needs a public static fragment class with a no-argument
		// constructor, which BannerFragment is.
		return Fragment.instantiate(context, BannerFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	/** One banner page. */
	public static class BannerFragment extends Fragment implements View.OnClickListener {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.item_banner_pic, container, false);
			new BitmapUtils(getActivity()).display(view, getArguments().getString("Image"));
			view.setOnClickListener(this);
			return view;
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getActivity(), TraitServiceItemActivity.class).putExtras(getArguments()));
		}
	}
}
