package com.evravo.tech.batterysaver.data;

/* One phone model of the device table and its figures */
public class MakedataModel {
	private String makename;
	/**
	 * The setter keeps the array it is given and the getter returns that same array, so changes
	 * through either are shared.
	 */
	private String[] figures;

	public String getMakename() {
		return makename;
	}

	public void setMakename(String makename) {
		this.makename = makename;
	}

	public String[] getFigures() {
		return figures;
	}

	public void setFigures(String[] figures) {
		this.figures = figures;
	}
}
