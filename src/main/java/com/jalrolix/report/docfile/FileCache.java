package com.jalrolix.report.docfile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache {

    /**
     * This stays empty until readFile or setFileData is called, and every edit reads and rewrites
     * the whole string.
     */
    private String fileString = "";

    /**
     * Lines are rejoined with "\n", so CRLF line ends become LF and a trailing newline is dropped.
     * A read error is thrown, and the file data is then left as it was.
     */
    public void readFile(String templateFile) throws Exception {
        File aFile = new File(templateFile);
        StringBuffer contents = new StringBuffer();
        BufferedReader input = null;

        try {
            input = new BufferedReader(new FileReader(aFile));
            String line = null;
            long i = 0;

            while ((line = input.readLine()) != null) {
                if (i != 0) {
                    contents.append("\n");
                }
                contents.append(line);
                i++;
            }
        } finally {
            try {
                if (input != null) {
                    //close both "input" and its underlying FileReader
                    input.close();
                }
            } catch (IOException ex) {
                // A close failure is only printed, so a successful read still reaches the
                // assignment below.
                ex.printStackTrace();
            }
        }

        fileString = contents.toString();
    }

    /**
     * Uses the platform default charset, as readFile does. Errors, also those on closing, are thrown.
     */
    public void writeFile(String fileName) throws Exception {
        File aFile = new File(fileName);
        BufferedWriter output = null;
        try {
            output = new BufferedWriter(new FileWriter(aFile));
            output.write(fileString, 0, fileString.length());
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    public String setParam(String paragraph, String paraName, String paraData) throws Exception {
        char charArr[] = paraData.toCharArray();
        StringBuffer strBF = new StringBuffer();

        if (paraName.startsWith("[") && paraName.endsWith("]")) {
            for (int i = 0; i < charArr.length; i++) {
                int ch = charArr[i];
                if (ch == '\n' && i > 0 && charArr[i - 1] == '\r') {
                    // the LF of a CRLF pair: its CR has already given the \par
                } else if (ch == '\r' || ch == '\n') {
                    strBF.append("\\par");
                } else {
                    strBF.append("\\u" + ch + "\\'3f");
                }
            }
            paragraph = paragraph.replace(paraName, strBF.toString());
        } else {
            throw new Exception("paraName must be started with \"[\" and finished with \"]\"");
        }
        return paragraph;
    }

    /**
     * The font's control words, for example "\b\fs24 ", are put in front of each occurrence first.
     * The encoded data then replaces the name that follows them.
     */
    public String setParam(String paragraph, String paraName, String paraData, FontFormat font) throws Exception {
        paragraph = paragraph.replace(paraName, font.getFontFormat() + paraName);
        return this.setParam(paragraph, paraName, paraData);

    }

    /**
     * Image data is inserted as given, with no encoding.
     */
    private String setImageToTable(String paragraph, String paraName, String imageData) throws Exception {
        if (paraName.startsWith("[") && paraName.endsWith("]")) {
            paragraph = paragraph.replace(paraName, imageData);
        } else {
            throw new Exception("paraName must be started with \"[\" and finished with \"]\"");
        }

        return paragraph;
    }

    /**
     * This uses the same encoding as the returning overload, applied to every occurrence in
     * fileString.
     */
    public void setParam(String paraName, String paraData) throws Exception {
        char charArr[] = paraData.toCharArray();
        StringBuffer strBF = new StringBuffer();

        if (paraName.startsWith("[") && paraName.endsWith("]")) {
            for (int i = 0; i < charArr.length; i++) {
                int ch = charArr[i];
                if (ch == '\n' && i > 0 && charArr[i - 1] == '\r') {
                    // the LF of a CRLF pair: its CR has already given the \par
                } else if (ch == '\r' || ch == '\n') {
                    strBF.append("\\par");
                } else {
                    strBF.append("\\u" + ch + "\\'3f");
                }
            }

            fileString = fileString.replace(paraName, strBF.toString());

        } else {
            throw new Exception("paraName must be started with \"[\" and finished with \"]\"");
        }
    }

    /**
     * If paraName lacks the brackets, the font words are already in fileString when the inner call
     * throws.
     */
    public void setParam(String paraName, String paraData, FontFormat font) throws Exception {
        fileString = fileString.replace(paraName, font.getFontFormat() + paraName);
        this.setParam(paraName, paraData);
    }

    /**
     * Only the first occurrence is replaced, through a regular expression, so the brackets are
     * escaped to match literally.
     */
    private void setFirstParam(String paraName, String paraData) throws Exception {
        char charArr[] = paraData.toCharArray();
        StringBuffer strBF = new StringBuffer();
        paraName = paraName.replace("[", "\\[");
        paraName = paraName.replace("]", "\\]");

        for (int i = 0; i < charArr.length; i++) {
            int ch = charArr[i];
            if (ch == '\n' && i > 0 && charArr[i - 1] == '\r') {
                // the LF of a CRLF pair: its CR has already given the \par
            } else if (ch == '\r' || ch == '\n') {
                // Backslashes are written twice because replaceFirst treats a backslash in the
                // replacement as an escape, so the document gets a single \par.
                strBF.append("\\\\par");
            } else {
                strBF.append("\\\\u" + ch + "\\\\'3f");
            }
        }
        fileString = fileString.replaceFirst(paraName, strBF.toString());

    }

    private void setFirstParam(String paraName, String paraData, FontFormat font) throws Exception {
        String name = paraName.replace("[", "\\[");
        name = name.replace("]", "\\]");

        // name is still escaped here, so the replacement puts back the plain "[...]" after the
        // font words for setFirstParam to find.
        fileString = fileString.replaceFirst(name, font.getFontFormat().replace("\\", "\\\\") + name);

        // The first match now sits right after the inserted font words, so both steps act on the
        // same occurrence.
        setFirstParam(paraName, paraData);

    }

    /**
     * Replaces every occurrence with imageData as given, with no encoding.
     */
    public void setImage(String paraName, String imageData) throws Exception {
        if (paraName.startsWith("[") && paraName.endsWith("]")) {
            fileString = fileString.replace(paraName, imageData);
        } else {
            throw new Exception("paraName must be started with \"[\" and finished with \"]\"");
        }
    }

    /**
     * Builds one filled copy of the template row text for data row i. For each column it finds
     * that column's \cellx definition. It adds \clvmrg when the cell is flagged as merged with the
     * row above, or \clvmgf when the cell is not flagged but the cell below is. It then replaces
     * the column's placeholder with an image or with encoded text, according to the cell's type.
     */
    private String getMergeCell(int i, String data, DataTable table) throws Exception {

        int rowNum = table.getRowNum();
        int colNum = table.getColNum();
        boolean[][] mergeRowArr = table.getMergeRowArr();
        int startPoint = 0;
        int endPoint = 0;

        // Line breaks are removed so that the positions found below refer to this joined text.
        data = data.trim().replace("\n", "").replace("\r", "");

        for (int j = 0; j < colNum; j++) {
            String mergeRowTag = null;
            //Neu la dong da bi merge:
            if (mergeRowArr[i + 1][j]) {
                mergeRowTag = "\\clvmrg";
            } else {
                // i + 1 skips the name row, and i + 2 is the next data row; the guard keeps the
                // last row from looking past the array.
                if ((i < rowNum - 1) && mergeRowArr[i + 2][j]) {
                    mergeRowTag = "\\clvmgf";
                }
            }
            // Each search starts where the previous column's definition ended, so the columns are
            // matched in order. The offset of 5 starts inside the \cellx word just found, so that
            // word is not found again. The first column's definition runs to the next \cltxlrtb,
            // and the others run to the next backslash.
            startPoint = data.indexOf("\\cellx", endPoint);
            if (j == 0) {
                endPoint = data.substring(startPoint + 5).indexOf("\\cltxlrtb");
            } else {
                endPoint = data.substring(startPoint + 5).indexOf("\\");
            }
            endPoint = startPoint + 5 + endPoint;
            if (mergeRowTag != null) {

                String str = data.substring(startPoint, endPoint);
                // For the first column, if the same \cellx word with its value appears again later
                // in the block, as in a two-level template, the tag is also added after that later
                // definition.
                if (j == 0) {
                    int end2 = data.substring(startPoint + 5).indexOf("\\");
                    end2 = startPoint + 5 + end2;
                    String cellID = data.substring(startPoint, end2);
                    int start2 = data.indexOf(cellID, end2);
                    if (start2 > 10) {
                        end2 = data.substring(start2 + 5).indexOf("\\cltxlrtb");
                        end2 = start2 + 5 + end2;
                        String strData = data.substring(start2, end2);
                        data = data.replace(strData, strData + mergeRowTag);
                    }
                }
                // The tag goes right before the backslash that ends the definition, and replace
                // tags every identical definition in this copy.
                data = data.replace(str + "\\", str + mergeRowTag + "\\");
            }

            // Any type other than the two constants leaves the placeholder in this copy.
            if (DataTable.IMAGE_DATA.equals(table.getDataType(i, j))) {
                data = this.setImageToTable(data, table.getColName(j), table.getValue(i,j));

            } else if (DataTable.TEXT_DATA.equals(table.getDataType(i, j))){
                if (table.getFontFormat(i, j) == null) {
                    data = this.setParam(data, table.getColName(j), table.getValue(i, j));
                } else {
                    data = this.setParam(data, table.getColName(j), table.getValue(i, j), table.getFontFormat(i, j));
                }
            }
        }
        return data;
    }

    //Huong dan:
    //	- Xac dinh pt: \cltxlrtb -> doc them 5 pt -> khi gap \ bat ke ki tu nao -> bo sung tag
    private void setRowForTable(DataTable table) throws Exception {
        // The template row is found through the table name, which is the last column name set. The
        // block starts at the last \cltxlrtb before the name. Each pass of the loop below moves
        // the end to the next \cltxlrtb, so with 3 columns it ends at the third one after the
        // name. If the name is missing, indexOf gives -1 and substring throws.
        int fieldIndex = fileString.indexOf(table.getTableName());

        String subString = fileString.substring(0, fieldIndex);
        int startPoint = subString.lastIndexOf("\\cltxlrtb");

        int endPoint = fieldIndex;
        //Tinh toan chieu cao cua 1 bang
        for (int i = 0; i < table.getColNum(); i++) {
            endPoint++;
            endPoint = fileString.indexOf("\\cltxlrtb", endPoint);
        }
        subString = fileString.substring(startPoint, endPoint);
        StringBuffer strBuffer = new StringBuffer();

        //Dien du lieu vao bang
        for (int i = 0; i < table.getRowNum(); i++) {
            strBuffer.append(this.getMergeCell(i, subString, table));
        }
        // Every occurrence of the template block is swapped for the per-row copies, joined in row
        // order.
        fileString = fileString.replace(subString, strBuffer.toString());

    }

    /**
     * Works like setRowForTable, except that the start is first moved back across getColNum() more
     * \cltxlrtb words. The copied block therefore also takes in the row definition before the one
     * holding the name.
     */
    private void setRowForAdvancedTable(DataTable table) throws Exception {
        int fieldIndex = fileString.indexOf(table.getTableName());

        String subString = fileString.substring(0, fieldIndex);
        int startPoint = subString.lastIndexOf("\\cltxlrtb");

        for (int i = 0; i < table.getColNum(); i++) {
            subString = subString.substring(0, startPoint);
            startPoint = subString.lastIndexOf("\\cltxlrtb");
        }

        int endPoint = fieldIndex;
        //Tinh toan chieu cao cua 1 bang
        for (int i = 0; i < table.getColNum(); i++) {
            endPoint++;
            endPoint = fileString.indexOf("\\cltxlrtb", endPoint);
        }

        subString = fileString.substring(startPoint, endPoint);
        StringBuffer strBuffer = new StringBuffer();

        //Dien du lieu vao bang
        for (int i = 0; i < table.getRowNum(); i++) {
            strBuffer.append(this.getMergeCell(i, subString, table));
        }
        fileString = fileString.replace(subString, strBuffer.toString());

    }

    /**
     * This path copies only the row holding the name, while setAdvancedTableData also takes the
     * row before it. setTableData2 chooses between the two.
     */
    public void setTableData(DataTable table) throws Exception {

        if (table.getRowNum() > 0 && table.getColNum() > 0) {
            setRowForTable(table);
        }
    }

    public void setAdvancedTableData(DataTable table) throws Exception {

        if (table.getRowNum() > 0 && table.getColNum() > 0) {
            setRowForAdvancedTable(table);
        }
    }

    /**
     * checkTableType reads the text before the table name, so this must run while that placeholder
     * is still in the document.
     */
    public void setTableData2(DataTable table) throws Exception {
        //kiem tra template file co phai la 2 tang hay khong
        if (this.checkTableType(table.getTableName()) == 0) {
            this.setTableData(table);
        } else {
            this.setAdvancedTableData(table);
        }
    }

    /**
     * Takes the last \cellx word before the table name together with its value, for example
     * "\cellx2340". Returns 1 when the same text is found earlier in the document at an index
     * above 5, and 0 otherwise.
     */
    private int checkTableType(String tableName) {
        int result = 0;
        int startPoint = 0;
        int endPoint = fileString.indexOf(tableName);
        //tim vi tri bam dau tien:
        startPoint = fileString.substring(0, endPoint).lastIndexOf("\\cellx");
        //tim ID
        endPoint = fileString.substring(startPoint + 5).indexOf("\\");
        endPoint = startPoint + 5 + endPoint;
        String cellID = fileString.substring(startPoint, endPoint);
        //tim ID xem co 2 ban ghi tra ve khong
        int startCell = fileString.substring(0, startPoint).indexOf(cellID);

        if (startCell > 5) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * Moves each paragraph containing \pvpg or \phpg, which position a frame relative to the page,
     * to the end of the document. A paragraph runs from the last \pard before the word to the next
     * \pard, or to the last closing brace if no \pard follows. All identical copies are removed at
     * once, and the collected texts are re-added in the order found, just before the final brace.
     */
    public void fixSignatureAtEndPage() throws Exception {
        StringBuffer strSignature = new StringBuffer();
        int startPoint = 0;
        int endPoint = 0;

        while (((fileString.indexOf("\\pvpg") > 0) || (fileString.indexOf("\\phpg") > 0))) {
            //tim kieu xuong dong truoc khi ki bat dau xuong dong
            endPoint = fileString.indexOf("\\pvpg");
            // If \pvpg is absent or sits at index 0, the search falls back to \phpg.
            if (endPoint <= 0) {
                endPoint = fileString.indexOf("\\phpg");
            }
            startPoint = fileString.substring(0, endPoint).lastIndexOf("\\pard");
            //Tim dau tag \\pard
            endPoint = fileString.substring(startPoint + 5).indexOf("\\pard");
            if (endPoint <= 0) {
                endPoint = fileString.lastIndexOf("}");
            } else {
                endPoint = startPoint + 5 + endPoint;
            }
            String sign = fileString.substring(startPoint, endPoint);
            fileString = fileString.replace(sign, "");
            strSignature.append(sign);
        }
        if (strSignature.toString().length() > 0) {
            endPoint = fileString.lastIndexOf("}");
            // The collected text goes just inside the final closing brace, which keeps the outer
            // group closed.
            fileString = fileString.substring(0, endPoint) + strSignature.toString() + fileString.substring(endPoint);
        }
    }

    /**
     * Passing "" removes the placeholder from the moved text.
     */
    public void fixSignatureAtEndPage(String paraName) throws Exception {
        this.fixSignatureAtEndPage(paraName, "");
    }

    /**
     * Moves paragraphs the same way as the no-argument form, but keyed on paraName. Once moved,
     * every paraName in the collected text is replaced by value.
     */
    public void fixSignatureAtEndPage(String paraName, String value) throws Exception {
        StringBuffer strSignature = new StringBuffer();
        int startPoint = 0;
        int endPoint = 0;

        while (fileString.indexOf(paraName) > 0) {
            //tim kieu xuong dong truoc khi ki bat dau xuong dong
            endPoint = fileString.indexOf(paraName);
            startPoint = fileString.substring(0, endPoint).lastIndexOf("\\pard");
            //Tim dau tag \\pard
            endPoint = fileString.substring(startPoint + 5).indexOf("\\pard");
            if (endPoint <= 0) {
                endPoint = fileString.lastIndexOf("}");
            } else {
                endPoint = startPoint + 5 + endPoint;
            }
            String sign = fileString.substring(startPoint, endPoint);
            fileString = fileString.replace(sign, "");
            strSignature.append(sign);
        }

        if (strSignature.toString().length() > 0) {
            endPoint = fileString.lastIndexOf("}");
            fileString = fileString.substring(0, endPoint) + strSignature.toString().replace(paraName, value) + fileString.substring(endPoint);
        }
    }

    public String getFileData() {
        return fileString;
    }

    /**
     * null is stored as given, and later edits then fail when they call methods on fileString.
     */
    public void setFileData(String strFile) {
        fileString = strFile;
    }
}
