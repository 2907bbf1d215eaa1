/*
 * Each start intent is handled on the IntentService worker thread. It signs in to 51job by a form
 * POST with the account stored in "qcwy_info". It then pages through the search from
 * "qcwy_job_url", reads the rows with the 51job HTML reader and sends one apply request per row
 * with the stored resume and user ids. One client carries the whole run, so the sign-in cookies
 * reach the apply requests. An exception ends the run and is printed, and no result is reported.
 */
package com.pelsarel.activity;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelsarel.asynclient.HttpUtils;
import com.pelsarel.utils.QcwyHtmlReadJobList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** Applies with the bound 51job account and resume to every job of the search "qcwy_job_url". */
public class ServiceQcwyPost extends IntentService {

	public ServiceQcwyPost() {
		super("ServiceQcwyPost");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String qcwy_job_url = intent.getStringExtra("qcwy_job_url");
		SharedPreferences sp = getSharedPreferences("qcwy_info", MODE_PRIVATE);
		DefaultHttpClient httpClient = HttpUtils.getHttpsClient();
		try {
			List<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("username", sp.getString("qcwy_zhanghao", "")));
			form.add(new BasicNameValuePair("userpwd", sp.getString("qcwy_mima", "")));
			HttpPost login = new HttpPost("https://my.51job.com/my/My_Pmc.php");
			login.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			// The login reply is read to the end so the connection is freed for the next request.
			// Its content is not checked, and the loop runs either way.
			EntityUtils.toString(httpClient.execute(login).getEntity());
			// There is no upper bound: only an empty page or an exception ends the loop. Because
			// "&curr_page=" is appended, the stored URL must already hold a query; for example,
			// "...?x=1" becomes "...?x=1&curr_page=2" on page 2.
			for (int page = 1;; page++) {
				HttpResponse response = httpClient.execute(new HttpGet(qcwy_job_url + "&curr_page=" + page));
				List<Map<String, String>> jobs = QcwyHtmlReadJobList.ReadHtml(
						EntityUtils.toString(response.getEntity(), "gb2312"));
				if (jobs.isEmpty()) {
					break;
				}
				for (Map<String, String> job : jobs) {
					// The job id is wrapped in parentheses, so job_id 123 gives jobiduni=(123).
					// Absent stored ids become empty strings.
					HttpResponse post = httpClient.execute(new HttpGet(
							"http://my.51job.com/sc/sendtwo/send_resume_new.php?isEN=0&rsmid="
									+ sp.getString("qcwy_resume_id", "") + "&accid="
									+ sp.getString("qcwy_user_id", "") + "&jobiduni=("
									+ job.get("job_id") + ")"));
					// Read fully to release the connection. The result of the apply is not
					// counted.
					EntityUtils.toString(post.getEntity());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
