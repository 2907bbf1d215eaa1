/*
 * Splits a chinahr result page at each jobList li and reads seven fields per row through
 * HtmlText.rows, which tags each row zhyc and unchecked. Text before the first li is dropped.
 */
package com.pelsarel.utils;

import java.util.List;
import java.util.Map;

/** The rows of a chinahr search result page. */
public class ZhycHtmlReadJobList {

	private static final String[][] MARKERS = {
			{ "corp_url", "<a class=\"job-name\" href=\"", "\"" },
			{ "job_id", "/job/", ".html" },
			{ "job_name", ".html\">", "</a>" },
			{ "corp_name", "<span class=\"comp-name\">", "</span>" },
			{ "corp_addr", "<span class=\"job-address\">", "</span>" },
			{ "sal_info", "<span class=\"job-salary\">", "</span>" },
			{ "up_date", "<span class=\"job-time\">", "</span>" } };

	public static List<Map<String, String>> ReadHtml(String html) {
		return HtmlText.rows(html, "<li class=\"jobList\">", "zhyc", MARKERS);
	}
}
