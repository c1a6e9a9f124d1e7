package com.ab.banano;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The global settings that BANanoTranspilerOptions writes and the transpiler reads, the short
 * JavaScript method names, and BuildModule, which turns the Subs of one module into JavaScript.
 */
@BA.Author("Example Author")
@BA.ShortName("BANano")
public class BANano {
	public static String ASSETS_FOLDER = "assets";
	public static String STYLES_FOLDER = "styles";
	public static String SCRIPTS_FOLDER = "scripts";
	// Target paths of assets are only filled in once this is set.
	public static String BASE_FOLDER = "";

	public static boolean mShowWarningDeadCode = false;
	public static boolean mRemoveDeadCode = false;
	public static boolean mMergeAllCSSFiles = false;
	public static String mLibAuthor = "";
	public static String mLibComment = "";
	public static boolean mMergeAllJavascriptFiles = false;
	public static boolean mGzipWebsite = false;
	public static double mMinSizeKb = 0;
	public static boolean mCompressOnline = false;
	public static boolean mUseServiceWorker = false;
	public static String mExternalTestConnectServer = "";
	public static String mStaticFolder = "";
	public static String mIgnored = "";
	public static int mHeartBeatSeconds = 0;
	public static boolean IgnoreWarningsOldBrowsers = false;
	public static boolean WatchLive = false;
	public static Boolean IgnoreAutoID = false;
	public static Boolean FireReadyWhenReadyStateComplete = false;
	public static List<String> DoNotDelete = new ArrayList<String>();

	// Dead code is only removed from a normal build.
	public static boolean IsBuild = true;
	// The main module's name.
	public static String b4jName = "";
	public static boolean mShowWarningsUnsupportedForOldBrowsers = true;
	// The JavaScript name of the module object inside its functions.
	public static String Self = "_B";
	// Keys are "module:method" in lower case.
	public static Map<String, Boolean> TrackMethods = new LinkedHashMap<String, Boolean>();

	// The module being built: its methods and its module variables by lower-case name.
	protected static Map<String, BANanoMethod> Methods = new LinkedHashMap<String, BANanoMethod>();
	protected static Map<String, BANanoVariable> Globals = new LinkedHashMap<String, BANanoVariable>();

	private static Map<String, String> jsMeths = new HashMap<String, String>();
	private static final Pattern SUB = Pattern.compile("(?i)^\\s*(?:(?:public|private)\\s+)?sub\\s+(\\w+)");
	private static final Pattern END_SUB = Pattern.compile("(?i)^\\s*end\\s+sub\\b");

	/**
	 * The short JavaScript name of a method outside debug mode: the same name always gets the same
	 * short name.
	 */
	public static String GetJSMeth(String b4jName) {
		String js = jsMeths.get(b4jName);
		if (js == null) {
			js = "_" + Integer.toString(jsMeths.size(), 36);
			jsMeths.put(b4jName, js);
		}
		return js;
	}

	/**
	 * Returns the JavaScript of one module: a constructor function named after the module in lower
	 * case, holding one function for each Sub. BuildFor 0 is a normal build, 1 an ABM library and
	 * 2 an SPA library.
	 */
	public static String BuildModule(String moduleName, String source, int buildFor) {
		IsBuild = (buildFor == 0);
		String[] src = source.split("\r?\n", -1);
		String typeModule = "";
		for (String s : src) {
			Matcher m = SUB.matcher(s);
			if (m.find() && m.group(1).equalsIgnoreCase("class_globals")) {
				typeModule = "CLASS";
			}
		}
		Methods.clear();
		Globals.clear();
		BANanoMethod global = null;
		BANanoMethod method = null;
		for (int i = 0; i < src.length; i++) {
			if (method == null) {
				Matcher m = SUB.matcher(src[i]);
				if (m.find()) {
					method = new BANanoMethod(m.group(1), moduleName, typeModule);
					method.IsGlobalMethod = m.group(1).equalsIgnoreCase("process_globals")
							|| m.group(1).equalsIgnoreCase("class_globals");
					if (method.IsGlobalMethod) {
						global = method;
					}
					Methods.put(method.mB4JName, method);
				}
			} else if (END_SUB.matcher(src[i]).find()) {
				method = null;
			}
			if (method != null) {
				method.Lines.add(new BANanoLine(method, i + 1, src[i]));
			}
		}
		if (global != null) {
			global.Convert();
		}
		for (BANanoMethod m : Methods.values()) {
			if (m != global) {
				m.Convert();
			}
		}
		StringBuilder SB = new StringBuilder();
		SB.append("function " + moduleName.toLowerCase() + "() {\n");
		SB.append("var " + Self + "=" + (typeModule.equals("CLASS") ? "this" : "null") + ";\n");
		for (BANanoMethod m : Methods.values()) {
			m.NotUsed = m.IsPrivate && !m.IsGlobalMethod && m.UsedBy.isEmpty();
			if (m.NotUsed && mShowWarningDeadCode) {
				BA.LogError("[WARNING]: The method " + m.mB4JName + " in module " + moduleName + " is never used!");
			}
			String js = m.Build(buildFor, false);
			if (!js.equals("")) {
				SB.append(js.trim() + "\n");
			}
		}
		if (global != null) {
			SB.append("this." + global.getB4JName() + "();\n");
		}
		SB.append("}\n");
		return SB.toString();
	}
}
