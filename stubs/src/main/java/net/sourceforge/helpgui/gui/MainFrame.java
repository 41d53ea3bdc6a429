// Sustituto (stand-in) de net.sourceforge.helpgui.gui.MainFrame de la biblioteca HelpGUI, que no se
// puede conseguir: solo el constructor que llama el programa. Es una ventana cuyo panel raíz (su
// primer componente, que Controlador pasa a una pestaña) muestra las páginas HTML de ayuda de una
// carpeta del classpath, empezando por acercaDe.html y siguiendo los enlaces.
package net.sourceforge.helpgui.gui;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * @param carpeta carpeta de la ayuda en el classpath, con barra al final, p. ej. "/doc/help_ES/"
	 * @param iconos juego de iconos de la barra de herramientas, que este sustituto no tiene
	 */
	public MainFrame(String carpeta, String iconos) {
		final JEditorPane visor = new JEditorPane();
		visor.setEditable(false);
		visor.setContentType("text/html");
		visor.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
				mostrar(visor, e.getURL());
		});
		// Sin la página (carpeta de un idioma que no existe) el visor se queda vacío.
		URL inicio = MainFrame.class.getResource(carpeta + "acercaDe.html");
		if (inicio != null)
			mostrar(visor, inicio);
		getContentPane().add(new JScrollPane(visor));
		setSize(800, 600);
	}

	private static void mostrar(JEditorPane visor, URL pagina) {
		try {
			visor.setPage(pagina);
		} catch (IOException e) {
			visor.setText(e.toString());
		}
	}
}
