/*
 * Serializable bean for one list entry, holding identifying, display and ranking values, mostly as
 * String fields with plain getters and setters. Some fields carry an @Column name that differs
 * from the field name, such as itemId under "id" and description under "desc", while others carry
 * none. Most String fields start as empty strings rather than null, so their getters return
 * non-null until a setter stores null; title and subtitle are the exceptions.
 */
package com.lorletia.zzm.common.bean;

import com.lorletia.zzm.api.entity.element.Column;

import java.io.Serializable;

public class Item implements Serializable {

	private static final long serialVersionUID = -6228143681246872615L;

	/**
	 * Public key constant; the class itself never reads it.
	 */
	public static final String ITEM_KEY = "item.key";

	/**
	 * Column name is "id", not the field name itemId; an unset id reads as "" rather than null.
	 */
	@Column(name = "id")
	private String itemId = "";

	@Column(name = "name")
	private String name = "";

	@Column(name = "clientOp")
	private String clientOp = "";

	@Column(name = "url")
	private String url = "";

	@Column(name = "image")
	private String image = "";
	private String thumbnail = "";

	@Column(name = "type")
	private String type = "";

	/**
	 * Stored under the column name "desc" while the field and accessors use description.
	 */
	@Column(name = "desc")
	private String description = "";

	/**
	 * Column name "entId" maps to the field enterpriseId.
	 */
	@Column(name = "entId")
	private String enterpriseId = "";

	private String summary = "";

	private String brand = "";

	private String extra = "";
	/**
	 * Version is text defaulting to "0", so any numeric comparison has to parse it first.
	 */
	private String version = "0";
	private int level = 0;

	@Column(name = "code")
	private String code = "";

	private String category = "";

	private String region = "";

	private String serial = "";
	/**
	 * Title and subtitle have no initializer, so they stay null until set, unlike the other
	 * strings here.
	 */
	private String title;
	private String subtitle;
	private int count = 0;
	/**
	 * No initializer, so rank starts at 0 by the Java default for int, the same value count gets
	 * explicitly.
	 */
	private int rank;
	/**
	 * Score is text defaulting to "0", not a number; setScore stores any string unchecked.
	 */
	private String score = "0";

	private String note = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClientOp() {
		return clientOp;
	}

	public void setClientOp(String clientOp) {
		this.clientOp = clientOp;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

}
