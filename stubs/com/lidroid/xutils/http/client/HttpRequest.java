/* Replacement for xUtils 2's HttpRequest: only the method that the project sends. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
