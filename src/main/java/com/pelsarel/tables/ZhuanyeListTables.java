package com.pelsarel.tables;

import java.util.HashMap;
import java.util.Map;

/** Each site's category code for a job type: jobmap.get(job type).get("zlzp" or "qcwy"). */
public class ZhuanyeListTables {

	// job type, zhaopin code, 51job code
	private static final String[][] JOBS = {
			{ "软件工程师", "864", "0106" },
			{ "数据库管理员", "865", "0107" },
			{ "软件测试工程师", "866", "0108" },
			{ "银行柜员", "171", "0302" },
			{ "理财顾问", "172", "0303" },
			{ "销售代表", "521", "0501" },
			{ "市场专员", "522", "0502" } };

	public Map<String, Map<String, String>> jobmap = new HashMap<String, Map<String, String>>();

	public ZhuanyeListTables() {
		for (String[] job : JOBS) {
			Map<String, String> codes = new HashMap<String, String>();
			codes.put("zlzp", job[1]);
			codes.put("qcwy", job[2]);
			jobmap.put(job[0], codes);
		}
	}
}
