// Sustituto (stand-in) de com.javaswingcomponents.accordion.JSCAccordion de la biblioteca
// JSCAccordion, que no se puede conseguir: solo los miembros que llama el programa. Es un panel
// acordeón: un botón de cabecera por pestaña, uno debajo de otro, y al pulsar una cabecera se abre
// su panel en el espacio libre y se cierran los demás. Empieza abierta la primera pestaña.
package com.javaswingcomponents.accordion;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class JSCAccordion extends JPanel {

	private static final long serialVersionUID = 1L;

	private boolean sombra;

	public JSCAccordion() {
		super(new GridBagLayout());
	}

	/**
	 * Las cabeceras van siempre una debajo de otra, que es la única orientación de este sustituto.
	 */
	public void setTabOrientation(TabOrientation orientacion) {
	}

	/**
	 * Sin efecto en este sustituto: abrir una pestaña ya cierra la que estaba abierta.
	 */
	public void setAutoAdvance(boolean avanzar) {
	}

	/**
	 * Con sombra, el panel abierto lleva un borde gris abajo y a la derecha.
	 */
	public void setDrawShadow(boolean sombra) {
		this.sombra = sombra;
	}

	public void addTab(String titulo, final JPanel panel) {
		JButton cabecera = new JButton(titulo);
		cabecera.addActionListener(e -> abrir(panel));
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		add(cabecera, c);
		c.weighty = 1;
		add(panel, c);
		panel.setVisible(getComponentCount() == 2);
		if (sombra)
			panel.setBorder(BorderFactory.createMatteBorder(0, 0, 3, 3, Color.GRAY));
	}

	private void abrir(JPanel panel) {
		// Los paneles ocupan las posiciones impares, cada uno tras su cabecera.
		for (int i = 1; i < getComponentCount(); i += 2)
			getComponent(i).setVisible(getComponent(i) == panel);
		revalidate();
		repaint();
	}
}
