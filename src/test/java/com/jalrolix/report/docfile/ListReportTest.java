package com.jalrolix.report.docfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListReportTest {

    private static FileCache report(String body) {
        FileCache report = new FileCache();
        // Wraps the body in a minimal RTF document with a one-font table, so every report shares
        // the same head.
        report.setFileData("{\\rtf1{\\fonttbl{\\f0 Arial;}}\\pard{\\insrsid1 " + body + "}\\par }");
        return report;
    }

    @Test
    public void laterReportsJoinAsNewSections() throws Exception {
        ListReport list = new ListReport();
        list.addReport(report("One \\'e9"));
        list.addReport(report("Two \\'e9"));
        list.addReport(report("Three \\'d0\\'fd"));

        String joined = list.getListReport().getFileData();
        // The first report stays unchanged up to its last \par and is followed by the section
        // break and \sectd.
        assertTrue(joined.startsWith("{\\rtf1{\\fonttbl{\\f0 Arial;}}\\pard{\\insrsid1 One \\'e9}\\par {\\insrsid9720045 \\sect }\\sectd "));
        assertTrue(joined.contains("\\langfenp1033\\pard{\\insrsid1 Two \\u233\\'3f}\\par {\\insrsid9720045 \\sect }"));
        assertTrue(joined.endsWith("\\pard{\\insrsid1 Three \\u272\\'3f\\u432\\'3f}\\par }"));
        // Three reports give two \sect words, one between each pair.
        assertEquals(2, joined.split("\\\\sect ").length - 1);
    }

    @Test
    public void clearListStartsAnew() throws Exception {
        ListReport list = new ListReport();
        list.addReport(report("One"));
        list.clearList();
        // After clearList there is no joined text, so the next report added becomes the whole
        // result unchanged.
        assertNull(list.getListReport().getFileData());
        list.addReport(report("Two \\'e9"));
        assertEquals(report("Two \\'e9").getFileData(), list.getListReport().getFileData());
    }
}
