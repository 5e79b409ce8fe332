package rma.swing.table;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A table model whose rows can be had as a Vector of row Vectors.
 */
public interface RmaTableModelInterface extends TableModel
{
	Vector getDataVector();
}
