/*
 * Binds each row map to a reused or newly inflated item_job_list view. Five text fields come
 * straight from string values, the logo follows "web_name", and the checkbox shows and writes back
 * "job_check". The maps are the caller's own objects, so a tick changes the row the caller holds
 * and survives scrolling. getItem returns that map, and getItemId returns its position.
 */
package com.pelsarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pelsarel.R;

import java.util.List;
import java.util.Map;

/** The job list rows; the row's checkbox shows and sets its job_check ("Yes"/"NO"). */
public class JobChoseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Text values are cast to String when bound, so a non-String value under one of those keys
	 * throws ClassCastException.
	 */
	private List<Map<String, Object>> list;

	public JobChoseAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when no recycled one is passed in. A reused view still
			// carries its old row's listener, which is handled below.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_job_list, parent, false);
		}
		final Map<String, Object> row = list.get(position);
		((TextView) convertView.findViewById(R.id.job_info)).setText((String) row.get("job_name"));
		((TextView) convertView.findViewById(R.id.corp_info)).setText((String) row.get("corp_name"));
		((TextView) convertView.findViewById(R.id.addr_info)).setText((String) row.get("job_addr"));
		((TextView) convertView.findViewById(R.id.salary_info)).setText((String) row.get("sal_info"));
		((TextView) convertView.findViewById(R.id.date_info)).setText((String) row.get("up_date"));
		ImageView logo = (ImageView) convertView.findViewById(R.id.item_job_list_job_img);
		// Any other web_name, including none, gets the chinahr logo.
		if ("zlzp".equals(row.get("web_name"))) {
			logo.setImageResource(R.drawable.small_zlzp_logo);
		} else if ("qcwy".equals(row.get("web_name"))) {
			logo.setImageResource(R.drawable.small_qcwy_logo);
		} else {
			logo.setImageResource(R.drawable.small_zhyc_logo);
		}
		CheckBox check = (CheckBox) convertView.findViewById(R.id.item_job_list_job_check);
		// The old listener must be removed first. A recycled view's listener still points at its
		// previous row, and setChecked would fire it and write this row's state into that other
		// row.
		check.setOnCheckedChangeListener(null);
		// Any case of "yes" ticks the box. "NO", null or anything else leaves it clear.
		check.setChecked("Yes".equalsIgnoreCase((String) row.get("job_check")));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes the same "Yes" or "NO" strings that the binding above reads back.
				row.put("job_check", isChecked ? "Yes" : "NO");
			}
		});
		return convertView;
	}
}
