package com.gartetor.bookstore.document;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A book of an OPDS catalogue.
 */
public class BookInfo implements Serializable {
	public String id;
	public String title;
	public String author;

	/**
	 * The book in a JSON object, or null when json is not one.
	 */
	public static BookInfo getObjectByJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(json);
			BookInfo book = new BookInfo();
			book.id = o.optString("id");
			book.title = o.optString("title");
			book.author = o.optString("author");
			return book;
		} catch (JSONException e) {
			return null;
		}
	}
}
