/*
 * Holds a manufacturer's name and its list of MakedataModel entries. The list starts empty and the
 * getter returns the live list, so callers can add to it directly.
 */
package com.evravo.tech.batterysaver.data;

import java.util.ArrayList;

public class Manufacture {
	private String companyname;
	private ArrayList<MakedataModel> model = new ArrayList<MakedataModel>();
	
	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public ArrayList<MakedataModel> getModel() {
		return model;
	}

	public void setModel(ArrayList<MakedataModel> model) {
		this.model = model;
	}

}
