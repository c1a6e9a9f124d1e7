// Stand-in for the host's core library, written from this project's calls: only File.Combine.
package anywheresoftware.b4a.objects.streams;

public class File {
	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}
}
