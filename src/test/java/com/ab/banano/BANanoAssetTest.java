/*
 * Checks the values a BANanoAsset derives from its name. The link, folder and type follow the
 * extension, while a URL keeps its own link and has no folder. The target path stays empty until
 * BANano.BASE_FOLDER is set. A clone keeps a custom link but gets its own Scope, and the API
 * classes carry the annotations the host reads.
 */
package com.ab.banano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Test;

public class BANanoAssetTest {
	/**
	 * BASE_FOLDER is a static global, so it is reset after each test; otherwise a value set in one
	 * test would change the target paths in later tests.
	 */
	@After
	public void reset() {
		BANano.BASE_FOLDER = "";
	}

	@Test
	public void nameGivesLinkFolderAndType() {
		BANanoAsset css = new BANanoAsset("App.CSS");
		assertEquals("./styles/App.CSS", css.getHTMLLink());
		assertEquals("styles", css.mGetAssetFolder());
		assertEquals("CSS", css.mGetAssetType());
		BANanoAsset js = new BANanoAsset("app.js");
		assertEquals("./scripts/app.js", js.getHTMLLink());
		assertEquals("JS", js.mGetAssetType());
		BANanoAsset png = new BANanoAsset("logo.png");
		assertEquals("./assets/logo.png", png.getHTMLLink());
		assertEquals("OTHER", png.mGetAssetType());
		BANanoAsset url = new BANanoAsset("https://cdn.example/lib.js");
		assertTrue(url.IsURL);
		assertEquals("https://cdn.example/lib.js", url.getHTMLLink());
		assertEquals("", url.mGetAssetFolder());
		assertEquals("JS", url.mGetAssetType());
		assertEquals("", css.getTargetPath());
		BANano.BASE_FOLDER = "out";
		assertEquals("out/styles/App.CSS", css.getTargetPath());
		assertTrue(css.ToString().contains("Target path: out/styles/App.CSS\n"));
	}

	@Test
	public void cloneHasItsOwnScope() {
		BANanoAsset asset = new BANanoAsset("a.css");
		asset.setHTMLLink("./custom/a.css");
		BANanoAsset clone = asset.Clone();
		clone.Scope.put("Page1", true);
		assertEquals("./custom/a.css", clone.getHTMLLink());
		assertFalse(asset.Scope.containsKey("Page1"));
		// The clone's scope lists BANanoALL before the Page1 entry added here, each on its own
		// indented line.
		assertEquals("DependsOn for a.css: \n     BANanoALL\n     Page1\n", clone.ToStringScope());
	}

	@Test
	public void apiTypesCarryWhatTheHostReads() {
		assertEquals("BANanoElement", BANanoElement.class.getAnnotation(BA.ShortName.class).value());
		assertEquals("BANanoObject", BANanoObject.class.getAnnotation(BA.ShortName.class).value());
		assertEquals("BANanoSQL", BANanoSQL.class.getAnnotation(BA.ShortName.class).value());
		assertTrue(new BANanoElement() instanceof AbsObjectWrapper);
		assertTrue(BANanoMethod.class.isAnnotationPresent(BA.Hide.class));
	}
}
