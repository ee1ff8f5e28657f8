/*
 * Serializable container for one list response: a list of Item beans with a total count, title,
 * URL and integer status, all stored and read through plain accessors with no checks.
 */
package com.lorletia.zzm.common.bean;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

	private static final long serialVersionUID = -4846549931515381172L;

	private List<Item> items;
	/**
	 * Kept apart from items, so nothing here keeps it equal to items.size(); items itself is null
	 * until setItems is called.
	 */
	private int total;
	private String title;
	private String url;
	private int status;
	
	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
