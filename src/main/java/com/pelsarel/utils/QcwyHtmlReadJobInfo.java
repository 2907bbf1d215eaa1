/*
 * Maps a 51job job page to nine fields by passing its marker table to HtmlText.fields. That method
 * takes the trimmed text between each row's start and end markers, and a field whose marker is
 * absent comes back empty.
 */
package com.pelsarel.utils;

import java.util.Map;

/** The fields of a 51job job page (already decoded from gb2312). */
public class QcwyHtmlReadJobInfo {

	/**
	 * Each row is key, start marker, end marker, and only the first match of a start marker
	 * counts.
	 */
	private static final String[][] MARKERS = {
			{ "job_type", "<span class=\"label\">工作性质:</span><span class=\"txt\">", "</span>" },
			{ "job_gznx", "<span class=\"label\">工作经验:</span><span class=\"txt\">", "</span>" },
			{ "job_xl", "<span class=\"label\">学历:</span><span class=\"txt\">", "</span>" },
			{ "job_zprs", "<span class=\"label\">招聘:</span><span class=\"txt\">", "</span>" },
			{ "corp_gm", "<span class=\"label\">规模:</span><span class=\"txt\">", "</span>" },
			{ "corp_xz", "<span class=\"label\">性质:</span><span class=\"txt\">", "</span>" },
			{ "job_zwms", "<div class=\"bmsg job_msg\">", "</div>" },
			{ "job_rzyq", "<div class=\"bmsg job_req\">", "</div>" },
			{ "job_fldy", "<div class=\"bmsg job_welfare\">", "</div>" } };

	public static Map<String, String> ReadHtml(String html) {
		return HtmlText.fields(html, MARKERS);
	}
}
