/*
 * Immutable error code and message; -3 and -4 mark local JSON and I/O failures, and other codes
 * come from the server's code field.
 */
package com.quaderia.mintourc.util;

/**
 * 请求失败时的错误信息：错误码和说明
 */
public class ErrorInfo {

	private final int code;
	private final String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
