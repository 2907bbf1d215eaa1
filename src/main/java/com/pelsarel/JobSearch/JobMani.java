/*
 * Each public method fixes a site key and a charset for one job-list request through the shared
 * async client. The private getJob decodes the reply with that charset, passes it to that site's
 * HTML reader and appends the rows to the list given to the constructor. That list is the caller's
 * own object, not a copy, so the rows land where the caller already holds them. Handler message 1
 * follows each reply that arrives.
 */
package com.pelsarel.JobSearch;

import android.os.Handler;

import com.pelsarel.asynclient.MyAsyncClient;
import com.pelsarel.utils.QcwyHtmlReadJobList;
import com.pelsarel.utils.ZhycHtmlReadJobList;
import com.pelsarel.utils.ZlzpHtmlReadJobList;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/** Fetches a page of a site's job search, appends its rows to the list and sends message 1. */
public class JobMani {

	private MyAsyncClient client;
	private Handler handler;
	private List<Map<String, String>> searchResult;

	public JobMani(MyAsyncClient client, Handler handler,
			List<Map<String, String>> searchResult) {
		this.client = client;
		this.handler = handler;
		this.searchResult = searchResult;
	}

	public void getJob_zlzp(String url) {
		getJob(url, "zlzp", "UTF-8");
	}

	public void getJob_qcwy(String url) {
		getJob(url, "qcwy", "gb2312");
	}

	public void getJob_zhyc(String url) {
		getJob(url, "zhyc", "UTF-8");
	}

	/**
	 * Any webName other than "zlzp" or "qcwy" falls to the chinahr reader. The charset must be one
	 * the platform knows, as "gb2312" is for 51job.
	 */
	private void getJob(String url, final String webName, final String charset) {
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String html = new String(responseBody, charset);
					if (webName.equals("zlzp")) {
						searchResult.addAll(ZlzpHtmlReadJobList.ReadHtml(html));
					} else if (webName.equals("qcwy")) {
						searchResult.addAll(QcwyHtmlReadJobList.ReadHtml(html));
					} else {
						searchResult.addAll(ZhycHtmlReadJobList.ReadHtml(html));
					}
				} catch (UnsupportedEncodingException e) {
					// With an unknown charset the list is left unchanged, yet the message below is
					// still sent, so the receiver finds no new rows.
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// A failed request sends no handler message.
				System.out.println("JobMani " + webName + " failed: " + error);
			}
		});
	}
}
