/*
 * Each test writes an input file into a temporary folder, calls Main.main with a module name,
 * options and arguments, and then checks the file's exact bytes or text, the error message, or the
 * printed help.
 */
package com.lanraren.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The tool's jobs, run through its start as the README runs it. */
public class MainTest {
    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Encodes the text in the given charset, so a test can check that the tool reads and writes in
     * the encoding it is told to use.
     */
    private Path file(String text, Charset charset) throws Exception {
        Path file = tmp.newFile().toPath();
        Files.write(file, text.getBytes(charset));
        return file;
    }

    /**
     * Decodes as UTF-8, so it fits only files that were written in UTF-8.
     */
    private static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    @Test
    public void deleteFromFileRemovesEveryMatchingLineInTheGivenEncodingAndLineEnd() throws Exception {
        Charset gbk = Charset.forName("GBK");
        // Two of the four lines contain "key"; the file is written in GBK, so reading it in any
        // other charset would not match.
        Path file = file("保留一\n删除 key 行\n保留二\nkey again\n", gbk);

        // "-linechar rn" makes the tool write CRLF line ends, which is why the expected bytes use
        // \r\n even though the input used \n.
        Main.main(new String[]{"deletefromfile", "-codeformat", "GBK", "-linechar", "rn", file.toString(), "key"});

        // Comparing bytes rather than strings checks both the kept lines and that they were
        // written back in GBK.
        assertArrayEquals("保留一\r\n保留二\r\n".getBytes(gbk), Files.readAllBytes(file));
    }

    @Test
    public void deleteBlockRemovesTheBraceBlockWithTheCommentsAboveIt() throws Exception {
        // The target method has a doc comment above it and an if block nested inside it; the
        // expected result drops everything from the comment's first line to the method's closing
        // brace and keeps both blank lines around it.
        Path file = file("class A {\n\n    /**\n     * doc\n     */\n    void target() {\n        if (x) {\n"
                + "        }\n    }\n\n    void keep() {\n    }\n}\n", StandardCharsets.UTF_8);

        Main.main(new String[]{"deleteblock", "-linechar", "n", file.toString(), "target"});

        assertEquals("class A {\n\n\n    void keep() {\n    }\n}\n", read(file));

        // Here the key also appears inside the block, as a call; one run still removes the whole
        // block and leaves no trace of the inner line.
        Path twice = file("class B {\n    void target() {\n        target();\n    }\n    void keep() {\n    }\n}\n",
                StandardCharsets.UTF_8);
        Main.main(new String[]{"deleteblock", "-linechar", "n", twice.toString(), "target"});
        assertEquals("class B {\n    void keep() {\n    }\n}\n", read(twice));
    }

    @Test
    public void deleteXmlBlockRemovesTheEnclosingElementOrComment() throws Exception {
        Path file = file("<root>\n    <!-- old note -->\n    <item name=\"a\">\n        <value>KEY</value>\n    </item>\n"
                + "    <item name=\"b\"/>\n</root>\n", StandardCharsets.UTF_8);

        // The first key sits inside the item, but only the innermost enclosing element, the value
        // line, is removed; the second run removes the line holding the XML comment.
        Main.main(new String[]{"deletexmlblock", "-linechar", "n", file.toString(), "<value>KEY"});
        Main.main(new String[]{"deletexmlblock", "-linechar", "n", file.toString(), "old note"});

        assertEquals("<root>\n    <item name=\"a\">\n    </item>\n    <item name=\"b\"/>\n</root>\n", read(file));
    }

    @Test
    public void deleteXmlBlockWithoutAnEnclosingBlockReportsAndLeavesTheFile() throws Exception {
        String text = "plain text KEY here\nno tags\n";
        Path file = file(text, StandardCharsets.UTF_8);

        // With no options given, the defaults apply; the tool reports failure by throwing, with
        // the message checked below.
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> Main.main(new String[]{"deletexmlblock", file.toString(), "KEY"}));

        assertEquals("error: not find begin block", error.getMessage());
        // The failed run must leave the file exactly as it was written.
        assertEquals(text, read(file));
    }

    @Test
    public void everyModuleGivenFewerThanTwoArgumentsPrintsHelpAndChangesNothing() throws Exception {
        String text = "KEY { }\n";
        Path file = file(text, StandardCharsets.UTF_8);
        // The real stdout is saved and put back in finally, so a failing run cannot leave
        // System.out redirected for the tests that follow.
        PrintStream out = System.out;
        for (String module : new String[]{"deletefromfile", "deleteblock", "deletexmlblock"}) {
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            try {
                // After the options only the file path follows, with no key, so each module
                // receives one argument.
                Main.main(new String[]{module, "-codeformat", "utf-8", file.toString()});
            } finally {
                System.setOut(out);
            }
            // The module name is the assertion message, so a failure shows which module printed no
            // help.
            assertTrue(module, printed.toString("UTF-8").contains("参数格式"));
            assertEquals(module, text, read(file));
        }
    }
}
