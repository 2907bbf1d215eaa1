package com.pelsarel.asynclient;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

	/**
	 * A client for http and https (the system's certificate trust) that keeps its cookies, so a
	 * sign-in over https carries over to the requests after it.
	 */
	public static DefaultHttpClient getHttpsClient() {
		return new DefaultHttpClient();
	}
}
