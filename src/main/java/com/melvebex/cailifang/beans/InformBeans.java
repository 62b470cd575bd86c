/*
 * Mutable holder of five string fields with plain getters and setters and a toString covering all
 * of them.
 */
package com.melvebex.cailifang.beans;

public class InformBeans {
	
	/**
	 * Values are stored exactly as set; nothing here parses or trims them, and unset fields stay
	 * null, which toString prints as "null".
	 */
	private String AddDate,Content,PushTime,Title,ShareURL;

	@Override
	public String toString() {
		return "InformBeans [AddDate=" + AddDate + ", Content=" + Content
				+ ", PushTime=" + PushTime + ", Title=" + Title + ", ShareURL="
				+ ShareURL + "]";
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getPushTime() {
		return PushTime;
	}

	public void setPushTime(String pushTime) {
		PushTime = pushTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getShareURL() {
		return ShareURL;
	}

	public void setShareURL(String shareURL) {
		ShareURL = shareURL;
	}
	
	
	
}
