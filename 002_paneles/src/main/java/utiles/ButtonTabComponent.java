package utiles;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Cabecera de una pestaña: su icono, el título que tiene en el JTabbedPane y un botón que
 * cierra la pestaña.
 */
public class ButtonTabComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	public ButtonTabComponent(final JTabbedPane pane, ImageIcon icono, String tooltipCerrar) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);

		// El título se lee del JTabbedPane cada vez que se dibuja.
		JLabel titulo = new JLabel(icono) {
			private static final long serialVersionUID = 1L;

			@Override
			public String getText() {
				// The index is looked up each time because it shifts when other tabs are added or
				// removed. -1 means this header is not in the pane, and the label then shows no
				// text.
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				return i != -1 ? pane.getTitleAt(i) : null;
			}
		};
		titulo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		add(titulo);

		JButton cerrar = new JButton("x");
		cerrar.setToolTipText(tooltipCerrar);
		cerrar.setMargin(new Insets(0, 3, 0, 3));
		// Not focusable, so clicking it leaves keyboard focus where it was.
		cerrar.setFocusable(false);
		cerrar.setContentAreaFilled(false);
		cerrar.setBorderPainted(false);
		cerrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Quita la pestaña de este componente.
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				if (i != -1) {
					pane.remove(i);
				}
			}
		});
		add(cerrar);
	}
}
