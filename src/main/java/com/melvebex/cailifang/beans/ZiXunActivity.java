/*
 * Holds one record of ten String fields with plain getters and setters, and is Serializable, so an
 * instance can be written whole through Java serialization, since every field is a String and
 * String is itself Serializable.
 */
package com.melvebex.cailifang.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape; adding,
 * removing or retyping a member changes that value and makes earlier serialized instances fail to
 * deserialize with InvalidClassException.
 */
public class ZiXunActivity implements Serializable{
	private String AddDate;
	private String Id;
	private String NoidId;
	private String Img;
	private String Source;
	private String Title;
	private String Url;
	private String FundCode;
	private String Time;
	private String Summary;
	

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	@Override
	public String toString() {
		// Lists all ten fields in declaration order as Name=value, printing null for any field
		// never set.
		return "ZiXunActivity [AddDate=" + AddDate + ", Id=" + Id
				+ ", NoidId=" + NoidId + ", Img=" + Img + ", Source=" + Source
				+ ", Title=" + Title + ", Url=" + Url + ", FundCode="
				+ FundCode + ", Time=" + Time + ", Summary=" + Summary + "]";
	}

	public String getFundCode() {
		return FundCode;
	}

	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getNoidId() {
		return NoidId;
	}

	public void setNoidId(String noidId) {
		NoidId = noidId;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

}
