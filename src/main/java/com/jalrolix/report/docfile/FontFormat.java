/*
 * Collects RTF character-formatting control words in call order and hands them out as one prefix,
 * which FileCache puts before a placeholder's text.
 */
package com.jalrolix.report.docfile;

public class FontFormat {

    StringBuffer preFix = null;

    public FontFormat() {
        preFix = new StringBuffer();
    }

    /**
     * The trailing space ends the last control word, so the text that follows is not read as part
     * of it. For example, setBold and then setFontSize(12) gives "\b\fs24 ", and nothing set gives
     * "".
     */
    public String getFontFormat() {
        String result = "";
        if (preFix == null) {
            result = "";
        } else if (preFix.toString() == null) {
            result = "";
        } else if (preFix.toString().length() < 2) {
            result = "";
        } else {
            result = preFix.toString() + " ";
        }
        return result;
    }

    public void setBold() {
        preFix.append("\\b");
    }

    public void setItalic() {
        preFix.append("\\i");
    }

    public void setUnderline() {
        preFix.append("\\ul");
    }

    /**
     * value is an index into the document's color table.
     */
    public void setColor(int value) {
        preFix.append("\\cf" + Integer.toString(value));
    }

    /**
     * RTF counts font size in half-points, so 12 becomes \fs24.
     */
    public void setFontSize(int size) {
        preFix.append("\\fs" + Integer.toString(size * 2));
    }
}
