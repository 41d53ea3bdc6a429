package Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import idioma.Idioma;

import servidor.ServidorDescargas;

/*
 * El actualizador descarga del sustituto del servidor (JLOJCH_SERVIDOR_DESCARGAS, puesto por
 * surefire) los archivos de su lista a la carpeta del programa y termina arrancando JLojch.jar
 */
public class ActualizadorTest {

	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();

	/** Lo que ha arrancado el actualizador y los títulos de los avisos que ha mostrado. */
	private final List<String> ejecutados = new CopyOnWriteArrayList<String>();
	private final List<String> avisos = new CopyOnWriteArrayList<String>();

	@Test
	public void descargaLosArchivosYArrancaJLojch() throws Exception {
		File carpetaServidor = temporal.newFolder("servidor");
		File programa = temporal.newFolder("programa");
		// Más de 21 MB: el porcentaje de cada archivo no cabe en un int multiplicado por 100
		try (RandomAccessFile jar = new RandomAccessFile(new File(carpetaServidor, "JLojch.jar"), "rw")) {
			// setLength makes a 22000000-byte file without writing it. 22000000 * 100 =
			// 2200000000, which is above the int maximum of 2147483647.
			jar.setLength(22000000);
		}
		new File(carpetaServidor, "imagenes").mkdir();
		Files.write(new File(carpetaServidor, "imagenes/foto.png").toPath(), new byte[700]);

		actualizar(carpetaServidor, programa);

		assertEquals(22000000, new File(programa, "JLojch.jar").length());
		assertEquals(700, new File(programa, "imagenes/foto.png").length());
		assertFalse(new File(programa, "ListaArchivos.txt").exists());
		assertFalse(new File(programa, "TamanioDescargas.txt").exists());
		// checkExec records each command, so exactly one process, "java", must have been started.
		assertEquals("[java]", ejecutados.toString());
		assertTrue(avisos.toString(), avisos.contains(recursos().getString("tituloActualizacionTerminada")));
	}

	@Test
	public void sinTamanoDeDescargaLaActualizacionFalla() throws Exception {
		File carpetaServidor = temporal.newFolder("servidor");
		// An empty jar gives a download size of zero, which must end in the failed-update notice
		// and never the finished one.
		Files.write(new File(carpetaServidor, "JLojch.jar").toPath(), new byte[0]);

		actualizar(carpetaServidor, temporal.newFolder("programa"));

		assertTrue(avisos.toString(), avisos.contains(recursos().getString("tituloActualizacionFallida")));
		assertFalse(avisos.contains(recursos().getString("tituloActualizacionTerminada")));
	}

	private static ResourceBundle recursos() {
		return ResourceBundle.getBundle("Idioma", Locale.getDefault());
	}

	/** Arranca el actualizador en la carpeta programa contra el servidor y espera a su System.exit. */
	private void actualizar(File carpetaServidor, File programa) throws Exception {
		new File(programa, "config").mkdir();
		Files.write(new File(programa, "config/config.properties").toPath(), "Idioma=Espa\\u00f1ol\n".getBytes());

		// La carpeta del programa, que en uso es la del jar
		Field carpeta = Actualizador.class.getDeclaredField("WORKING_DIRECTORY");
		carpeta.setAccessible(true);
		// These are static fields, so set takes null as the instance; setAccessible also lets it
		// reach non-public ones.
		carpeta.set(null, programa);
		Actualizador.rutaLocal = programa + "/";
		Field rutaIdioma = Idioma.class.getDeclaredField("rutaDelPrograma");
		rutaIdioma.setAccessible(true);
		rutaIdioma.set(null, programa + "/");
		// Static state survives between tests in the same JVM, so the running total is reset
		// before every run.
		Actualizador.tamanoDescargaTotal = 0;

		CountDownLatch salida = new CountDownLatch(1);
		// The server is stopped in finally, so port 18089 is free again for the next test.
		HttpServer servidor = ServidorDescargas.iniciar(18089, carpetaServidor);
		// checkPermission allows everything, checkExec only records and lets the process start,
		// and checkExit is the only check that throws.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExec(String cmd) {
				ejecutados.add(cmd);
			}

			// Throwing keeps the test JVM alive, and the latch lets actualizar stop waiting.
			public void checkExit(int status) {
				salida.countDown();
				throw new SecurityException("System.exit");
			}
		});
		// Cierra los avisos del final de la actualizacion
		Timer cerrarAvisos = new Timer(300, e -> {
			// This runs on the event thread every 300 ms. Modal notices would otherwise block the
			// updater, so each title is recorded before the notice is closed.
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					avisos.add(((JDialog) w).getTitle());
					w.dispose();
				}
			}
		});
		cerrarAvisos.start();
		try {
			PantallaInicio.main(new String[0]);
			// If the updater never calls System.exit within 60 seconds, the test fails here.
			assertTrue(salida.await(60, TimeUnit.SECONDS));
		} finally {
			// The security manager, server and windows are cleaned up even when the wait fails, so
			// later tests start clean.
			cerrarAvisos.stop();
			System.setSecurityManager(null);
			servidor.stop(0);
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		}
	}
}
