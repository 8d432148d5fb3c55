/*
 * Immutable request parameter; the value stays an untyped Object, and the type code tells the
 * sender how to read it.
 */
package com.quaderia.mintourc.bean;

/**
 * 请求参数：参数名、参数值和值的类型（1 int，2 float，5 图片数据，6 String）
 */
public class MyKeyValues {

	private final String key;
	private final Object value;
	private final int type;

	public MyKeyValues(String key, Object value, int type) {
		this.key = key;
		this.value = value;
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public int getType() {
		return type;
	}
}
