/*
 * A school row as the schools table holds it. values() returns the fields in the order of
 * DbHelper.SCHOOL_COLUMNS, which SqliteSchoolsDao depends on when it writes and when it reads
 * cursor indexes back, so a new field needs a column, a constructor parameter, a values() entry
 * and a cursor index added together.
 */
package com.gartetor.school.document;

public class SchoolInfo {
	private int id;
	private String name;
	private String logo;
	private String opacUrl;
	private String domain;
	private int areaId;
	private int cityId;
	private String shortName;
	private String phone;
	private String email;
	private String address;
	private int sort;

	public SchoolInfo(int id, String name, String logo, String opacUrl, String domain, int areaId,
			int cityId, String shortName, String phone, String email, String address, int sort) {
		this.id = id;
		this.name = name;
		this.logo = logo;
		this.opacUrl = opacUrl;
		this.domain = domain;
		this.areaId = areaId;
		this.cityId = cityId;
		this.shortName = shortName;
		this.phone = phone;
		this.email = email;
		this.address = address;
		this.sort = sort;
	}

	/** The values in the order of the constructor's parameters. */
	public Object[] values() {
		// id, areaId, cityId and sort are boxed to Integer and stored as numbers; the rest are
		// stored as strings.
		return new Object[] { id, name, logo, opacUrl, domain, areaId, cityId, shortName, phone,
				email, address, sort };
	}

	public int getId() {
		return id;
	}

	public int getAreaId() {
		return areaId;
	}

	/** The name, as a list of schools shows it. */
	@Override
	public String toString() {
		return name;
	}
}
