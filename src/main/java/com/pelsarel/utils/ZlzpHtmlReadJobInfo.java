/*
 * Reads a zhaopin job page into the shared nine keys. Labelled values come from strong tags, and
 * the three text sections come from the paragraph after each h3 heading.
 */
package com.pelsarel.utils;

import java.util.Map;

/** The fields of a zhaopin job page. */
public class ZlzpHtmlReadJobInfo {

	/**
	 * The label markers contain a full-width colon, so a label written with an ASCII colon would
	 * not match.
	 */
	private static final String[][] MARKERS = {
			{ "job_type", "<span>工作性质：</span><strong>", "</strong>" },
			{ "job_gznx", "<span>工作经验：</span><strong>", "</strong>" },
			{ "job_xl", "<span>最低学历：</span><strong>", "</strong>" },
			{ "job_zprs", "<span>招聘人数：</span><strong>", "</strong>" },
			{ "corp_gm", "<span>公司规模：</span><strong>", "</strong>" },
			{ "corp_xz", "<span>公司性质：</span><strong>", "</strong>" },
			{ "job_zwms", "<h3>职位描述</h3><p>", "</p>" },
			{ "job_rzyq", "<h3>任职要求</h3><p>", "</p>" },
			{ "job_fldy", "<h3>福利待遇</h3><p>", "</p>" } };

	public static Map<String, String> ReadHtml(String html) {
		return HtmlText.fields(html, MARKERS);
	}
}
