/*
 * Holds a row and column pair tied to a connectivity dialog; toString renders row 2, column 5 as
 * "Row=2, Column=5".
 */
package hec.rss.client;

    public class CellLocation {
    int row;
    int column;
    final ConnectivityDlg dialog;

    public CellLocation(ConnectivityDlg connectivitydlg, int cellRow, int cellColumn) {
        dialog = connectivitydlg;
        row = cellRow;
        column = cellColumn;
    }

    public String toString() {
        return "Row=" + row + ", Column=" + column;
    }
}
