/*
 * Fills one RTF template, read from the first argument, once per customer and joins the copies
 * into one file written to the second argument. For each customer the name and a bold blue address
 * replace their keys, the item grid fills the table row that holds [ITEM], [QTY] and [PRICE], and
 * positioned paragraphs move to the end. ListReport keeps each finished copy until getListReport
 * joins them.
 */
import com.jalrolix.report.docfile.DataTable;
import com.jalrolix.report.docfile.FileCache;
import com.jalrolix.report.docfile.FontFormat;
import com.jalrolix.report.docfile.ListReport;
import com.jalrolix.report.docfile.WordColor;

/**
 * Fills the template for two customers and joins both reports into one file.
 * Usage: java -cp target/classes example/ReportExample.java example/template.rtf report.rtf
 */
public class ReportExample {

    public static void main(String[] args) throws Exception {
        String[][] customers = {{"Alice Martin", "12 Harbour Road\nPortsmouth"}, {"Bob Keller", "7 Market Street\nLeeds"}};
        String[][] items = {{"Paper", "2", "5.00"}, {"Ink", "1", "12.50"}, {"Stapler", "1", "8.20"}};
        ListReport list = new ListReport();

        for (String[] customer : customers) {
            // The file is read again for every customer because setParam replaces the keys in the
            // loaded text, so a reused copy would have no keys left for the second customer.
            FileCache report = new FileCache();
            report.readFile(args[0]);
            report.setParam("[CUSTOMER]", customer[0]);

            FontFormat font = new FontFormat();
            font.setBold();
            font.setColor(WordColor.BLUE);
            report.setParam("[ADDRESS]", customer[1], font);

            DataTable table = new DataTable(items.length, 3);
            table.setColName(0, "[ITEM]");
            table.setColName(1, "[QTY]");
            table.setColName(2, "[PRICE]");
            for (int i = 0; i < items.length; i++) {
                for (int j = 0; j < 3; j++) {
                    table.setValue(i, j, items[i][j]);
                }
            }
            // setTableData2 chooses the one-level or two-level row form to suit the template.
            report.setTableData2(table);
            report.fixSignatureAtEndPage();
            list.addReport(report);
        }
        list.getListReport().writeFile(args[1]);
    }
}
