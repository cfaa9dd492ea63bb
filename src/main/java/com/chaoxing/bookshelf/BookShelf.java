/*
 * An Activity subclass with no members of its own, so it behaves exactly as a plain Activity.
 */
package com.chaoxing.bookshelf;

import android.app.Activity;

public class BookShelf extends Activity {
}
