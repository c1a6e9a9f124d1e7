package com.ab.banano;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.Author("Sample Author")
@BA.ShortName("BANanoElement")
public class BANanoElement extends AbsObjectWrapper <Object>{
	public static void LIBRARY_DOC() {
	}
	/**
	 * The target argument is not stored.
	 */
	public void Initialize(Object target) {
		
	}
	public String Name() { 
		return "";
	}
	public void SetField(String field, Object value) {
		
	}
	/**
	 * Returns null, so a result from GetField or RunMethod cannot be chained without a null check.
	 */
	public BANanoObject GetField(String field)  {
		return null;
	}
	public Object Result()  {
		return null;
	}
	public BANanoObject RunMethod(String methodName, Object params) {
		return null;
	}
	/**
	 * HandleEvents, On and Off all return this, so calls can be chained.
	 */
	public BANanoElement HandleEvents(String events,Object module,String method) {
		return this;
	}
	public BANanoElement On(String events,Object module,String method) {
		return this;
	}
	public BANanoElement Off(String events) {
		return this;
	}
	public BANanoElement Trigger(String event, String[] params) {
		return this;
	}
	public BANanoElement AddClass (String Class) {
		return this;
	}
	/**
	 * Returns true for every class name.
	 */
	public boolean HasClass (String Class) {
		return true;
	}
	public BANanoElement RemoveClass (String Class) {
		return this;
	}
	public BANanoElement ToggleClass (String Class) {
		return this;
	}
	/**
	 * Returns true for every attribute name, while GetAttr below returns "". A caller therefore
	 * cannot tell a missing attribute from an empty one.
	 */
	public boolean HasAttr (String name) {
		return true;
	}
	public String GetAttr (String name) {
		return "";
	}
	public BANanoElement SetAttr (String name, String value) {
		return this;
	}
	public BANanoElement RemoveAttr (String name) {
		return this;
	}
	public String GetData (String name) {
		return "";
	}
	public BANanoElement SetData (String name,  String value) {
		return this;
	}
	public String GetText() {
		return "";
	}
	public BANanoElement SetText(String text) {
		return this;
	}
	public String GetValue() {
		return "";
	}
	public BANanoElement SetValue(String text) {
		return this;
	}
	/**
	 * Always returns false, whatever SetChecked was given.
	 */
	public boolean GetChecked() {
		return false;
	}
	public BANanoElement SetChecked(boolean checked) {
		return this;
	}
	public String GetHTML() {
		return "";
	}
	public BANanoElement SetHTML(String html) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement Render(String htmlTemplate,  String jsonData) {
		// Returns this unchanged; jsonData is not read.
		return this;
	}
	public BANanoElement Replace (String html) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement RenderReplace (String htmlTemplate,  String jsonData) {
		return this;
	}
	public BANanoElement Before (Object htmlOrElement) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement RenderBefore (String htmlTemplate,  String jsonData) {
		return this;
	}
	public BANanoElement After (Object htmlOrElement) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement RenderAfter (String htmlTemplate,  String jsonData) {
		return this;
	}
	public BANanoElement Append (Object htmlOrElement) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement RenderAppend (String htmlTemplate,  String jsonData) {
		return this;
	}
	public BANanoElement Prepend (Object htmlOrElement) {
		return this;
	}
	/**
	 * Render integration
	 */
	public BANanoElement RenderPrepend (String htmlTemplate) {
		return this;
	}
	public BANanoElement Empty () {
		return this;
	}
	public BANanoElement Remove () {
		return this;
	}
	public void Scroll() {
		
	}
	/**
	 * Always 0, so loops bounded by Length never run.
	 */
	public int Length () {
		return 0;
	}
	public void SetStyle(String jsonString) {
		
	}
	public String GetStyle(String property) {
		return "";
	}
	/**
	 * The array queries return null rather than an empty array. Check for null before iterating.
	 */
	public BANanoElement[] Children (String filter) {
		return null;
	}
	/**
	 * Get, First and Last return null, not this, so they break a call chain.
	 */
	public BANanoElement Get (Object target) {
		return null;
	}
	public BANanoElement[] Siblings (String filter) {
		return null;
	}
	public BANanoElement[] Closest (String filter) {
		return null;
	}
	public BANanoElement[] Filter (String filter) {
		return null;
	}
	public BANanoElement[] Find (String filter) {
		return null;
	}
	public BANanoElement First() {
		return null;
	}
	public BANanoElement Last() {
		return null;
	}
	public BANanoElement[] Not (String filter) {
		return null;
	}
	public BANanoElement[] Parent (String filter) {
		return null;
	}
	/**
	 * Gets the element as a BANanoObject
	 */
	public BANanoObject ToObject() {
		return null;
	}
	/**
	 * Returns null instead of this, unlike the other mutators, so a chain cannot continue after
	 * Wrap.
	 */
	public BANanoElement Wrap (String html) {
		return null;
	}
	/**
	 * Adds a new handler to an event for each of the matched elements.
	 */
	public void AddEventListener(String eventName, Object callbackMethod, boolean useCapture) {
		
	}
	public void RemoveEventListener(String eventName, Object callbackMethod, boolean useCapture) {
		
	}
	/**
	 * Both the plain and Async variants ignore their arguments; CloseEventListener below does
	 * nothing.
	 */
	public void AddEventListenerOpen(String eventName, Object params) { }
	public void AddEventListenerOpenAsync(String eventName, Object params) {}
	public void CloseEventListener(){
		
	}
	/**
	 * The property represents the inner height of an element in pixels. It includes padding but excludes: borders, margins, horizontal scrollbar, and pseudo-elements such as ::before or ::after.
	 */
	public double ClientHeight() {
		// All size and offset getters in this class return 0 as a double.
		return 0;
	}
	/**
	 * The ClientLeft is a read-only property that represents
	 * the inner width of the left border of an element in pixels.
	 * The ClientLeft excludes the width of the left 
	 * outer border, margin and inner padding.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	var bounds = targetElement.clientLeft
	 * </code>
	 * </p>
	 */
	public double ClientLeft() {
		return 0;
	}
	/**
	 * The property represents the height of a top border of an element.
	 */
	public double ClientTop() {
		return 0;
	}
	/**
	 * The property represents the inner width of an element in pixels.
	 * It includes padding but excludes: borders, margins, and the vertical scrollbar (if present).
	 */
	public double ClientWidth() {
		return 0;
	}
	/**
	 * The property returns the height of an element in pixels,
	 * including padding, border and scrollbar, but not the margin.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	htmlElement.offsetHeight
	 * </code>
	 * </p>
	 */
	public double OffsetHeight() {
		return 0;
	}
	/**
	 * The property returns the number of pixels that the upper left corner of 
	 * the current element is offset to the left 
	 * within the HTMLElement.offsetParent node.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	var offsetLeft = htmlElement.offsetLeft
	 * </code>
	 * </p>
	 */
	public double OffsetLeft() {
		return 0;
	}
	/**
	 * The property returns the distance of the current element 
	 * relative to the top of the offsetParent node.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	var elementTop = element.offsetTop;
	 * </code>
	 * </p>
	 */
	public double OffsetTop() {
		return 0;
	}
	/**
	 * The property returns the layout width of an element as an integer.
	 * The property typically returns the width of an element in pixels, with integers being rounded. However, Firefox will return floating point pixel value (unrounded).
	 * The value include the width of the vertical scrollbar (if rendered), border and padding, but not the margin.
	 */
	public double OffsetWidth() {
		return 0;
	}
	/**
	 * This property is a measurement of the height of an element's content including
	 * content not visible on the screen due to overflow.
	 */
	public double ScrollHeight() {
		return 0;
	}
	/**
	 * This property gets or sets the number of pixels that an element's content is scrolled to the left.
	 */
	public double GetScrollLeft() {
		return 0;
	}
	/**
	 * This property gets or sets the number of pixels that an element's content is scrolled to the left.
	 */
	public void SetScrollLeft(double x) {
	
	}
	/**
	 * The property gets or sets the number of pixels by which an element's content 
	 * is scrolled from its top edge.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	var X = Element.ScrollTop;
	Element.ScrollTop = X;
	 * </code>
	 * </p>
	 */
	public double GetScrollTop() {
		return 0;
	}
	/**
	 * The property gets or sets the number of pixels by which an element's content 
	 * is scrolled from its top edge.
	 * <b>Example:</b>
	 * <p>
	 * <code>
	var X = Element.ScrollTop;
	Element.ScrollTop = X;
	 * </code>
	 * </p>
	 */
	public void SetScrollTop(double y) {
		
	}
	/**
	* This is a read-only property which is a measurement of the width of an element's content, 
	* including content not visible on the screen due to overflow.
	 */
	public double ScrollWidth() {
		return 0;
	}
	public void LoadLayout(String layoutName) {
		
	}
	public void LoadLayoutAppend(String layoutName) {
		
	}
	/**
	 * Returns 0 as a long; emptyTargetFirst is not read.
	 */
	public long LoadLayoutArray(String layoutName,boolean emptyTargetFirst) {
		return 0;
	}
}
