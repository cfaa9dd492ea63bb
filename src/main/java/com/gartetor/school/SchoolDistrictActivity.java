/*
 * Builds a plain ListView from every school in the local database, ordered by sort and then id,
 * and shows each school by its name through SchoolInfo.toString. The list held in schools is the
 * same list the adapter shows, so a click's position indexes it directly. A choice stores both the
 * school id and the area id in SaveLoginInfo before the activity finishes.
 */
package com.gartetor.school;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.SchoolInfo;

import java.util.List;

/**
 * Lists the known schools; choosing one saves it as the user's school and answers RESULT_OK.
 */
public class SchoolDistrictActivity extends Activity implements AdapterView.OnItemClickListener {
	private List<SchoolInfo> schools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty database gives an empty list, so there is nothing to choose.
		schools = SqliteSchoolsDao.getInstance(this).getAll();
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<SchoolInfo>(this, android.R.layout.simple_list_item_1, schools));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SchoolInfo school = schools.get(position);
		SaveLoginInfo.saveSchool(this, school.getId(), school.getAreaId());
		setResult(RESULT_OK);
		finish();
	}
}
