/*
 * An area row as the areas table holds it. values() returns the fields in the order of
 * DbHelper.AREA_COLUMNS, which SqliteAreaDao depends on, so a new field needs a column, a
 * constructor parameter, a values() entry and a cursor index added together.
 */
package com.gartetor.school.document;

public class AreaInfo {
	private int id;
	private String logo;
	private String name;
	private String domain;
	private String bookDomain;
	private String engDomain;
	private String jourDomain;
	private String npDomain;
	private String qwDomain;
	private String wapDomain;

	public AreaInfo(int id, String logo, String name, String domain, String bookDomain,
			String engDomain, String jourDomain, String npDomain, String qwDomain, String wapDomain) {
		this.id = id;
		this.logo = logo;
		this.name = name;
		this.domain = domain;
		this.bookDomain = bookDomain;
		this.engDomain = engDomain;
		this.jourDomain = jourDomain;
		this.npDomain = npDomain;
		this.qwDomain = qwDomain;
		this.wapDomain = wapDomain;
	}

	/** The values in the order of the constructor's parameters. */
	public Object[] values() {
		// id is boxed to Integer, so DbHelper.replace stores it as a number.
		return new Object[] { id, logo, name, domain, bookDomain, engDomain, jourDomain, npDomain,
				qwDomain, wapDomain };
	}
}
