/* Replacement for xUtils 2's RequestParams: the body parameters of a request, form-encoded in UTF-8. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final StringBuilder body = new StringBuilder();

	public void addBodyParameter(String name, String value) {
		try {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
					.append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getBodyString() {
		return body.toString();
	}
}
