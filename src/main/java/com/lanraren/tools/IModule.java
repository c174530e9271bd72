package com.lanraren.tools;

import java.util.List;
import java.util.Map;

/**
 * a command of the tool: optionArgs holds the "-name value" pairs, mustArgs the other arguments.
 */
public interface IModule {
	void init();

	void excute(Map<String, String> optionArgs, List<String> mustArgs);
}
