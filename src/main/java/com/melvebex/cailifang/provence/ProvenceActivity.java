package com.melvebex.cailifang.provence;

import android.app.Activity;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 省市区选择的基类: initProvinceDatas() reads the provinces, their cities, the cities' districts and
 * the districts' zip codes from assets/province_data.xml into the fields the wheel screens read, and
 * sets the current names to the first entries.
 */
public class ProvenceActivity extends Activity {
	/** 所有省 */
	protected String[] mProvinceDatas;
	/** 省 - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区 - 邮编 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	protected void initProvinceDatas() {
		List<String> provinces = new ArrayList<String>();
		List<String> cities = new ArrayList<String>();
		List<String> districts = new ArrayList<String>();
		String province = null;
		String city = null;
		try {
			InputStream in = getAssets().open("province_data.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String tag = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if ("province".equals(tag)) {
						province = parser.getAttributeValue(null, "name");
						provinces.add(province);
						cities.clear();
					} else if ("city".equals(tag)) {
						city = parser.getAttributeValue(null, "name");
						cities.add(city);
						districts.clear();
					} else if ("district".equals(tag)) {
						String district = parser.getAttributeValue(null, "name");
						districts.add(district);
						mZipcodeDatasMap.put(district, parser.getAttributeValue(null, "zipcode"));
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("city".equals(tag)) {
						mDistrictDatasMap.put(city, districts.toArray(new String[0]));
					} else if ("province".equals(tag)) {
						mCitisDatasMap.put(province, cities.toArray(new String[0]));
					}
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProvinceDatas = provinces.toArray(new String[0]);
		if (mProvinceDatas.length > 0) {
			mCurrentProviceName = mProvinceDatas[0];
			String[] firstCities = mCitisDatasMap.get(mCurrentProviceName);
			if (firstCities != null && firstCities.length > 0) {
				mCurrentCityName = firstCities[0];
				String[] firstDistricts = mDistrictDatasMap.get(mCurrentCityName);
				if (firstDistricts != null && firstDistricts.length > 0) {
					mCurrentDistrictName = firstDistricts[0];
					mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
				}
			}
		}
	}
}
