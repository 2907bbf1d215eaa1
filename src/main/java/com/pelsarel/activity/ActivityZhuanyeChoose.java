/*
 * Walks the major table three levels deep. The first two picks refill the same list with the
 * chosen entry's children, and the third opens the job list.
 */
package com.pelsarel.activity;

import com.pelsarel.tables.ZhuanyeTables;

/** Picks a major in three levels, then opens the job list for it. */
public class ActivityZhuanyeChoose extends ActivityWorkPlaceChoose {

	/**
	 * Each is null until its pick. Nothing resets them, so after two picks every tap goes to the
	 * job list.
	 */
	private String zhuanye_1, zhuanye_2;

	@Override
	protected void showChoices() {
		titleLayout.setTitle("选择专业");
		showList(ZhuanyeTables.allMap.keySet());
	}

	@Override
	protected void onChoose(String name) {
		if (zhuanye_1 == null) {
			zhuanye_1 = name;
			showList(ZhuanyeTables.allMap.get(zhuanye_1).keySet());
		} else if (zhuanye_2 == null) {
			zhuanye_2 = name;
			showList(ZhuanyeTables.allMap.get(zhuanye_1).get(zhuanye_2).keySet());
		} else {
			showResult("zhuanye", "zhuanye_1", zhuanye_1, "zhuanye_2", zhuanye_2, "zhuanye_3", name);
		}
	}
}
