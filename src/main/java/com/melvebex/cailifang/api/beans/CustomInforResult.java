package com.melvebex.cailifang.api.beans;

import java.io.Serializable;

/**
 * One of the adviser's customers, as the customer picker lists it (GET_CUSTOMINFO).
 */
public class CustomInforResult implements Serializable {
	private String Id;// 客户id
	private String Name;// 客户姓名
	private String Sdzjnumber;// 身份证号

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSdzjnumber() {
		return Sdzjnumber;
	}

	public void setSdzjnumber(String sdzjnumber) {
		Sdzjnumber = sdzjnumber;
	}
}
