/*
 * Picks one of three commands by the first argument and splits the remaining arguments into
 * options and plain arguments. It then calls init and excute on the chosen module, in that order.
 */
package com.lanraren.tools;

import com.lanraren.tools.modules.deleteblock.DeleteBlock;
import com.lanraren.tools.modules.deletefromfile.DeleteLine;
import com.lanraren.tools.modules.deletexmlblock.DeleteXmlBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function start of the tool: Main module [-name value]... args
 */
public class Main {

	public static void main(String[] args) {
		String name = args.length == 0 ? "" : args[0];
		IModule module = null;
		if (name.equals("deletefromfile")) {
			module = new DeleteLine();
		} else if (name.equals("deleteblock")) {
			module = new DeleteBlock();
		} else if (name.equals("deletexmlblock")) {
			module = new DeleteXmlBlock();
		}
		// A missing or unknown command prints the usage line and exits with status 1 before any
		// argument is parsed.
		if (module == null) {
			System.out.println("usage: deletefromfile|deleteblock|deletexmlblock [-name value]... file text");
			System.exit(1);
		}
		Map<String, String> optionArgs = new HashMap<String, String>();
		List<String> mustArgs = new ArrayList<String>();
		for (int i = 1; i < args.length; i++) {
			// An argument starting with "-" takes the next argument as its value, and the loop
			// skips past that value. Keys keep their dash, and a repeated key keeps its last
			// value. A trailing "-x" with nothing after it becomes a plain argument. Example: "-n
			// 3 a.txt" gives {-n=3} and [a.txt].
			if (args[i].startsWith("-") && i + 1 < args.length) {
				optionArgs.put(args[i], args[++i]);
			} else {
				mustArgs.add(args[i]);
			}
		}
		module.init();
		module.excute(optionArgs, mustArgs);
	}
}
