/* Replacement for xUtils 2's HttpException: the error that RequestCallBack.onFailure gets. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
