/*
 * Result bean that adds an integer status, detail and info strings and a Page to the operation
 * code and message inherited from BaseOpr; the added fields start at 0 and null.
 */
package com.lorletia.zzm.common.bean;

import com.lorletia.zzm.api.entity.Page;

public class GsonResult extends BaseOpr {
	
	private static final long serialVersionUID = 8991645342791474635L;
	
	/**
	 * Separate from the inherited opCode; each is set on its own and neither updates the other.
	 */
	private int status;
	private String detail;
	private String info;
	private Page page;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	
	
}
