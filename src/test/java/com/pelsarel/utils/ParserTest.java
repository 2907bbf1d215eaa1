/*
 * Feeds small hand-written HTML to the site parsers and checks the maps they return, keyed by the
 * names the screens read.
 */
package com.pelsarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class ParserTest {

	@Test
	public void listRowGivesEveryFieldTheScreensRead() {
		String page = "<div class=\"search_yx_tj\">共<em>1</em>个</div><table class=\"newlist\"><tr>"
				+ "<td class=\"zwmc\"><a href=\"http://jobs.zhaopin.com/CC7.htm\">测试工程师</a></td>"
				+ "<td class=\"gsmc\">某公司</td><td class=\"zwyx\">4001-6000</td><td class=\"gzdd\">南京</td>"
				+ "<td class=\"gxsj\">12-14</td></tr></table>";
		Map<String, String> row = ZlzpHtmlReadJobList.ReadHtml(page).get(0);
		assertEquals("CC7", row.get("job_id"));
		assertEquals("http://jobs.zhaopin.com/CC7.htm", row.get("corp_url"));
		assertEquals("测试工程师", row.get("job_name"));
		assertEquals("某公司", row.get("corp_name"));
		assertEquals("4001-6000", row.get("sal_info"));
		assertEquals("南京", row.get("corp_addr"));
		assertEquals("12-14", row.get("up_date"));
		// web_name and job_check do not appear in the page; the parser adds the site name and NO
		// itself.
		assertEquals("zlzp", row.get("web_name"));
		assertEquals("NO", row.get("job_check"));
	}

	@Test
	public void emptyPagesGiveNoRowsAndMissingFieldsAreEmpty() {
		// The same page goes to all three list parsers; with no row markup each must return an
		// empty list.
		String empty = "<html><body><div class=\"search_yx_tj\">共<em>0</em>个</div></body></html>";
		assertTrue(ZlzpHtmlReadJobList.ReadHtml(empty).isEmpty());
		assertTrue(QcwyHtmlReadJobList.ReadHtml(empty).isEmpty());
		assertTrue(ZhycHtmlReadJobList.ReadHtml(empty).isEmpty());
		Map<String, String> info = QcwyHtmlReadJobInfo.ReadHtml("<div class=\"bmsg job_msg\">功能测试</div>");
		assertEquals("功能测试", info.get("job_zwms"));
		// A field absent from the page comes back as an empty string, not null.
		assertEquals("", info.get("job_fldy"));
	}
}
