/*
 * Removes from a text file each brace-delimited block whose first line contains a given string,
 * along with the comment lines directly above it. The whole file is read into lines and the
 * matching indices are collected. Those lines are removed from the highest index down, and the
 * rest is written back with the chosen encoding and line separator.
 */
package com.lanraren.tools.modules.deleteblock;

import com.lanraren.tools.IModule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * function delete the brace block (and its leading comment lines) that includes the special String.
 */
public class DeleteBlock implements IModule {
	private static final String DEF_FORMAT = "utf-8";
	private List<String> lines;

	public DeleteBlock() {
		this.lines = new ArrayList<String>();
	}

	private static void showHelp() {

		System.out.println("此命令提供从文件中删除指定内容的能力，");
		System.out.println("如：c:\\xx.txt 则生成的文件为 c:\\xx.txt.sha1");
		System.out.println("   c:\\yyy 递归遍历yyy文件夹内所有文件，生成相应的sha1文件");
		System.out.println();
		System.out.println("参数格式：");
		System.out.println("\t [-type 要生成sha1文件的后缀名] path");
		System.out.println("\t\t-type 要生成sha1文件的后缀名，多后缀以‘;’分割");
		System.out.println("\t\tpath 文件或文件夹路径");
		System.out.println("\t如：-type .pom;.aar c:/xxx/yyy");
		System.out.println();
		System.out.println("有问题联系toolowner 10000001 修改");
	}

	@Override
	public void init() {

	}

	@Override
	public void excute(Map<String, String> optionArgs, List<String> mustArgs) {
		// The file path and the match string are both required; otherwise only the help text is
		// printed.
		if (mustArgs.size() < 2) {
			showHelp();
			return;
		}
		String file = mustArgs.get(0);
		String includeStr = mustArgs.get(1);
		String format = optionArgs.get("-codeformat");
		format = format == null ? DEF_FORMAT : format;
		// Optional line separator; when it is absent, newLine writes the platform separator.
		String linechar = optionArgs.get("-linechar");

		lines.clear();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), format));
			String readLine;
			while ((readLine = in.readLine()) != null) {
				lines.add(readLine);
			}
			in.close();

			List<Integer> needDelLines = new ArrayList<Integer>();
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i);
				// a match inside a block already marked is deleted with that block
				if (line.contains(includeStr) && !needDelLines.contains(i)) {
					// 去除前面的注释部分
					for (int j = i - 1; j >= 0; j--) {
						// Walks upward over lines whose trimmed text starts with / or *, so a
						// blank line or a code line ends the comment run.
						String l = lines.get(j);
						if (!l.trim().startsWith("/") && !l.trim().startsWith("*")) {
							break;
						}
						needDelLines.add(j);
						lines.set(j, null);
					}

					// 从当前行起删除到花括号配对结束的行
					int braceCount = 0;
					boolean foundBrace = false;
					// Counts braces from the matching line onward; for example, "void f() {" gives
					// 1 and a later "}" brings it back to 0, which ends the block. Lines keep
					// being marked until a brace has opened and the count returns to 0, or until
					// the file ends.
					for (int j = i; j < lines.size(); j++) {
						String l = lines.get(j);
						for (int k = 0; k < l.length(); k++) {
							char c = l.charAt(k);
							if (c == '{') {
								braceCount++;
								foundBrace = true;
							} else if (c == '}') {
								braceCount--;
							}
						}
						needDelLines.add(j);
						if (foundBrace && braceCount == 0) {
							break;
						}
					}
				}
			}
			// 倒序删除所有需要删除的行
			Collections.sort(needDelLines);
			// Removing the highest index first keeps the lower indices valid; intValue selects
			// removal by position rather than removal of an equal object.
			for (int i = needDelLines.size() - 1; i >= 0; i--) {
				lines.remove(needDelLines.get(i).intValue());
			}

			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), format));
			for (String line : lines) {
				osw.write(line);
				if (linechar != null) {
					// Each n becomes a line feed and each r a carriage return, so "rn" writes CRLF
					// after every line, including the last.
					osw.write(linechar.replace('n', '\n').replace('r', '\r'));
				} else {
					osw.newLine();
				}
			}
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
