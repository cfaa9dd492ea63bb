/*
 * Startup screen that makes sure the local school and area tables hold this app's school and area,
 * built from integer ids in string resources and the domain fields below, and whose main intent
 * opens MainActivity. getAreaInfo and getSchoolInfo read back the rows whose ids SaveLoginInfo
 * stored.
 */
package com.belvoro.haicangqutushuguan.ui;

import android.content.Intent;
import android.os.Bundle;

import com.gartetor.school.SaveLoginInfo;
import com.gartetor.school.dao.SqliteAreaDao;
import com.gartetor.school.dao.SqliteSchoolsDao;
import com.gartetor.school.document.AreaInfo;
import com.gartetor.school.document.SchoolInfo;
import com.gartetor.ui.Logo;
import com.belvoro.haicangqutushuguan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HaiCangLogoActivity extends Logo {
	private String LOGO = "";
	private String OPACURL = "";
	private String URL = "";
	/**
	 * Host names stored in the area row; DOMAIN also prefixes the school logo address.
	 */
	private String DOMAIN = "m.5read.com";
	private String BOOK_DOMAIN = "book.m.5read.com";
	private String ENG_DOMAIN = "eng.m.5read.com";
	private String JOUR_DOMAIN = "jour.m.5read.com";
	private String NP_DOMAIN = "newspaper.m.5read.com";
	private String QW_DOMAIN = "qw.m.5read.com";
	private String WAP_DOMAIN = "mc.m.5read.com";
	private SqliteAreaDao areaDao;
	private SqliteSchoolsDao schoolsDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected AreaInfo getAreaInfo() {
		return SqliteAreaDao.getInstance(this).get(
				SaveLoginInfo.getAreaId(this));
	}

	protected SchoolInfo getSchoolInfo() {
		return SqliteSchoolsDao.getInstance(this).get(
				SaveLoginInfo.getSchoolId(this));
	}

	protected void updateSchools() {
		schoolsDao = SqliteSchoolsDao.getInstance(getApplicationContext());
		areaDao = SqliteAreaDao.getInstance(getApplicationContext());
		// Both rows are rewritten when either the school id or the area id is missing.
		// Integer.parseInt throws NumberFormatException if a resource string is not a whole
		// number.
		if (!schoolsDao.exist(Integer.parseInt(getResources().getString(
				R.string.school_id)))
				|| !areaDao.exist(Integer.parseInt(getResources().getString(
						R.string.area_id)))) {
			insertSchoolInfo();
		}

	}

	private void insertSchoolInfo() {
		String domainString = null;
		// If UTF-8 encoding fails, the exception is printed and domainString stays null in the
		// school row.
		try {
			domainString = URLEncoder.encode(URL, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int schooId = Integer.parseInt(getResources().getString(
				R.string.school_id));
		int areaId = Integer.parseInt(getResources().getString(
				R.string.area_id));
		int cityId = Integer.parseInt(getResources().getString(
				R.string.city_id));
		SchoolInfo schoolInfo = new SchoolInfo(schooId, getResources()
				.getString(R.string.schoole_name), "http://" + DOMAIN + LOGO,
				OPACURL, domainString, areaId, cityId, "", "", "", "", 0);
		// insertOrUpdate overwrites any existing row with the same id rather than adding a
		// duplicate.
		schoolsDao.insertOrUpdate(schoolInfo);

		AreaInfo areaInfo = new AreaInfo(Integer.parseInt(getResources()
				.getString(R.string.area_id)), LOGO, getResources().getString(
				R.string.app_title), DOMAIN, BOOK_DOMAIN, ENG_DOMAIN,
				JOUR_DOMAIN, NP_DOMAIN, QW_DOMAIN, WAP_DOMAIN);
		areaDao.insertOrUpdate(areaInfo);

	}

	protected Intent getMainIntent() {
		return new Intent(this, MainActivity.class);
	}
}
