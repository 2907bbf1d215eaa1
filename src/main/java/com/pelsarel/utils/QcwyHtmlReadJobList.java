/*
 * Splits a 51job result page at each row's opening div and reads seven fields per row through
 * HtmlText.rows, which tags each row qcwy and unchecked.
 */
package com.pelsarel.utils;

import java.util.List;
import java.util.Map;

/** The rows of a 51job search result page (already decoded from gb2312). */
public class QcwyHtmlReadJobList {

	/**
	 * job_id runs from /job/ to .html, so …/job/61003.html gives 61003.
	 */
	private static final String[][] MARKERS = {
			{ "corp_url", "<p class=\"t1\"><a href=\"", "\"" },
			{ "job_id", "/job/", ".html" },
			{ "job_name", ".html\">", "</a>" },
			{ "corp_name", "<span class=\"t2\">", "</span>" },
			{ "corp_addr", "<span class=\"t3\">", "</span>" },
			{ "sal_info", "<span class=\"t4\">", "</span>" },
			{ "up_date", "<span class=\"t5\">", "</span>" } };

	public static List<Map<String, String>> ReadHtml(String html) {
		return HtmlText.rows(html, "<div class=\"el\">", "qcwy", MARKERS);
	}
}
