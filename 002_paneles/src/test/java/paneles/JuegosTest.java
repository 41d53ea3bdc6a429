/*
 * Drives the game listados and the add and edit dialogs through the visible main window and its
 * Controlador, checking both the Swing models and the database. A six-digit run number builds a
 * user, an upper-case game prefix and a unique DiscoID. Each helper writes or reads rows by that
 * prefix, and @After deletes them from all seven tables and resets the database flag, the
 * table-loading flag and the tab panes. @After also disposes every window except the main one and
 * the loading screen. Tests pick a listado with pestana, click on the EDT, and wait for the
 * loading screen or a dialog. Two tests compare the database connections seen before and after to
 * catch any left open.
 */
package paneles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.buscar;
import static pruebas.Dialogos.contestar;
import static pruebas.Dialogos.dialogo;
import static pruebas.BaseDeDatos.conexiones;
import static pruebas.BaseDeDatos.ejecutar;
import static pruebas.BaseDeDatos.sinConexionesNuevas;

import beans.Usuario;

import conexionBD.ConexionDB;

import constantes.Constantes;

import controlador.Controlador;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import menu.PantallaBienvenida;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import utiles.AbreFichero;
import utiles.MetodosGlobales;

/**
 * Listados y juegos por los menus de PanelPrincipal unido a su Controlador, como en
 * PantallaBienvenida, y las comprobaciones de los dialogos de añadir. Necesita la MariaDB principal
 * de .ci/mariadb.sh y Xvfb; los dialogos los contesta el propio test.
 */
public class JuegosTest {

	/**
	 * Zero padding always gives six digits, for example 4213 becomes "004213", so the substrings
	 * below never go out of range.
	 */
	private static final String NUMERO = String.format("%06d", System.nanoTime() % 1000000);
	private static final String USUARIO = "juegos_" + NUMERO;
	/** Los nombres se guardan en mayusculas. */
	private static final String JUEGO = USUARIO.toUpperCase();
	/** DiscoID unico de esta ejecucion: SLES_<3 cifras>.<2 cifras>, y su variante USA. */
	private static final String DISCO = "SLES_" + NUMERO.substring(0, 3) + "." + NUMERO.substring(3, 5);
	/**
	 * The order matches the listado numbers that pestana, the tablas arrays and the "JUEGO i"
	 * names use.
	 */
	private static final String[] TABLAS = { "juegos", "juegosusbextreme", "juegosesr", "juegosoplhdd", "juegosoplusb",
			"juegosoplred", "juegospcsx2" };
	private static final ResourceBundle RECURSOS = ResourceBundle.getBundle("Idioma", Locale.getDefault());
	private static PanelPrincipal p;

	@BeforeClass
	public static void abrirVentanaPrincipal() throws Exception {
		File config = new File(MetodosGlobales.ConvertirRuta() + "config/config.properties");
		config.getParentFile().mkdirs();
		config.createNewFile();
		AbreFichero f = new AbreFichero(new FileInputStream(config));
		f.setElemProp("ConservarUltimoTap", "NO");
		f.setElemProp("ModoSinConexion", "Desactivado");
		// All three regions are allowed, so no game is hidden by the region filter at the start.
		f.setElemProp("FiltrosRegion", "EUR;USA;JAP");
		f.setElemProp("Estilo", "Metal");
		PantallaBienvenida.rutaDelPrograma = MetodosGlobales.ConvertirRuta();
		PantallaBienvenida.hayInternet = true;
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.setConfigNotificaciones(Constantes.TEMA_NOTIFICACIONES_DARK, Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA,
				false, false, 500, Constantes.TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO, Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA,
				Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS);
		new PantallaCargando();
		p = new PanelPrincipal();
		new Controlador(p);
		p.setVisible(true);
	}

	@AfterClass
	public static void cerrarVentanaPrincipal() {
		p.dispose();
	}

	@After
	public void borrarDatos() throws Exception {
		Connection con = ConexionDB.conexion();
		for (String tabla : TABLAS) {
			// The table name comes from the fixed array; only the prefix is bound.
			PreparedStatement ps = con.prepareStatement("DELETE FROM " + tabla + " WHERE Nombre LIKE ?");
			ps.setString(1, JUEGO + "%");
			ps.executeUpdate();
		}
		ConexionDB.liberaConexion(con);
		// Puts back the online database state that conLaBaseDeDatosAuxiliarSeRechazanLosCambios
		// switches off.
		ConexionDB.setEstadoBD(true);
		MetodosGlobales.setCargarTabla(false);
		PanelPrincipal.jTabbedPaneListados.setEnabled(true);
		PanelPrincipal.jTabbedPaneListadosOPL.setEnabled(true);
		// Closes dialogs and edit windows a failed test may leave open, keeping the main window
		// and the loading screen.
		for (Window w : Window.getWindows()) {
			if (w != p && w != PantallaCargando.fr) {
				w.dispose();
			}
		}
	}

	/** El usuario registrado del test, con el menu de usuario activo como tras iniciar sesion. */
	private static void iniciarSesion() {
		// Sets the user and enables the user menu without a real login.
		PantallaBienvenida.usuario.setUser(USUARIO);
		MetodosGlobales.activarJMenuItems(p);
	}

	/** Juego en el servidor: Nombre, AñadidoPor, NombreRegion, Region y Fecha de hoy mas las columnas dadas. */
	private static void juego(String tabla, String nombre, String por, String nombreRegion, String columnas, Object... valores)
			throws Exception {
		Connection con = ConexionDB.conexion();
		// Five fixed columns plus one placeholder per extra value. With columns "Soporte,HDLoader"
		// and two values the statement ends in CURDATE(),?,?).
		PreparedStatement ps = con.prepareStatement("INSERT INTO " + tabla + "(Nombre,`AñadidoPor`,NombreRegion,Region,Fecha,"
				+ columnas + ") VALUES(?,?,?,?,CURDATE()" + ",?".repeat(valores.length) + ")");
		ps.setString(1, nombre);
		ps.setString(2, por);
		ps.setString(3, nombreRegion);
		// The region image follows the region name: EUR gets euroce1.jpg and anything else gets
		// ntscns8.jpg.
		ps.setString(4, nombreRegion.equals("EUR") ? "euroce1.jpg" : "ntscns8.jpg");
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 5, valores[i]);
		}
		ps.executeUpdate();
		ConexionDB.liberaConexion(con);
	}

	/** Valor de una columna del juego, o "ninguno" si no esta. */
	private static String valor(String tabla, String nombre, String columna) throws Exception {
		Connection con = ConexionDB.conexion();
		// The column is quoted with backquotes because names such as AñadidoPor contain a
		// non-ASCII letter.
		PreparedStatement ps = con.prepareStatement("SELECT `" + columna + "` FROM " + tabla + " WHERE Nombre=?");
		ps.setString(1, nombre);
		ResultSet rs = ps.executeQuery();
		// "ninguno" marks a missing row; a row whose column is NULL gives null instead.
		String valor = rs.next() ? rs.getString(1) : "ninguno";
		ConexionDB.liberaConexion(con);
		return valor;
	}

	/** Elige la pestaña del listado i (0 a 6, OPL HDD/USB/RED son 3 a 5) como un clic. */
	private static void pestana(int i) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Outer tab 3 holds the three OPL listados, so i from 3 to 5 maps to outer 3 and inner
			// i-3, and 6 maps to outer 4. For example, 5 gives outer 3, inner 2, and 6 gives 3 + 1
			// = 4.
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(Math.min(i, 3) + (i == 6 ? 1 : 0));
			if (i >= 3 && i <= 5) {
				PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(i - 3);
			}
		});
		// The empty task runs after everything the tab change queued, so the listado is switched
		// before the next step.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/** Pulsa el boton o la opcion en el EDT, como el usuario. */
	private static void pulsar(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** Pulsa y espera a que la pantalla de carga se oculte. */
	private static void cargar(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(() -> b.doClick());
		// Up to 400 polls 50 ms apart, about 20 s, for the load to finish.
		for (int i = 0; i < 400 && PantallaCargando.fr.isVisible(); i++) {
			Thread.sleep(50);
		}
		assertFalse(PantallaCargando.fr.isVisible());
	}

	/** La ventana visible de esa clase (espera hasta 10 s). */
	private static <T extends Window> T ventana(Class<T> clase) throws Exception {
		// 200 rounds 50 ms apart; the first showing window of the class wins.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (clase.isInstance(w) && w.isShowing()) {
					return clase.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No se ha mostrado " + clase.getSimpleName());
	}

	/**
	 * Contesta con la opcion indicada el dialogo que se muestre y devuelve su mensaje (el primero si
	 * son varios).
	 */
	private static String mensaje(int opcion) throws Exception {
		JOptionPane op = dialogo();
		Object m = op.getMessage();
		// A pane with its own buttons is answered with the option at that index, and a standard
		// pane with the int itself; with the default OK_OPTION, which is 0, that is the first
		// option.
		contestar(op, op.getOptions() != null ? op.getOptions()[opcion] : opcion);
		// An array message is reduced to its first element.
		return String.valueOf(m instanceof Object[] ? ((Object[]) m)[0] : m);
	}

	private static String mensaje() throws Exception {
		return mensaje(JOptionPane.OK_OPTION);
	}

	/** Fila del modelo de la tabla con ese juego, o -1. */
	private static int fila(JTable tabla, String nombre) {
		// Works on model rows, not view rows, and matches the name in column 0.
		TableModel modelo = tabla.getModel();
		for (int i = 0; i < modelo.getRowCount(); i++) {
			if (nombre.equals(modelo.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	private static boolean seVe(JTable tabla, String nombre) {
		int fila = fila(tabla, nombre);
		// Also false when the row exists but the filter or search hides it.
		return fila >= 0 && tabla.convertRowIndexToView(fila) >= 0;
	}

	/** Nombre de la etiqueta de estado del juego: el estado que muestra la tabla. */
	private static String estado(JTable tabla, String nombre) {
		// Column 3 of the model holds a JLabel whose name is the status that the table shows.
		return ((JLabel) tabla.getModel().getValueAt(fila(tabla, nombre), 3)).getName();
	}

	@Test
	public void cargaCadaListadoYActualiza() throws Exception {
		// Only the name is set; the info label counts games by it.
		PantallaBienvenida.usuario.setUser(USUARIO);
		// One game per listado, each with the extra columns its table needs. The three OPL tables
		// can share DISCO because they are separate tables.
		juego("juegos", JUEGO + " 0", USUARIO, "EUR", "Soporte,HDLoader", "DVD", "hdloader8c.jpg");
		juego("juegosusbextreme", JUEGO + " 1", USUARIO, "EUR", "Soporte,Estado", "DVD", "funciona.jpg");
		juego("juegosesr", JUEGO + " 2", USUARIO, "EUR", "Estado,ModificadoPor", "funciona.jpg", USUARIO);
		for (int i = 3; i <= 5; i++) {
			juego(TABLAS[i], JUEGO + " " + i, USUARIO, "EUR", "DiscoID,Estado", DISCO, "funciona.jpg");
		}
		juego("juegospcsx2", JUEGO + " 6", USUARIO, "EUR", "DiscoID,Estado,Configuracion", DISCO, "menus", "");
		JTable[] tablas = { p.tableHDLoader, p.tableUSBExtreme, p.tableESR, p.tableOPLHdd, p.tableOPLUsb, p.tableOPLRed, p.tablePCSX2 };
		for (int i = 0; i < 7; i++) {
			pestana(i);
			// Archivo > Cargar datos, o Actualizar si ya estaba cargado.
			cargar(p.jMenuItemCargarDatos.isEnabled() ? p.jMenuItemCargarDatos : p.botonActualizar);
			// The message names the table that failed.
			assertTrue(TABLAS[i], seVe(tablas[i], JUEGO + " " + i));
			// The total is the label prefix followed by the model's row count.
			assertEquals("    " + RECURSOS.getString("MensajeTotalJuegosTabla") + tablas[i].getModel().getRowCount(),
					p.jLabelTotalJuegos.getText());
			// Juegos añadidos y modificados por el usuario en este listado
			assertEquals(TABLAS[i], "    " + RECURSOS.getString("MensajeInfoUsuario1") + " " + USUARIO + ";   " + RECURSOS.getString("MensajeInfoUsuario2")
					+ "1; " + RECURSOS.getString("MensajeInfoUsuario3") + (i == 2 ? 1 : 0) + ";", p.jLabelInfoUser.getText());
			// Once loaded, Cargar datos is disabled and Actualizar is enabled for the next round.
			assertTrue(!p.jMenuItemCargarDatos.isEnabled() && p.botonActualizar.isEnabled());
		}
		// Doble clic en el nombre de un juego de PCSX2: no es un estado, no hace nada
		JTable pcsx2 = p.tablePCSX2;
		// A click inside the name cell, one pixel in from its corner, with a click count of 2.
		Rectangle nombre = pcsx2.getCellRect(pcsx2.convertRowIndexToView(fila(pcsx2, JUEGO + " 6")), 0, true);
		SwingUtilities.invokeAndWait(() -> {
			// The listeners are called directly on the EDT with the synthetic double click, as a
			// real one would reach them.
			for (MouseListener l : pcsx2.getMouseListeners()) {
				l.mouseClicked(new MouseEvent(pcsx2, MouseEvent.MOUSE_CLICKED, 0, 0, nombre.x + 1, nombre.y + 1, 2, false));
			}
		});
		assertEquals("Funciona", estado(p.tableESR, JUEGO + " 2"));
		// AñadidoPor, ModificadoPor y NombreRegion estan en el modelo pero no se ven.
		assertEquals(7, p.tableESR.getColumnCount());
		assertEquals(10, p.tableESR.getModel().getColumnCount());
		// Actualizar vuelve a leer el listado mostrado; el juego sin estado "no va" y es el ultimo aporte.
		juego("juegospcsx2", JUEGO + " 7", "otro", "USA", "DiscoID,Configuracion", DISCO.replace("SLES", "SLUS"), "");
		// A far-future date makes this the newest contribution, which the date label names.
		ejecutar("UPDATE juegospcsx2 SET Fecha='2999-12-31' WHERE Nombre=?", JUEGO + " 7");
		// Actualizar reads the shown listado again from the server.
		cargar(p.botonActualizar);
		assertTrue(seVe(p.tablePCSX2, JUEGO + " 7"));
		assertEquals("NO VA", estado(p.tablePCSX2, JUEGO + " 7"));
		// The label shows the game in braces, then --» and "Por" with the user who added it.
		assertTrue(p.jLabelFechaListado.getText().contains("{" + JUEGO + " 7}--\u00bb   " + RECURSOS.getString("MensajePor") + "otro"));
	}

	@Test
	public void buscaYFiltraPorRegion() throws Exception {
		juego("juegosesr", JUEGO + " EUROPA", "otro", "EUR", "Estado", "funciona.jpg");
		juego("juegosesr", JUEGO + " AMERICA", "otro", "USA", "Estado", "funciona.jpg");
		pestana(2);
		// Loads or refreshes, whichever the current state of the menu allows.
		cargar(p.botonActualizar.isEnabled() ? p.botonActualizar : p.jMenuItemCargarDatos);

		SwingUtilities.invokeAndWait(() -> p.jMenuItemBuscarEnTabla.doClick());
		assertTrue(p.frbusca.isVisible());
		// The search text matches only the AMERICA game's name.
		SwingUtilities.invokeAndWait(() -> p.filterText.setText(JUEGO + " AM"));
		assertFalse(seVe(p.tableESR, JUEGO + " EUROPA"));
		assertTrue(seVe(p.tableESR, JUEGO + " AMERICA"));
		SwingUtilities.invokeAndWait(() -> p.btcerrarBusqueda.doClick());
		assertFalse(p.frbusca.isVisible());
		assertTrue(seVe(p.tableESR, JUEGO + " EUROPA"));

		// Unticking USA rewrites FiltrosRegion without USA, each entry followed by a semicolon.
		SwingUtilities.invokeAndWait(() -> p.jCheckBoxMenuItemFiltrarPorUSA.doClick());
		AbreFichero f = new AbreFichero(new FileInputStream(MetodosGlobales.ConvertirRuta() + "config/config.properties"));
		assertEquals("EUR;JAP;", f.getElemProp("FiltrosRegion"));
		assertTrue(seVe(p.tableESR, JUEGO + " EUROPA"));
		assertFalse(seVe(p.tableESR, JUEGO + " AMERICA"));
		SwingUtilities.invokeAndWait(() -> p.jCheckBoxMenuItemFiltrarPorUSA.doClick());
		// Ticking USA again appends it at the end.
		assertEquals("EUR;JAP;USA;", new AbreFichero(new FileInputStream(MetodosGlobales.ConvertirRuta()
				+ "config/config.properties")).getElemProp("FiltrosRegion"));
		assertTrue(seVe(p.tableESR, JUEGO + " AMERICA"));
	}

	@Test
	public void anadeUnJuegoEnCadaListado() throws Exception {
		iniciarSesion();
		String disco = DISCO.replace("SLES", "SCES");
		// One listado per dialog type: HDLoader, USBExtreme, ESR, OPL through its USB tab, and
		// PCSX2.
		for (int i : new int[] { 0, 1, 2, 4, 6 }) {
			pestana(i);
			// invokeLater, since the menu opens the add dialog and the test then waits for it with
			// ventana.
			pulsar(p.jMenuItemAnadirJuego);
			if (i == 0) {
				PanelAnadirJuegoHDLoader d = ventana(PanelAnadirJuegoHDLoader.class);
				d.JtextNombre.setText(JUEGO + " 0");
				d.radioEurope.setSelected(true);
				d.jchHDazul.doClick();
				pulsar(d.btAnadir);
			} else if (i == 1) {
				PanelAnadirJuegoUSBExtreme d = ventana(PanelAnadirJuegoUSBExtreme.class);
				d.JtextNombre.setText(JUEGO + " 1");
				d.radioEurope.setSelected(true);
				d.jchFunciona.doClick();
				pulsar(d.btAnadir);
			} else if (i == 2) {
				PanelAnadirJuegoESR d = ventana(PanelAnadirJuegoESR.class);
				d.JtextNombre.setText(JUEGO + " 2");
				d.radioEurope.setSelected(true);
				d.jchFunciona.doClick();
				pulsar(d.btAnadir);
			} else if (i == 4) {
				// OPL USB: el dialogo guarda en la tabla de la pestaña interior elegida.
				PanelAnadirJuegoOPL d = ventana(PanelAnadirJuegoOPL.class);
				d.JtextNombre.setText(JUEGO + " 4");
				d.radioEurope.setSelected(true);
				d.jchFunciona.doClick();
				d.JtextDiscoID.setText(disco);
				d.ComboVersionOPL.setSelectedItem("OPL v0.8");
				pulsar(d.btAnadir);
			} else {
				PanelAnadirJuegoPCSX2 d = ventana(PanelAnadirJuegoPCSX2.class);
				d.jTextNombre.setText(JUEGO + " 6");
				d.radioEurope.setSelected(true);
				d.jchJugable.doClick();
				d.jTextDiscoID.setText(disco);
				d.comboVersionPCSX2.setSelectedItem("PCSX2 v0.9");
				pulsar(d.btAnadir);
			}
			// The confirmation is the prefix, the game name and the suffix, and the row records
			// the user as its adder.
			assertEquals(RECURSOS.getString("MensajeNuevoRegistroJuego") + JUEGO + " " + i + RECURSOS.getString("MensajeJuegoAñadido"), mensaje());
			assertEquals(USUARIO, valor(TABLAS[i], JUEGO + " " + i, "AñadidoPor"));
		}
		// Added from the USB tab, the OPL game is not in the HDD table.
		assertEquals("ninguno", valor("juegosoplhdd", JUEGO + " 4", "Nombre"));
		// Las versiones de dos partes que ofrece la lista
		assertEquals("OPL v0.8", valor("juegosoplusb", JUEGO + " 4", "VersionOPL"));
		assertEquals("PCSX2 v0.9", valor("juegospcsx2", JUEGO + " 6", "VersionPCSX2"));
		// El aviso que se cierra solo no queda abierto por detrás
		for (Window w : Window.getWindows()) {
			assertFalse(w instanceof JDialog && w.isDisplayable() && RECURSOS.getString("tituloJuegoAñadido").equals(((JDialog) w).getTitle()));
		}
		// Se ve al recargar el listado, que el dialogo deja elegido (con gestor de ventanas ya se
		// recarga al volver a la ventana principal).
		assertEquals(4, PanelPrincipal.jTabbedPaneListados.getSelectedIndex());
		cargar(p.jMenuItemCargarDatos.isEnabled() ? p.jMenuItemCargarDatos : p.botonActualizar);
		assertTrue(seVe(p.tablePCSX2, JUEGO + " 6"));

		// Otro juego sin elegir región no se guarda con la del anterior
		pestana(4);
		pulsar(p.jMenuItemAnadirJuego);
		PanelAnadirJuegoOPL opl = ventana(PanelAnadirJuegoOPL.class);
		opl.JtextNombre.setText(JUEGO + " 7");
		opl.jchFunciona.doClick();
		opl.JtextDiscoID.setText(DISCO);
		pulsar(opl.btAnadir);
		assertEquals(RECURSOS.getString("MensajeRegionNoSelec"), mensaje());
		// The PCSX2 dialog refuses the same case.
		pestana(6);
		pulsar(p.jMenuItemAnadirJuego);
		PanelAnadirJuegoPCSX2 pcsx2 = ventana(PanelAnadirJuegoPCSX2.class);
		pcsx2.jTextNombre.setText(JUEGO + " 8");
		pcsx2.jchJugable.doClick();
		pcsx2.jTextDiscoID.setText(DISCO);
		pulsar(pcsx2.btAnadir);
		assertEquals(RECURSOS.getString("MensajeRegionNoSelec"), mensaje());
	}

	@Test
	public void losDialogosDeAnadirRechazanLoIncorrecto() throws Exception {
		iniciarSesion();
		// Connections open before the refused attempts, compared again at the end.
		Set<Long> conexiones = conexiones();
		// Existing rows whose names the duplicate checks must find.
		juego("juegos", JUEGO + " HDL", "otro", "EUR", "Soporte,HDLoader", "DVD", "hdloader8c.jpg");
		juego("juegosusbextreme", JUEGO + " USB", "otro", "EUR", "Soporte,Estado", "DVD", "funciona.jpg");
		juego("juegosesr", JUEGO + " ESR", "otro", "EUR", "Estado", "funciona.jpg");
		String vacio = RECURSOS.getString("MensajeNombreVacio"), duplicado = RECURSOS.getString("MensajeErrorDuplicado");

		// The dialogs are built directly rather than from the menu; an empty name is refused
		// first, then an existing name.
		PanelAnadirJuegoHDLoader hdl = new PanelAnadirJuegoHDLoader();
		hdl.radioEurope.setSelected(true);
		hdl.jchHDazul.doClick();
		pulsar(hdl.btAnadir);
		assertEquals(vacio, mensaje());
		hdl.JtextNombre.setText(JUEGO + " HDL");
		hdl.radioEurope.setSelected(true);
		hdl.jchHDazul.doClick();
		pulsar(hdl.btAnadir);
		assertEquals(duplicado, mensaje());

		PanelAnadirJuegoUSBExtreme usb = new PanelAnadirJuegoUSBExtreme();
		usb.radioEurope.setSelected(true);
		usb.jchFunciona.doClick();
		pulsar(usb.btAnadir);
		assertEquals(vacio, mensaje());
		usb.JtextNombre.setText(JUEGO + " USB");
		pulsar(usb.btAnadir);
		assertEquals(duplicado, mensaje());

		PanelAnadirJuegoESR esr = new PanelAnadirJuegoESR();
		esr.radioEurope.setSelected(true);
		esr.jchFunciona.doClick();
		pulsar(esr.btAnadir);
		assertEquals(vacio, mensaje());
		esr.JtextNombre.setText(JUEGO + " ESR");
		pulsar(esr.btAnadir);
		assertEquals(duplicado, mensaje());

		// El DiscoID de USA no vale para un juego europeo.
		MetodosGlobales.setTablaOPLActual("juegosoplhdd");
		PanelAnadirJuegoOPL opl = new PanelAnadirJuegoOPL();
		// Fills the version list, which directly built OPL dialogs need before saving.
		opl.configurarComboVersionOPL();
		opl.radioEurope.setSelected(true);
		opl.jchFunciona.doClick();
		opl.JtextDiscoID.setText(DISCO);
		pulsar(opl.btAnadir);
		assertEquals(vacio, mensaje());
		opl.JtextNombre.setText(JUEGO + " OPL");
		// An SLUS DiscoID with the Europe region is refused as a mismatch.
		opl.JtextDiscoID.setText(DISCO.replace("SLES", "SLUS"));
		pulsar(opl.btAnadir);
		assertEquals(RECURSOS.getString("MensajeDiscoIDyRegionNoCoinciden"), mensaje());

		PanelAnadirJuegoPCSX2 pcsx2 = new PanelAnadirJuegoPCSX2();
		pcsx2.configurarComboVersionPCSX2();
		pcsx2.radioEurope.setSelected(true);
		pcsx2.jchJugable.doClick();
		pcsx2.jTextDiscoID.setText(DISCO);
		pulsar(pcsx2.btAnadir);
		assertEquals(vacio, mensaje());
		pcsx2.jTextNombre.setText(JUEGO + " PCSX2");
		pcsx2.jTextDiscoID.setText(DISCO.replace("SLES", "SLUS"));
		pulsar(pcsx2.btAnadir);
		assertEquals(RECURSOS.getString("MensajeDiscoIDyRegionNoCoinciden"), mensaje());
		// A short pause before checking that neither refused game reached its table.
		Thread.sleep(300);
		assertEquals("ninguno", valor("juegosoplhdd", JUEGO + " OPL", "Nombre"));
		assertEquals("ninguno", valor("juegospcsx2", JUEGO + " PCSX2", "Nombre"));
		// Cada intento rechazado devuelve su conexión
		sinConexionesNuevas(conexiones);
	}

	@Test
	public void unJuegoExistenteSinInformacionSeModificaRapido() throws Exception {
		iniciarSesion();
		// An existing HDLoader row that the add dialog offers to modify instead of adding a
		// duplicate.
		juego("juegos", JUEGO + " HDL", "otro", "EUR", "Soporte,HDLoader", "DVD", "informationyg0.jpg");
		juego("juegosoplhdd", JUEGO + " OPL", "otro", "EUR", "DiscoID", DISCO);
		juego("juegospcsx2", JUEGO + " PCSX2", "otro", "EUR", "DiscoID,Estado,Configuracion", DISCO, "intro", "notas");

		PanelAnadirJuegoHDLoader hdl = new PanelAnadirJuegoHDLoader();
		hdl.JtextNombre.setText(JUEGO + " HDL");
		hdl.radioEurope.setSelected(true);
		hdl.jchHDazul.doClick();
		pulsar(hdl.btAnadir);
		// Option 0 accepts modifying the existing game and opens the quick-modify window.
		assertEquals(RECURSOS.getString("MensajeModificarDuplicado"), mensaje(0));
		pulsar(ventana(PanelAutoModificarJuegoHDLoader.class).btModificar);
		assertTrue(mensaje().endsWith(RECURSOS.getString("MensajeJuegoModificado")));
		// The HD blue choice is stored as the hdloaderazulpeqho0.jpg image.
		assertEquals("hdloaderazulpeqho0.jpg", valor("juegos", JUEGO + " HDL", "HDLoader"));

		MetodosGlobales.setTablaOPLActual("juegosoplhdd");
		PanelAnadirJuegoOPL opl = new PanelAnadirJuegoOPL();
		opl.configurarComboVersionOPL();
		opl.JtextNombre.setText(JUEGO + " OPL");
		opl.radioEurope.setSelected(true);
		opl.jchFunciona.doClick();
		opl.JtextDiscoID.setText(DISCO);
		pulsar(opl.btAnadir);
		// OPL and PCSX2 ask with the status variant of the duplicate question.
		assertEquals(RECURSOS.getString("MensajeModificarDuplicadoEstado"), mensaje(0));
		pulsar(ventana(PanelAutoModificarJuegoOPL.class).btModificar);
		assertTrue(mensaje().endsWith(RECURSOS.getString("MensajeJuegoModificado")));
		assertEquals("funciona.jpg", valor("juegosoplhdd", JUEGO + " OPL", "Estado"));

		PanelAnadirJuegoPCSX2 pcsx2 = new PanelAnadirJuegoPCSX2();
		pcsx2.configurarComboVersionPCSX2();
		pcsx2.jTextNombre.setText(JUEGO + " PCSX2");
		pcsx2.radioEurope.setSelected(true);
		pcsx2.jchJugable.doClick();
		pcsx2.jTextDiscoID.setText(DISCO);
		pulsar(pcsx2.btAnadir);
		assertEquals(RECURSOS.getString("MensajeModificarDuplicadoEstado"), mensaje(0));
		pulsar(ventana(PanelAutoModificarJuegoPCSX2.class).btModificar);
		assertTrue(mensaje().endsWith(RECURSOS.getString("MensajeJuegoModificado")));
		assertEquals("funciona.jpg", valor("juegospcsx2", JUEGO + " PCSX2", "Estado"));
		// Only Estado changes; the existing Configuracion is kept and the user is recorded as
		// modifier.
		assertEquals("notas", valor("juegospcsx2", JUEGO + " PCSX2", "Configuracion"));
		assertEquals(USUARIO, valor("juegospcsx2", JUEGO + " PCSX2", "ModificadoPor"));
	}

	@Test
	public void misJuegosSeEditanYSinJuegosSeAvisa() throws Exception {
		iniciarSesion();
		pestana(2);
		// With no games of their own, both Modify and Delete my games show the same notice.
		pulsar(p.jMenuItemModificarMisJuegos);
		assertEquals(RECURSOS.getString("MensajeNohayJuegos"), mensaje());
		pulsar(p.jMenuItemBorrarMisJuegos);
		assertEquals(RECURSOS.getString("MensajeNohayJuegos"), mensaje());

		juego("juegos", JUEGO + " 0", USUARIO, "EUR", "Soporte,HDLoader", "DVD", "hdloader8c.jpg");
		juego("juegosusbextreme", JUEGO + " 1", USUARIO, "EUR", "Soporte,Estado", "DVD", "funciona.jpg");
		juego("juegosesr", JUEGO + " 2", USUARIO, "EUR", "Estado,ProbadoPor,VersionESR", "funciona.jpg", USUARIO, "ESR r9b");
		juego("juegosoplred", JUEGO + " 5", USUARIO, "EUR", "DiscoID,Estado,VersionOPL", DISCO, "funciona.jpg", "OPL v0.9.3");
		juego("juegospcsx2", JUEGO + " 6", USUARIO, "EUR", "DiscoID,Estado,Configuracion,VersionPCSX2", DISCO, "funciona.jpg", "",
				"PCSX2 v1.2.2");
		// Snapshot taken after the inserts, so only the edit flows are checked for leftover
		// connections.
		Set<Long> conexiones = conexiones();
		// One listado per edit window, OPL through its RED tab.
		for (int i : new int[] { 0, 1, 2, 5, 6 }) {
			// The tab panes are enabled again before each round, so selecting the next listado
			// works.
			PanelPrincipal.jTabbedPaneListados.setEnabled(true);
			PanelPrincipal.jTabbedPaneListadosOPL.setEnabled(true);
			pestana(i);
			pulsar(p.jMenuItemModificarMisJuegos);
			PanelModificarMisJuegos lista = ventana(PanelModificarMisJuegos.class);
			TableModel modelo = buscar(lista.getContentPane(), JTable.class).getModel();
			// Ticks the last column of the first row on the EDT, selecting that game for editing.
			SwingUtilities.invokeAndWait(() -> modelo.setValueAt(true, 0, modelo.getColumnCount() - 1));
			pulsar(lista.jbModificarJuegos);
			Class<? extends Window> clase = i == 0 ? PanelEdicionMiJuegoHDLoader.class : i == 1 ? PanelEdicionMiJuegoUSBExtreme.class
					: i == 2 ? PanelEdicionMiJuegoESR.class : i == 5 ? PanelEdicionMiJuegoOPL.class : PanelEdicionMiJuegoPCSX2.class;
			Window edicion = ventana(clase);
			// Sin cambios no se guarda
			pulsar(((JFrame) edicion).getRootPane().getDefaultButton());
			assertEquals(TABLAS[i], RECURSOS.getString("MensajeComprobarOriginalyModificado"), mensaje());
			// The text area named "Obj" maps to Observaciones, or to Configuracion for PCSX2.
			JTextArea notas = (JTextArea) buscarNombre(edicion, "Obj");
			notas.setText("editado");
			pulsar(((JFrame) edicion).getRootPane().getDefaultButton());
			assertTrue(TABLAS[i], mensaje().endsWith(RECURSOS.getString("MensajeJuegoModificado")));
			assertEquals(TABLAS[i], "editado", valor(TABLAS[i], JUEGO + " " + i, i == 6 ? "Configuracion" : "Observaciones"));
			assertEquals(USUARIO, valor(TABLAS[i], JUEGO + " " + i, "ModificadoPor"));
			ventana(PanelModificarMisJuegos.class).dispose();
		}
		sinConexionesNuevas(conexiones);
	}

	@Test
	public void conLaBaseDeDatosAuxiliarSeRechazanLosCambios() throws Exception {
		iniciarSesion();
		String auxiliar = RECURSOS.getString("MensajeConectadoBaseDatosAuxiliar");
		for (AbstractButton b : new AbstractButton[] { p.jMenuItemAnadirJuego, p.jMenuItemModificarMisJuegos, p.jMenuItemBorrarMisJuegos }) {
			// Set before each click, because the flow may switch it back; @After restores it.
			ConexionDB.setEstadoBD(false);
			pulsar(b);
			assertEquals(auxiliar, mensaje());
		}
	}

	/** El componente con ese nombre dentro de c. */
	private static Component buscarNombre(Component c, String nombre) {
		// Checks the component itself first, then its children depth-first; returns null when
		// nothing matches.
		if (nombre.equals(c.getName())) {
			return c;
		}
		if (c instanceof Container) {
			for (Component hijo : ((Container) c).getComponents()) {
				Component e = buscarNombre(hijo, nombre);
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}
}
