/*
 * Checks the code tables for consistency. Every job type reachable through ZhuanyeTables' three
 * nested levels must have zlzp and qcwy codes in ZhuanyeListTables, and the salary and city tables
 * must share their keys across sites.
 */
package com.pelsarel.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TablesTest {

	@Test
	public void everyMajorsJobTypeHasBothSitesCodes() {
		ZhuanyeListTables codes = new ZhuanyeListTables();
		for (Map<String, Map<String, List<String>>> level2 : ZhuanyeTables.allMap.values()) {
			for (Map<String, List<String>> level3 : level2.values()) {
				for (List<String> jobTypes : level3.values()) {
					for (String jobType : jobTypes) {
						// The job type is the assertion message, so a failure names it; a type
						// with no jobmap entry throws NullPointerException instead.
						assertNotNull(jobType, codes.jobmap.get(jobType).get("zlzp"));
						assertNotNull(jobType, codes.jobmap.get(jobType).get("qcwy"));
					}
				}
			}
		}
	}

	@Test
	public void salariesAndCitiesHaveACodeOnEverySite() {
		Map<String, Map<String, String>> salaries = new XinziTables().map_xinzi;
		assertEquals(salaries.get("zlzp").keySet(), salaries.get("qcwy").keySet());
		assertEquals(salaries.get("zlzp").keySet(), salaries.get("zhyc").keySet());
		// For example, the zlzp code for 4001-6000 carries both bounds as query parameters, sf and
		// st.
		assertEquals("&sf=4001&st=6000", salaries.get("zlzp").get("4001-6000"));
		assertEquals(CityTables.cityMap.get("zlzp").keySet(), CityTables.cityMap.get("qcwy").keySet());
	}
}
