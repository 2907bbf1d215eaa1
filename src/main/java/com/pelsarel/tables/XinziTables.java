package com.pelsarel.tables;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each site's code for a salary range: map_xinzi.get("zlzp", "qcwy" or "zhyc").get(label). The
 * zhaopin value is the URL fragment that is appended to the search as it is.
 */
public class XinziTables {

	// label, zhaopin fragment, 51job code, chinahr code
	private static final String[][] SALARIES = {
			{ "2000以下", "&sf=0&st=2000", "01", "1" },
			{ "2001-4000", "&sf=2001&st=4000", "02", "2" },
			{ "4001-6000", "&sf=4001&st=6000", "03", "3" },
			{ "6001-8000", "&sf=6001&st=8000", "04", "4" },
			{ "8001-10000", "&sf=8001&st=10000", "05", "5" },
			{ "10000以上", "&sf=10001&st=99999", "06", "6" } };

	public Map<String, Map<String, String>> map_xinzi = new HashMap<String, Map<String, String>>();

	public XinziTables() {
		String[] sites = { "zlzp", "qcwy", "zhyc" };
		for (int i = 0; i < sites.length; i++) {
			Map<String, String> codes = new LinkedHashMap<String, String>();
			for (String[] salary : SALARIES) {
				codes.put(salary[0], salary[i + 1]);
			}
			map_xinzi.put(sites[i], codes);
		}
	}
}
