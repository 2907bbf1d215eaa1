/*
 * Runs on the IntentService worker thread. It signs in to zhaopin with the account from
 * "zlzp_info", then fetches search pages 1, 2 and onward. For each row it sends one apply request
 * with the stored resume id and counts the replies whose status is 200. The first page with no
 * rows ends the loop. Whether the run ends normally or by an exception, the broadcast reports the
 * count reached so far.
 */
package com.pelsarel.activity;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelsarel.asynclient.HttpUtils;
import com.pelsarel.utils.ZlzpHtmlReadJobList;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Applies with the bound zhaopin account to every job of the search "zlzp_job_url" (the search
 * URL without its page), then broadcasts "zlzp_post_over" with how many it applied to.
 */
public class ServiceZlzpPost extends IntentService {

	public ServiceZlzpPost() {
		super("ServiceZlzpPost");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String zlzp_job_url = intent.getStringExtra("zlzp_job_url");
		SharedPreferences sp = getSharedPreferences("zlzp_info", MODE_PRIVATE);
		// Read once, before the loop. An absent id gives an empty rv value.
		String resumeId = sp.getString("zlzp_resume_id", "");
		DefaultHttpClient httpClient = HttpUtils.getHttpsClient();
		// Declared outside the try so the broadcast below still has the count after an exception.
		int job_num = 0;
		try {
			HttpResponse login = httpClient.execute(new HttpPost(
					"https://passport.zhaopin.com/account/login?loginname="
							+ URLEncoder.encode(sp.getString("zlzp_zhanghao", ""), "UTF-8")
							+ "&Password="
							+ URLEncoder.encode(sp.getString("zlzp_mima", ""), "UTF-8")));
			EntityUtils.toString(login.getEntity());
			// The condition tests the sign-in status, which does not change between pages. A
			// refused sign-in therefore skips the loop, and the broadcast carries 0. Otherwise
			// only an empty page or an exception ends it.
			for (int page = 1; login.getStatusLine().getStatusCode() == HttpStatus.SC_OK; page++) {
				// Because "&p=" is appended, the stored URL must already hold a query; for
				// example, "...?x=1" becomes "...?x=1&p=2" on page 2.
				HttpResponse response = httpClient.execute(new HttpGet(zlzp_job_url + "&p=" + page));
				List<Map<String, String>> jobs = ZlzpHtmlReadJobList.ReadHtml(
						EntityUtils.toString(response.getEntity(), "UTF-8"));
				if (jobs.isEmpty()) {
					break;
				}
				for (Map<String, String> job : jobs) {
					HttpResponse post = httpClient.execute(new HttpPost(
							"http://my.zhaopin.com/v5/FastApply/resumeinfo.aspx?t=3&j="
									+ job.get("job_id") + "&j2=&so=&su=&ff=ssb&rv=" + resumeId
									+ "&rl=1&cl=&sd=0"));
					// Read fully before the status check so the connection is released for the
					// next request.
					EntityUtils.toString(post.getEntity());
					// Only the HTTP status counts here, not the content of the reply page.
					if (post.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						job_num++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent over = new Intent("zlzp_post_over");
		// Sent as a decimal string, such as "7", not as an int extra.
		over.putExtra("job_num", Integer.toString(job_num));
		sendBroadcast(over);
	}
}
