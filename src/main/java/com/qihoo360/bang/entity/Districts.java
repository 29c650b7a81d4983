/*
 * Serializable holder of a list of district names; the no-argument constructor leaves that list
 * null until setDisNameList is called.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;
import java.util.List;

public class Districts implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<String> disNameList;

	public Districts() {
	}
	
	public Districts(List<String> disNameList) {
		setDisNameList(disNameList);
	}
	
	public List<String> getDisNameList() {
		return disNameList;
	}

	public void setDisNameList(List<String> disNameList) {
		this.disNameList = disNameList;
	}

}
