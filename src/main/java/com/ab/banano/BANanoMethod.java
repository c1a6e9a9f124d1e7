/*
 * Holds one B4J sub as an ordered list of parsed lines plus its variables, return type and flow
 * flags, and turns it into a JavaScript function definition. Lines index 0 is the declaration.
 * Convert processes that line, then each later line in order, passing each one the JS of the line
 * before it. Build then writes a header that assigns the function to this or BANano.Self, a
 * parameter list and a var block taken from Variables, and each body line filtered by build
 * target. The two clone methods copy the metadata into a new method whose Lines list is empty.
 */
package com.ab.banano;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@BA.Hide
public class BANanoMethod {
	/**
	 * Index 0 is always the sub declaration, and Build and Convert read it unguarded, so both need
	 * at least one line here.
	 */
	protected List<BANanoLine> Lines = new ArrayList<BANanoLine>();
	protected String mB4JName = "";
	private String jsName = "";
	protected String InModule = "";
	protected boolean IsPrivate = true;
	protected boolean Ignore = false;

	protected boolean IsGlobalMethod = false;
	/**
	 * Insertion order matters: Build emits entries with NeedsDim false as the parameter list and
	 * the rest as one var declaration, both in this order.
	 */
	protected Map<String, BANanoVariable> Variables = new LinkedHashMap<String, BANanoVariable>();
	protected List<Boolean> selects = new ArrayList<Boolean>();
	protected List<String> Comments = new ArrayList<String>();
	protected int selectTeller = -1;
	protected int parCounter = 0;
	protected boolean NeedsAsync = false;

	protected boolean HasReturnValue = false;
	/**
	 * Both constructors default the return value to the string type and mark it as the method
	 * return variable.
	 */
	protected BANanoVariable ReturnValue = new BANanoVariable();

	protected boolean IsPromise = false;
	protected Map<String, Boolean> PromiseHasThen = new LinkedHashMap<>();
	protected Map<String, Boolean> InPromiseThenElse = new LinkedHashMap<>();

	protected Map<String, Boolean> FetchHasThen = new LinkedHashMap<>();
	protected Map<String, Boolean> InFetchThenElse = new LinkedHashMap<>();

	protected Map<String, String> ABMEvents = new LinkedHashMap<>();
	protected String mTypeModule = "";
	/**
	 * Each key maps to a map whose keys are method names; ToStringUsedBy prints only those keys,
	 * and the Boolean values are not read here.
	 */
	protected Map<String, Map<String, Boolean>> UsedBy = new LinkedHashMap<>();
	/**
	 * When true and both BANano.mRemoveDeadCode and BANano.IsBuild are set, Build returns an empty
	 * string.
	 */
	protected boolean NotUsed = false;
	protected int IfLevel = 0;
	protected int ES6IfLevel = -9999;
	protected int LineForBuild = 0;
	protected int IsPromified = 0;
	protected boolean AsyncByAwait = false;
	/**
	 * A non-empty value is appended after the closing brace in debug mode, in place of the
	 * TrackMethods lookup.
	 */
	protected String TrackMethod = "";
	protected boolean IgnoreCleanUp = false;

	/**
	 * Variables and the promise and fetch maps become new maps that hold the same value objects.
	 * ABMEvents is the same map object, and ReturnValue goes through its own Clone. UsedBy is left
	 * empty, unlike CloneForOPT.
	 */
	public BANanoMethod CloneForLib() {
		BANanoMethod m = new BANanoMethod("");
		m.mB4JName = this.mB4JName;
		m.jsName = this.jsName;
		for (java.util.Map.Entry<String, BANanoVariable> entry : Variables.entrySet()) {
			m.Variables.put(entry.getKey(), entry.getValue());
		}
		m.InModule = this.InModule;
		m.IsGlobalMethod = this.IsGlobalMethod;
		m.IsPrivate = this.IsPrivate;
		m.NeedsAsync = this.NeedsAsync;
		m.HasReturnValue = this.HasReturnValue;
		m.ReturnValue = this.ReturnValue.Clone();
		m.IsPromise = this.IsPromise;
		m.IsPromified = this.IsPromified; 
		m.ABMEvents = this.ABMEvents;
		m.Comments.addAll(this.Comments);
		for (java.util.Map.Entry<String, Boolean> entry : InPromiseThenElse.entrySet()) {
			m.InPromiseThenElse.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> entry : PromiseHasThen.entrySet()) {
			m.PromiseHasThen.put(entry.getKey(), entry.getValue());
		}
		m.NotUsed = this.NotUsed;
		for (java.util.Map.Entry<String, Boolean> entry : InFetchThenElse.entrySet()) {
			m.InFetchThenElse.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> entry : FetchHasThen.entrySet()) {
			m.FetchHasThen.put(entry.getKey(), entry.getValue());
		}
		m.IfLevel = this.IfLevel;
		m.ES6IfLevel = this.ES6IfLevel;
		m.LineForBuild = this.LineForBuild;
		m.AsyncByAwait = this.AsyncByAwait;
		m.TrackMethod = this.TrackMethod;
		m.IgnoreCleanUp = this.IgnoreCleanUp;		
		return m;
	}

	/**
	 * Same copy as CloneForLib, except that it also copies the UsedBy entries; each inner map is
	 * shared with the original.
	 */
	public BANanoMethod CloneForOPT() {
		BANanoMethod m = new BANanoMethod("");
		m.mB4JName = this.mB4JName;
		m.jsName = this.jsName;
		for (java.util.Map.Entry<String, BANanoVariable> entry : Variables.entrySet()) {
			m.Variables.put(entry.getKey(), entry.getValue());
		}
		m.InModule = this.InModule;
		m.IsGlobalMethod = this.IsGlobalMethod;
		m.IsPrivate = this.IsPrivate;
		m.NeedsAsync = this.NeedsAsync;
		m.HasReturnValue = this.HasReturnValue;
		m.ReturnValue = this.ReturnValue.Clone();
		m.IsPromise = this.IsPromise;
		m.IsPromified = this.IsPromified; 
		m.ABMEvents = this.ABMEvents;
		m.Comments.addAll(this.Comments);
		for (java.util.Map.Entry<String, Boolean> entry : InPromiseThenElse.entrySet()) {
			m.InPromiseThenElse.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> entry : PromiseHasThen.entrySet()) {
			m.PromiseHasThen.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> entry : InFetchThenElse.entrySet()) {
			m.InFetchThenElse.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Boolean> entry : FetchHasThen.entrySet()) {
			m.FetchHasThen.put(entry.getKey(), entry.getValue());
		}
		for (java.util.Map.Entry<String, Map<String, Boolean>> entry : UsedBy.entrySet()) {
			m.UsedBy.put(entry.getKey(), entry.getValue());
		}
		
		m.NotUsed = this.NotUsed;
		m.IfLevel = this.IfLevel;
		m.ES6IfLevel = this.ES6IfLevel;
		m.LineForBuild = this.LineForBuild;
		m.AsyncByAwait = this.AsyncByAwait;
		m.TrackMethod = this.TrackMethod;
		m.IgnoreCleanUp = this.IgnoreCleanUp;		
		return m;
	}
	/**
	 * The name argument is not stored; mB4JName and jsName stay empty until setB4JName is called.
	 */
	public BANanoMethod(String name) {
		ReturnValue.setB4JType(null, "string", false, this);
		ReturnValue.IsMethodReturnVariable = true;		
	}
	/**
	 * Lower-cases the name. Outside debug mode the JS name comes from BANano.GetJSMeth; in debug
	 * mode it is the lower-cased B4J name itself.
	 */
	public BANanoMethod(String name,String inModule, String TypeModule) {
		ReturnValue.setB4JType(null, "string", false, this);
		ReturnValue.IsMethodReturnVariable = true;
		mB4JName = name.toLowerCase();
		if (BA.debugMode == false) {
			jsName = BANano.GetJSMeth(mB4JName);
		} else {
			jsName = mB4JName;
		}
		InModule = inModule;
		mTypeModule = TypeModule;
	}

	/**
	 * Returns the JS name, not mB4JName; Build uses it as the property name the function is
	 * assigned to.
	 */
	public String getB4JName() {
		return jsName;
	}

	public void setB4JName(String name) {
		mB4JName = name.toLowerCase();
		if (BA.debugMode == false) {
			jsName = BANano.GetJSMeth(mB4JName);
		} else {
			jsName = mB4JName;
		}
	}

	/**
	 * Dumps the method for logging: a header, the declaration line if present, each variable and
	 * the return value.
	 */
	public String ToString() {
		StringBuilder SB = new StringBuilder();
		SB.append("---- METHOD: " + mB4JName + " (MODULE: " + InModule + ", ISPRIVATE: " + IsPrivate + ") ----\n");
		if (Lines.size() > 0) {
			SB.append("B4J DECLARE:\n");
			SB.append(Lines.get(0).ToString());
		}
		SB.append("INTERNAL VARS:\n");
		java.util.Iterator<Entry<String, BANanoVariable>> hmIterator = Variables.entrySet().iterator();
		while (hmIterator.hasNext()) {
			Entry<String, BANanoVariable> m = hmIterator.next();
			BANanoVariable b = m.getValue();
			SB.append(b.ToString());
		}
		SB.append("RETURNS: " + ReturnValue.ToString());
		SB.append("------------------------------\n");
		return SB.toString();
	}

	/**
	 * Writes one line per UsedBy key with each method name followed by a comma; a key mod with a
	 * and b gives "     mod (a,b,)".
	 */
	public String ToStringUsedBy() {
		StringBuilder SB = new StringBuilder();
		SB.append("Method " + mB4JName + ":\n");
		for (Entry<String, Map<String, Boolean>> e : UsedBy.entrySet()) {
			Map<String, Boolean> methods = e.getValue();
			SB.append("     " + e.getKey() + " (");
			for (String key : methods.keySet()) {
				SB.append(key + ",");
			}
			SB.append(")\n");
		}
		return SB.toString();
	}

	/**
	 * Returns the JavaScript for this sub, or "" when it is dead code to be removed. BuildFor 0
	 * emits every body line; 1 and 2 emit only lines whose ForBuild is 0 or that same target.
	 */
	public String Build(int BuildFor, Boolean FromB4XLib) {
		if (BANano.mRemoveDeadCode && BANano.IsBuild && NotUsed == true) {
			return "";
		}
		StringBuilder SBLine = new StringBuilder();
		BANanoLine aLine = Lines.get(0);
		String SbLineSep = "";
		// In debug mode each statement gets its own line, preceded by a comment that echoes the
		// source line; otherwise everything is joined with no separator.
		if (BA.debugMode) {
			SbLineSep = "\n";
			SBLine.append("// [" + aLine.LineNumber + "] " + aLine.OriginalLine + SbLineSep);
		}
		// A name ending in wait always makes the function async, whatever conversion set.
		if (mB4JName.toLowerCase().endsWith("wait")) {
			NeedsAsync = true;
		}

		// for libraries
		if ((BuildFor == 1) && !FromB4XLib) {
			// For BuildFor 1 when not building from a B4X library, async is turned off, even for
			// names ending in wait.
			NeedsAsync = false;
		}
		if (NeedsAsync) {
			// The warning is skipped for names ending in _ready or when IgnoreWarningsOldBrowsers
			// is set.
			if (BANano.mShowWarningsUnsupportedForOldBrowsers && !mB4JName.toLowerCase().endsWith("_ready")
					&& !BANano.IgnoreWarningsOldBrowsers) {
				BA.LogError("[WARNING]: The method " + mB4JName + " will not work in old browsers!");
			}
			// Non-class modules attach the function to this, classes to BANano.Self.
			if (!mTypeModule.equals("CLASS")) {
				SBLine.append("this." + getB4JName().toLowerCase() + "=async function(");
			} else {
				SBLine.append(BANano.Self + "." + getB4JName().toLowerCase() + "=async function(");
			}
		} else {
			if (!mTypeModule.equals("CLASS")) {
				SBLine.append("this." + getB4JName().toLowerCase() + "=function(");
			} else {
				SBLine.append(BANano.Self + "." + getB4JName().toLowerCase() + "=function(");
			}
		}
		// Parameters are variables with NeedsDim false, comma-separated in Variables order. With x
		// (parameter), y (NeedsDim) and z (parameter) the header gets "(x,z)" and the body later
		// gets "var y;", using getJSNamePure names.
		int tel = 0;
		Iterator<Entry<String, BANanoVariable>> hmIterator = Variables.entrySet().iterator();
		while (hmIterator.hasNext()) {
			Entry<String, BANanoVariable> m = hmIterator.next();
			BANanoVariable b = m.getValue();
			if (!b.NeedsDim) {
				if (tel > 0) {
					SBLine.append(",");
				}
				tel++;
				SBLine.append(b.getJSNamePure());
			}
		}
		SBLine.append(") {" + SbLineSep);

		if (IsPromise) {
			SBLine.append("var _BANp = gBANp(arguments);" + SbLineSep);
		}

		if (!mTypeModule.equals("CLASS")) {
			// Non-class modules set BANano.Self to this on the first call, while it is still null.
			SBLine.append("if (" + BANano.Self + "==null) " + BANano.Self + "=this;" + SbLineSep);
		}
		String VarDeclare = "";
		hmIterator = Variables.entrySet().iterator();
		while (hmIterator.hasNext()) {
			Entry<String, BANanoVariable> m = hmIterator.next();
			BANanoVariable b = m.getValue();
			if (b.NeedsDim) {
				if (VarDeclare.equals("")) {
					VarDeclare = "var " + b.getJSNamePure();
				} else {
					VarDeclare = VarDeclare + "," + b.getJSNamePure();
				}
			}
		}
		if (!VarDeclare.equals("")) {
			VarDeclare = VarDeclare + ";";
			SBLine.append(VarDeclare + SbLineSep);
		}
		
		// The body starts at index 1 because index 0 has already become the header.
		for (int l = 1; l < Lines.size(); l++) {
			aLine = Lines.get(l);

			// for normal js/css build
			if (BuildFor == 0) {

				// Build runs before the blank check, so it also runs for lines whose CleanedLine
				// is blank; those lines then emit nothing.
				String js = aLine.Build();
				if (!aLine.CleanedLine.trim().equals("")) {
					if (BA.debugMode) {
						SBLine.append("// [" + aLine.LineNumber + "] " + aLine.OriginalLine + "\n");
					}
					// Skip markers appear in the output only in debug mode.
					if (js.equals("/* SKIP */")) {
						if (BA.debugMode) {
							SBLine.append(js + SbLineSep);
						}
					} else {
						// Lines marked LastProcessedControlWord are appended as they are; other
						// lines get a semicolon unless they already end with one.
						if (aLine.LastProcessedControlWord) {
							SBLine.append(js.trim() + SbLineSep);
						} else {
							if (js.trim().endsWith(";")) {
								SBLine.append(js.trim() + SbLineSep);
							} else {
								SBLine.append(js.trim() + ";" + SbLineSep);
							}
						}
					}
				}
			} else { // we are building an library
				// for abm libraries
				if ((BuildFor == 1) && ((aLine.ForBuild == 0) || (aLine.ForBuild == 1))) {
					// Same emission as the BuildFor 0 branch, limited to lines whose ForBuild is 0
					// or 1.
					String js = aLine.Build();
					if (!aLine.CleanedLine.trim().equals("")) {
						if (BA.debugMode) {
							SBLine.append("// [" + aLine.LineNumber + "] " + aLine.OriginalLine + "\n");
						}
						if (js.equals("/* SKIP */")) {
							if (BA.debugMode) {
								SBLine.append(js + SbLineSep);
							}
						} else {
							if (aLine.LastProcessedControlWord) {
								SBLine.append(js.trim() + SbLineSep);
							} else {
								if (js.trim().endsWith(";")) {
									SBLine.append(js.trim() + SbLineSep);
								} else {
									SBLine.append(js.trim() + ";" + SbLineSep);
								}
							}
						}
					}
				}

				// for spa libraries
				if ((BuildFor == 2) && ((aLine.ForBuild == 0) || (aLine.ForBuild == 2))) {
					// Same emission again, limited to lines whose ForBuild is 0 or 2.
					String js = aLine.Build();
					if (!aLine.CleanedLine.trim().equals("")) {
						if (BA.debugMode) {
							SBLine.append("// [" + aLine.LineNumber + "] " + aLine.OriginalLine + "\n");
						}
						if (js.equals("/* SKIP */")) {
							if (BA.debugMode) {
								SBLine.append(js + SbLineSep);
							}
						} else {
							if (aLine.LastProcessedControlWord) {
								SBLine.append(js.trim() + SbLineSep);
							} else {
								if (js.trim().endsWith(";")) {
									SBLine.append(js.trim() + SbLineSep);
								} else {
									SBLine.append(js.trim() + ";" + SbLineSep);
								}
							}
						}
					}
				}

			}
		}
		if (BA.debugMode) {
			SBLine.append("// End Sub\n");
		}
		String tr = "";
		
		// A set TrackMethod suppresses the lookup even outside debug mode. Otherwise, in debug
		// mode, the key module:method is looked up in BANano.TrackMethods, with a module named
		// BANano.b4jName mapped to main; a hit logs it and appends .deb().
		if (!TrackMethod.equals("")) {
			if (BA.debugMode) {
				tr = TrackMethod;
			}
		} else {
			if (BA.debugMode) {
				String mn = InModule.toLowerCase();
				if (mn.equalsIgnoreCase(BANano.b4jName)) {
					mn = "main";
				}
				boolean b = BANano.TrackMethods.getOrDefault(mn+":"+mB4JName.toLowerCase(), false);
				if (b == true) {
					
					BA.Log("Tracking "+mn+" -> "+mB4JName.toLowerCase());
					tr = ".deb()";
				}
			}
		}
		
		// In debug mode with a tracking hit the function ends as "}.deb();" followed by a newline.
		SBLine.append("}"+tr+";" + SbLineSep);
		
		return SBLine.toString();
	}

	/**
	 * The declaration is processed first. Each later line then reads Lines.get(l - 1).JS after
	 * that line has been processed, so the lines must be handled one after another from index 1.
	 */
	public void Convert() {
		// declaration part with params
		BANanoLine aLine = Lines.get(0);
		aLine.ProcessMethodDeclaration();
		for (int l = 1; l < Lines.size(); l++) {
			aLine = Lines.get(l);
			aLine.JS = aLine.ProcessLineStart("", "", false, Lines.get(l - 1).JS);
		}
	}
}
