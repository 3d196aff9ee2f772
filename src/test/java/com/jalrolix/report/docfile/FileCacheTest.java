/*
 * Drives FileCache through file input and output and through its text edits. The edits are key
 * replacement with RTF escaping and font words, raw image insertion, and moving positioned or
 * keyed paragraphs to the end. Most tests load text with setFileData and compare getFileData or
 * the string returned by the three-argument setParam, so no file is needed.
 */
package com.jalrolix.report.docfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsCrlfLinesAndWritesTheDataBack() throws Exception {
        File in = folder.newFile("in.rtf");
        // Each CRLF line end comes back as a bare newline, and the final line end is dropped, as
        // the expected "{\rtf1\n[NAME]\n}" shows.
        Files.write(in.toPath(), "{\\rtf1\r\n[NAME]\r\n}\r\n".getBytes("US-ASCII"));
        FileCache cache = new FileCache();
        cache.readFile(in.getPath());
        assertEquals("{\\rtf1\n[NAME]\n}", cache.getFileData());

        cache.setFileData("{\\rtf1 done}");
        File out = new File(folder.getRoot(), "out.rtf");
        cache.writeFile(out.getPath());
        assertEquals("{\\rtf1 done}", new String(Files.readAllBytes(out.toPath()), "US-ASCII"));
    }

    @Test
    public void readAndWriteErrorsAreThrown() throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData("old");
        // A failed read throws and leaves the earlier text "old" in place.
        assertThrows(Exception.class, () -> cache.readFile(new File(folder.getRoot(), "missing.rtf").getPath()));
        assertEquals("old", cache.getFileData());
        // The parent folder "no" does not exist, so opening the output fails.
        assertThrows(Exception.class, () -> cache.writeFile(new File(folder.getRoot(), "no/out.rtf").getPath()));
        // a full disk: the buffered text fails only when it is flushed on close
        assumeTrue(new File("/dev/full").exists());
        assertThrows(Exception.class, () -> cache.writeFile("/dev/full"));
    }

    @Test
    public void setParamEscapesEveryOccurrenceAndLineBreaks() throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData("a [N] b [N]");
        cache.setParam("[N]", "A\nb");
        assertEquals("a \\u65\\'3f\\par\\u98\\'3f b \\u65\\'3f\\par\\u98\\'3f", cache.getFileData());
        // This form works on the text passed in and returns the result, and a lone carriage return
        // also becomes \par.
        assertEquals("p \\u233\\'3f\\par", cache.setParam("p [N]", "[N]", "\u00e9\r"));
        cache.setFileData("[N]");
        // A CRLF pair counts as one break and gives a single \par, while "\r\n\n" below gives two.
        cache.setParam("[N]", "A\r\nb");
        assertEquals("\\u65\\'3f\\par\\u98\\'3f", cache.getFileData());
        assertEquals("\\par\\par", cache.setParam("[N]", "[N]", "\r\n\n"));
    }

    @Test
    public void namesWithoutBracketsAreRefused() throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData("a N");
        // Names must keep both brackets, and a refused call leaves the loaded text unchanged.
        assertThrows(Exception.class, () -> cache.setParam("N", "x"));
        assertThrows(Exception.class, () -> cache.setParam("a N", "N", "x"));
        assertThrows(Exception.class, () -> cache.setImage("[N", "{\\pict}"));
        assertEquals("a N", cache.getFileData());
    }

    @Test
    public void fontFormatWordsGoBeforeTheText() throws Exception {
        FontFormat font = new FontFormat();
        assertEquals("", font.getFontFormat());
        font.setBold();
        font.setItalic();
        font.setUnderline();
        font.setColor(WordColor.RED);
        font.setFontSize(16);

        FileCache cache = new FileCache();
        cache.setFileData("a [N]");
        cache.setParam("[N]", "x", font);
        // The font words come in the order bold, italic, underline, colour and size, followed by
        // one space before the escaped text. Size 16 is written as \fs32 because RTF sizes are
        // half-points, and RED becomes \cf6.
        assertEquals("a \\b\\i\\ul\\cf6\\fs32 \\u120\\'3f", cache.getFileData());
        assertEquals("\\b\\i\\ul\\cf6\\fs32 \\u121\\'3f", cache.setParam("[M]", "[M]", "y", font));
    }

    @Test
    public void setImageInsertsRtfAsIs() throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData("a [LOGO] b");
        // Image text is put in exactly as given, with no escaping.
        cache.setImage("[LOGO]", "{\\pict\\pngblip 89504e47}");
        assertEquals("a {\\pict\\pngblip 89504e47} b", cache.getFileData());
    }

    @Test
    public void positionedParagraphsMoveToTheEnd() throws Exception {
        FileCache cache = new FileCache();
        // Paragraphs carrying \pvpg or \phpg keep their relative order but move after all the
        // other paragraphs.
        cache.setFileData("{\\rtf1 \\pard A\\par \\pard\\pvpg S1\\par \\pard B\\par \\pard\\phpg S2\\par }");
        cache.fixSignatureAtEndPage();
        assertEquals("{\\rtf1 \\pard A\\par \\pard B\\par \\pard\\pvpg S1\\par \\pard\\phpg S2\\par }", cache.getFileData());
    }

    @Test
    public void keyedSignatureMovesAndPutsTheValue() throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData("{\\rtf1 \\pard Sign [SIGN]\\par \\pard B\\par }");
        // The paragraph holding the key moves to the end with the value in place of the key. The
        // one-argument form below leaves the key empty.
        cache.fixSignatureAtEndPage("[SIGN]", "Ann");
        assertEquals("{\\rtf1 \\pard B\\par \\pard Sign Ann\\par }", cache.getFileData());

        cache.setFileData("{\\rtf1 \\pard B\\par \\pard Sign [SIGN]\\par }");
        cache.fixSignatureAtEndPage("[SIGN]");
        assertEquals("{\\rtf1 \\pard B\\par \\pard Sign \\par }", cache.getFileData());
    }
}
