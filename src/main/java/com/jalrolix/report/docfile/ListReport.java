package com.jalrolix.report.docfile;

public class ListReport {
    /**
     * This stays null until the first addReport call, so getListReport before that gives a
     * FileCache with null data.
     */
    private String joinedReport;

    public ListReport() {
        clearList();
    }

    public void clearList() {
        joinedReport = null;
    }

    public FileCache getListReport() {
        FileCache report = new FileCache();
        report.setFileData(joinedReport);
        return report;
    }

    /**
     * The body starts after the last closing brace before the first \insrsid word and ends before
     * the report's final brace. If the report has no \insrsid, indexOf gives -1 and substring
     * throws.
     */
    private String getReportContent(String strReport){
        int startPoint = strReport.indexOf("\\insrsid");
        String str = strReport.substring(0, startPoint);
        startPoint = str.lastIndexOf("}") + 1;
        int endPoint = strReport.lastIndexOf("}");
        return strReport.substring(startPoint, endPoint);
    }

    
    private String convertUnicode(String value){
        value = value.replace("\\'e0","\\u224\\'3f");
        value = value.replace("\\'e1","\\u225\\'3f");
        value = value.replace("\\'e2","\\u226\\'3f");
        value = value.replace("\\'e3","\\u227\\'3f");
        value = value.replace("\\'e8","\\u232\\'3f");
        value = value.replace("\\'e9","\\u233\\'3f");
        value = value.replace("\\'ea","\\u234\\'3f");
        value = value.replace("\\'ec","\\u236\\'3f");
        value = value.replace("\\'ed","\\u237\\'3f");
        value = value.replace("\\'f0","\\u273\\'3f");
        value = value.replace("\\'f2","\\u242\\'3f");
        value = value.replace("\\'f3","\\u243\\'3f");
        value = value.replace("\\'f4","\\u244\\'3f");
        value = value.replace("\\'f9","\\u249\\'3f");
        value = value.replace("\\'fa","\\u250\\'3f");
        value = value.replace("\\'fd","\\u432\\'3f");

        value = value.replace("\\'c0","\\u192\\'3f");
        value = value.replace("\\'c1","\\u193\\'3f");
        value = value.replace("\\'c2","\\u194\\'3f");
        value = value.replace("\\'c3","\\u195\\'3f");
        value = value.replace("\\'c8","\\u200\\'3f");
        value = value.replace("\\'c9","\\u201\\'3f");
        value = value.replace("\\'ca","\\u202\\'3f");
        value = value.replace("\\'cc","\\u204\\'3f");
        value = value.replace("\\'cd","\\u205\\'3f");
        value = value.replace("\\'d0","\\u272\\'3f");
        value = value.replace("\\'d2","\\u210\\'3f");
        value = value.replace("\\'d3","\\u211\\'3f");
        value = value.replace("\\'d4","\\u212\\'3f");
        value = value.replace("\\'d9","\\u217\\'3f");
        value = value.replace("\\'da","\\u218\\'3f");
        value = value.replace("\\'dd","\\u431\\'3f");
        return value;
    }
    private void addReportContent(String reportContent){
        // Everything from the joined report's last brace onward is dropped, and a single closing
        // brace is written after the new content.
        int addIndex = joinedReport.lastIndexOf("}");
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(joinedReport.substring(0, addIndex));
        // This fixed text ends the previous section with \sect and resets the section and
        // paragraph settings before the new body.
        strBuffer.append("{\\insrsid9720045 \\sect }\\sectd \\psz9\\linex0\\endnhere\\sectlinegrid360\\sectdefaultcl\\sectrsid5051462\\sftnbj " +
            "\\pard\\plain \\qj \\li0\\ri0\\sb80\\widctlpar\\tx810\\aspalpha\\aspnum\\faauto\\outlinelevel0\\adjustright\\rin0\\lin0\\itap0 " +
            "\\fs24\\lang1033\\langfe1033\\cgrid\\langnp1033\\langfenp1033");
        strBuffer.append(this.convertUnicode(reportContent));
        strBuffer.append("}");
        joinedReport = strBuffer.toString();
    }
    public void addReport(FileCache report) {
        // Only the first report's header is kept; later reports contribute their bodies alone.
        if (joinedReport == null) {
            joinedReport = report.getFileData();
        } else {
            this.addReportContent(this.getReportContent(report.getFileData()));
        }
    }
}
