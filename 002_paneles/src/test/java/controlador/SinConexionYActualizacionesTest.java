/*
 * Runs offline mode and the update check end to end against the shared database and a local HTTP
 * server that serves a fake updater jar from a temporary folder. The class setup builds the main
 * window and its controller once and reuses them in every test. Before each test,
 * config.properties is reset to a known state, the offline listado copies are removed, and a
 * SecurityManager is installed that records exits and process launches instead of letting them
 * happen. Menu actions that open modal dialogs are started with invokeLater so the test thread can
 * answer them. The test thread then polls the config file, the loading screen or the rejection
 * list with bounded sleeps, and teardown deletes every row tagged with this run's name.
 */
package controlador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.contestar;
import static pruebas.Dialogos.dialogo;
import static pruebas.Dialogos.responder;
import static pruebas.BaseDeDatos.ejecutar;

import actualizacion.Actualizar;

import beans.Usuario;

import com.sun.net.httpserver.HttpServer;

import conexionBD.ConexionDB;

import constantes.Constantes;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import menu.PantallaBienvenida;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import paneles.PanelPrincipal;
import paneles.PantallaCargando;

import servidor.ServidorDescargas;

import utiles.AbreFichero;
import utiles.AdministrarBDSinConexion;
import utiles.MetodosGlobales;

import pruebas.SinSalida;

/**
 * Modo sin conexión y actualizaciones desde el programa, con la MariaDB principal de
 * .ci/mariadb.sh y el sustituto del servidor de descargas en el puerto de JLOJCH_SERVIDOR_DESCARGAS
 * (surefire: http://127.0.0.1:18089). Un SecurityManager rechaza System.exit y el arranque del
 * actualizador; los diálogos los contesta el test.
 */
public class SinConexionYActualizacionesTest {

	/**
	 * Per-run suffix: nanoTime modulo 1000000 gives 0 to 999999, so teardown can delete this run's
	 * rows by prefix or autor without touching other data.
	 */
	private static final String JUEGO = "sinconexion_" + System.nanoTime() % 1000000;
	private static final ResourceBundle RECURSOS = ResourceBundle.getBundle("Idioma", Locale.getDefault());
	private static final String RUTA = MetodosGlobales.ConvertirRuta();
	private static final File CONFIG = new File(RUTA + "config/config.properties");
	/**
	 * The exact bytes the local server serves as ActualizadorJLOJCH.jar; the update test compares
	 * the downloaded file with them byte for byte.
	 */
	private static final byte[] ACTUALIZADOR = "actualizador 2.23".getBytes();
	/**
	 * Config contents from before the class ran. Null means there was no file, so restaurar
	 * deletes the one the tests created instead of writing it back.
	 */
	private static byte[] configAnterior;
	private static Path descargas;
	private static HttpServer servidor;
	private static PanelPrincipal p;
	/** Lo que ha rechazado el SecurityManager: "exit 0", "exec java". */
	private final SinSalida sinSalida = new SinSalida();
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty rejection list
	 * that esperarRechazo and the final isEmpty check read.
	 */
	private final List<String> rechazados = sinSalida.rechazados;

	@BeforeClass
	public static void abrirVentanaPrincipal() throws Exception {
		// Captured before preparar first overwrites the file, so restaurar can put it back.
		configAnterior = CONFIG.exists() ? Files.readAllBytes(CONFIG.toPath()) : null;
		descargas = Files.createTempDirectory("descargas");
		Files.write(descargas.resolve("ActualizadorJLOJCH.jar"), ACTUALIZADOR);
		servidor = ServidorDescargas.iniciar(Integer.parseInt(System.getenv("JLOJCH_SERVIDOR_DESCARGAS").replaceFirst(".*:", "")),
				descargas.toFile());
		// These statics of PantallaBienvenida are set before PanelPrincipal and Controlador are
		// built, so both see a program path, an OS name, internet available and a user.
		PantallaBienvenida.rutaDelPrograma = RUTA;
		PantallaBienvenida.OS = System.getProperty("os.name");
		PantallaBienvenida.hayInternet = true;
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.usuario.setUser("USUARIO NO ENCONTRADO");
		PantallaBienvenida.setConfigNotificaciones(Constantes.TEMA_NOTIFICACIONES_DARK, Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA,
				false, false, 500, Constantes.TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO, Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA,
				Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS);
		// Builds the loading screen whose static frame esperarCarga polls after each listado load.
		new PantallaCargando();
		p = new PanelPrincipal();
		// Index 2 is the tab whose ESR model and table the tests read.
		PanelPrincipal.jTabbedPaneListados.setSelectedIndex(2);
		new Controlador(p);
	}

	@AfterClass
	public static void restaurar() throws Exception {
		// Zero means the server stops at once, without waiting for open exchanges.
		servidor.stop(0);
		borrar(descargas);
		p.dispose();
		// The checkbox is static, so it outlives the disposed window; it is cleared so the checked
		// state is not carried further in this JVM.
		PanelPrincipal.jcheckBoxModoSinConexion.setSelected(false);
		if (configAnterior != null) {
			Files.write(CONFIG.toPath(), configAnterior);
		} else {
			CONFIG.delete();
		}
	}

	@Before
	public void preparar() throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), ("Idioma=Espa\\u00f1ol\nVersionActualizador=2.22\nModoSinConexion=Desactivado\n"
				+ "ConfigModoSinConexion=Ninguno\n").getBytes());
		// With no local copy, switching offline mode on has to download the ESR copy, which is the
		// prompt the first test answers.
		borrar(new File(RUTA + "listados").toPath());
		// Con conexión el menú de ayuda deja buscar actualizaciones
		p.jMenuItemComprobarActualizaciones.setEnabled(true);
		// Installed last, so the setup above runs without it.
		System.setSecurityManager(sinSalida);
	}

	@After
	public void limpiar() throws Exception {
		// Removed first, so cleanup and JUnit itself run without the exit and exec checks.
		System.setSecurityManager(null);
		Connection con = ConexionDB.conexion();
		con.createStatement().executeUpdate("DELETE FROM juegosesr WHERE Nombre LIKE '" + JUEGO + "%'");
		con.createStatement().executeUpdate("DELETE FROM jlojch WHERE autor='" + JUEGO + "'");
		ConexionDB.liberaConexion(con);
		borrar(new File(RUTA + "listados").toPath());
		// Removes the updater jar that the update test downloads into the program folder.
		new File(RUTA + "ActualizadorJLOJCH.jar").delete();
	}

	/**
	 * Deletes a folder tree; a folder that does not exist is left alone.
	 */
	private static void borrar(Path carpeta) throws Exception {
		if (Files.exists(carpeta)) {
			List<Path> rutas = new ArrayList<Path>();
			Files.walk(carpeta).forEach(rutas::add);
			// Reverse order puts every path after its parent is passed, because a child path
			// starts with its parent's path and is longer. Files are therefore deleted before the
			// folders that hold them, since Files.delete fails on a folder that is not empty.
			Collections.sort(rutas, Comparator.reverseOrder());
			for (Path ruta : rutas) {
				Files.delete(ruta);
			}
		}
	}

	private static String config(String clave) throws Exception {
		// The file is opened again on every call, so the value is whatever the program last wrote.
		try (FileInputStream in = new FileInputStream(CONFIG)) {
			return new AbreFichero(in).getElemProp(clave);
		}
	}

	/** Espera a que el programa, tras contestar un diálogo, guarde el valor en la configuración. */
	private static void esperarConfig(String clave, String valor) throws Exception {
		String leido = config(clave);
		// Up to 100 polls 50 ms apart, about 5 s; the assertion then shows the last value read.
		for (int i = 0; i < 100 && !valor.equals(leido); i++) {
			Thread.sleep(50);
			leido = config(clave);
		}
		assertEquals(valor, leido);
	}


	private static void juegoESR(String nombre) throws Exception {
		// The name is bound to the single placeholder; region, status images, region name and
		// today's date are fixed.
		ejecutar("INSERT INTO juegosesr (Nombre, Region, Estado, NombreRegion, Fecha) VALUES (?, 'euroce1.jpg', 'funciona.jpg', 'EUR', CURDATE())",
				nombre);
	}

	/** Espera a que se oculte la pantalla de carga del listado. */
	private static void esperarCarga() throws Exception {
		// Up to 400 polls 50 ms apart, about 20 s, while the frame stays visible.
		for (int i = 0; i < 400 && PantallaCargando.fr.isVisible(); i++) {
			Thread.sleep(50);
		}
		assertFalse(PantallaCargando.fr.isVisible());
	}

	/** El juego está en el listado ESR y lo deja ver el filtro por región. */
	private static boolean hayJuego(String nombre) {
		for (int i = 0; i < p.modeloESR.getRowCount(); i++) {
			if (nombre.equals(p.modeloESR.getValueAt(i, 0))) {
				// A row present in the model but hidden by the region filter converts to view
				// index -1, so this returns false.
				return p.tableESR.convertRowIndexToView(i) >= 0;
			}
		}
		return false;
	}

	private static void pulsar(AbstractButton boton) throws Exception {
		// invokeAndWait blocks until the click handler returns. It is used only for actions that
		// open no modal dialog, because the test thread would otherwise wait on a dialog that only
		// it can answer.
		SwingUtilities.invokeAndWait(() -> boton.doClick());
	}

	private static AbstractButton opcion(String nombre) {
		// Matches the option buttons by component name and returns null when none matches.
		for (AbstractButton b : Collections.list(p.grupoOpciones.getElements())) {
			if (b.getName().equals(nombre)) {
				return b;
			}
		}
		return null;
	}

	/** Pulsa Guardar en la configuración del modo sin conexión, contesta su aviso y devuelve el mensaje. */
	private static Object guardarConfigRechazada() throws Exception {
		// invokeLater, because a rejected save opens a modal warning that dialogo() then picks up
		// from the test thread.
		SwingUtilities.invokeLater(() -> p.jbGuardarConfiguracion.doClick());
		JOptionPane aviso = dialogo();
		contestar(aviso, JOptionPane.OK_OPTION);
		return aviso.getMessage();
	}

	private void esperarRechazo(String rechazo) throws Exception {
		// Up to 600 polls 50 ms apart, about 30 s; on failure the message lists everything that
		// was rejected.
		for (int i = 0; i < 600 && !rechazados.contains(rechazo); i++) {
			Thread.sleep(50);
		}
		assertTrue(rechazados.toString(), rechazados.contains(rechazo));
	}

	@Test
	public void modoSinConexionCargaLaCopiaDescargadaLaGuardaAlSalirYVuelveAlServidor() throws Exception {
		juegoESR(JUEGO + " A");
		// Configurar: Parcial, solo ESR
		pulsar(p.jMenuItemConfigurar);
		// Partial mode with only ESR selected; the stored list ends with a semicolon, as
		// "ListadoESR;".
		pulsar(opcion("Parcial"));
		pulsar(p.jToggleESR);
		pulsar(p.jbGuardarConfiguracion);
		assertEquals("Parcial", config("ConfigModoSinConexion"));
		assertEquals("ListadoESR;", config("ListadosSeleccionados"));

		// Activar, con su confirmación; falta la copia del listado y se descarga del servidor
		SwingUtilities.invokeLater(() -> PanelPrincipal.jcheckBoxModoSinConexion.doClick());
		responder(JOptionPane.YES_OPTION);
		esperarConfig("ModoSinConexion", "Activado");
		// Loading while offline with no local copy raises the download prompt, which the following
		// YES accepts.
		p.cargarTabla();
		responder(JOptionPane.YES_OPTION);
		esperarCarga();
		assertTrue(hayJuego(JUEGO + " A"));
		// Sin conexión el modelo no lleva AñadidoPor ni ModificadoPor, y la barra no da datos del servidor
		assertEquals(8, p.modeloESR.getColumnCount());
		// Offline, entries 0 and 2 of the ESR info bar both hold the offline message with a
		// four-space prefix.
		assertEquals("    " + RECURSOS.getString("MensajeBarraInfoMSC"), p.informacionListadoESR.get(0));
		assertEquals("    " + RECURSOS.getString("MensajeBarraInfoMSC"), p.informacionListadoESR.get(2));

		// Salir guarda en la copia los juegos del servidor y termina
		juegoESR(JUEGO + " B");
		SwingUtilities.invokeLater(() -> p.jMenuItemSalir.doClick());
		// The first answer confirms exiting and the second acknowledges the notice shown next.
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.OK_OPTION);
		// The SecurityManager refuses System.exit(0) and records "exit 0", so the window stays
		// alive for the rest of the test.
		esperarRechazo("exit 0");
		AdministrarBDSinConexion copia = new AdministrarBDSinConexion("ListadoESR");
		ResultSet rs = copia.getConnection().createStatement().executeQuery(
				"SELECT nombre FROM juegos WHERE nombre LIKE '" + JUEGO + "%' ORDER BY nombre");
		// Both names must come back in name order, A then B.
		assertTrue(rs.next() && rs.getString(1).equals(JUEGO + " A") && rs.next() && rs.getString(1).equals(JUEGO + " B"));
		copia.desconectar();

		// Desactivar, con su confirmación: se vuelve a cargar del servidor
		SwingUtilities.invokeLater(() -> PanelPrincipal.jcheckBoxModoSinConexion.doClick());
		responder(JOptionPane.YES_OPTION);
		esperarConfig("ModoSinConexion", "Desactivado");
		// Up to 5 s for deactivation to mark the ESR table as no longer loaded.
		for (int i = 0; i < 100 && p.tablacargadaESR; i++) {
			Thread.sleep(50);
		}
		assertFalse(p.tablacargadaESR);
		p.cargarTabla();
		esperarCarga();
		assertTrue(hayJuego(JUEGO + " B"));
		// Con conexion el modelo lleva AñadidoPor y ModificadoPor
		assertEquals(10, p.modeloESR.getColumnCount());
	}

	@Test
	public void laConfiguracionParcialRechazaNingunListadoYLosSiete() throws Exception {
		pulsar(p.jMenuItemConfigurar);
		pulsar(opcion("Parcial"));
		// Partial with no listado selected is refused.
		assertEquals(RECURSOS.getString("MensajeNoSelecOpcionesMSC"), guardarConfigRechazada());
		// Clicking all seven toggles selects every listado, which partial mode also refuses.
		for (AbstractButton listado : new AbstractButton[] { p.jToggleHDLoader, p.jToggleUSBExtreme, p.jToggleESR,
				p.jToggleOPLHdd, p.jToggleOPLUsb, p.jToggleOPLRed, p.jTogglePCSX2 }) {
			pulsar(listado);
		}
		assertEquals(RECURSOS.getString("MensajeTodasOpcionesSelecMSC"), guardarConfigRechazada());
		// Both saves were refused, so the stored configuration is still the "Ninguno" written by
		// preparar.
		assertEquals("Ninguno", config("ConfigModoSinConexion"));
		pulsar(p.jbCancelarConfiguracion);
	}

	@Test
	public void comprobarActualizacionesDescargaElActualizadorYArrancaElNuevoJLojch() throws Exception {
		// Template for optional releases (Obligatoria 0). Autor is the run name, so teardown
		// removes these rows.
		String nueva = "INSERT INTO jlojch (Version, Tipo, Obligatoria, fecha, autor, Mejoras) VALUES (?, ?, 0, CURDATE(), ?, 'prueba')";
		// 2.23 is above the 2.22 that preparar writes, so the updater counts as newer.
		ejecutar(nueva, 2.23, "Actualizador", JUEGO);
		ejecutar(nueva, 3.6, "Aplicacion", JUEGO);
		// Al arrancar el actualizador se rechaza el exec, y esa excepción acaba en el EDT
		SwingUtilities.invokeLater(() -> p.jMenuItemComprobarActualizaciones.doClick());
		// YES accepts the download and OK acknowledges the notice after it.
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.OK_OPTION);
		assertArrayEquals(ACTUALIZADOR, Files.readAllBytes(new File(RUTA + "ActualizadorJLOJCH.jar").toPath()));
		// After the download, the program records the new updater version in the config.
		esperarConfig("VersionActualizador", "2.23");
		// Accepting the restart makes the program launch java; the SecurityManager refuses it and
		// records "exec java".
		responder(JOptionPane.YES_OPTION);
		esperarRechazo("exec java");
	}

	@Test
	public void sinVersionOpcionalMasNuevaNoHayActualizacion() throws Exception {
		// Una versión obligatoria más nueva no cuenta para la comprobación a petición
		ejecutar("INSERT INTO jlojch (Version, Tipo, Obligatoria, fecha, autor) VALUES (9.9, 'Aplicacion', 1, CURDATE(), ?)", JUEGO);
		// The only newer row is mandatory, so both checks on request report no update.
		assertFalse(Actualizar.comprobarVersionActualizador(true));
		assertFalse(Actualizar.comprobarVersionPrograma(true));
		// The menu shows two notices in order, first for the updater and then for the program.
		SwingUtilities.invokeLater(() -> p.jMenuItemComprobarActualizaciones.doClick());
		JOptionPane aviso = dialogo();
		assertEquals(RECURSOS.getString("MensajeActualizacionNODisponibleAct"), aviso.getMessage());
		contestar(aviso, JOptionPane.OK_OPTION);
		aviso = dialogo();
		assertEquals(RECURSOS.getString("MensajeActualizacionNODisponible"), aviso.getMessage());
		contestar(aviso, JOptionPane.OK_OPTION);
		// Nothing tried to exit or launch a process.
		assertTrue(rechazados.isEmpty());
		// Sin el fichero de configuración tampoco
		CONFIG.delete();
		assertFalse(Actualizar.comprobarVersionActualizador(true));
	}
}
