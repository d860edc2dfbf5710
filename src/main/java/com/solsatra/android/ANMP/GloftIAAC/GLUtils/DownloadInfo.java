/*
 * Holds a download's path, item list, loaded flag, name and count. Only the loaded flag, name and
 * count can be read from outside, through final getters, and they keep their initial values unless
 * set elsewhere.
 */
package com.solsatra.android.ANMP.GloftIAAC.GLUtils;

import java.util.ArrayList;

public final class DownloadInfo {

	private String				path	= null;
	/**
	 * Starts as an empty list rather than null.
	 */
	private ArrayList<String>	items	= new ArrayList<String>();
	private boolean				loaded	= false;
	private String				name	= "";
	private int					count	= 0;

	private void setPath(
			String path ) {
		this.path = path;
	}

	private void setItems(
			ArrayList<String> items ) {
		// Keeps the caller's list reference itself, so later changes the caller makes to that list
		// show here.
		this.items = items;

	}

	private String getPath() {
		return path;
	}

	private ArrayList<String> getItems() {
		return items;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final String getName() {
		return name;
	}

	public final int getCount() {
		return count;
	}
}
