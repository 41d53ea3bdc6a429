package Principal;

import java.awt.EventQueue;

import idioma.Idioma;

/*
 * Arranque del actualizador: java -jar ActualizadorJLOJCH.jar [version] [instalador]
 */
public class PantallaInicio {

	public static void main(String[] args) throws InterruptedException {
		// Any argument other than "instalador" is taken as the version; with several such
		// arguments, the last one wins.
		for (String arg : args) {
			if (arg.equalsIgnoreCase("instalador")) {
				Actualizador.instalador = true;
			} else {
				Actualizador.version = arg;
			}
		}

		new Idioma();

		// Los tamanos de las descargas tienen que estar antes de empezar a descargar
		Actualizador.HiloDescarga hiloDescarga = new Actualizador.HiloDescarga();
		hiloDescarga.start();
		hiloDescarga.join();

		// The window is built on the event thread only after the download thread has finished.
		EventQueue.invokeLater(() -> new Actualizador());
	}
}
