package com.ab.banano;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One source line of a Sub and its JavaScript. Keywords are read in any case and names are
 * case-insensitive, so a variable is written by its lower-case name.
 */
@BA.Hide
public class BANanoLine {
	protected BANanoMethod Method;
	protected int LineNumber = 0;
	protected String OriginalLine = "";
	/**
	 * The line without its comment, trimmed: blank for a blank or comment-only line.
	 */
	protected String CleanedLine = "";
	protected String JS = "";
	/**
	 * True when the line is a control word, so Build adds no semicolon.
	 */
	protected boolean LastProcessedControlWord = false;
	/**
	 * 0 for every build, 1 only for ABM library builds, 2 only for SPA library builds.
	 */
	protected int ForBuild = 0;

	private static final Pattern TOKEN = Pattern.compile(
			"\"[^\"]*\"?|0[xX][0-9a-fA-F]+|\\d+(\\.\\d+)?([eE][-+]?\\d+)?|\\w+|<>|<=|>=|\\S");
	private static final Map<String, String> WORDS = Map.of("and", "&&", "or", "||", "not", "!", "mod", "%",
			"true", "true", "false", "false", "null", "null", "crlf", "\"\\n\"", "tab", "\"\\t\"", "quote", "\"\\\"\"");
	private static final Map<String, String> FUNCTIONS = Map.of("log", "console.log", "abs", "Math.abs", "sqrt",
			"Math.sqrt", "floor", "Math.floor", "ceil", "Math.ceil", "round", "Math.round", "max", "Math.max", "min",
			"Math.min", "power", "Math.pow");
	// Members that take no arguments end in "()".
	private static final Map<String, String> STRING_MEMBERS = Map.ofEntries(Map.entry("length", "length"),
			Map.entry("touppercase", "toUpperCase()"), Map.entry("tolowercase", "toLowerCase()"),
			Map.entry("trim", "trim()"), Map.entry("indexof", "indexOf"), Map.entry("contains", "includes"),
			Map.entry("startswith", "startsWith"), Map.entry("endswith", "endsWith"),
			Map.entry("substring", "substring"), Map.entry("substring2", "substring"),
			Map.entry("replace", "replaceAll"), Map.entry("charat", "charAt"));

	public BANanoLine(BANanoMethod method, int lineNumber, String originalLine) {
		Method = method;
		LineNumber = lineNumber;
		OriginalLine = originalLine;
		CleanedLine = originalLine.trim();
		boolean inString = false;
		for (int i = 0; i < originalLine.length(); i++) {
			char c = originalLine.charAt(i);
			if (c == '"') {
				inString = !inString;
			} else if (c == '\'' && !inString) {
				CleanedLine = originalLine.substring(0, i).trim();
				break;
			}
		}
	}

	public String ToString() {
		return "[" + LineNumber + "] " + OriginalLine + "\n";
	}

	public String Build() {
		return JS;
	}

	/**
	 * Reads "[Public|Private] Sub Name(p1 As Type, p2() As Type, p3) [As Type]": the parameters go
	 * into the method's Variables, the return type into its ReturnValue.
	 */
	public void ProcessMethodDeclaration() {
		List<String> t = tokens(CleanedLine);
		Method.IsPrivate = t.get(0).equalsIgnoreCase("private");
		int i = find(t, "sub", 0) + 2;
		if (i < t.size() && t.get(i).equals("(")) {
			int close = close(t, i);
			for (List<String> p : split(t.subList(i + 1, close), ",")) {
				if (!p.isEmpty()) {
					BANanoVariable v = newVariable(p, typeOf(p, "string"));
					v.NeedsDim = false;
					Method.Variables.put(v.Name, v);
				}
			}
			i = close + 1;
		}
		if (i + 1 < t.size()) {
			Method.ReturnValue.setB4JType(this, t.get(i + 1), i + 2 < t.size(), Method);
			Method.HasReturnValue = true;
		}
	}

	/**
	 * Returns the JavaScript of the line. The first three arguments are not used by this
	 * translation; previousJS is what the line before produced, and a blank line returns it.
	 */
	public String ProcessLineStart(String s1, String s2, boolean b, String previousJS) {
		LastProcessedControlWord = false;
		if (CleanedLine.equals("")) {
			return previousJS;
		}
		return statement(tokens(CleanedLine), previousJS);
	}

	private String statement(List<String> t, String previousJS) {
		int n = t.size();
		String k = t.get(0).toLowerCase();
		String k2 = n > 1 ? t.get(1).toLowerCase() : "";
		LastProcessedControlWord = true;
		switch (k) {
		case "if":
			int then = find(t, "then", 1);
			String js = "if (" + expr(t.subList(1, then)) + ") {";
			if (then == n - 1) {
				return js;
			}
			int els = find(t, "else", then);
			if (els < 0) {
				return js + inline(t.subList(then + 1, n)) + "}";
			}
			return js + inline(t.subList(then + 1, els)) + "} else {" + inline(t.subList(els + 1, n)) + "}";
		case "else":
			return k2.equals("if") ? "} else " + statement(t.subList(1, n), previousJS) : "} else {";
		case "end":
		case "next":
		case "loop":
			return "}";
		case "for":
			if (k2.equals("each")) {
				int in = find(t, "in", 3);
				return "for (" + declare(t.get(2), typeOf(t.subList(2, in), "string")) + " of "
						+ expr(t.subList(in + 1, n)) + ") {";
			}
			int to = find(t, "to", 2);
			int step = find(t, "step", to);
			String i = declare(t.get(1), "int");
			String from = i + "=" + expr(t.subList(3, to)) + ";" + i;
			String end = expr(t.subList(to + 1, step < 0 ? n : step)) + ";" + i;
			if (step < 0) {
				return "for (" + from + "<=" + end + "++) {";
			}
			String s = expr(t.subList(step + 1, n));
			return "for (" + from + (s.startsWith("-") ? ">=" : "<=") + end + "+=" + s + ") {";
		case "do":
			String c = expr(t.subList(2, n));
			return k2.equals("until") ? "while (!(" + c + ")) {" : "while (" + c + ") {";
		case "select":
			return "switch (" + expr(t.subList(k2.equals("case") ? 2 : 1, n)) + ") {";
		case "case":
			// the source language has no fall-through, so each Case but the first ends the one before
			String cases = previousJS.startsWith("switch") ? "" : "break;";
			if (k2.equals("else")) {
				return cases + " default:";
			}
			for (List<String> v : split(t.subList(1, n), ",")) {
				cases += " case " + expr(v) + ":";
			}
			return cases;
		}
		LastProcessedControlWord = false;
		switch (k) {
		case "dim":
		case "private":
		case "public":
			return dim(t.subList(1, n));
		case "return":
			return n == 1 ? "return" : "return " + expr(t.subList(1, n));
		case "exit":
			return exit();
		case "continue":
			return "continue";
		}
		int eq = find(t, "=", 0);
		if (eq > 0) {
			return expr(t.subList(0, eq)) + "=" + expr(t.subList(eq + 1, n));
		}
		return expr(t);
	}

	// Exit ends the innermost loop: inside a Select that loop gets a label, as a plain break ends the switch
	private String exit() {
		int depth = 0;
		boolean inSelect = false;
		for (int l = Method.Lines.indexOf(this) - 1; l > 0; l--) {
			BANanoLine line = Method.Lines.get(l);
			// the dot gives a blank or one-word line a second token
			List<String> t = tokens(line.CleanedLine + " .");
			String k = t.get(0).toLowerCase();
			boolean opens = k.equals("for") || k.equals("do") || k.equals("select");
			if (k.equals("next") || k.equals("loop") || k.equals("end") && t.get(1).equalsIgnoreCase("select")) {
				depth++;
			} else if (opens && depth > 0) {
				depth--;
			} else if (k.equals("select")) {
				inSelect = true;
			} else if (opens) {
				String label = "_l" + line.LineNumber;
				if (inSelect && !line.JS.startsWith(label)) {
					line.JS = label + ": " + line.JS;
				}
				return inSelect ? "break " + label : "break";
			}
		}
		return "break";
	}

	// the statement of a one-line If
	private String inline(List<String> t) {
		String js = statement(t, "") + ";";
		LastProcessedControlWord = true;
		return js;
	}

	/**
	 * "a, b As Int = 5": the type after the last name holds for the names before it. In the global
	 * method the variables belong to the module.
	 */
	private String dim(List<String> t) {
		int eq = find(t, "=", 0);
		List<List<String>> decls = split(eq < 0 ? t : t.subList(0, eq), ",");
		String[] types = new String[decls.size()];
		String type = "string";
		for (int d = decls.size() - 1; d >= 0; d--) {
			type = typeOf(decls.get(d), type);
			types[d] = type;
		}
		List<String> js = new ArrayList<String>();
		for (int d = 0; d < decls.size(); d++) {
			List<String> decl = decls.get(d);
			BANanoVariable v = newVariable(decl, types[d]);
			(Method.IsGlobalMethod ? BANano.Globals : Method.Variables).put(v.Name, v);
			String value = defaultValue(v.B4JType);
			if (eq >= 0) {
				value = expr(t.subList(eq + 1, t.size()));
			} else if (v.IsArray) {
				String size = expr(decl.subList(2, close(decl, 1)));
				// an object array is filled with null
				value = size.equals("") ? "[]" : "new Array(" + size + ").fill(" + value + ")";
			}
			if (value != null) {
				js.add(reference(v.Name) + "=" + value);
			}
		}
		return js.isEmpty() ? "/* SKIP */" : String.join(";", js);
	}

	private static String defaultValue(String type) {
		switch (type) {
		case "int":
		case "long":
		case "short":
		case "byte":
		case "double":
		case "float":
			return "0";
		case "string":
		case "char":
			return "\"\"";
		case "boolean":
			return "false";
		}
		return null;
	}

	private BANanoVariable newVariable(List<String> decl, String type) {
		BANanoVariable v = new BANanoVariable();
		v.Name = decl.get(0).toLowerCase();
		v.setB4JType(this, type, decl.size() > 1 && decl.get(1).equals("("), Method);
		return v;
	}

	private static String typeOf(List<String> decl, String otherwise) {
		int as = find(decl, "as", 0);
		return as < 0 ? otherwise : decl.get(as + 1);
	}

	// a loop variable that is not known yet is declared in the method
	private String declare(String name, String type) {
		name = name.toLowerCase();
		if (variable(name) == null) {
			Method.Variables.put(name, newVariable(List.of(name), type));
		}
		return reference(name);
	}

	private BANanoVariable variable(String name) {
		BANanoVariable v = Method.Variables.get(name);
		return v != null ? v : BANano.Globals.get(name);
	}

	private String reference(String name) {
		return Method.Variables.containsKey(name) ? name : BANano.Self + "." + name;
	}

	private String expr(List<String> t) {
		List<List<String>> parts = split(t, "&");
		if (parts.size() > 1) {
			String js = "\"\"";
			for (List<String> p : parts) {
				js += "+(" + expr(p) + ")";
			}
			return js;
		}
		StringBuilder SB = new StringBuilder();
		for (int i = 0; i < t.size(); i++) {
			String tok = t.get(i);
			String low = tok.toLowerCase();
			boolean call = i + 1 < t.size() && t.get(i + 1).equals("(");
			String js = tok;
			BANanoVariable v = variable(low);
			BANanoMethod sub = BANano.Methods.get(low);
			if (tok.startsWith("\"")) {
				js = tok.replace("\\", "\\\\");
			} else if (tok.equals("=")) {
				js = "==";
			} else if (tok.equals("<>")) {
				js = "!=";
			} else if (tok.equals("(")) {
				int close = close(t, i);
				js = "(" + list(t.subList(i + 1, close)) + ")";
				i = close;
			} else if (i > 0 && t.get(i - 1).equals(".") || !Character.isJavaIdentifierStart(tok.charAt(0))) {
				// members, numbers and operators are written as they stand
			} else if (low.equals("me")) {
				js = BANano.Self;
			} else if (WORDS.containsKey(low)) {
				js = WORDS.get(low);
			} else if (v != null) {
				js = reference(low);
				if (call && v.IsArray) {
					int close = close(t, i + 1);
					js += "[" + list(t.subList(i + 2, close)).replace(",", "][") + "]";
					i = close;
				}
				String type = v.IsArray ? "array" : v.B4JType;
				while (i + 2 < t.size() && t.get(i + 1).equals(".")) {
					String member = t.get(i + 2).toLowerCase();
					member = type.equals("string") ? STRING_MEMBERS.get(member)
							: type.equals("array") && member.equals("length") ? "length" : null;
					if (member == null) {
						break;
					}
					i += 2;
					if (i + 1 < t.size() && t.get(i + 1).equals("(")) {
						int close = close(t, i + 1);
						member += member.endsWith(")") ? "" : "(" + list(t.subList(i + 2, close)) + ")";
						i = close;
					}
					js += "." + member;
					type = member.matches("(length|indexOf|includes|startsWith|endsWith).*") ? "" : type;
				}
			} else if (sub != null) {
				sub.UsedBy.computeIfAbsent(Method.InModule, key -> new LinkedHashMap<String, Boolean>())
						.put(Method.mB4JName, true);
				js = BANano.Self + "." + sub.getB4JName() + (call ? "" : "()");
			} else if (call && low.equals("sleep")) {
				Method.NeedsAsync = true;
				int close = close(t, i + 1);
				js = "await new Promise(r=>setTimeout(r," + expr(t.subList(i + 2, close)) + "))";
				i = close;
			} else if (call && FUNCTIONS.containsKey(low)) {
				js = FUNCTIONS.get(low);
			} else if (low.equals("array")) {
				// Array(...) or Array As Type(...)
				int open = t.subList(i, t.size()).indexOf("(") + i;
				int close = close(t, open);
				js = "[" + list(t.subList(open + 1, close)) + "]";
				i = close;
			}
			// "a - -1" must not become "a--1", nor two names one
			if (SB.length() > 0 && !js.equals("")) {
				char a = SB.charAt(SB.length() - 1);
				char b = js.charAt(0);
				if (Character.isJavaIdentifierPart(a) && Character.isJavaIdentifierPart(b)
						|| "+-".indexOf(a) >= 0 && "+-".indexOf(b) >= 0) {
					SB.append(" ");
				}
			}
			SB.append(js);
		}
		return SB.toString();
	}

	// comma-separated expressions
	private String list(List<String> t) {
		List<String> js = new ArrayList<String>();
		for (List<String> p : split(t, ",")) {
			js.add(expr(p));
		}
		return String.join(",", js);
	}

	private static List<String> tokens(String line) {
		List<String> t = new ArrayList<String>();
		Matcher m = TOKEN.matcher(line);
		while (m.find()) {
			t.add(m.group());
		}
		return t;
	}

	// the index of a word outside parentheses, from the given index on, or -1
	private static int find(List<String> t, String word, int from) {
		int depth = 0;
		for (int i = 0; i < t.size(); i++) {
			String s = t.get(i);
			if (s.equals("(")) {
				depth++;
			} else if (s.equals(")")) {
				depth--;
			} else if (depth == 0 && i >= from && s.equalsIgnoreCase(word)) {
				return i;
			}
		}
		return -1;
	}

	private static List<List<String>> split(List<String> t, String separator) {
		List<List<String>> parts = new ArrayList<List<String>>();
		int start = 0;
		for (int i = find(t, separator, 0); i >= 0; i = find(t, separator, i + 1)) {
			parts.add(t.subList(start, i));
			start = i + 1;
		}
		parts.add(t.subList(start, t.size()));
		return parts;
	}

	// the index of the parenthesis that closes the one at open
	private static int close(List<String> t, int open) {
		int depth = 0;
		for (int i = open; i < t.size(); i++) {
			if (t.get(i).equals("(")) {
				depth++;
			} else if (t.get(i).equals(")") && --depth == 0) {
				return i;
			}
		}
		return t.size();
	}
}
