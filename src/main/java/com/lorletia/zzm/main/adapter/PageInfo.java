/*
 * Fixed fields describing one pager page: its tab title, its tag, the fragment class to create and
 * the argument Bundle passed to it.
 */
package com.lorletia.zzm.main.adapter;

import android.os.Bundle;

public class PageInfo {
	public final String title;
	public final String tag;
	public final Class<?> pageClass;
	public final Bundle args;

	public PageInfo(String title, String tag, Class<?> pageClass, Bundle args) {
		this.title = title;
		this.tag = tag;
		this.pageClass = pageClass;
		this.args = args;
	}
}
