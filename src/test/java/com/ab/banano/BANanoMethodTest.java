/*
 * Builds small modules with BANano.BuildModule and checks fragments of the JavaScript it returns.
 * Each test starts in debug mode, where names stay in lower case and each source line is echoed as
 * a "// [n]" comment. Warnings are read from standard error, which is redirected into a buffer.
 * BuildModule keeps the current module and its settings in static fields of BANano, so @After
 * restores standard error and each flag a test may change.
 */
package com.ab.banano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BANanoMethodTest {
	/**
	 * Total is declared in Process_Globals, so it is a module variable written _B.total. Twice
	 * calls Add, which records twice in Add's UsedBy. Helper is private and never called, which
	 * makes it the dead code of a later test.
	 */
	private static final String CALC = String.join("\n", "Sub Process_Globals", "\tPrivate Total As Int = 1", "End Sub",
			"Public Sub Add(a As Int, b As Int) As Int", "\tReturn a + b + Total ' sum", "End Sub",
			"Sub Twice(x As Int) As Int", "\tReturn Add(x, x)", "End Sub",
			"Private Sub Helper", "\tLog(\"x\")", "End Sub");
	private final PrintStream err = System.err;
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void captureErrors() {
		System.setErr(new PrintStream(log, true));
		BA.debugMode = true;
	}

	@After
	public void reset() {
		System.setErr(err);
		BA.debugMode = false;
		BANano.mRemoveDeadCode = false;
		BANano.mShowWarningDeadCode = false;
		BANano.IgnoreWarningsOldBrowsers = false;
		BANano.TrackMethods.clear();
	}

	// the JavaScript of one Sub Test, with a line of its own for each statement
	private static String sub(String... lines) {
		// n, s and a are parameters and are read by their plain names. The variables that the
		// given lines declare are gathered into one var line at the top of the function.
		return BANano.BuildModule("M", "Sub Test(n As Int, s As String, a() As Int)\n" + String.join("\n", lines) + "\nEnd Sub", 0);
	}

	@Test
	public void buildModuleMakesAFunctionForEachSub() {
		String js = BANano.BuildModule("Calc", CALC, 0);
		// Without Class_Globals the module object starts as null, and each function sets it from
		// this. The class module below starts from this, so its functions skip that check.
		assertTrue(js.startsWith("function calc() {\nvar _B=null;\n// [1] Sub Process_Globals\n"));
		assertTrue(js.contains("\n_B.total=1;\n"));
		assertTrue(js.contains("\nthis.add=function(a,b) {\nif (_B==null) _B=this;\n// [5] \tReturn a + b + Total ' sum\nreturn a+b+_B.total;\n"));
		assertTrue(js.contains("\nreturn _B.add(x,x);\n"));
		// The constructor ends by calling the global method, which assigns the module variables.
		assertTrue(js.endsWith("};\nthis.process_globals();\n}\n"));
		// UsedBy maps the calling module's name to the names of the methods that call this one.
		assertEquals("{Calc={twice=true}}", BANano.Methods.get("add").UsedBy.toString());

		js = BANano.BuildModule("Shape", "Sub Class_Globals\nEnd Sub\nPublic Sub Area As Int\nReturn 1\nEnd Sub", 0);
		assertTrue(js.startsWith("function shape() {\nvar _B=this;\n"));
		assertTrue(js.contains("_B.area=function() {\n// [4] Return 1\nreturn 1;"));
		assertFalse(js.contains("_B==null"));
	}

	@Test
	public void releaseNamesAreShortForSubsAndCalls() {
		// In release mode GetJSMeth gives each name "_" and a base-36 counter, once per name, and
		// reuses it after. "Add" gets the same short name as "add", and the echoed comments and
		// line breaks are gone.
		BA.debugMode = false;
		String js = BANano.BuildModule("Calc", CALC, 0);
		String add = BANano.GetJSMeth("add");
		assertTrue(js.contains("this." + add + "=function(a,b) {if (_B==null) _B=this;return a+b+_B.total;};"));
		assertTrue(js.contains("return _B." + add + "(x,x);"));
		assertFalse(js.contains("//"));
		BANanoMethod m = new BANanoMethod("x");
		m.setB4JName("Add");
		assertEquals(add, m.getB4JName());
		BA.debugMode = true;
		m.setB4JName("Add");
		assertEquals("add", m.getB4JName());
	}

	@Test
	public void deadCodeIsLeftOutOfNormalBuildsOnly() {
		// Helper is private, not global and in no UsedBy, so it is warned about and left out.
		// Twice is public, so it is neither. Build 2 keeps Helper, and so does a normal build with
		// removal off.
		BANano.mRemoveDeadCode = true;
		BANano.mShowWarningDeadCode = true;
		assertFalse(BANano.BuildModule("Calc", CALC, 0).contains("helper"));
		assertTrue(log.toString().contains("The method helper in module Calc is never used"));
		assertFalse(log.toString().contains("twice"));
		assertTrue(BANano.BuildModule("Calc", CALC, 2).contains("this.helper=function() {"));
		BANano.mRemoveDeadCode = false;
		assertTrue(BANano.BuildModule("Calc", CALC, 0).contains("this.helper=function() {"));
	}

	@Test
	public void libraryBuildsKeepTheirOwnLines() {
		// Lines.get(0) is the Sub line, so Log(1) goes only to the ABM build and Log(2) only to
		// the SPA build. Go is rebuilt directly, because a new BuildModule call would replace its
		// lines.
		BANano.BuildModule("Lib", "Sub Go\nLog(1)\nLog(2)\nSleep(5)\nEnd Sub", 2);
		BANanoMethod go = BANano.Methods.get("go");
		go.Lines.get(1).ForBuild = 1;
		go.Lines.get(2).ForBuild = 2;
		String spa = go.Build(2, false);
		assertTrue(spa.contains("this.go=async function() {") && spa.contains("console.log(2)") && !spa.contains("console.log(1)"));
		String abm = go.Build(1, false);
		assertTrue(abm.startsWith("// [1] Sub Go\nthis.go=function() {") && abm.contains("console.log(1)") && !abm.contains("console.log(2)"));
	}

	@Test
	public void sleepOrWaitMakesAnAsyncFunction() {
		// Sleep makes its Sub async and awaits a timeout promise. As asserted, LoadWait is async
		// without any Sleep, and only Pause draws the old-browser warning.
		String js = BANano.BuildModule("M", "Sub Pause\nSleep(10)\nEnd Sub\nSub LoadWait\nEnd Sub\nSub Go_Ready\nSleep(1)\nEnd Sub", 0);
		assertTrue(js.contains("this.pause=async function() {\nif (_B==null) _B=this;\n// [2] Sleep(10)\nawait new Promise(r=>setTimeout(r,10));"));
		assertTrue(js.contains("this.loadwait=async function() {"));
		assertTrue(log.toString().contains("The method pause will not work in old browsers!"));
		assertFalse(log.toString().contains("go_ready will not"));
		log.reset();
		BANano.IgnoreWarningsOldBrowsers = true;
		BANano.BuildModule("M", "Sub Pause\nSleep(10)\nEnd Sub", 0);
		assertEquals("", log.toString());
	}

	@Test
	public void trackedMethodsEndWithDeb() {
		// The key "m:test" marks Sub Test of module M. In debug mode its function then ends with
		// "}.deb();" after the echoed End Sub.
		BANano.TrackMethods.put("m:test", true);
		assertTrue(sub("Return").contains("// End Sub\n}.deb();"));
		BA.debugMode = false;
		assertTrue(sub("Return").contains("return;};"));
	}

	@Test
	public void statements() {
		String js = sub("Dim x As Int = 5", "Dim i, j As Int", "Dim t As String, ok As Boolean", "Dim arr(3) As Int",
				"Dim names() As String = Array As String(\"x\", \"y\")", "Dim el As SomeObject",
				"If n > 1 Then", "Else If n = 1 Then", "Else", "End If", "If n = 0 Then Return 1 Else x = 2",
				"For i = 1 To n", "For j = n To 0 Step -2", "For k = 0 To 9 Step 3", "For Each v As String In names",
				"Do While x < 3", "Do Until x = 3", "Select Case n", "Case 1, 2", "' a comment", "", "Case Else",
				"End Select", "a(0) = n", "Exit", "Continue", "Return x");
		String[] expected = { "var x,i,j,t,ok,arr,names,el,k,v;", "x=5;", "i=0;j=0;", "t=\"\";ok=false;",
				"arr=new Array(3).fill(0);", "names=[\"x\",\"y\"];", "/* SKIP */", "if (n>1) {", "} else if (n==1) {",
				"} else {", "}", "if (n==0) {return 1;} else {x=2;}", "for (i=1;i<=n;i++) {",
				"for (j=n;j>=0;j+=-2) {", "for (k=0;k<=9;k+=3) {", "for (v of names) {", "while (x<3) {",
				"while (!(x==3)) {", "switch (n) {", "case 1: case 2:", "break; default:", "a[0]=n;", "break;",
				"continue;", "return x;" };
		for (String line : expected) {
			assertTrue(line, js.contains("\n" + line + "\n"));
		}
		assertFalse(js.contains("a comment\n\n"));
		// A plain break inside the Select would leave only the switch, so the enclosing Do is
		// labelled _l2 from its source line and Exit breaks to that label.
		js = sub("Do While n > 0", "Select Case n", "Case 1", "Exit", "End Select", "For i = 1 To n", "Exit", "Next", "Loop");
		assertTrue(js.contains("\n_l2: while (n>0) {\n"));
		assertTrue(js.contains("\nbreak _l2;\n"));
		assertTrue(js.contains("\nbreak;\n"));
	}

	@Test
	public void expressions() {
		// & builds a string from an empty literal plus each part in parentheses. Backslashes in
		// literals are doubled, and "- -1" keeps its space. Foo is kept as written, and so is
		// Other, which is not a Sub here.
		String js = sub("Dim b As Boolean = Not(n <> 1) And n >= 0 Or False", "Log(\"n=\" & n + 1 & CRLF & QUOTE)",
				"s = \"C:\\dir\" & TAB", "n = Abs(n Mod 3) + Power(2, n) - -1", "n = s.Length + a.Length + s.IndexOf(\"x\")",
				"s = s.ToUpperCase.Trim() & s.SubString2(0, 1).Replace(\"a\", \"b\") & s.Contains(\"z\") & s.Foo",
				"n = Other(n) + Other", "x = Me.Width + a(n - 1)");
		String[] expected = { "b=!(n!=1)&&n>=0||false;", "console.log(\"\"+(\"n=\")+(n+1)+(\"\\n\")+(\"\\\"\"));",
				"s=\"\"+(\"C:\\\\dir\")+(\"\\t\");", "n=Math.abs(n%3)+Math.pow(2,n)- -1;",
				"n=s.length+a.length+s.indexOf(\"x\");",
				"s=\"\"+(s.toUpperCase().trim())+(s.substring(0,1).replaceAll(\"a\",\"b\"))+(s.includes(\"z\"))+(s.Foo);",
				"n=Other(n)+Other;", "x=_B.Width+a[n-1];" };
		for (String line : expected) {
			assertTrue(line, js.contains("\n" + line + "\n"));
		}
		// Once Other is a Sub, both the call and the bare name become _B.other, the bare name
		// gaining "()".
		js = BANano.BuildModule("M", "Sub Go(v As Int)\nv = Other(v) + Other\nEnd Sub\nPrivate Sub Other(x)\nReturn x\nEnd Sub", 0);
		assertTrue(js.contains("\nv=_B.other(v)+_B.other();\n"));
		assertEquals("Method other:\n     M (go,)\n", BANano.Methods.get("other").ToStringUsedBy());
	}

	@Test
	public void clonesCopyWhatTheirCommentsSay() {
		// CloneForLib gets a new Variables map that holds the same variables, plus its own
		// ReturnValue. CloneForOPT gets a new UsedBy map holding the same inner maps.
		BANano.BuildModule("Calc", CALC, 0);
		BANanoMethod add = BANano.Methods.get("add");
		add.ABMEvents.put("click", "onclick");
		BANanoMethod lib = add.CloneForLib();
		assertEquals("add", lib.getB4JName());
		assertNotSame(add.Variables, lib.Variables);
		assertSame(add.Variables.get("a"), lib.Variables.get("a"));
		assertNotSame(add.ReturnValue, lib.ReturnValue);
		assertEquals("int", lib.ReturnValue.B4JType);
		assertSame(add.ABMEvents, lib.ABMEvents);
		assertTrue(lib.Lines.isEmpty() && lib.UsedBy.isEmpty() && lib.mTypeModule.equals(""));
		BANanoMethod opt = add.CloneForOPT();
		assertNotSame(add.UsedBy, opt.UsedBy);
		assertSame(add.UsedBy.get("Calc"), opt.UsedBy.get("Calc"));
		assertEquals("---- METHOD: add (MODULE: Calc, ISPRIVATE: false) ----\nB4J DECLARE:\n"
				+ "[4] Public Sub Add(a As Int, b As Int) As Int\nINTERNAL VARS:\na AS int (PARAMETER)\n"
				+ "b AS int (PARAMETER)\nRETURNS:  AS int\n------------------------------\n", add.ToString());
	}
}
