// Stand-in for the host's core library, written from this project's calls: the base class that
// the browser API types extend. Nothing is called on it.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
}
