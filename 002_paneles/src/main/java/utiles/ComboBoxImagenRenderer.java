package utiles;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer de un JComboBox que muestra cada nombre con la imagen de su misma posición
 * (por ejemplo cada idioma con su bandera). Las imágenes se cargan del classpath.
 */
public class ComboBoxImagenRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 1L;

	private final String[] nombres;
	private final ImageIcon[] imagenes;

	public ComboBoxImagenRenderer(String[] nombres, String[] rutaImagenes) {
		this.nombres = nombres;
		// Images pair with nombres by position, so nombres must not be longer than rutaImagenes.
		imagenes = new ImageIcon[rutaImagenes.length];
		for (int i = 0; i < rutaImagenes.length; i++) {
			imagenes[i] = new ImageIcon(getClass().getClassLoader().getResource(rutaImagenes[i]));
		}
		// Opaque so the selection background gets painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// El elemento mostrado en el combo llega con index -1: la imagen se busca por el nombre.
		setText(String.valueOf(value));
		// The renderer is reused for every cell, so the icon is cleared first. A value with no
		// matching name shows text only.
		setIcon(null);
		for (int i = 0; i < nombres.length; i++) {
			if (nombres[i].equals(value)) {
				setIcon(imagenes[i]);
			}
		}
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
		setFont(list.getFont());
		return this;
	}
}
