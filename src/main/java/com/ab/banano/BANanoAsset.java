/*
 * Describes one web asset, either a remote URL or a local file, with the link that points to it
 * from generated HTML, the folder it belongs in and its type. The constructor works out the type
 * (CSS, JS or OTHER) from the file extension and derives the link and folder from it. Callers can
 * later override these values through the setters. Scope holds named dependencies and starts with
 * BANanoALL. Clone copies every field into a new instance that gets its own Scope map.
 */
package com.ab.banano;

import anywheresoftware.b4a.BA;

import java.util.LinkedHashMap;
import java.util.Map;

@BA.Hide
public class BANanoAsset {
	private String fileOrUrl = "";
	private String htmlLink = "";
	private String targetPath = "";
	public Map <String,Boolean> Scope = new LinkedHashMap<String, Boolean>();
	public boolean IsURL = false;
	private String assetType = "";
	/**
	 * usually ASSETS, SCRIPTS or STYLES
	 */
	private String assetFolder = "";
	public String IsFromB4xLib = "";
	public boolean FromB4XLib = false;
	public boolean IsES6 = false;
	public boolean IsForLater = false;
	public boolean AddToSW = false;
	public BANanoAsset (String fileOrURL ) {
		this.fileOrUrl = fileOrURL;

		if (fileOrUrl.startsWith( "http")) {
			IsURL = true;
			htmlLink = fileOrURL;
			assetType = "OTHER";
			if (fileOrUrl.toLowerCase().endsWith(".css")) {
				assetType = "CSS";
			}
			if (fileOrUrl.toLowerCase().endsWith( ".js")) {
				assetType = "JS";
			}
		} else {
			// For a local file such as "app.js", the ASSETS default is overwritten by the later
			// match, giving the link "./" + SCRIPTS_FOLDER + "/app.js".
			htmlLink = "./" + BANano.ASSETS_FOLDER + "/" + fileOrUrl;
			assetFolder = BANano.ASSETS_FOLDER;
			assetType = "OTHER";
			if (fileOrUrl.toLowerCase().endsWith(".css")) {
				htmlLink = "./" + BANano.STYLES_FOLDER + "/" + fileOrUrl;
				assetFolder = BANano.STYLES_FOLDER;
				assetType = "CSS";
			}
			if (fileOrUrl.toLowerCase().endsWith( ".js")) {
				htmlLink = "./" + BANano.SCRIPTS_FOLDER + "/" + fileOrUrl;
				assetFolder = BANano.SCRIPTS_FOLDER;
				assetType = "JS";
			}
		}
		Scope.put("BANanoALL", true);
		
	}
	/**
	 * Lists only the keys of Scope; the Boolean values are not printed.
	 */
	public String ToStringScope() {
		StringBuilder sb = new StringBuilder();
		sb.append("DependsOn for " + fileOrUrl + ": \n");
		for (Map.Entry<String, Boolean> k : Scope.entrySet()) {
			sb.append("     " + k.getKey() + "\n");
		}
		return sb.toString();
	}
	public BANanoAsset Clone() {
		// The constructor reruns the classification and seeds Scope, but Scope is then replaced,
		// so only the source's entries remain.
		BANanoAsset ba = new BANanoAsset(this.fileOrUrl);
		ba.htmlLink = this.htmlLink;
		ba.targetPath = this.targetPath;
		ba.Scope = new LinkedHashMap<String, Boolean>();
		for (Map.Entry<String, Boolean> k : this.Scope.entrySet()) {
			ba.Scope.put(k.getKey(), k.getValue());	
		}
		ba.IsURL = this.IsURL;
		ba.assetType = this.assetType;
		ba.assetFolder = this.assetFolder;
		ba.IsFromB4xLib = this.IsFromB4xLib ;
		ba.IsES6 = this.IsES6;
		ba.IsForLater = this.IsForLater;
		ba.FromB4XLib = this.FromB4XLib;
		ba.AddToSW = this.AddToSW;
		return ba;
	}
	public String ToString() {
		StringBuilder sb = new StringBuilder();
		sb.append("File or Url: " + fileOrUrl + "\n");
		sb.append( "HTML link: "  + htmlLink + "\n");
		sb.append( "Target path: " + getTargetPath() + "\n");
		sb.append( "Is URL: " + IsURL + "\n");
		sb.append( "Asset type: " + assetType + "\n");
		sb.append( "Asset folder: " + assetFolder + "\n");
		sb.append( "B4xlib: " + IsFromB4xLib + "\n");
		sb.append( "IsES6: " + IsES6 + "\n");
		sb.append( "IsForLater: " + IsForLater + "\n");
		sb.append( "AddToSW: " + AddToSW + "\n");
		return sb.toString();
	}
	public void setFileOrUrl (String value) {
		fileOrUrl = value;
	}
	public String getFileOrUrl() {
		return fileOrUrl;
	}
	public void setHTMLLink (String value) {
		htmlLink = value;
	}
	public String getHTMLLink() {
		return htmlLink;
	}
	public void setTargetPath (String value) {
		targetPath = value;
	}
	public String getTargetPath() {
		// The default path is built only when BASE_FOLDER is set and no path was given, and it is
		// then stored in targetPath. After that, changes to BASE_FOLDER are ignored, and ToString
		// can trigger this store.
		if (BANano.BASE_FOLDER.equals( "") == false && targetPath.equals( "") == true ) {
			targetPath = BANano.BASE_FOLDER + "/" + assetFolder + "/" + fileOrUrl;
		}
		return targetPath;
	}	
	public void setAssetType (String value) {
		assetType = value;
	}
	public String mGetAssetType () {
		return assetType;
	}
	public void setAssetFolder (String value) {
		assetFolder = value;
	}
	public String mGetAssetFolder () {
		return assetFolder;
	}
	
}
