/*
 * Holds one editable row of vertical datum values for a table model; all strings start empty and
 * both offsets start at zero.
 */
package hec.rss.client.datum;

class DatumRow {
  
  String name;

  String description;

  String type;
  Double offset;

  String localName;

  Double localOffset;
  
  final VerticalDatumGlobalTableModel tableModel;

  private DatumRow(VerticalDatumGlobalTableModel verticalDatumGlobalTableModel) {
    this.tableModel = verticalDatumGlobalTableModel;
    name = "";
    description = "";
    type = "";
    offset = 0.0;
    localName = "";
    localOffset = 0.0;
  }

  /**
   * The only constructor callable outside this class; the tag argument is never read.
   */
  DatumRow(VerticalDatumGlobalTableModel verticalDatumGlobalTableModel, ConstructorTag tag) {
    this(verticalDatumGlobalTableModel);
  }
}
