/*
 * Checks that BANanoTranspilerOptions setters write the expected values into BANano's static
 * fields, and that output redirection and the kept-folder list handle present and absent paths.
 * These fields are static and shared between tests, so the @After method restores both console
 * streams and resets the fields that later assertions would otherwise inherit.
 */
package com.ab.banano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BANanoTranspilerOptionsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit builds a new instance for each test, so these hold the streams in place before that
	 * test replaces them.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	private final BANanoTranspilerOptions options = new BANanoTranspilerOptions();

	@After
	public void reset() {
		System.setOut(out);
		System.setErr(err);
		BANano.mIgnored = "";
		BANano.mExternalTestConnectServer = "";
		BANano.mGzipWebsite = false;
		// Without this, the size check in onlyExistingFoldersAreKept would depend on which tests
		// ran before it.
		BANano.DoNotDelete.clear();
	}

	@Test
	public void optionsLandInTheirSettings() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush makes the warning visible to log.toString() right after the call.
		System.setErr(new PrintStream(log, true));
		options.setExternalTestConnectionServer("http://localhost:8080");
		assertEquals("http://localhost:8080/", BANano.mExternalTestConnectServer);
		// A localhost server is expected to log no warning.
		assertEquals("", log.toString());
		options.setExternalTestConnectionServer("http://TESTSERVER.example");
		assertEquals("http://TESTSERVER.example/", BANano.mExternalTestConnectServer);
		assertTrue(log.toString().contains("Do not use this server for production"));

		options.IgnoreB4JLibrary("JSON");
		options.IgnoreB4JLibrary("jXUI");
		// Each name is lowercased and wrapped in semicolons, so "JSON" then "jXUI" yields
		// ";json;;jxui;".
		assertEquals(";json;;jxui;", BANano.mIgnored);
		options.SetSessionMaxInactiveInterval(1801);
		assertEquals(900, BANano.mHeartBeatSeconds);
		options.GZipGeneratedWebsite(20.5);
		assertTrue(BANano.mGzipWebsite);
		assertEquals(20.5, BANano.mMinSizeKb, 0);
		options.setIgnoreWarningsOldBrowsers(true);
		assertTrue(BANano.IgnoreWarningsOldBrowsers);
		// Reset does not touch this flag, so the test clears it itself.
		options.setIgnoreWarningsOldBrowsers(false);
	}

	@Test
	public void redirectOutputSendsLaterLogsToTheFile() throws Exception {
		options.RedirectOutput(folder.getRoot().getPath(), "log.txt");
		BA.Log("a log line");
		BA.LogError("an error line");
		System.out.println("plain output");
		// The file must collect BA.Log, BA.LogError and plain System.out output.
		String text = Files.readString(new File(folder.getRoot(), "log.txt").toPath());
		assertTrue(text.contains("a log line") && text.contains("an error line") && text.contains("plain output"));
	}

	@Test
	public void redirectOutputToAMissingFolderKeepsTheStreams() {
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		PrintStream before = System.err;
		options.RedirectOutput(new File(folder.getRoot(), "missing").getPath(), "log.txt");
		// Identity checks show that neither stream was replaced when the folder is missing.
		assertTrue(System.out == out && System.err == before);
	}

	@Test
	public void onlyExistingFoldersAreKept() throws Exception {
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		File kept = folder.newFolder("kept");
		options.DoNotDeleteFolderOnCompilation(kept.getPath());
		options.DoNotDeleteFolderOnCompilation(new File(folder.getRoot(), "missing").getPath());
		// A regular file is rejected just like a missing path.
		options.DoNotDeleteFolderOnCompilation(folder.newFile("file.txt").getPath());
		assertEquals(1, BANano.DoNotDelete.size());
		assertEquals(kept.getAbsolutePath(), BANano.DoNotDelete.get(0));
		assertFalse(BANano.DoNotDelete.contains(new File(folder.getRoot(), "missing").getAbsolutePath()));
	}
}
