/*
 * Checks how FileCache copies a table row that holds column keys once per DataTable row. The
 * one-level form copies a single row definition, and the two-level form also copies the second
 * \trowd nested before \row. Merge flags set on cells become \clvmgf or \clvmrg words in the
 * copied definitions. setTableData2 is checked to choose between the two forms.
 */
package com.jalrolix.report.docfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TableTest {

    /**
     * Two cell definitions, the second ending at \cellx6000, so counting that word counts row
     * definitions.
     */
    private static final String CELLS = "\\clbrdrt\\brdrs \\cltxlrtb\\clwWidth3000 \\cellx3000"
            + "\\clbrdrt\\brdrs \\cltxlrtb\\clwWidth3000 \\cellx6000";
    /**
     * The key row [A] [B] is followed by a fixed Total row that must survive unchanged.
     */
    private static final String ONE_LEVEL = "{\\rtf1 \\trowd " + CELLS + "\\pard\\intbl {[A]\\cell [B]\\cell }\\pard\\intbl {\\row }"
            + "\\trowd " + CELLS + "\\pard\\intbl {Total\\cell 9\\cell }\\pard\\intbl {\\row }\\pard End\\par }";
    /**
     * A header row H1 H2 comes before the key row, and each row repeats its definition inside the
     * group before \row.
     */
    private static final String TWO_LEVEL = "{\\rtf1 " + twoLevelRow("H1", "H2") + twoLevelRow("[A]", "[B]") + "\\pard End\\par }";

    private static String twoLevelRow(String a, String b) {
        return "\\trowd " + CELLS + "\\pard\\intbl {" + a + "\\cell " + b + "\\cell }\\pard\\intbl {\\trowd " + CELLS + "\\row }";
    }

    private static DataTable table(int rows) throws Exception {
        DataTable table = new DataTable(rows, 2);
        table.setColName(0, "[A]");
        table.setColName(1, "[B]");
        return table;
    }

    private static String fill(String template, DataTable table, boolean advanced) throws Exception {
        FileCache cache = new FileCache();
        cache.setFileData(template);
        if (advanced) {
            cache.setAdvancedTableData(table);
        } else {
            cache.setTableData(table);
        }
        return cache.getFileData();
    }

    // A filled copy loses the space before the \\cltxlrtb that follows it; RTF does not need it.
    private static String spaced(String rtf) {
        return rtf.replace(" \\cltxlrtb", "\\cltxlrtb");
    }

    private static String merged(String tag) {
        return "\\clbrdrt\\brdrs " + tag + "\\cltxlrtb\\clwWidth3000 \\cellx3000" + tag
                + "\\clbrdrt\\brdrs \\cltxlrtb\\clwWidth3000 \\cellx6000";
    }

    /**
     * Backslashes are doubled for the regex, and the limit of -1 keeps trailing empty parts so a
     * match at the very end is still counted.
     */
    private static int count(String text, String word) {
        return text.split(word.replace("\\", "\\\\"), -1).length - 1;
    }

    @Test
    public void oneLevelTableCopiesTheRowPerDataRow() throws Exception {
        DataTable table = table(2);
        FontFormat bold = new FontFormat();
        bold.setBold();
        table.setValue(0, 0, "x", bold);
        table.setValue(0, 1, "{\\pict P}");
        table.setDataType(0, 1, DataTable.IMAGE_DATA);
        table.setValue(1, 0, "{y}");
        table.setDataType(1, 1, "OTHER");

        String out = fill(ONE_LEVEL, table, false);
        // The key row is copied twice and the Total row kept, giving 3 \row and 3 \cellx6000. Bold
        // words precede "x", and image data goes in unescaped.
        assertTrue(out.startsWith("{\\rtf1 \\trowd " + CELLS + "\\pard\\intbl {\\b \\u120\\'3f\\cell {\\pict P}\\cell }"));
        // Braces in plain text are escaped like other characters, and a cell with an unknown type
        // and no value keeps its key [B].
        assertTrue(out.contains("{\\u123\\'3f\\u121\\'3f\\u125\\'3f\\cell [B]\\cell }"));
        assertTrue(out.endsWith("{Total\\cell 9\\cell }\\pard\\intbl {\\row }\\pard End\\par }"));
        assertEquals(3, count(out, "\\row "));
        assertEquals(3, count(out, "\\cellx6000"));
    }

    @Test
    public void twoLevelTableCopiesRowAndItsSecondDefinition() throws Exception {
        DataTable table = table(2);
        table.setValue(0, 0, "a");
        table.setValue(1, 1, "b");

        // Cells never given a value come out empty.
        String out = fill(TWO_LEVEL, table, true);
        assertEquals(spaced("{\\rtf1 " + twoLevelRow("H1", "H2") + twoLevelRow("\\u97\\'3f", "") + twoLevelRow("", "\\u98\\'3f")
                + "\\pard End\\par }"), spaced(out));
    }

    @Test
    public void setTableData2PicksTheFormOfTheTemplate() throws Exception {
        DataTable table = table(2);
        table.setValue(0, 0, "a");
        for (String template : new String[] {ONE_LEVEL, TWO_LEVEL}) {
            FileCache cache = new FileCache();
            cache.setFileData(template);
            cache.setTableData2(table);
            // Each template must give the same text as the form picked by hand for it.
            assertEquals(fill(template, table, template == TWO_LEVEL), cache.getFileData());
        }
    }

    @Test
    public void mergedRowsGetTheMergeWordsInEachCopy() throws Exception {
        DataTable table = table(2);
        // Row 1 is marked merged, so in each output the copy for row 0 carries \clvmgf and the
        // copy for row 1 carries \clvmrg.
        table.setValue(1, 0, "m", true);
        table.setValue(1, 1, "n", true, false);

        String one = fill(ONE_LEVEL, table, false);
        assertEquals(2, count(one, "\\clvmgf"));
        assertEquals(2, count(one, "\\clvmrg"));
        // Every \clvmgf comes before the first \clvmrg, so the merge starts in the earlier copy.
        assertTrue(one.lastIndexOf("\\clvmgf") < one.indexOf("\\clvmrg"));
        assertTrue(one.contains("\\clvmgf\\cltxlrtb\\clwWidth3000 \\cellx3000\\clvmgf\\clbrdrt"));

        String two = fill(TWO_LEVEL, table, true);
        // In the two-level form both definitions of each copied row carry the merge words.
        assertEquals(spaced("{\\rtf1 " + twoLevelRow("H1", "H2") + twoLevelRow("", "").replace(CELLS, merged("\\clvmgf"))
                + twoLevelRow("\\u109\\'3f", "\\u110\\'3f").replace(CELLS, merged("\\clvmrg")) + "\\pard End\\par }"), spaced(two));
    }
}
