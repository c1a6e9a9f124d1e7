/*
 * Declares the BANanoSQL members with empty bodies: the void methods do nothing and the rest
 * return null, so calling them from Java performs no database work. The annotations expose the
 * class to B4X under the BANanoSQL short name.
 */
package com.ab.banano;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

@BA.Author("Example Author")
@BA.ShortName("BANanoSQL")
public class BANanoSQL {
	
	public static void LIBRARY_DOC()  {
		// no code here!!
	}

	public void Open(String eventName, String databaseName) {
		
	}

	public void OpenWait(String eventName, String databaseName) {
		
	}
	
	public void Execute(String Query, anywheresoftware.b4a.objects.collections.List Args, String tag) {
		
	}
	
	public void ExecuteCallback(String Query, anywheresoftware.b4a.objects.collections.List Args, Object module, String methodName) {
		
	}
	
	public anywheresoftware.b4a.objects.collections.List ExecuteWait(String Query, anywheresoftware.b4a.objects.collections.List Args) {
		return null;
	}

	public Object LastInserted(String tableName, String fieldName) {
		return null;
	}
	public Object NextInserted(String tableName, String fieldName) {
		return null;
	}
}
