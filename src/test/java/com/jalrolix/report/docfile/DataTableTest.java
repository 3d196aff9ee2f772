/*
 * Checks that DataTable refuses zero sizes, out-of-range indexes, and column names without square
 * brackets. It also checks that every cell setter refuses a column that has not been named yet.
 */
package com.jalrolix.report.docfile;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class DataTableTest {

    @Test
    public void refusesBadSizesNamesAndCells() throws Exception {
        assertThrows(Exception.class, () -> new DataTable(0, 1));
        assertThrows(Exception.class, () -> new DataTable(1, 0));

        // With 1 row and 2 columns only row 0 and columns 0 to 1 are valid, so row 1, column -1
        // and column 2 all throw, and the name "A" fails for lacking brackets.
        DataTable table = new DataTable(1, 2);
        assertThrows(Exception.class, () -> table.setColName(0, "A"));
        assertThrows(Exception.class, () -> table.setColName(2, "[A]"));
        table.setColName(0, "[A]");
        assertThrows(Exception.class, () -> table.setValue(1, 0, "x"));
        assertThrows(Exception.class, () -> table.setValue(0, -1, "x"));
        assertThrows(Exception.class, () -> table.getValue(0, 2));
    }

    @Test
    public void refusesCellsOfAnUnnamedColumn() throws Exception {
        DataTable table = new DataTable(1, 2);
        table.setColName(0, "[A]");
        // Column 0 has a name, so its data type can be set, while the unnamed column 1 refuses
        // each setter below.
        table.setDataType(0, 0, DataTable.IMAGE_DATA);
        assertThrows(Exception.class, () -> table.setValue(0, 1, "x"));
        assertThrows(Exception.class, () -> table.setDataType(0, 1, DataTable.IMAGE_DATA));
        assertThrows(Exception.class, () -> table.setRowMerge(0, 1, true));
        assertThrows(Exception.class, () -> table.setColMerge(0, 1, true));
        assertThrows(Exception.class, () -> table.setFontFormat(0, 1, new FontFormat()));
    }
}
