/*
 * Reads a chinahr job page into the same nine keys as the other sites' readers, using dt/dd label
 * pairs and three div sections through HtmlText.fields.
 */
package com.pelsarel.utils;

import java.util.Map;

/** The fields of a chinahr job page. */
public class ZhycHtmlReadJobInfo {

	/**
	 * A section ends at the first </div> after its start, so its text stops at any inner div.
	 */
	private static final String[][] MARKERS = {
			{ "job_type", "<dt>工作性质</dt><dd>", "</dd>" },
			{ "job_gznx", "<dt>工作经验</dt><dd>", "</dd>" },
			{ "job_xl", "<dt>学历要求</dt><dd>", "</dd>" },
			{ "job_zprs", "<dt>招聘人数</dt><dd>", "</dd>" },
			{ "corp_gm", "<dt>公司规模</dt><dd>", "</dd>" },
			{ "corp_xz", "<dt>公司性质</dt><dd>", "</dd>" },
			{ "job_zwms", "<div class=\"job_intro_info\">", "</div>" },
			{ "job_rzyq", "<div class=\"job_require\">", "</div>" },
			{ "job_fldy", "<div class=\"job_welfare\">", "</div>" } };

	public static Map<String, String> ReadHtml(String html) {
		return HtmlText.fields(html, MARKERS);
	}
}
