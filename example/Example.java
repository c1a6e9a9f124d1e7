// The calling program's part: sets the options, prints the assets named on the command line and
// the JavaScript of one module. Run: java -cp target/classes example/Example.java Demo.bas [--debug] [asset...]
import anywheresoftware.b4a.BA;
import com.ab.banano.BANano;
import com.ab.banano.BANanoAsset;
import com.ab.banano.BANanoTranspilerOptions;

import java.nio.file.Files;
import java.nio.file.Path;

public class Example {
	public static void main(String[] args) throws Exception {
		BANanoTranspilerOptions options = new BANanoTranspilerOptions();
		options.setRemoveDeadCode(true);
		options.setShowWarningDeadCode(true);
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("--debug")) {
				BA.debugMode = true;
			} else {
				System.out.print(new BANanoAsset(args[i]).ToString());
			}
		}
		Path module = Path.of(args[0]);
		String moduleName = module.getFileName().toString().replaceFirst("\\.[^.]*$", "");
		System.out.print(BANano.BuildModule(moduleName, Files.readString(module), 0));
	}
}
