package Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import servidor.ServidorDescargas;

/*
 * U1: el actualizador descarga del sustituto del servidor (JLOJCH_SERVIDOR_DESCARGAS, puesto por
 * surefire) los archivos de su lista a la carpeta del programa y termina arrancando JLojch.jar
 */
public class ActualizadorTest {

	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();

	@Test
	public void descargaLosArchivosYArrancaJLojch() throws Exception {
		File carpetaServidor = temporal.newFolder("servidor");
		File programa = temporal.newFolder("programa");
		Files.write(new File(carpetaServidor, "JLojch.jar").toPath(), new byte[5000]);
		new File(carpetaServidor, "imagenes").mkdir();
		Files.write(new File(carpetaServidor, "imagenes/foto.png").toPath(), new byte[700]);
		new File(programa, "config").mkdir();
		Files.write(new File(programa, "config/config.properties").toPath(), "Idioma=Espa\\u00f1ol\n".getBytes());

		// La carpeta del programa, que en uso es la del jar
		Field carpeta = Actualizador.class.getDeclaredField("WORKING_DIRECTORY");
		carpeta.setAccessible(true);
		carpeta.set(null, programa);
		Actualizador.rutaLocal = programa + "/";

		List<String> ejecutados = new CopyOnWriteArrayList<String>();
		CountDownLatch salida = new CountDownLatch(1);
		HttpServer servidor = ServidorDescargas.iniciar(18089, carpetaServidor);
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExec(String cmd) {
				ejecutados.add(cmd);
			}

			public void checkExit(int status) {
				salida.countDown();
				throw new SecurityException("System.exit");
			}
		});
		// Cierra los avisos del final de la actualizacion
		Timer cerrarAvisos = new Timer(300, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					w.dispose();
				}
			}
		});
		cerrarAvisos.start();
		try {
			PantallaInicio.main(new String[0]);
			assertTrue(salida.await(60, TimeUnit.SECONDS));
		} finally {
			cerrarAvisos.stop();
			System.setSecurityManager(null);
			servidor.stop(0);
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		}

		assertEquals(5000, new File(programa, "JLojch.jar").length());
		assertEquals(700, new File(programa, "imagenes/foto.png").length());
		assertFalse(new File(programa, "ListaArchivos.txt").exists());
		assertFalse(new File(programa, "TamanioDescargas.txt").exists());
		assertEquals("[java]", ejecutados.toString());
	}
}
