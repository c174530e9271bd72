/*
 * Deletes every line that contains a given string and rewrites the file in place. The file is read
 * and written with -codeformat as the encoding (utf-8 by default), and -linechar or the platform
 * separator follows each kept line.
 */
package com.lanraren.tools.modules.deletefromfile;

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
 * function delete lines that include the special String.
 */
public class DeleteLine implements IModule {
	private static final String DEF_FORMAT = "utf-8";
	private List<String> lines;

	public DeleteLine() {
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
		// With fewer than two required arguments, only the help text is printed and the file is
		// not touched.
		if (mustArgs.size() < 2) {
			showHelp();
			return;
		}
		String file = mustArgs.get(0);
		String includeStr = mustArgs.get(1);
		String format = optionArgs.get("-codeformat");
		format = format == null ? DEF_FORMAT : format;
		String linechar = optionArgs.get("-linechar");

		// The list is a field reused across calls, so it is emptied before each read.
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
				// The match is case-sensitive, and an empty string is contained in every line, so
				// it would empty the file.
				if (line.contains(includeStr)) {
					//将所有需要删除的行添加进去
					needDelLines.add(i);
				}
			}
			// 倒序删除所有需要删除的行
			Collections.sort(needDelLines);
			// Indices are removed highest first so that earlier removals do not shift later ones;
			// intValue makes remove act by position.
			for (int i = needDelLines.size() - 1; i >= 0; i--) {
				lines.remove(needDelLines.get(i).intValue());
			}

			// The file is reopened for writing only after it has been fully read and closed;
			// opening it truncates it before the kept lines are written back.
			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), format));
			for (String line : lines) {
				osw.write(line);
				if (linechar != null) {
					// For example, "rn" becomes CRLF; the separator follows the last line too.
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
