/*
 * Builds allMap once, at class load, by folding the flat MAJORS rows into nested LinkedHashMaps,
 * so each level keeps the order in which its keys first appear; a level-1 or level-2 map is
 * created on its first row and reused by later rows.
 */
package com.pelsarel.tables;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Majors in three levels, each major with the job types it leads to: allMap.get(1).get(2).get(3). */
public class ZhuanyeTables {

	// level 1, level 2, level 3, job types
	private static final String[][] MAJORS = {
			{ "工学", "计算机类", "计算机科学与技术", "软件工程师", "数据库管理员" },
			{ "工学", "计算机类", "软件工程", "软件工程师", "软件测试工程师" },
			{ "经济学", "金融学类", "金融学", "银行柜员", "理财顾问" },
			{ "管理学", "工商管理类", "市场营销", "销售代表", "市场专员" } };

	public static Map<String, Map<String, Map<String, List<String>>>> allMap = new LinkedHashMap<String, Map<String, Map<String, List<String>>>>();

	static {
		for (String[] major : MAJORS) {
			if (!allMap.containsKey(major[0])) {
				allMap.put(major[0], new LinkedHashMap<String, Map<String, List<String>>>());
			}
			Map<String, Map<String, List<String>>> level2 = allMap.get(major[0]);
			if (!level2.containsKey(major[1])) {
				level2.put(major[1], new LinkedHashMap<String, List<String>>());
			}
			// Job types are a view of the row from index 3 on, so 软件工程 maps to [软件工程师, 软件测试工程师].
			level2.get(major[1]).put(major[2], Arrays.asList(major).subList(3, major.length));
		}
	}
}
