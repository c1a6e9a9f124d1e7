package com.ab.banano;

import anywheresoftware.b4a.BA;

/**
 * One variable, parameter or return value of a method during transpiling.
 */
@BA.Hide
public class BANanoVariable {
	protected String Name = "";
	protected String B4JType = "";
	protected boolean IsArray = false;
	protected boolean IsMethodReturnVariable = false;
	/**
	 * True for a variable that the function declares with var, false for a parameter.
	 */
	protected boolean NeedsDim = true;

	/**
	 * The type is kept in lower case.
	 */
	public void setB4JType(BANanoLine line, String type, boolean isArray, BANanoMethod method) {
		B4JType = type.toLowerCase();
		IsArray = isArray;
	}

	public String getJSNamePure() {
		return Name.toLowerCase();
	}

	public BANanoVariable Clone() {
		BANanoVariable v = new BANanoVariable();
		v.Name = this.Name;
		v.B4JType = this.B4JType;
		v.IsArray = this.IsArray;
		v.IsMethodReturnVariable = this.IsMethodReturnVariable;
		v.NeedsDim = this.NeedsDim;
		return v;
	}

	public String ToString() {
		return Name + " AS " + B4JType + (IsArray ? "()" : "") + (NeedsDim ? "" : " (PARAMETER)") + "\n";
	}
}
