package com.evravo.tech.batterysaver.data;

import java.util.ArrayList;

public class Manufacture {
	private String yearname;
	private ArrayList<MakedataModel> model = new ArrayList<MakedataModel>();
	
	public String getYearname() {
		return yearname;
	}

	public void setYearname(String yearname) {
		this.yearname = yearname;
	}

	public ArrayList<MakedataModel> getModel() {
		return model;
	}

	public void setModel(ArrayList<MakedataModel> model) {
		this.model = model;
	}

}
