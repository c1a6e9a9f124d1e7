// Stand-in for the host's core library, written from this project's calls: a type used only in
// signatures.
package anywheresoftware.b4a.objects.collections;

public class List {
}
