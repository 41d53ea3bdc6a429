package controlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.buscar;
import static pruebas.Dialogos.contestar;
import static pruebas.Dialogos.dialogo;
import static pruebas.Ficheros.abiertos;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import constantes.Constantes;
import Hilos.HiloActualizacionesObligatorias;
import Hilos.HiloConfiguracion;
import idioma.Idioma;
import menu.PantallaBienvenida;
import paneles.PanelNotificaciones;
import paneles.PanelPrincipal;
import utiles.AbreFichero;
import utiles.MetodosGlobales;

import pruebas.SinSalida;

/**
 * El arranque de JLojch por PantallaBienvenida.main y los trabajos de su ventana: estilo visual,
 * idioma, ajustes, ayuda y salida. Necesita Xvfb con bandeja del sistema (trayer) y la MariaDB
 * principal de .ci/mariadb.sh; el equipo no tiene cuenta. Los diálogos los contesta el test y un
 * SecurityManager rechaza System.exit y el arranque de otro JLojch.
 */
public class ArranqueYAjustesTest {

	private static final File CONFIG = new File(MetodosGlobales.ConvertirRuta() + "config/config.properties");
	private static byte[] configAnterior;
	private static Locale idiomaAnterior;
	private static LookAndFeel estiloAnterior;
	/** Lo que ha rechazado el SecurityManager: "exit 0", "exec java". */
	private final SinSalida sinSalida = new SinSalida();
	private final List<String> rechazados = sinSalida.rechazados;

	@BeforeClass
	public static void guardarEstado() throws Exception {
		configAnterior = CONFIG.exists() ? Files.readAllBytes(CONFIG.toPath()) : null;
		idiomaAnterior = Locale.getDefault();
		estiloAnterior = UIManager.getLookAndFeel();
	}

	@AfterClass
	public static void restaurarEstado() throws Exception {
		if (configAnterior != null) {
			Files.write(CONFIG.toPath(), configAnterior);
		} else {
			CONFIG.delete();
		}
		Locale.setDefault(idiomaAnterior);
		UIManager.setLookAndFeel(estiloAnterior);
		PantallaBienvenida.conexionForzosa = false;
	}

	@Before
	public void configuracion() throws Exception {
		// A thread left from the previous test could rewrite config.properties over the file
		// written next.
		esperarHilos();
		// Idioma ya elegido y actualizador al día: el arranque no pregunta ni escribe nada más
		escribirConfig("Idioma=Espa\\u00f1ol", "VersionActualizador=2.22");
		// Installed only after the config is written, so that file setup never runs under it.
		System.setSecurityManager(sinSalida);
	}

	@After
	public void terminar() throws Exception {
		// Con los diálogos cerrados antes, nada pendiente llega a System.exit sin el SecurityManager
		cerrarVentanas();
		esperarHilos();
		System.setSecurityManager(null);
	}

	/**
	 * Espera a los hilos que lanza cada arranque y cada ventana rehecha: leen config.properties y
	 * pueden volver a guardarlo entero con lo que leyeron antes, encima de un ajuste más nuevo.
	 */
	private static void esperarHilos() throws Exception {
		for (Thread hilo : Thread.getAllStackTraces().keySet()) {
			if (hilo instanceof HiloConfiguracion || hilo instanceof HiloActualizacionesObligatorias) {
				// Waits at most 10 s per thread, so a stuck thread lets the test go on.
				hilo.join(10000);
			}
		}
	}

	private static void cerrarVentanas() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (TrayIcon icono : SystemTray.getSystemTray().getTrayIcons()) {
				SystemTray.getSystemTray().remove(icono);
			}
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		// Both references stay set after dispose; clearing them means a later test only sees
		// frames it opened itself.
		MetodosGlobales.frAndroid = null;
		MetodosGlobales.frPremios = null;
	}

	private static void escribirConfig(String... lineas) throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), Arrays.asList(lineas));
	}

	private static String leer(String clave) {
		try (FileInputStream in = new FileInputStream(CONFIG)) {
			// A missing file throws FileNotFoundException, an IOException, so every key reads as
			// null.
			return new AbreFichero(in).getElemProp(clave);
		} catch (IOException e) {
			return null;
		}
	}

	private static ResourceBundle recursos() {
		return ResourceBundle.getBundle("Idioma", Locale.getDefault());
	}

	private static void esperar(BooleanSupplier condicion) throws Exception {
		// Polls up to 200 times 50 ms, about 10 s, then asserts once more so a timeout fails the
		// test.
		for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condicion.getAsBoolean());
	}

	/** La ventana principal en uso: la de las pestañas de listados, que cada cambio rehace. */
	private static PanelPrincipal ventana() {
		return (PanelPrincipal) SwingUtilities.getWindowAncestor(PanelPrincipal.jTabbedPaneListados);
	}

	/**
	 * Arranca JLojch como su main, en otro hilo porque el primer arranque pregunta el idioma (se
	 * contesta Español, el primero de la lista), y espera a que HiloConfiguracion compruebe el usuario.
	 */
	private static PanelPrincipal arrancar(boolean primerArranque) throws Exception {
		// main blocks on the language dialog during a first launch, so it runs off the test thread
		// while the test answers.
		Thread arranque = new Thread(() -> PantallaBienvenida.main(new String[0]));
		arranque.start();
		if (primerArranque) {
			contestar(dialogo(), JOptionPane.OK_OPTION);
		}
		// A launch still running after 20 s fails the test instead of hanging.
		arranque.join(20000);
		assertFalse(arranque.isAlive());
		// La ventana se abre en el hilo de eventos, y tras ella se inician los hilos del arranque
		SwingUtilities.invokeAndWait(() -> {
		});
		// The first empty task flushes what main queued (opening the window); this second one
		// flushes what that queued (starting the launch threads).
		SwingUtilities.invokeAndWait(() -> {
		});
		PanelPrincipal p = ventana();
		String cargando = recursos().getString("MensajeCargandoUsuario");
		esperar(() -> !p.jLabelInfoUser.getText().contains(cargando));
		// HiloActualizacionesObligatorias lee la configuración y la guarda: antes de tocar ajustes
		esperarHilos();
		return p;
	}

	/** Pulsa en el hilo de eventos, como el usuario; un System.exit rechazado acaba ahí. */
	private static void pulsar(Runnable accion) {
		SwingUtilities.invokeLater(() -> {
			try {
				accion.run();
			} catch (SecurityException e) {
				// System.exit o exec rechazados, anotados en rechazados
			}
		});
	}

	/** Una tecla en la ventana de c, a sus atajos sin pasar por el foco (que la dejaría para después). */
	private static void tecla(JComponent c, int codigo) {
		// processKeyBindings reaches the window's key bindings directly, with no need for focus.
		SwingUtilities.processKeyBindings(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED));
	}

	private static void accion(MenuItem item) {
		for (ActionListener l : item.getActionListeners()) {
			// A MenuItem in a tray PopupMenu cannot be clicked from code, so its listeners are
			// called directly.
			l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		}
	}

	private static AbstractButton item(JMenu menu, String comando) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof AbstractButton && comando.equals(((AbstractButton) c).getActionCommand())) {
				return (AbstractButton) c;
			}
		}
		return null;
	}

	/** El botón o la etiqueta con ese texto dentro de c, o null. */
	private static JComponent conTexto(Container c, String texto) {
		for (Component hijo : c.getComponents()) {
			// && binds tighter than ||, so each instanceof is paired with its own getText.
			if (hijo instanceof AbstractButton && texto.equals(((AbstractButton) hijo).getText())
					|| hijo instanceof JLabel && texto.equals(((JLabel) hijo).getText())) {
				return (JComponent) hijo;
			}
			// Depth-first search; the first match in component order wins.
			JComponent j = hijo instanceof Container ? conTexto((Container) hijo, texto) : null;
			if (j != null) {
				return j;
			}
		}
		return null;
	}

	/** Espera una notificación visible con ese título y ese ancho (X puede dar un momento el ancho anterior). */
	private static void notificacion(String titulo, int ancho) throws Exception {
		esperar(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JWindow && conTexto(w, titulo) != null && w.getWidth() == ancho) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void arrancaPreguntandoElIdiomaConMenusPestanasBarraDeEstadoYBandeja() throws Exception {
		// Deleting the file and then its directory forces the first-launch path. File.delete
		// leaves a directory that is not empty.
		CONFIG.delete();
		CONFIG.getParentFile().delete();
		PanelPrincipal p = arrancar(true);
		ResourceBundle r = recursos();

		assertEquals("Espa\u00f1ol", leer("Idioma"));
		assertEquals("es", Locale.getDefault().getLanguage());
		assertEquals("com.nilo.plaf.nimrod.NimRODLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		assertTrue(p.isShowing());
		// Maximizada donde el gestor de ventanas lo admite
		assertTrue(p.getExtendedState() == Frame.MAXIMIZED_BOTH
				|| !Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH));
		// The titles must match the menu bar in exactly this order: tituloJmenu4 is last.
		String[] menus = { "tituloJmenu1", "tituloJmenu2", "tituloJmenu3", "tituloJmenu5", "tituloJmenu6", "tituloJmenuMiCuenta", "tituloJmenu4" };
		for (int i = 0; i < menus.length; i++) {
			assertEquals(r.getString(menus[i]), p.jMenuBar.getMenu(i).getText());
		}
		assertEquals(5, PanelPrincipal.jTabbedPaneListados.getTabCount());
		assertEquals(3, PanelPrincipal.jTabbedPaneListadosOPL.getTabCount());
		// Barra de estado: equipo sin cuenta, total y último aporte aún sin datos
		assertEquals("    " + r.getString("MensajeInfoNoUsuario"), p.jLabelInfoUser.getText());
		assertTrue(p.jLabelTotalJuegos.getText().contains(r.getString("MensajeTotalJuegosTabla")));
		assertTrue(p.jLabelFechaListado.getText().contains(r.getString("MensajeUltimoAporte")));
		assertFalse(p.jMenuMiCuenta.isEnabled());
		assertFalse(p.jMenuItemAnadirJuego.isEnabled());
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(PanelPrincipal.trayIcon));
		// HiloActualizacionesObligatorias apunta la versión del actualizador
		esperar(() -> "2.22".equals(leer("VersionActualizador")));
	}

	@Test
	public void elArranqueCreaLosAjustesQueFaltanYRespetaLosGuardados() throws Exception {
		// Estilo and AnchoNotificaciones are given, so they must be kept; every other key has to
		// be filled with its default.
		escribirConfig("Idioma=Espa\\u00f1ol", "VersionActualizador=2.22", "Estilo=Metal", "AnchoNotificaciones=300");
		PanelPrincipal p = arrancar(false);

		assertEquals("Metal", leer("Estilo"));
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		assertTrue(p.jcheckBoxEstiloMetal.isSelected());
		assertEquals("300", leer("AnchoNotificaciones"));
		String[][] porDefecto = { { "ConservarUltimoTap", Constantes.NO }, { "ModoSinConexion", "Desactivado" },
				{ "ConfigModoSinConexion", "Ninguno" }, { "TemaNotificaciones", Constantes.TEMA_NOTIFICACIONES_DARK },
				{ "PosicionNotificaciones", Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA },
				{ "FundidoNotificaciones", Constantes.TEMA_NOTIFICACIONES_FUNDIDO_PREDETERMINADO },
				{ "IconoNotificaciones", Constantes.TEMA_NOTIFICACIONES_ICONO_PREDETERMINADO },
				{ "TiempoVisualizacionNotificaciones", Constantes.TEMA_NOTIFICACIONES_TIEMPO_VISUALIZACION_PREDETERMINADA },
				{ "TransparenciaNotificaciones", String.valueOf(Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA) },
				{ "RadioEsquinasNotificaciones", String.valueOf(Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS) } };
		for (String[] ajuste : porDefecto) {
			// The key name is the assertion message, so a failure names the setting.
			assertEquals(ajuste[0], ajuste[1], leer(ajuste[0]));
		}
	}

	@Test
	public void cadaEstiloRehaceLaVentanaYSeRecuerda() throws Exception {
		arrancar(false);
		List<Function<PanelPrincipal, JCheckBoxMenuItem>> items = Arrays.asList(p -> p.jcheckBoxEstiloTinylaft,
				p -> p.jcheckBoxEstiloMetal, p -> p.jcheckBoxEstiloInfoNode, p -> p.jcheckBoxEstiloNapkin,
				p -> p.jcheckBoxEstiloSistemaOperativo, p -> p.jcheckBoxEstiloSeaGlass, p -> p.jcheckBoxEstiloSkin,
				p -> p.jcheckBoxEstiloNimROD);
		String[][] estilos = { { "Tiny", "de.muntjak.tinylookandfeel.TinyLookAndFeel" },
				{ "Metal", "javax.swing.plaf.metal.MetalLookAndFeel" }, { "InfoNode", "net.infonode.gui.laf.InfoNodeLookAndFeel" },
				{ "Napkin", "net.sourceforge.napkinlaf.NapkinLookAndFeel" }, { "SistemaOperativo", UIManager.getSystemLookAndFeelClassName() },
				{ "SeaGlass", "com.seaglasslookandfeel.SeaGlassLookAndFeel" }, { "Skin", "com.l2fprod.gui.plaf.skin.SkinLookAndFeel" },
				{ "nimROD", "com.nilo.plaf.nimrod.NimRODLookAndFeel" } };
		for (int i = 0; i < estilos.length; i++) {
			// Every rebuilt window starts threads that may save the whole config; a change made
			// before they finish could be overwritten.
			esperarHilos();
			PanelPrincipal anterior = ventana();
			// The click goes to the old window; ventana() then finds the rebuilt one through the
			// static tab pane.
			SwingUtilities.invokeAndWait(items.get(i).apply(anterior)::doClick);
			PanelPrincipal p = ventana();
			assertFalse(anterior.isShowing());
			assertTrue(p.isShowing());
			assertEquals(estilos[i][1], UIManager.getLookAndFeel().getClass().getName());
			assertEquals(estilos[i][0], leer("Estilo"));
			assertTrue(items.get(i).apply(p).isSelected());
			// Index 1 is Metal.
			if (i == 1) {
				// Metal con su propio tema, no con el que deja el estilo anterior
				assertEquals("Ocean", javax.swing.plaf.metal.MetalLookAndFeel.getCurrentTheme().getName());
			}
		}

		// Con otra ventana abierta (notificaciones) el cambio se rechaza con el mensaje del programa
		PanelPrincipal p = ventana();
		// With the notifications window open, changing the style has to be refused; Metal is only
		// the attempt.
		SwingUtilities.invokeAndWait(item(p.jMenuConfiguracion, "PersonalizarNotificaciones")::doClick);
		pulsar(p.jcheckBoxEstiloMetal::doClick);
		JOptionPane aviso = dialogo();
		assertEquals(recursos().getString("MensajeCambiodeEstilo"), aviso.getMessage());
		contestar(aviso, JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(p == ventana() && p.isShowing());
		// The refused change leaves both the saved style and the checked item on nimROD, the last
		// one chosen in the loop.
		assertEquals("nimROD", leer("Estilo"));
		assertTrue(p.jcheckBoxEstiloNimROD.isSelected());
	}

	@Test
	public void cadaIdiomaRehaceLaVentanaYSeRecuerda() throws Exception {
		arrancar(false);
		List<Function<PanelPrincipal, JCheckBoxMenuItem>> items = Arrays.asList(p -> p.chkIngles, p -> p.chkFrances,
				p -> p.chkAleman, p -> p.chkEspanol);
		String[][] idiomas = { { "English", "en" }, { "Fran\u00e7ais", "fr" }, { "Deutsch", "de" }, { "Espa\u00f1ol", "es" } };
		for (int i = 0; i < idiomas.length; i++) {
			esperarHilos();
			PanelPrincipal anterior = ventana();
			SwingUtilities.invokeAndWait(items.get(i).apply(anterior)::doClick);
			PanelPrincipal p = ventana();
			// Language and country share the code, for example "fr" and "FR".
			ResourceBundle r = ResourceBundle.getBundle("Idioma", new Locale(idiomas[i][1], idiomas[i][1].toUpperCase()));
			assertFalse(anterior.isShowing());
			assertEquals(r.getString("TituloAplicacion"), p.getTitle());
			assertEquals(r.getString("tituloJmenu5"), p.jMenuEstiloVisual.getText());
			assertTrue(items.get(i).apply(p).isSelected());
			assertEquals(idiomas[i][0], leer("Idioma"));
			// El siguiente arranque toma el idioma guardado
			Locale.setDefault(Locale.ROOT);
			new Idioma();
			assertEquals(idiomas[i][1], Locale.getDefault().getLanguage());
		}
	}

	@Test
	public void leyendaUltimaPestanaNotificacionesYRestablecer() throws Exception {
		PanelPrincipal p = arrancar(false);
		ResourceBundle r = recursos();
		SwingUtilities.invokeAndWait(p.jchLeyenda::doClick);
		assertEquals("SI", leer("MostrarLeyenda"));
		assertTrue(((ImageIcon) p.jLabelCabecera.getIcon()).getDescription().endsWith("imagenes/LeyendaHDLoader.png"));
		SwingUtilities.invokeAndWait(p.jchLeyenda::doClick);
		assertEquals("NO", leer("MostrarLeyenda"));
		assertEquals(0, abiertos(CONFIG));
		assertTrue(((ImageIcon) p.jLabelCabecera.getIcon()).getDescription().endsWith("imagenes/logo.png"));

		// Conservar la última pestaña: se guarda al cambiar de pestaña y el siguiente arranque vuelve a ella
		SwingUtilities.invokeAndWait(() -> {
			p.jchconservarUltimoTab.doClick();
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
			PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(2);
		});
		assertEquals("SI", leer("ConservarUltimoTap"));
		// The tab numbers may not be saved at once, hence the polling.
		esperar(() -> "2".equals(leer("NumeroTab")) && "2".equals(leer("ultimaTabSeleccionada")));
		cerrarVentanas();
		esperarHilos();
		PanelPrincipal q = arrancar(false);
		assertEquals(3, PanelPrincipal.jTabbedPaneListados.getSelectedIndex());
		assertEquals(2, PanelPrincipal.jTabbedPaneListadosOPL.getSelectedIndex());
		assertTrue(q.jchconservarUltimoTab.isSelected());

		// Notificaciones: la prueba usa lo elegido; al guardar se aplica ya a las siguientes
		SwingUtilities.invokeAndWait(item(q.jMenuConfiguracion, "PersonalizarNotificaciones")::doClick);
		PanelNotificaciones n = null;
		for (Window w : Window.getWindows()) {
			// Keeps the last showing PanelNotificaciones found.
			n = w instanceof PanelNotificaciones && w.isShowing() ? (PanelNotificaciones) w : n;
		}
		// n is reassigned in the loop, so the lambdas need this final copy.
		final PanelNotificaciones panel = n;
		SwingUtilities.invokeAndWait(() -> {
			// Theme index 1 is saved as "Light" and width 300 as "300".
			panel.comboBoxTema.setSelectedIndex(1);
			panel.sliderAncho.setValue(300);
			((JButton) conTexto(panel, r.getString("btnProbarNotificacion"))).doClick();
		});
		notificacion(r.getString("tituloPruebaNotificacion"), 300);
		SwingUtilities.invokeAndWait(((JButton) conTexto(panel, r.getString("btnGuardarCambios")))::doClick);
		assertEquals("Light", leer("TemaNotificaciones"));
		assertEquals("300", leer("AnchoNotificaciones"));
		notificacion(r.getString("tituloNotificacionGuardarConfigNotificacion"), 300);
		SwingUtilities.invokeAndWait(() -> panel.setVisible(false));

		// Restablecer: pregunta, deja la configuración vacía y arranca otro JLojch
		pulsar(item(q.jMenuConfiguracion, "RestablecerConfiguracion")::doClick);
		JOptionPane pregunta = dialogo();
		assertEquals(r.getString("MensajeRestablecerConfig"), pregunta.getMessage());
		contestar(pregunta, JOptionPane.YES_OPTION);
		// A second dialog follows the confirmation and is accepted.
		contestar(dialogo(), JOptionPane.OK_OPTION);
		esperar(() -> !rechazados.isEmpty());
		// The new JLojch is launched through exec java, which the SecurityManager refuses; no exit
		// is recorded.
		assertEquals("[exec java]", rechazados.toString());
		assertNull(leer("Idioma"));
		assertNull(leer("Estilo"));
		assertEquals(0, abiertos(CONFIG));
	}

	@Test
	public void manualHistorialAcercaDeAndroidYPremios() throws Exception {
		PanelPrincipal p = arrancar(false);
		ResourceBundle r = recursos();
		JTabbedPane pestanas = PanelPrincipal.jTabbedPaneListados;
		// F1: el manual en una pestaña nueva, con su botón de cerrar
		SwingUtilities.invokeAndWait(() -> tecla(p.getRootPane(), KeyEvent.VK_F1));
		int manual = pestanas.indexOfTab(r.getString("tituloTabAyudaJLojch"));
		// The manual opens after the five fixed tabs, at index 5, and becomes the selected tab.
		assertEquals(5, manual);
		assertEquals(manual, pestanas.getSelectedIndex());
		JEditorPane pagina = buscar(pestanas.getComponentAt(manual), JEditorPane.class);
		esperar(() -> pagina.getPage() != null);
		SwingUtilities.invokeAndWait(buscar(pestanas.getTabComponentAt(manual), JButton.class)::doClick);
		assertEquals(-1, pestanas.indexOfTab(r.getString("tituloTabAyudaJLojch")));

		// Historial de versiones del idioma
		pulsar(item(p.jMenuAyuda, "MostrarHistorico")::doClick);
		JOptionPane historial = dialogo();
		assertFalse(buscar((Component) historial.getMessage(), JTextArea.class).getText().isEmpty());
		contestar(historial, JOptionPane.OK_OPTION);

		// Acerca de, y desde él la licencia
		pulsar(p.jMenuItemAcercaDe::doClick);
		JOptionPane acerca = dialogo();
		Object[] partes = (Object[]) acerca.getMessage();
		// The license button is the last element of the About message.
		JButton verLicencia = (JButton) partes[partes.length - 1];
		assertEquals(r.getString("verLicencia"), verLicencia.getText());
		pulsar(verLicencia::doClick);
		JOptionPane licencia = dialogo();
		// The About dialog may still be the one found; polls up to 100 times 50 ms, about 5 s, for
		// the license dialog.
		for (int i = 0; i < 100 && licencia == acerca; i++) {
			Thread.sleep(50);
			licencia = dialogo();
		}
		assertFalse(buscar((Component) licencia.getMessage(), JTextArea.class).getText().isEmpty());
		contestar(licencia, JOptionPane.OK_OPTION);
		contestar(acerca, JOptionPane.OK_OPTION);

		// Los iconos de la barra de estado: premios y App de Android
		JPanel iconos = (JPanel) p.jSplitPaneBarraDeEstado.getRightComponent();
		SwingUtilities.invokeAndWait(() -> {
			for (Component icono : iconos.getComponents()) {
				// One click at (1,1) on each icon opens both the awards frame and the Android
				// frame.
				icono.dispatchEvent(new MouseEvent(icono, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
			}
		});
		assertTrue(MetodosGlobales.frPremios.isShowing());
		assertTrue(MetodosGlobales.frAndroid.isShowing());
		assertEquals(r.getString("tooltipTextLabelDescargaAndroid"), MetodosGlobales.frAndroid.getTitle());
	}

	@Test
	public void salirConConfirmacionYDesdeLaBandeja() throws Exception {
		PanelPrincipal p = arrancar(false);
		ResourceBundle r = recursos();
		// Escape pregunta; con "no volver a preguntar" y No, sigue abierto
		pulsar(() -> tecla(p.getRootPane(), KeyEvent.VK_ESCAPE));
		JOptionPane pregunta = dialogo();
		Object[] partes = (Object[]) pregunta.getMessage();
		assertEquals(r.getString("MensajeCerrarJLOJCH"), partes[0]);
		((JCheckBox) partes[1]).setSelected(true);
		contestar(pregunta, JOptionPane.NO_OPTION);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(p.isShowing());
		assertTrue(rechazados.isEmpty());
		assertEquals("NO", leer("MostrarConfirmacionCerrarJLOJCH"));
		// Archivo > Salir ya no pregunta
		pulsar(p.jMenuItemSalir::doClick);
		esperar(() -> rechazados.size() == 1);
		assertEquals("exit 0", rechazados.get(0));

		// Bandeja: Acerca de, ocultar y volver a mostrar, salir
		PopupMenu menu = PanelPrincipal.trayIcon.getPopupMenu();
		// Tray items are chosen by position: 0 About, 2 hide, 4 exit.
		pulsar(() -> accion(menu.getItem(0)));
		JOptionPane acerca = dialogo();
		assertEquals(r.getString("MensajeAcercaDe"), ((Object[]) acerca.getMessage())[0]);
		contestar(acerca, JOptionPane.OK_OPTION);
		CheckboxMenuItem ocultar = (CheckboxMenuItem) menu.getItem(2);
		// Calling the listener with SELECTED hides the window; DESELECTED shows it again.
		SwingUtilities.invokeAndWait(() -> ocultar.getItemListeners()[0]
				.itemStateChanged(new ItemEvent(ocultar, ItemEvent.ITEM_STATE_CHANGED, ocultar, ItemEvent.SELECTED)));
		assertFalse(p.isShowing());
		SwingUtilities.invokeAndWait(() -> ocultar.getItemListeners()[0]
				.itemStateChanged(new ItemEvent(ocultar, ItemEvent.ITEM_STATE_CHANGED, ocultar, ItemEvent.DESELECTED)));
		assertTrue(p.isShowing());
		pulsar(() -> accion(menu.getItem(4)));
		esperar(() -> rechazados.size() == 2);
		assertEquals("exit 0", rechazados.get(1));

		// Sin el fichero de configuración se sale sin preguntar: Archivo > Salir, la bandeja y la ventana
		CONFIG.delete();
		pulsar(p.jMenuItemSalir::doClick);
		pulsar(() -> accion(menu.getItem(4)));
		pulsar(() -> p.dispatchEvent(new WindowEvent(p, WindowEvent.WINDOW_CLOSING)));
		esperar(() -> rechazados.size() == 5);
		assertEquals("[exit 0, exit 0, exit 0, exit 0, exit 0]", rechazados.toString());
	}
}
