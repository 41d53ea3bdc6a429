package utiles;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor de las celdas que contienen un JComponent: edita la celda con el propio componente,
 * igual que JComponentCellRenderer lo dibuja.
 */
public class JComponentCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private JComponent componente;

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The cell must hold a JComponent; any other value throws ClassCastException.
		componente = (JComponent) value;
		return componente;
	}

	@Override
	public Object getCellEditorValue() {
		// Hands the same component back, so the table stores it unchanged in the cell.
		return componente;
	}
}
