package com.pelsarel.tables;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Each site's code for a city: cityMap.get("zlzp" or "qcwy").get(city name). */
public class CityTables {

	// city, zhaopin code, 51job code
	private static final String[][] CITIES = {
			{ "南京", "635", "070200" },
			{ "苏州", "639", "070300" },
			{ "合肥", "664", "150200" },
			{ "上海", "538", "020000" } };

	public static Map<String, Map<String, String>> cityMap = new HashMap<String, Map<String, String>>();

	static {
		Map<String, String> zlzp = new LinkedHashMap<String, String>();
		Map<String, String> qcwy = new LinkedHashMap<String, String>();
		for (String[] city : CITIES) {
			zlzp.put(city[0], city[1]);
			qcwy.put(city[0], city[2]);
		}
		cityMap.put("zlzp", zlzp);
		cityMap.put("qcwy", qcwy);
	}
}
