/*
 * Deletes each XML element that encloses a given string, finding its bounds by counting tag
 * markers. For every matching line it scans backward from the match, first on that line and then
 * on earlier lines, to find an opener that is not yet closed. It then scans forward to where the
 * closers catch up. The lines from begin to end are marked once each and removed highest first,
 * and the file is rewritten in place.
 */
package com.lanraren.tools.modules.deletexmlblock;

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
 * function delete block in the xml file.
 */
public class DeleteXmlBlock implements IModule {
	private static final String DEF_FORMAT = "utf-8";
	private List<String> lines;

	public DeleteXmlBlock() {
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
		if (mustArgs.size() < 2) {
			showHelp();
			return;
		}
		String file = mustArgs.get(0);
		String includeStr = mustArgs.get(1);
		String format = optionArgs.get("-codeformat");
		format = format == null ? DEF_FORMAT : format;
		String linechar = optionArgs.get("-linechar");

		lines.clear();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), format));
			String readLine;
			while ((readLine = in.readLine()) != null) {
				lines.add(readLine);
			}
			in.close();
			//去除xml中包含指定内容的整个块

			List<Integer> needDelLines = new ArrayList<Integer>();
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i);
				if (line.contains(includeStr)) {
					//获取匹配的开始索引
					int beginLineIndx = -1, endLineIndx = -1, countBegin = 0, countEnd = 0;
					int beginCharIndx = line.indexOf(includeStr);
					//获取开始字符
					for (int j = beginCharIndx; j >= 0; j--) {
						// Closers are the starts of "/>", "</" and "-->", and an opener is any '<'
						// not followed by '/', so a comment's "<!--" also counts as an opener.
						// Going backward, the first point where openers exceed closers by one is
						// the tag that encloses the match.
						char c = line.charAt(j);
						//匹配/>、</、-->时结束计数加一
						if ((c == '/' && j + 1 < line.length() && line.charAt(j + 1) == '>') ||
								(c == '<' && j + 1 < line.length() && line.charAt(j + 1) == '/') ||
								(c == '-' && j + 2 < line.length() && line.charAt(j + 1) == '-' && line.charAt(j + 2) == '>')) {
							countEnd++;
						}
						if ((c == '<' && (j + 1 >= line.length() || line.charAt(j + 1) != '/'))) {
							countBegin++;
						}
						//开始计数比结束计数多一时，即为块的开始位置
						if (countBegin == countEnd + 1) {
							// Example: for `<item name="x"/>` matching "x", the '<' at index 0
							// makes the opener count 1 against 0 closers, so the block begins on
							// this line.
							beginLineIndx = i;
							break;
						}
					}
					//当前行未找到开始位置时，向前面的行查找
					for (int j = i - 1; j >= 0 && beginLineIndx == -1; j--) {
						String l = lines.get(j);
						for (int k = l.length() - 1; k >= 0; k--) {
							char c = l.charAt(k);
							if ((c == '/' && k + 1 < l.length() && l.charAt(k + 1) == '>') ||
									(c == '<' && k + 1 < l.length() && l.charAt(k + 1) == '/') ||
									(c == '-' && k + 2 < l.length() && l.charAt(k + 1) == '-' && l.charAt(k + 2) == '>')) {
								countEnd++;
							}
							if ((c == '<' && (k + 1 >= l.length() || l.charAt(k + 1) != '/'))) {
								countBegin++;
							}
							if (countBegin == countEnd + 1) {
								beginLineIndx = j;
								break;
							}
						}
					}
					//再查找结束位置，先在当前行中向后查找
					for (int k = beginCharIndx + 1; k < line.length(); k++) {
						// The counts continue from the backward scan, which already counted the
						// character at beginCharIndx, so the end is where the closers catch up with
						// every opener counted so far.
						char c = line.charAt(k);
						if ((c == '/' && k + 1 < line.length() && line.charAt(k + 1) == '>') ||
								(c == '<' && k + 1 < line.length() && line.charAt(k + 1) == '/') ||
								(c == '-' && k + 2 < line.length() && line.charAt(k + 1) == '-' && line.charAt(k + 2) == '>')) {
							countEnd++;
						}
						if ((c == '<' && (k + 1 >= line.length() || line.charAt(k + 1) != '/'))) {
							countBegin++;
						}
						// Continuing the example, "/>" raises the closer count to 1, and the '>'
						// that follows, with equal counts, ends the block on the same line.
						// Requiring '>' keeps the end from landing on the '/' or '<' that starts a
						// closer.
						if (countBegin == countEnd && c == '>') {
							endLineIndx = i;
							break;
						}
					}
					//当前行未结束时，在后面的行中查找
					for (int j = i + 1; j < lines.size() && endLineIndx == -1; j++) {
						String l = lines.get(j);
						for (int k = 0; k < l.length(); k++) {
							char c = l.charAt(k);
							if ((c == '/' && k + 1 < l.length() && l.charAt(k + 1) == '>') ||
									(c == '<' && k + 1 < l.length() && l.charAt(k + 1) == '/') ||
									(c == '-' && k + 2 < l.length() && l.charAt(k + 1) == '-' && l.charAt(k + 2) == '>')) {
								countEnd++;
							}
							if ((c == '<' && (k + 1 >= l.length() || l.charAt(k + 1) != '/'))) {
								countBegin++;
							}
							// Later lines have no '>' check, so the end is the line where the
							// counts first become equal, at the '<' of a closing tag or the '/' of
							// "/>".
							if (countBegin == countEnd) {
								endLineIndx = j;
								break;
							}
						}
					}
					// This RuntimeException is not an IOException, so the catch below does not
					// handle it; excute exits before the rewrite and the file stays unchanged.
					if (beginLineIndx == -1 || endLineIndx == -1) {
						throw new RuntimeException("error: not find begin block");
					}
					for (int m = beginLineIndx; m <= endLineIndx; m++) {
						// When blocks from several matches overlap, their shared lines are marked
						// only once, so no index is removed twice.
						if (!needDelLines.contains(m)) {
							needDelLines.add(m);
						}
					}
				}
			}
			// 倒序删除所有需要删除的行
			Collections.sort(needDelLines);
			// Removing the highest index first keeps the remaining indices valid.
			for (int i = needDelLines.size() - 1; i >= 0; i--) {
				lines.remove(needDelLines.get(i).intValue());
			}

			BufferedWriter osw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file), format));
			for (String line : lines) {
				osw.write(line);
				if (linechar != null) {
					// For example, "rn" writes CRLF after every kept line.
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
