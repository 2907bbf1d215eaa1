/*
 * Splits a zhaopin result page at each newlist table and reads seven fields per row through
 * HtmlText.rows, tagged zlzp.
 */
package com.pelsarel.utils;

import java.util.List;
import java.util.Map;

/** The rows of a zhaopin search result page. */
public class ZlzpHtmlReadJobList {

	/**
	 * job_id ends at .htm, so jobs.zhaopin.com/CC1002.htm gives CC1002.
	 */
	private static final String[][] MARKERS = {
			{ "corp_url", "<td class=\"zwmc\"><a href=\"", "\"" },
			{ "job_id", "zhaopin.com/", ".htm" },
			{ "job_name", ".htm\">", "</a>" },
			{ "corp_name", "<td class=\"gsmc\">", "</td>" },
			{ "sal_info", "<td class=\"zwyx\">", "</td>" },
			{ "corp_addr", "<td class=\"gzdd\">", "</td>" },
			{ "up_date", "<td class=\"gxsj\">", "</td>" } };

	public static List<Map<String, String>> ReadHtml(String html) {
		return HtmlText.rows(html, "<table class=\"newlist\">", "zlzp", MARKERS);
	}
}
