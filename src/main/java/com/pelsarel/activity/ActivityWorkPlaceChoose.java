package com.pelsarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelsarel.tables.CityTables;
import com.pelsarel.widget.TitleLayout;
import com.example.pelsarel.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the cities; a pick opens the job list with that place and the filters this screen was
 * handed. The major and salary screens are this screen with other choices.
 */
public class ActivityWorkPlaceChoose extends Activity {

	protected TitleLayout titleLayout;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_work_place_choose);
		titleLayout = (TitleLayout) findViewById(R.id.work_place_choose_title);
		titleLayout.setLeftIconButton(R.drawable.title_back);
		titleLayout.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.work_place_choose_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onChoose((String) parent.getItemAtPosition(position));
			}
		});
		showChoices();
	}

	protected void showChoices() {
		titleLayout.setTitle("选择地点");
		showList(CityTables.cityMap.get("zlzp").keySet());
	}

	protected void onChoose(String city) {
		showResult("workplace", "workplace", city);
	}

	protected void showList(Collection<String> choices) {
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_list,
				R.id.item_list_name, new ArrayList<String>(choices)));
	}

	/** Opens the job list with the given action and the extras (name, value, ...) added. */
	protected void showResult(String action, String... extras) {
		Intent intent = new Intent(this, JobMatchActivity.class);
		intent.setAction(action);
		intent.putExtras(getIntent());
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}
}
