/*
 * Exposes build settings that each write straight into static fields of BANano, so they affect
 * every later transpile in the process. For the plain setters the last call wins, while
 * IgnoreB4JLibrary and DoNotDeleteFolderOnCompilation accumulate values across calls. A few
 * methods normalise their input first, and RedirectOutput swaps the process's standard output and
 * error streams for one log file.
 */
package com.ab.banano;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

@BA.Author("Example Author")
@BA.ShortName("BANanoTranspilerOptions")

public class BANanoTranspilerOptions {

	public void setShowWarningDeadCode(boolean show) {
		BANano.mShowWarningDeadCode = show;
	}

	public void setRemoveDeadCode(boolean remove) {
		BANano.mRemoveDeadCode = remove;
	}

	public void setMergeAllCSSFiles(boolean bool) {
		BANano.mMergeAllCSSFiles = bool;
	}

	public void setAuthor(String author) {
		BANano.mLibAuthor = author;
	}

	public void setIDEComment(String comment) {
		BANano.mLibComment = comment;
	}

	public void setMergeAllJavascriptFiles(boolean bool) {
		BANano.mMergeAllJavascriptFiles = bool;
	}

	public void GZipGeneratedWebsite(double minSizeKB) {
		BANano.mGzipWebsite = true;
		BANano.mMinSizeKb = minSizeKB;
	}

	public void setMinifyOnline(boolean bool) {
		BANano.mCompressOnline = bool;
	}

	public void setUseServiceWorker(boolean bool) {
		BANano.mUseServiceWorker = bool;
	}

	public void setExternalTestConnectionServer(String server) {
		if (!server.endsWith("/")) {
			server += "/";
		}
		if (server.equalsIgnoreCase("http://testserver.example/")) {
			BA.LogError("You are using http://testserver.example as your ExternalTestConnectionServer!");
			BA.LogError("Do not use this server for production as this is my personal server and there");
			BA.LogError("is NO GUARANTEE this server will keep working!");
		}
		BANano.mExternalTestConnectServer = server;
	}

	public void SetStaticFolder(String staticFolderName) {
		BANano.mStaticFolder = staticFolderName;
	}
	
	public void IgnoreB4JLibrary(String libName) {
		// Each name is lower-cased and wrapped in semicolons; Foo appends ";foo;", so repeated
		// calls keep adding entries.
		BANano.mIgnored = BANano.mIgnored + ";" + libName.toLowerCase() + ";";
	}
	
	public void SetSessionMaxInactiveInterval(int sessionMaxInactiveInterval) {
		// Integer division halves the interval, so 61 gives 30 heartbeat seconds.
		BANano.mHeartBeatSeconds = sessionMaxInactiveInterval / 2;
	}
	
	public void setIgnoreWarningsOldBrowsers(boolean b) {
		BANano.IgnoreWarningsOldBrowsers = b;
	}
	
	public void setEnableLiveCodeSwapping(boolean bool) {
		BANano.WatchLive= bool;
	}
	
	public void RedirectOutput(String dir, String fileName) {
		fileName = File.Combine(dir, fileName);
		try {
			// Logged before the redirect, so this message still goes to the old error stream.
			BA.LogError("Redirecting logs to: " + fileName);
			// one shared stream, so stdout and stderr do not overwrite each other in the file
			PrintStream out = outputFile(fileName);
			System.setOut(out);
			System.setErr(out);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the stack trace goes to the current error stream and
			// both streams stay as they were.
			e.printStackTrace();
		}
	}
	protected PrintStream outputFile(String name) throws FileNotFoundException {
		// Auto-flush is on, so println output reaches the file without waiting for the buffer to
		// fill.
		return new PrintStream(new BufferedOutputStream(new FileOutputStream(name)), true);
	}
	public void SetIgnoreAutoID(Boolean ignore) {
		BANano.IgnoreAutoID = ignore;
	}
	
	public void SetFireReadyWhenReadyStateComplete(Boolean bool) {
		BANano.FireReadyWhenReadyStateComplete = bool;
	}
	
	public void DoNotDeleteFolderOnCompilation(String fullPath) {
		java.io.File fld = new java.io.File(fullPath);
		
		if (fld.exists() && fld.isDirectory()) {
			// The absolute path is stored, so a relative argument is resolved against the working
			// directory at call time.
			BANano.DoNotDelete.add(fld.getAbsolutePath());
		} else {
			// Missing paths and paths that are not folders are only logged; nothing is added.
			BA.LogError(fullPath + " not found or is not a Folder!");
		}
	}

}
