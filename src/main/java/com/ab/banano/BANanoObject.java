package com.ab.banano;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Every Java body here is a placeholder: methods return null, 0 or true, and setters and listeners
 * do nothing. Per the comments, these members exist only so code can be placed in DeclareJS, so
 * their signatures are what matter.
 */
@BA.Author("Example Author")
@BA.ShortName("BANanoObject")
public class BANanoObject extends AbsObjectWrapper<Object> {

	public void Initialize(Object jsObject) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public void SetField(String field, Object value) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public BANanoObject GetField(String field) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject GetFunction(String functionName) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	/**
	 * Always null on the Java side.
	 */
	public Object Result() {
		return null;
	}

	public void Delete(String property) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public BANanoObject RunMethod(String methodName, Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Execute(anywheresoftware.b4a.objects.collections.List params) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Initialize2(String jsObject, Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Initialize3(Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Initialize4(String jsObject, Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Initialize5() {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public BANanoObject Selector(Object selector) {
		// no need to support as this is only needed to place coding in DeclareJS
		return null;
	}

	public void AddEventListener(String eventName, Object callbackMethod, boolean useCapture) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public void RemoveEventListener(String eventName, Object callbackMethod, boolean useCapture) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public void AddEventListenerOpen(String eventName, Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public void AddEventListenerOpenAsync(String eventName, Object params) {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	public void CloseEventListener() {
		// no need to support as this is only needed to place coding in DeclareJS
	}

	/**
	 * The size and scroll getters always return 0. SetScrollLeft and SetScrollTop store nothing,
	 * so a later Get still returns 0.
	 */
	public double ClientHeight() {
		return 0;
	}

	public double ClientLeft() {
		return 0;
	}

	public double ClientTop() {
		return 0;
	}

	public double ClientWidth() {
		return 0;
	}

	public double OffsetHeight() {
		return 0;
	}

	public double OffsetLeft() {
		return 0;
	}

	public double OffsetTop() {
		return 0;
	}

	public double OffsetWidth() {
		return 0;
	}

	public double ScrollHeight() {
		return 0;
	}

	public double GetScrollLeft() {
		return 0;
	}

	public void SetScrollLeft(double x) {

	}

	public double GetScrollTop() {
		return 0;
	}

	public void SetScrollTop(double y) {

	}

	public double ScrollWidth() {
		return 0;
	}

	/**
	 * Always true here, so a Java-side check cannot tell whether a property exists.
	 */
	public boolean HasOwnProperty(String propName) {
		// no need to support as this is only needed to place coding in DeclareJS
		return true;
	}

}
