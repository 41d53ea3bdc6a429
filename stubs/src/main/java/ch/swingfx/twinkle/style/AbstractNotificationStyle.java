// Sustituto (stand-in) de ch.swingfx.twinkle.style.AbstractNotificationStyle de la biblioteca Twinkle,
// que no se puede conseguir: solo los miembros que llama el programa. El estilo guarda colores,
// ancho, transparencia y radio de las esquinas, y construye con ellos la ventana de la notificación.
package ch.swingfx.twinkle.style;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public abstract class AbstractNotificationStyle {

	private final Color fondo;
	private final Color texto;
	private int ancho = 300;
	private float alfa = 0.9f;
	private int radio = 0;

	protected AbstractNotificationStyle(Color fondo, Color texto) {
		this.fondo = fondo;
		this.texto = texto;
	}

	public AbstractNotificationStyle withWidth(int ancho) {
		this.ancho = ancho;
		return this;
	}

	/**
	 * @param alfa opacidad entre 0 y 1
	 */
	public AbstractNotificationStyle withAlpha(float alfa) {
		this.alfa = alfa;
		return this;
	}

	public AbstractNotificationStyle withWindowCornerRadius(int radio) {
		this.radio = radio;
		return this;
	}

	/**
	 * Ventana sin marco y siempre encima con el icono (si lo hay) a la izquierda, el título en negrita
	 * y el mensaje partido en líneas al ancho del estilo. La opacidad y las esquinas redondeadas se
	 * aplican solo donde el sistema gráfico las admite.
	 */
	public JWindow crearVentana(String titulo, String mensaje, Icon icono) {
		JWindow ventana = new JWindow();
		ventana.setAlwaysOnTop(true);
		JPanel panel = new JPanel(new BorderLayout(10, 4));
		panel.setBackground(fondo);
		panel.setBorder(BorderFactory.createEmptyBorder(10 + radio / 4, 10 + radio / 4, 10 + radio / 4, 10 + radio / 4));
		if (icono != null)
			panel.add(new JLabel(icono), BorderLayout.WEST);
		JLabel etiquetaTitulo = new JLabel(titulo);
		etiquetaTitulo.setForeground(texto);
		etiquetaTitulo.setFont(etiquetaTitulo.getFont().deriveFont(Font.BOLD));
		panel.add(etiquetaTitulo, BorderLayout.NORTH);
		JTextArea areaMensaje = new JTextArea(mensaje);
		areaMensaje.setEditable(false);
		areaMensaje.setOpaque(false);
		areaMensaje.setForeground(texto);
		areaMensaje.setFont(etiquetaTitulo.getFont().deriveFont(Font.PLAIN));
		areaMensaje.setLineWrap(true);
		areaMensaje.setWrapStyleWord(true);
		// Con el ancho fijado antes (y un alto mayor que sus bordes), el alto preferido del área es el
		// del texto ya partido en líneas.
		areaMensaje.setSize(ancho - panel.getInsets().left - panel.getInsets().right
				- (icono != null ? icono.getIconWidth() + 10 : 0), Short.MAX_VALUE);
		panel.add(areaMensaje, BorderLayout.CENTER);
		ventana.setContentPane(panel);
		ventana.pack();
		ventana.setSize(ancho, ventana.getHeight());
		GraphicsDevice pantalla = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (radio > 0 && pantalla.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT))
			ventana.setShape(new RoundRectangle2D.Float(0, 0, ventana.getWidth(), ventana.getHeight(), radio, radio));
		if (pantalla.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT))
			ventana.setOpacity(Math.max(0f, Math.min(1f, alfa)));
		return ventana;
	}
}
