/*
 * Holds a grid of string cells for filling an RTF table template, plus a per-cell data type, font,
 * row-merge flag and column-merge flag. Every array has one extra leading row: index 0 stores the
 * bracketed column names, and data row r lives at index r + 1, so every accessor adds one to
 * rowNum. A column must be named before any of its cells is written. The last name set becomes the
 * table name, and FileCache searches for that name in the template.
 */
package com.jalrolix.report.docfile;

public class DataTable {

    /**
     * Row 0 holds the column names, so the length of this array minus one is the data row count.
     */
    private String[][] strArray;
    /**
     * Every setColName call overwrites this field, so it ends up as the last column name set.
     */
    private String tableName;
    /**
     * FileCache reads these flags through getMergeRowArr, using the same one-row offset.
     */
    private boolean[][] mergeRowArr;
    private boolean[][] mergeColArr;
    private FontFormat[][] tableFont;
    public static final String IMAGE_DATA = "IMAGE";
    public static final String TEXT_DATA = "TEXT";
    /**
     * Any string may be stored here, but FileCache acts only on IMAGE_DATA and TEXT_DATA.
     */
    private String[][] strDataType;

    /**
     * For example, DataTable(3, 2) builds 4-by-2 arrays that accept data rows 0 to 2 and columns 0
     * to 1. A zero or negative size throws.
     */
    public DataTable(int row, int column) throws Exception {
        if (row > 0 && column > 0) {
            strArray = new String[row + 1][column];
            strDataType = new String[row + 1][column];
            mergeRowArr = new boolean[row + 1][column];
            mergeColArr = new boolean[row + 1][column];
            tableFont = new FontFormat[row + 1][column];

            for (int i = 0; i < row + 1; i++) {
                for (int j = 0; j < column; j++) {
                    mergeColArr[i][j] = false;
                    mergeRowArr[i][j] = false;
                    tableFont[i][j] = null;
                    // These defaults match Java's zero values, except the type, which starts as
                    // TEXT_DATA in every cell, including the name row.
                    strDataType[i][j] = DataTable.TEXT_DATA;
                }
            }
        } else {
            throw new Exception("Row or colum < 1");
        }
    }

    /**
     * The name must be bracketed, for example "[Qty]", because FileCache replaces that exact text
     * in the template.
     */
    public void setColName(int colNum, String name) throws Exception {
        if (name.startsWith("[") && name.endsWith("]")) {
            if (strArray != null && colNum >= 0 && colNum < strArray[0].length) {
                strArray[0][colNum] = name;
                // After naming column 0 and then column 1, the table name is column 1's name.
                tableName = name;
            } else {
                throw new Exception("colNum out of table");
            }
        } else {
            throw new Exception("Column name must be started with \"[\" and finished with \"]\"");
        }
    }

    /**
     * An unnamed column gives "" rather than null.
     */
    public String getColName(int colNum) throws Exception {
        String strResult = "";

        if (strArray != null && colNum >= 0 && colNum < strArray[0].length) {
            if (strArray[0][colNum] != null) {
                strResult = strArray[0][colNum];
            }
        } else {
            throw new Exception("colNum out of table");
        }
        return strResult;
    }

    /**
     * Valid rowNum runs from 0 to getRowNum() - 1, and the value is stored one row below the
     * names.
     */
    public void setValue(int rowNum, int colNum, String value) throws Exception {
        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            // A null entry in row 0 marks an unnamed column, and such a column is refused.
            if (strArray[0][colNum] != null) {
                strArray[rowNum + 1][colNum] = value;
            } else {
                throw new Exception("You have to set colum name before set value");
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
    }

    /**
     * dataType itself is not checked. A value other than the two constants leaves the cell's
     * placeholder unfilled when FileCache fills the table.
     */
    public void setDataType(int rowNum, int colNum, String dataType) throws Exception {
        if (rowNum >= 0 && rowNum < strDataType.length - 1 && colNum >= 0 && colNum < strDataType[0].length) {
            if (strArray[0][colNum] != null) {
                strDataType[rowNum + 1][colNum] = dataType;
            } else {
                throw new Exception("You have to set colum name before set data type");
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
    }

    /**
     * Gives "" if the type was set to null.
     */
    public String getDataType(int rowNum, int colNum) throws Exception {
        String result = "";
        if (rowNum >= 0 && rowNum < strDataType.length - 1 && colNum >= 0 && colNum < strDataType[0].length) {
            if (strDataType[rowNum + 1][colNum] != null) {
                result = strDataType[rowNum + 1][colNum];
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
        return result;
    }

    /**
     * A true flag makes FileCache tag the cell as continuing a merge from the row above. The row
     * before the first flagged row opens the merge.
     */
    public void setRowMerge(int rowNum, int colNum, boolean value) throws Exception {
        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            if (strArray[0][colNum] != null) {
                mergeRowArr[rowNum + 1][colNum] = value;
            } else {
                throw new Exception("You have to set colum name before set value");
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
    }

    /**
     * This uses the same index and naming checks as setValue, and the flag lands at rowNum + 1.
     */
    public void setColMerge(int rowNum, int colNum, boolean value) throws Exception {
        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            if (strArray[0][colNum] != null) {
                mergeColArr[rowNum + 1][colNum] = value;
            } else {
                throw new Exception("You have to set colum name before set value");
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
    }

    public void setFontFormat(int rowNum, int colNum, FontFormat value) throws Exception {
        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            if (strArray[0][colNum] != null) {
                tableFont[rowNum + 1][colNum] = value;
            } else {
                throw new Exception("You have to set colum name before set value");
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
    }

    /**
     * Each of these overloads calls setValue first, so an out-of-range index or an unnamed column
     * throws before any font or merge flag changes.
     */
    public void setValue(int rowNum, int colNum, String value, FontFormat font) throws Exception {
        setValue(rowNum, colNum, value);
        setFontFormat(rowNum, colNum, font);
    }

    public void setValue(int rowNum, int colNum, String value, boolean rowMerge) throws Exception {
        setValue(rowNum, colNum, value);
        setRowMerge(rowNum, colNum, rowMerge);
    }

    public void setValue(int rowNum, int colNum, String value, boolean rowMerge, boolean colMerge) throws Exception {
        setValue(rowNum, colNum, value);
        setRowMerge(rowNum, colNum, rowMerge);
        setColMerge(rowNum, colNum, colMerge);
    }

    public void setValue(int rowNum, int colNum, String value, FontFormat font, boolean rowMerge) throws Exception {
        setValue(rowNum, colNum, value);
        setFontFormat(rowNum, colNum, font);
        setRowMerge(rowNum, colNum, rowMerge);
    }

    public void setValue(int rowNum, int colNum, String value, FontFormat font, boolean rowMerge, boolean colMerge) throws Exception {
        setValue(rowNum, colNum, value);
        setFontFormat(rowNum, colNum, font);
        setRowMerge(rowNum, colNum, rowMerge);
        setColMerge(rowNum, colNum, colMerge);
    }

    /**
     * Unset cells read as "", so FileCache replaces their placeholders with nothing.
     */
    public String getValue(int rowNum, int colNum) throws Exception {
        String strResult = "";

        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            if (strArray[rowNum + 1][colNum] != null) {
                strResult = strArray[rowNum + 1][colNum];
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }

        return strResult;
    }

    public FontFormat getFontFormat(int rowNum, int colNum) throws Exception {
        FontFormat result = null;
        if (rowNum >= 0 && rowNum < strArray.length - 1 && colNum >= 0 && colNum < strArray[0].length) {
            // A font is returned only when the cell holds a value. A font set on an empty cell
            // reads as null, and the text is then written without it.
            if (strArray[rowNum + 1][colNum] != null) {
                result = tableFont[rowNum + 1][colNum];
            }
        } else {
            throw new Exception("rowNum or colNum out of table");
        }
        return result;
    }

    /**
     * Counts only the data rows; the name row is excluded.
     */
    public int getRowNum() {
        return strArray.length - 1;
    }

    public int getColNum() {
        return strArray[0].length;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the array itself, with the name row at index 0, so callers reach data row r at index
     * r + 1 and can change it.
     */
    public FontFormat[][] getTableFont() {
        return tableFont;
    }

    public boolean[][] getMergeRowArr() {
        return mergeRowArr;
    }

    public boolean[][] getMergeColArr() {
        return mergeColArr;
    }
}
