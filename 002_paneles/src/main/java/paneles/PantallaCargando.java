package paneles;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Clase que mostrara una ventana que indicara la informacion de que estoy
 * cargando datos.
 */
public class PantallaCargando extends JDialog {

	/**
	 * Standard serialization version for this dialog.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Etiqueta que indica que estoy cargando los datos.
	 * 
	 * @see #mostrarCargando()
	 * @see #ocultarCargando()
	 * @see #setMensaje(String)
	 */
	private static JLabel jLabelCargando;

	/**
	 * Etiqueta que esta en la parte izquierda de la ventana. Solo se usa para dar
	 * estetica a la aplicacion
	 */
	private static JLabel jLabelIzq;

	/**
	 * Etiqueta que esta en la parte derecha de la ventana. Solo se usa para dar
	 * estetica a la aplicacion
	 */
	private static JLabel jLabelDer;

	/**
	 * Etiqueta que contiene la imagen que se mostrata. Solo sirve para que se vea
	 * movimiento y que el equipo no se ha colgado.
	 */
	private static JLabel jLabelImagen;

	/**
	 * Etiqueta que esta en la parte inferior de la ventana. Solo se usa para dar
	 * estetica a la aplicacion
	 */
	private static JLabel jLabelInferior;

	/** Formulario donde se ve el mensaje y la imagen de carga */
	public static JDialog fr;

	/** Objeto recursos **/
	static ResourceBundle recursos;

	/**
	 * Constructor de la clase. En el se crearan tanto los objetos necesarios como
	 * el titulo y su tamaño, entre otras cosas.
	 */
	public PantallaCargando() {
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		// Sets the icon on this dialog, but only the static fr dialog is shown by mostrarCargando.
		this.setIconImage(new ImageIcon(url).getImage());
		// Inicio las variables
		fr = new JDialog();
		fr.setIconImage(new ImageIcon(url).getImage());
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		// Inicio ventana
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		fr.setSize(240, 200);
		Dimension cuadro = fr.getSize();
		fr.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
		fr.setAlwaysOnTop(true);
		// Undecorated, so the user cannot close the loading window; it is hidden only through
		// ocultarCargando.
		fr.setUndecorated(true);// Para que no de la opción de cerrar la ventana
		// Chooses the loading animation from the bundle's "Idioma" value; any language not listed
		// uses the Spanish image.
		if (recursos.getString("Idioma").compareTo("Español") == 0) {
			url = classLoader.getResource("imagenes/cargando.gif");
		} else if (recursos.getString("Idioma").compareTo("English") == 0) {
			url = classLoader.getResource("imagenes/load.gif");
		} else if (recursos.getString("Idioma").compareTo("Deutsch") == 0) {
			url = classLoader.getResource("imagenes/laden.gif");
		} else if (recursos.getString("Idioma").compareTo("Français") == 0) {
			url = classLoader.getResource("imagenes/chargement.gif");
		} else {
			// En otro idioma cargo por defecto en español.
			url = classLoader.getResource("imagenes/cargando.gif");
		}
		jLabelCargando = new JLabel();
		fr.getContentPane().add(jLabelCargando, java.awt.BorderLayout.NORTH);
		jLabelCargando.setText("   " + recursos.getString("MensajeCargandoDatos"));
		jLabelCargando.setPreferredSize(new Dimension(147, 28));

		jLabelInferior = new JLabel();
		jLabelInferior.setPreferredSize(new Dimension(147, 28));
		fr.getContentPane().add(jLabelInferior, java.awt.BorderLayout.SOUTH);

		jLabelDer = new JLabel();
		fr.getContentPane().add(jLabelDer, java.awt.BorderLayout.EAST);
		jLabelDer.setPreferredSize(new Dimension(16, 60));

		jLabelIzq = new JLabel();
		fr.getContentPane().add(jLabelIzq, java.awt.BorderLayout.WEST);
		jLabelIzq.setPreferredSize(new Dimension(16, 60));

		jLabelImagen = new JLabel();
		fr.getContentPane().add(jLabelImagen, java.awt.BorderLayout.CENTER);
		jLabelImagen.setPreferredSize(new Dimension(172, 60));
		jLabelImagen.setIcon(new ImageIcon(url));
		jLabelImagen.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelImagen.setVerticalAlignment(SwingConstants.CENTER);

	}

	/**
	 * Metodo para mostrar al usuario que se estan cargando los datos ya que puede
	 * tardar bastante tiempo.
	 */
	public static void mostrarCargando() {
		fr.setVisible(true);
	}

	/**
	 * Metodo para dejar de mostrar que estoy cargando los datos en un listado, ya
	 * que cuando se cargan completamente no hay que indicar esto.
	 */
	public static void ocultarCargando() {
		fr.setVisible(false);
	}

	/**
	 * Metodo que permite poner un mensaje definido por la persona. Para poder
	 * indicar que función se esta realziando.
	 * 
	 * @param mensaje String con el mensaje a mostrar
	 */
	public static void setMensaje(String mensaje) {

		// Three leading spaces keep the text away from the left edge, the same as the initial
		// message.
		jLabelCargando.setText("   " + mensaje);
	}

	/**
	 * Metodo que permite poner un mensaje definido por la persona. Para poder
	 * indicar que función se esta realziando.
	 * 
	 * @param mensaje String con el mensaje a mostrar
	 */
	public static void setMensajeInferior(String mensaje) {

		jLabelInferior.setText("   " + mensaje);
	}

}
