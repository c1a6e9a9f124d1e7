// Stand-in for the host's core library, written from this project's calls: only the members that
// the project uses.
package anywheresoftware.b4a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BA {
	public static boolean debugMode = false;

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide {
	}

	// System.out and System.err are read on each call, so a redirection takes effect at once.
	public static void Log(String message) {
		System.out.println(message);
	}

	public static void LogError(String message) {
		System.err.println(message);
	}
}
