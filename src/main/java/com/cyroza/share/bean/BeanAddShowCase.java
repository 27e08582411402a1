/*
 * Holds one showcase row: a fixed id, a name, a total text, and checked and new-marker flags that
 * callers can toggle.
 */
package com.cyroza.share.bean;

public class BeanAddShowCase {
	private String showCaseName;
	private String TotilShowCase;
	private boolean isChecked;
	private boolean isShowNew;
	/**
	 * The id is final and set only by the constructor; both flags start false.
	 */
	private final long id;
	public BeanAddShowCase(long id, String showCaseName, String totilShowCase) {
		super();
		this.id = id;
		this.showCaseName = showCaseName;
		TotilShowCase = totilShowCase;

	}
	public long getId() {
		return id;
	}
	public String getShowCaseName() {
		return showCaseName;
	}
	public String getTotilShowCase() {
		return TotilShowCase;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public boolean isShowNew() {
		return isShowNew;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setShowCaseName(String showCaseName) {
		this.showCaseName = showCaseName;
	}
	public void setShowNew(boolean isShowNew) {
		this.isShowNew = isShowNew;
	}
	public void setTotilShowCase(String totilShowCase) {
		TotilShowCase = totilShowCase;
	}
	
	

}
