package com.pelsarel.activity;

import com.pelsarel.tables.XinziTables;

/** Picks a salary range, then opens the job list for it. */
public class ActivityProChoose extends ActivityWorkPlaceChoose {

	@Override
	protected void showChoices() {
		titleLayout.setTitle("选择薪水");
		showList(new XinziTables().map_xinzi.get("zlzp").keySet());
	}

	@Override
	protected void onChoose(String pro) {
		showResult("pro", "pro", pro);
	}
}
