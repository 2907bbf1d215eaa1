package com.pelsarel.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Reads the job sites' pages: each field is the text between its two markers. */
class HtmlText {

	static String between(String html, String start, String end) {
		int from = html.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		int to = html.indexOf(end, from);
		return to < 0 ? "" : html.substring(from, to).trim();
	}

	/** markers: rows of {key, start marker, end marker}. */
	static Map<String, String> fields(String html, String[][] markers) {
		Map<String, String> map = new HashMap<String, String>();
		for (String[] marker : markers) {
			map.put(marker[0], between(html, marker[1], marker[2]));
		}
		return map;
	}

	/** One map a row of a job list; rows begin with rowStart. */
	static List<Map<String, String>> rows(String html, String rowStart, String webName,
			String[][] markers) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String[] rows = html.split(Pattern.quote(rowStart));
		for (int i = 1; i < rows.length; i++) {
			Map<String, String> map = fields(rows[i], markers);
			map.put("web_name", webName);
			map.put("job_check", "NO");
			list.add(map);
		}
		return list;
	}
}
