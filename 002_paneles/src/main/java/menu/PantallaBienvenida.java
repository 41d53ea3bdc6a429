/*
 * Starts the application: reads the program path, the operating system and config.properties,
 * fills missing settings with defaults, loads the notification settings and the machine user, and
 * decides whether there is internet. Window work then moves to the Swing event thread, where the
 * stored look and feel is applied before any component exists, the main panel and its controller
 * are built and the last tab is restored. Configuration and mandatory update threads start one
 * event later. getNotificacion builds each notification from the values last stored by
 * setConfigNotificaciones.
 */
package menu;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

import beans.Usuario;
import ch.swingfx.twinkle.NotificationBuilder;
import ch.swingfx.twinkle.style.AbstractNotificationStyle;
import ch.swingfx.twinkle.style.theme.DarkDefaultNotification;
import ch.swingfx.twinkle.style.theme.LightDefaultNotification;
import ch.swingfx.twinkle.window.Positions;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import constantes.Constantes;
import controlador.Controlador;
import Hilos.HiloActualizacionesObligatorias;
import Hilos.HiloConfiguracion;
import idioma.Idioma;
import net.infonode.gui.laf.InfoNodeLookAndFeel;
import paneles.PanelPrincipal;
import paneles.PantallaCargando;
import utiles.AbreFichero;
import utiles.MetodosGlobales;

/*
 * Clase de arranque de JLojch: prepara el idioma, la configuración, el estilo visual y el usuario
 * del equipo, y abre la ventana principal.
 */
public class PantallaBienvenida {

	private static final Logger LOGGER = Logger.getLogger(PantallaBienvenida.class);

	// Usuario del equipo; hasta que inicia sesión es "USUARIO NO ENCONTRADO".
	public static Usuario usuario;
	/**
	 * False when ModoSinConexion is exactly Activado or when comprobarConexion fails; false makes
	 * abrirVentanaPrincipal call desactivarJMenuItemsSinInternet.
	 */
	public static boolean hayInternet;
	// Ruta del programa terminada en '/'.
	public static String rutaDelPrograma;
	// "Windows" en Windows; en otro caso el nombre del sistema.
	public static String OS;
	// Las actualizaciones obligatorias consultan el servidor aunque esté activo el modo sin conexión.
	public static boolean conexionForzosa = false;

	// Configuración de las notificaciones en uso.
	private static String temaNotificaciones;
	/**
	 * Passed to Positions.valueOf, so it must be the exact name of a Positions constant or
	 * getNotificacion throws IllegalArgumentException.
	 */
	private static String posicionNotificaciones;
	private static boolean fundidoNotificaciones;
	private static boolean iconoNotificaciones;
	private static int tiempoVisualizacionNotificaciones;
	private static int anchoNotificaciones;
	private static float transparenciaNotificaciones;
	private static int radioEsquinasNotificaciones;

	public static void main(String[] args) {
		rutaDelPrograma = MetodosGlobales.ConvertirRuta();
		OS = System.getProperty("os.name").toLowerCase().contains("windows") ? "Windows" : System.getProperty("os.name");

		new Idioma();

		AbreFichero file = null;
		try {
			file = new AbreFichero(new FileInputStream(rutaDelPrograma + "config/config.properties"));
		} catch (FileNotFoundException e) {
			LOGGER.error("PantallaBienvenida.main(): No se encuentra el archivo config.properties.", e);
			// Without config.properties nothing else runs: no window opens and usuario is never
			// set.
			return;
		}
		// Defaults go in before the parsing below, since getElemProp returns null for a missing
		// key and parseInt or compareTo would then fail.
		valoresPorDefecto(file);

		// Fade and icon are true only when the stored text equals Constantes.SI; any other value,
		// including a different case, gives false.
		setConfigNotificaciones(file.getElemProp("TemaNotificaciones"), file.getElemProp("PosicionNotificaciones"),
				Constantes.SI.equals(file.getElemProp("FundidoNotificaciones")), Constantes.SI.equals(file.getElemProp("IconoNotificaciones")),
				Integer.parseInt(file.getElemProp("TiempoVisualizacionNotificaciones")), Integer.parseInt(file.getElemProp("AnchoNotificaciones")),
				Float.parseFloat(file.getElemProp("TransparenciaNotificaciones")), Integer.parseInt(file.getElemProp("RadioEsquinasNotificaciones")));

		usuario = new Usuario();
		usuario.setMac(MetodosGlobales.getMAC());

		// compareTo makes only the exact text Activado count as offline mode, and the && then
		// skips comprobarConexion, so no connection test runs offline.
		hayInternet = file.getElemProp("ModoSinConexion").compareTo("Activado") != 0 && MetodosGlobales.comprobarConexion();

		// file is assigned in its declaration and again in the try, so it is not effectively
		// final; this final copy lets the anonymous Runnable capture it.
		final AbreFichero config = file;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				abrirVentanaPrincipal(config);
			}
		});
	}

	/*
	 * Crea las claves de configuración que el programa lee sin comprobar si existen.
	 */
	private static void valoresPorDefecto(AbreFichero file) {
		// Each pair is a key and the default written when that key is missing; numeric defaults
		// become strings because the properties hold text.
		String[][] valores = { { "Estilo", "nimROD" }, { "ConservarUltimoTap", Constantes.NO },
				{ "ModoSinConexion", "Desactivado" }, { "ConfigModoSinConexion", "Ninguno" },
				{ "TemaNotificaciones", Constantes.TEMA_NOTIFICACIONES_DARK },
				{ "PosicionNotificaciones", Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA },
				{ "FundidoNotificaciones", Constantes.TEMA_NOTIFICACIONES_FUNDIDO_PREDETERMINADO },
				{ "IconoNotificaciones", Constantes.TEMA_NOTIFICACIONES_ICONO_PREDETERMINADO },
				{ "TiempoVisualizacionNotificaciones", Constantes.TEMA_NOTIFICACIONES_TIEMPO_VISUALIZACION_PREDETERMINADA },
				{ "AnchoNotificaciones", String.valueOf(Constantes.TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO) },
				{ "TransparenciaNotificaciones", String.valueOf(Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA) },
				{ "RadioEsquinasNotificaciones", String.valueOf(Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS) } };
		for (String[] valor : valores) {
			// Only absent keys are filled, so values already in the file are never overwritten.
			if (file.getElemProp(valor[0]) == null) {
				file.setElemProp(valor[0], valor[1]);
			}
		}
	}

	/*
	 * Aplica el estilo guardado, crea la ventana principal con su controlador, restaura la última
	 * pestaña e inicia el usuario y las actualizaciones obligatorias.
	 */
	private static void abrirVentanaPrincipal(AbreFichero file) {
		// Never null here, since valoresPorDefecto filled Estilo; the look and feel is set before
		// PanelPrincipal exists so its components take it.
		String st = file.getElemProp("Estilo");
		try {
			if (st.compareToIgnoreCase("Tiny") == 0) {
				UIManager.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");
			} else if (st.compareToIgnoreCase("Metal") == 0) {
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if (st.compareToIgnoreCase("InfoNode") == 0) {
				UIManager.setLookAndFeel(new InfoNodeLookAndFeel());
			} else if (st.compareToIgnoreCase("Napkin") == 0) {
				UIManager.setLookAndFeel("net.sourceforge.napkinlaf.NapkinLookAndFeel");
			} else if (st.compareToIgnoreCase("SistemaOperativo") == 0) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else if (st.compareToIgnoreCase("SeaGlass") == 0) {
				UIManager.setLookAndFeel("com.seaglasslookandfeel.SeaGlassLookAndFeel");
			} else if (st.compareToIgnoreCase("Skin") == 0) {
				SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(PantallaBienvenida.class.getResource("/themepack.zip")));
				UIManager.setLookAndFeel(new SkinLookAndFeel());
			} else {
				// Any unrecognized name, including the nimROD default, falls through to this
				// branch.
				UIManager.setLookAndFeel("com.nilo.plaf.nimrod.NimRODLookAndFeel");
			}
		} catch (Exception e) {
			// The error is only logged; the window is still built with whatever look and feel is
			// installed.
			LOGGER.error("PantallaBienvenida.abrirVentanaPrincipal(): No se pudo aplicar el estilo " + st + ".", e);
		}

		new PantallaCargando();
		PanelPrincipal p = new PanelPrincipal();
		new Controlador(p);
		p.setVisible(true);

		// NumeroTab 2 means the saved index belongs to the inner OPL tabs, reached through outer
		// tab 3; otherwise it indexes the outer tabs directly, e.g. a saved 1 selects outer tab 1.
		String tab = file.getElemProp("ultimaTabSeleccionada");
		// Nothing is restored when ConservarUltimoTap is not SI, in any case, or no tab was saved.
		if (file.getElemProp("ConservarUltimoTap").compareToIgnoreCase(Constantes.SI) == 0 && tab != null) {
			if ("2".equals(file.getElemProp("NumeroTab"))) {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
				PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(Integer.parseInt(tab));
			} else {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(Integer.parseInt(tab));
			}
		}

		if (!hayInternet) {
			MetodosGlobales.desactivarJMenuItemsSinInternet(p);
		}
		// Los hilos leen config.properties y lo pueden guardar: se inician tras los eventos de la
		// ventana recién mostrada, cuyas pestañas guardan en él la última elegida (ancestorAdded).
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new HiloConfiguracion(p).start();
				// The mandatory update thread starts only when
				// comprobarConexionParaActualizaciones agrees; the configuration thread always
				// starts.
				if (MetodosGlobales.comprobarConexionParaActualizaciones()) {
					new HiloActualizacionesObligatorias(p).start();
				}
			}
		});
	}

	/*
	 * Notificación con la configuración en uso; el llamador pone el título y el mensaje.
	 */
	public static NotificationBuilder getNotificacion(ImageIcon icono) {
		AbstractNotificationStyle style = null;
		// Any theme other than the dark constant, including null, gets the light style; both use
		// the same width, transparency and corner radius.
		if (Constantes.TEMA_NOTIFICACIONES_DARK.equals(temaNotificaciones)) {
			style = new DarkDefaultNotification().withWidth(anchoNotificaciones).withAlpha(transparenciaNotificaciones)
					.withWindowCornerRadius(radioEsquinasNotificaciones);
		} else {
			style = new LightDefaultNotification().withWidth(anchoNotificaciones).withAlpha(transparenciaNotificaciones)
					.withWindowCornerRadius(radioEsquinasNotificaciones);
		}
		NotificationBuilder notificacion = new NotificationBuilder().withStyle(style)
				.withDisplayTime(tiempoVisualizacionNotificaciones).withPosition(Positions.valueOf(posicionNotificaciones))
				.withFadeInAnimation(fundidoNotificaciones).withFadeOutAnimation(fundidoNotificaciones);
		// The icon argument is ignored unless icons are enabled.
		if (iconoNotificaciones) {
			notificacion = notificacion.withIcon(icono);
		}
		return notificacion;
	}

	/**
	 * Replaces all eight notification settings together; getNotificacion reads them on each call,
	 * so later notifications follow the new values.
	 */
	public static void setConfigNotificaciones(String tema, String posicion, boolean fundido, boolean mostrarIcono,
			int tiempoVisualizacion, int ancho, float transparencia, int radioEsquinas) {
		temaNotificaciones = tema;
		posicionNotificaciones = posicion;
		fundidoNotificaciones = fundido;
		iconoNotificaciones = mostrarIcono;
		tiempoVisualizacionNotificaciones = tiempoVisualizacion;
		anchoNotificaciones = ancho;
		transparenciaNotificaciones = transparencia;
		radioEsquinasNotificaciones = radioEsquinas;
	}
}
