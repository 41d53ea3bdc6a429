/*
 * Handles every button and menu action of the main window and its dialogs in one ActionListener,
 * choosing the work by the event's action command string. Each constructor stores one panel and
 * hands itself to it through controlador(this); dialogs opened from the main window are then
 * created lazily and kept in the fields for reuse. Each event first loads the language bundle for
 * the current default locale and opens config/config.properties through AbreFichero, and most
 * branches read or write settings there. Style and language changes discard the main window and
 * every open dialog reference, build a new PanelPrincipal and restore the previously selected tab.
 */
package controlador;

import Hilos.HiloActualizacionesObligatorias;
import Hilos.HiloConfiguracion;
import Hilos.HiloInfoCuenta;

import actualizacion.Actualizar;

import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import conexionBD.ConexionDB;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import menu.PantallaBienvenida;

import net.infonode.gui.laf.InfoNodeLookAndFeel;
import net.sourceforge.helpgui.gui.MainFrame;

import org.apache.log4j.Logger;

import paneles.PanelAnadirJuegoESR;
import paneles.PanelAnadirJuegoHDLoader;
import paneles.PanelAnadirJuegoOPL;
import paneles.PanelAnadirJuegoPCSX2;
import paneles.PanelAnadirJuegoUSBExtreme;
import paneles.PanelAutoModificarJuegoHDLoader;
import paneles.PanelAutoModificarJuegoOPL;
import paneles.PanelAutoModificarJuegoPCSX2;
import paneles.PanelBorrarMisJuegos;
import paneles.PanelCorreo;
import paneles.PanelEdicionMiJuegoESR;
import paneles.PanelEdicionMiJuegoHDLoader;
import paneles.PanelEdicionMiJuegoOPL;
import paneles.PanelEdicionMiJuegoPCSX2;
import paneles.PanelEdicionMiJuegoUSBExtreme;
import paneles.PanelModificarMisJuegos;
import paneles.PanelNotificaciones;
import paneles.PanelPrincipal;
import paneles.PantallaCargando;

import utiles.AbreFichero;
import utiles.AdministrarBDSinConexion;
import utiles.ButtonTabComponent;
import utiles.Item;
import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * One instance can serve several windows: the panel it was built for plus any dialogs it opens
 * itself. A command is handled only through the field it refers to, so each command relies on that
 * field having been filled by a constructor or by an earlier branch.
 */
public class Controlador implements ActionListener {
	private static final Logger LOGGER = Logger.getLogger(Controlador.class);
	/**
	 * Main window. Most branches dereference it, and the Estilo and Idioma branches replace it
	 * with a freshly built frame.
	 */
	PanelPrincipal panelPrincipal;
	/**
	 * Secondary dialogs. Each stays null until a constructor or a branch fills it. The Estilo and
	 * Idioma branches check whether each one is visible and then reset them all to null, so the
	 * next open builds a new instance under the new look and feel or language.
	 */
	PanelAnadirJuegoHDLoader panelAnadirHDLoader;
	PanelAnadirJuegoUSBExtreme panelAnadirUSBExtreme;
	PanelAnadirJuegoESR panelAnadirESR;
	PanelAnadirJuegoOPL panelAnadirOPL;
	PanelAnadirJuegoPCSX2 panelAnadirPCSX2;
	PanelAutoModificarJuegoHDLoader panelAutoModificarHDL;
	PanelAutoModificarJuegoOPL panelAutoModificarOPL;
	PanelAutoModificarJuegoPCSX2 panelAutoModificarPCSX2;
	PanelCorreo panelCorreo;
	PanelModificarMisJuegos panelModMisJuegos;
	/**
	 * No constructor takes this type; it is only filled by the BorrarJuegosUser branch.
	 */
	PanelBorrarMisJuegos panelBorrarMisJuegos;
	PanelNotificaciones panelNotificaciones;

	/**
	 * Stores the panel and registers this controller with it. The remaining fields stay null until
	 * a branch creates the matching dialog.
	 */
	public Controlador(PanelPrincipal p) {
		this.panelPrincipal = p;
		panelPrincipal.controlador(this);
	}

	/**
	 * Same pattern as the other dialog constructors: the given dialog is stored and registered,
	 * and every other field, panelPrincipal included, starts out null.
	 */
	public Controlador(PanelAnadirJuegoHDLoader p) {
		this.panelAnadirHDLoader = p;
		panelAnadirHDLoader.controlador(this);
	}

	public Controlador(PanelAnadirJuegoUSBExtreme p) {
		this.panelAnadirUSBExtreme = p;
		panelAnadirUSBExtreme.controlador(this);
	}

	public Controlador(PanelAnadirJuegoESR p) {
		this.panelAnadirESR = p;
		panelAnadirESR.controlador(this);
	}

	public Controlador(PanelAnadirJuegoOPL p) {
		this.panelAnadirOPL = p;
		panelAnadirOPL.controlador(this);
	}

	public Controlador(PanelAnadirJuegoPCSX2 p) {
		this.panelAnadirPCSX2 = p;
		panelAnadirPCSX2.controlador(this);
	}

	public Controlador(PanelAutoModificarJuegoHDLoader p) {
		this.panelAutoModificarHDL = p;
		panelAutoModificarHDL.controlador(this);
	}

	public Controlador(PanelAutoModificarJuegoOPL p) {
		this.panelAutoModificarOPL = p;
		panelAutoModificarOPL.controlador(this);
	}

	public Controlador(PanelAutoModificarJuegoPCSX2 p) {
		this.panelAutoModificarPCSX2 = p;
		panelAutoModificarPCSX2.controlador(this);
	}

	public Controlador(PanelCorreo p) {
		this.panelCorreo = p;
		panelCorreo.controlador(this);
	}

	public Controlador(PanelModificarMisJuegos p) {
		this.panelModMisJuegos = p;
		panelModMisJuegos.controlador(this);
	}

	public Controlador(PanelNotificaciones p) {
		this.panelNotificaciones = p;
		panelNotificaciones.controlador(this);
	}

	/**
	 * Dispatches on the action command through a single if/else chain, so only the first matching
	 * test runs. Most commands need an exact match. "Aceptar" and "Cancelar" are matched by prefix
	 * and then resolved by their full name. "Estilo" and "Idioma" are matched on the first six
	 * characters, with the rest of the string selecting the concrete style or language.
	 */
	public void actionPerformed(ActionEvent e) {
		// Loaded on every event with the current default locale, so once the Idioma branch changes
		// the locale, later events read the new language. Within the event that makes the change,
		// this variable still holds the old one.
		ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		String archivo = MetodosGlobales.ConvertirRuta()+"config/config.properties";
		AbreFichero file = null;
		try {
			// If the file cannot be opened, the error is logged, file stays null and dispatching
			// carries on with that value.
			file = new AbreFichero(new FileInputStream(archivo));
		} catch (FileNotFoundException e1) {
			LOGGER.error("Controlador: No existe el archivo de configuración.", e1);
		}
		if (e.getActionCommand().compareTo("Salir") == 0) {
			// Without the file there is no choice to ask about or save: it just exits.
			if (file == null) {
				System.exit(0);
			}
			// A missing key means the user has never answered this prompt, so the confirmation
			// dialog is shown.
			if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH") == null) {
				JCheckBox checkbox = new JCheckBox(recursos.getString("casillaverifCerrarJLOJCH"));
				String message = recursos.getString("MensajeCerrarJLOJCH");
				Object[] params = new Object[] { message, checkbox };
				int op = JOptionPane.showConfirmDialog(new JFrame(), params,
						recursos.getString("tituloMensajeCerrarJLOJCH"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				// The checkbox is saved whatever the answer. If it is ticked, the key becomes "NO"
				// and later closes skip the dialog through the branch below.
				boolean nomostrar = checkbox.isSelected();
				if (nomostrar) {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "NO");
				} else {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "SI");
				}
				// When an offline mode other than "" or "Ninguno" is configured,
				// closing goes through guardarBaseDeDatos and does not call System.exit here.
				if (op == JOptionPane.YES_OPTION) {
					// The offline-mode setting is the radio button name saved by
					// GuardarConfigSinConexion. Any value other than "" or "Ninguno" sends the
					// close through guardarBaseDeDatos.
					if ((file.getElemProp("ConfigModoSinConexion").compareTo("") != 0)
							&& (file.getElemProp("ConfigModoSinConexion").compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion.guardarBaseDeDatos(this.panelPrincipal);
					} else {
						System.exit(0);
					}
				}
			} else {
				// "NO" means close without asking, using the same offline-mode test as above.
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH").compareTo("NO") == 0) {
					if ((file.getElemProp("ConfigModoSinConexion").compareTo("") != 0)
							&& (file.getElemProp("ConfigModoSinConexion").compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion.guardarBaseDeDatos(this.panelPrincipal);
					} else {
						System.exit(0);
					}
				}
				// "SI" asks again and saves the checkbox again. A value that is neither "SI" nor
				// "NO" matches neither test, and the event does nothing.
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH").compareTo("SI") == 0) {
					JCheckBox checkbox = new JCheckBox(recursos.getString("casillaverifCerrarJLOJCH"));
					String message = recursos.getString("MensajeCerrarJLOJCH");
					Object[] params = new Object[] { message, checkbox };
					int op = JOptionPane.showConfirmDialog(new JFrame(), params,
							recursos.getString("tituloMensajeCerrarJLOJCH"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
					boolean nomostrar = checkbox.isSelected();
					if (nomostrar) {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "NO");
					} else {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "SI");
					}
					if (op == JOptionPane.YES_OPTION) {
						if ((file.getElemProp("ConfigModoSinConexion").compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion").compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion.guardarBaseDeDatos(this.panelPrincipal);
						} else {
							System.exit(0);
						}
					}
				}
			}
		} else if (e.getActionCommand().compareTo("Cargar") == 0) {
			// Loading and refreshing the listings are handled by the main window itself.
			this.panelPrincipal.cargarTabla();
		} else if (e.getActionCommand().compareTo("Actualizar") == 0) {
			this.panelPrincipal.Actualizar();
		} else if (e.getActionCommand().compareTo("Añadir") == 0) {
			// Adding games needs the main database. The tab index selects the dialog: 0 HDLoader,
			// 1 USBExtreme, 2 ESR, 3 OPL, 4 PCSX2. Any other index opens nothing.
			if (ConexionDB.getEstadoBD()) {
				if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() == 0) {
					// The dialog is created on first use and reused on later clicks until a style
					// or language change clears the field.
					if (this.panelAnadirHDLoader == null) {
						this.panelAnadirHDLoader = new PanelAnadirJuegoHDLoader();
					}
					this.panelAnadirHDLoader.setVisible(true);
				} else if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() == 1) {
					if (this.panelAnadirUSBExtreme == null) {
						this.panelAnadirUSBExtreme = new PanelAnadirJuegoUSBExtreme();
					}
					this.panelAnadirUSBExtreme.setVisible(true);
				} else if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() == 2) {
					if (this.panelAnadirESR == null) {
						this.panelAnadirESR = new PanelAnadirJuegoESR();
					}
					this.panelAnadirESR.setVisible(true);
				} else if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() == 3) {
					// The current OPL table is taken from the name of the selected OPL sub-tab and
					// stored globally before the dialog is touched, because the title built next
					// reads it back.
					MetodosGlobales.setTablaOPLActual(MetodosGlobales.getNombreTablaOPL(PanelPrincipal.jTabbedPaneListadosOPL.getSelectedComponent().getName()));
					if (this.panelAnadirOPL == null) {
						this.panelAnadirOPL = new PanelAnadirJuegoOPL();
					}
					// The title ends with the last three characters of the table name in upper
					// case; a table name ending in "hdd" gives a suffix of "HDD".
					this.panelAnadirOPL.setTitle(recursos.getString("tituloFrameAnadir") + " Open PS2 Loader "
							+ MetodosGlobales.getTablaOPLActual().substring(MetodosGlobales.getTablaOPLActual().length() - 3, MetodosGlobales.getTablaOPLActual().length()).toUpperCase());
					// Runs on every open, not only when the dialog is first created, so the
					// version combo is set up again for the table now selected. PCSX2 below does
					// the same with its own combo.
					this.panelAnadirOPL.configurarComboVersionOPL();
					this.panelAnadirOPL.setVisible(true);
				} else if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() == 4) {
					if (this.panelAnadirPCSX2 == null) {
						this.panelAnadirPCSX2 = new PanelAnadirJuegoPCSX2();
					}
					this.panelAnadirPCSX2.configurarComboVersionPCSX2();
					this.panelAnadirPCSX2.setVisible(true);
				}
			} else {
				// Adding data needs the main database, so
				// this message is shown when the auxiliary one is in use.
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
						recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getActionCommand().startsWith("Aceptar")) {
			// The suffix names the dialog whose confirm action runs. The matching field has to be
			// non-null, which holds when this controller created that dialog or was constructed
			// for it.
			if (e.getActionCommand().compareTo("AceptarHDL") == 0) {
				this.panelAnadirHDLoader.AñadirJuego();
			} else if (e.getActionCommand().compareTo("AceptarUSBExtreme") == 0) {
				this.panelAnadirUSBExtreme.AñadirJuego();
			} else if (e.getActionCommand().compareTo("AceptarESR") == 0) {
				this.panelAnadirESR.AñadirJuego();
			} else if (e.getActionCommand().compareTo("AceptarOPL") == 0) {
				this.panelAnadirOPL.AñadirJuego();
			} else if (e.getActionCommand().compareTo("AceptarPCSX2") == 0) {
				this.panelAnadirPCSX2.AñadirJuego();
			} else if (e.getActionCommand().compareTo("AceptarAutoModificarHDL") == 0) {
				this.panelAutoModificarHDL.ModificarJuego();
			} else if (e.getActionCommand().compareTo("AceptarAutoModificarOPL") == 0) {
				this.panelAutoModificarOPL.ModificarJuego();
			} else if (e.getActionCommand().compareTo("AceptarAutoModificarPCSX2") == 0) {
				this.panelAutoModificarPCSX2.ModificarJuego();
			}
		} else if (e.getActionCommand().startsWith("Cancelar")) {
			// Same rule as for "Aceptar". CancelarConfigSinConexion only hides the
			// offline-configuration frame; nothing is written to the config.
			if (e.getActionCommand().compareTo("CancelarHDL") == 0) {
				this.panelAnadirHDLoader.CerrarAñadirJuego();
			} else if (e.getActionCommand().compareTo("CancelarUSBExtreme") == 0) {
				this.panelAnadirUSBExtreme.CerrarAñadirJuego();
			} else if (e.getActionCommand().compareTo("CancelarESR") == 0) {
				this.panelAnadirESR.CerrarAñadirJuego();
			} else if (e.getActionCommand().compareTo("CancelarOPL") == 0) {
				this.panelAnadirOPL.CerrarAñadirJuego();
			} else if (e.getActionCommand().compareTo("CancelarPCSX2") == 0) {
				this.panelAnadirPCSX2.CerrarAñadirJuego();
			} else if (e.getActionCommand().compareTo("CancelarAutoModificacionHDL") == 0) {
				this.panelAutoModificarHDL.CerrarFrameConfirmacionModificacion();
			} else if (e.getActionCommand().compareTo("CancelarAutoModificacionOPL") == 0) {
				this.panelAutoModificarOPL.CerrarFrameConfirmacionModificacion();
			} else if (e.getActionCommand().compareTo("CancelarAutoModificacionPCSX2") == 0) {
				this.panelAutoModificarPCSX2.CerrarFrameConfirmacionModificacion();
			} else if (e.getActionCommand().compareTo("CancelarConfigSinConexion") == 0) {
				this.panelPrincipal.frSinConexion.setVisible(false);
			}
		} else if (e.getActionCommand().compareTo("Buscar") == 0) {
			// A search frame is built only when none exists or the existing one is not showing;
			// clicking while it is on screen does nothing.
			if (this.panelPrincipal.frbusca != null) {
				if (!this.panelPrincipal.frbusca.isShowing()) {
					this.panelPrincipal.ConstruirFrameBuscar();
				}
			} else {
				this.panelPrincipal.ConstruirFrameBuscar();
			}
		} else if (e.getActionCommand().compareTo("CerrarBusqueda") == 0) {
			this.panelPrincipal.CerrarBusqueda();
		} else if (e.getActionCommand().compareTo("MostrarIniciarSesion") == 0) {
			this.panelPrincipal.MostrarFrameInicioSesion();
		} else if (e.getActionCommand().compareTo("IniciarSesion") == 0) {
			this.panelPrincipal.iniciarSesion();
		} else if (e.getActionCommand().compareTo("OcultarIniciarSesion") == 0) {
			this.panelPrincipal.CerrarFrameInicioSesion();
		} else if (e.getActionCommand().compareTo("VerInfoCuenta") == 0) {
			// An account window that is already visible is only brought to the front. Otherwise
			// the loading screen gets its two messages and is shown before HiloInfoCuenta is
			// started, so it is already up while that work runs.
			if ((this.panelPrincipal.frameInformacionCuenta != null) && (this.panelPrincipal.frameInformacionCuenta.isVisible())) {
				this.panelPrincipal.frameInformacionCuenta.toFront();
			} else {
				PantallaCargando.setMensaje(recursos.getString("MensajeMostrandoInfoUsuario"));
				PantallaCargando.setMensajeInferior(recursos.getString("MensajeInferiorMostrandoInfoUsuario"));
				PantallaCargando.mostrarCargando();
				HiloInfoCuenta hilo = new HiloInfoCuenta(panelPrincipal);
				hilo.start();
			}
		} else if (e.getActionCommand().substring(0, 6).compareTo("Estilo") == 0) {
			boolean añadirVisibleHDL = false;
			boolean añadirVisibleUSBExtreme = false;
			boolean añadirVisibleESR = false;
			boolean añadirVisibleOPL = false;
			boolean añadirVisiblePCSX2 = false;
			boolean modificarVisibleHDL = false;
			boolean modificarVisibleOPL = false;
			boolean modificarVisiblePCSX2 = false;
			boolean correoVisible = false;
			boolean borrarmisJuegosVisible = false;
			boolean modificarMisJuegosVisible = false;
			boolean frameBuscaVisble = false;
			boolean dialogoJLojchApkVisible = false;
			boolean dialogoJLojchPremiosVisible = false;
			boolean frameInfoCuentaVisible = false;
			boolean frameAsignarCuentaVisible = false;
			boolean frameNotasyConfiguracionVisible = false;
			boolean notificacionesVisible = false;

			// Each dialog's visibility is collected; a dialog never created counts as not visible.
			if (this.panelAnadirHDLoader != null) {
				añadirVisibleHDL = this.panelAnadirHDLoader.isVisible();
			}
			if (this.panelAnadirUSBExtreme != null) {
				añadirVisibleUSBExtreme = this.panelAnadirUSBExtreme.isVisible();
			}
			if (this.panelAnadirESR != null) {
				añadirVisibleESR = this.panelAnadirESR.isVisible();
			}
			if (this.panelAnadirOPL != null) {
				añadirVisibleOPL = this.panelAnadirOPL.isVisible();
			}
			if (this.panelAnadirPCSX2 != null) {
				añadirVisiblePCSX2 = this.panelAnadirPCSX2.isVisible();
			}
			if (this.panelAutoModificarHDL != null) {
				modificarVisibleHDL = this.panelAutoModificarHDL.isVisible();
			}
			if (this.panelAutoModificarOPL != null) {
				modificarVisibleOPL = this.panelAutoModificarOPL.isVisible();
			}
			if (this.panelAutoModificarPCSX2 != null) {
				modificarVisiblePCSX2 = this.panelAutoModificarPCSX2.isVisible();
			}
			if (this.panelCorreo != null) {
				correoVisible = this.panelCorreo.isVisible();
			}
			if (this.panelBorrarMisJuegos != null) {
				borrarmisJuegosVisible = this.panelBorrarMisJuegos.isVisible();
			}
			if (this.panelModMisJuegos != null) {
				modificarMisJuegosVisible = this.panelModMisJuegos.isVisible();
			}
			if (this.panelNotificaciones != null) {
				notificacionesVisible = this.panelNotificaciones.isVisible();
			}
			if (this.panelPrincipal.frbusca != null) {
				frameBuscaVisble = this.panelPrincipal.frbusca.isVisible();
			}
			if (MetodosGlobales.frAndroid != null) {
				dialogoJLojchApkVisible = MetodosGlobales.frAndroid.isVisible();
			}
			if (MetodosGlobales.frPremios != null) {
				dialogoJLojchPremiosVisible = MetodosGlobales.frPremios.isVisible();
			}
			if (this.panelPrincipal.frameAsignarCuenta != null) {
				frameAsignarCuentaVisible = this.panelPrincipal.frameAsignarCuenta.isVisible();
			}
			if (this.panelPrincipal.frameInformacionCuenta != null) {
				frameInfoCuentaVisible = this.panelPrincipal.frameInformacionCuenta.isVisible();
			}
			if (this.panelPrincipal.frameNotasyConfiguracion != null) {
				frameNotasyConfiguracionVisible = this.panelPrincipal.frameNotasyConfiguracion.isVisible();
			}
			// All of these must be closed: login, registration, offline configuration, search,
			// every add or modify dialog, mail, the personal-games dialogs, loading screen, the
			// two global dialogs, account windows, notes and notification settings. If any is
			// open, the else branch refuses the change.
			if ((!this.panelPrincipal.frLogin.isShowing()) && (!this.panelPrincipal.frameRegistro.isVisible()) && (!this.panelPrincipal.frSinConexion.isVisible())
					&& (!frameBuscaVisble) && (!añadirVisibleHDL) && (!añadirVisibleUSBExtreme) && (!añadirVisibleESR)
					&& (!añadirVisibleOPL) && (!añadirVisiblePCSX2) && (!modificarVisibleHDL) && (!modificarVisibleOPL) && (!modificarVisiblePCSX2)
					&& (!correoVisible) && (!borrarmisJuegosVisible) && (!modificarMisJuegosVisible) && (!PantallaCargando.fr.isVisible())
					&& (!dialogoJLojchApkVisible) && (!dialogoJLojchPremiosVisible) && (!frameInfoCuentaVisible) && (!frameAsignarCuentaVisible)
					&& (!frameNotasyConfiguracionVisible) && (!notificacionesVisible)) {

				// The selected tab is remembered so it can be restored on the new frame. For the
				// OPL tab (3), the OPL sub-tab index is kept and tab1o2 is set. OPL tab with
				// sub-tab 1 gives tab1o2 true and indiceTab 1, later restored as tab 3 and then
				// sub-tab 1.
				String tipo = e.getActionCommand();
				boolean tab1o2 = false;
				int indiceTab = PanelPrincipal.jTabbedPaneListados.getSelectedIndex();
				if (indiceTab == 3) {
					tab1o2 = true;
					indiceTab = PanelPrincipal.jTabbedPaneListadosOPL.getSelectedIndex();
				}
				// The dialog references are dropped so that each one is created again, with the
				// new UI, the next time it is opened.
				this.panelAnadirHDLoader = null;
				this.panelAnadirUSBExtreme = null;
				this.panelAnadirESR = null;
				this.panelAnadirOPL = null;
				this.panelAnadirPCSX2 = null;
				this.panelAutoModificarHDL = null;
				this.panelAutoModificarOPL = null;
				this.panelAutoModificarPCSX2 = null;
				this.panelCorreo = null;
				this.panelModMisJuegos = null;
				this.panelBorrarMisJuegos = null;
				this.panelNotificaciones = null;
				MetodosGlobales.frAndroid = null;
				MetodosGlobales.frPremios = null;
				this.panelPrincipal.frameInformacionCuenta = null;
				this.panelPrincipal.frameNotasyConfiguracion = null;
				// The old frame is hidden, its icon removed from the system tray and its contents
				// removed before the reference is cleared.
				this.panelPrincipal.setVisible(false);
				this.panelPrincipal.tray.remove(PanelPrincipal.trayIcon);
				this.panelPrincipal.removeAll();
				this.panelPrincipal = null;
				PanelPrincipal p = null;
				try {
					// The style name is written to the config before setLookAndFeel runs, so it is
					// stored even if loading the look and feel throws. Each look and feel is set
					// before new PanelPrincipal(), because Swing components take their UI
					// delegates when they are created.
					// Los estilos basados en Metal (NimROD, Tiny) dejan su tema puesto; se vuelve al de Metal y cada estilo pone el suyo.
					javax.swing.plaf.metal.MetalLookAndFeel.setCurrentTheme(new javax.swing.plaf.metal.OceanTheme());
					// Each command maps to a style name written to the config. These are the names
					// the refusal branch below reads back to tick the matching menu checkbox.
					if (tipo.compareTo("Estilo1") == 0) {
						file.setElemProp("Estilo", "Tiny");
						UIManager.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo2") == 0) {
						file.setElemProp("Estilo", "Metal");
						UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo3") == 0) {
						file.setElemProp("Estilo", "InfoNode");
						UIManager.setLookAndFeel(new InfoNodeLookAndFeel());
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo4") == 0) {
						file.setElemProp("Estilo", "Napkin");
						UIManager.setLookAndFeel("net.sourceforge.napkinlaf.NapkinLookAndFeel");
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo5") == 0) {
						file.setElemProp("Estilo", "nimROD");
						UIManager.setLookAndFeel("com.nilo.plaf.nimrod.NimRODLookAndFeel");
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo6") == 0) {
						file.setElemProp("Estilo", "SistemaOperativo");
						UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo7") == 0) {
						file.setElemProp("Estilo", "SeaGlass");
						UIManager.setLookAndFeel("com.seaglasslookandfeel.SeaGlassLookAndFeel");
						p = new PanelPrincipal();
					} else if (tipo.compareTo("Estilo8") == 0) {
						// The Skin style first loads a theme pack from the classpath root and
						// installs it as the current skin; only then is the SkinLookAndFeel set
						// and the frame built.
						Skin SkinToUse = SkinLookAndFeel.loadThemePack(getClass().getResource("/themepack.zip"));
						SkinLookAndFeel.setSkin(SkinToUse);
						file.setElemProp("Estilo", "Skin");
						UIManager.setLookAndFeel(new SkinLookAndFeel());
						p = new PanelPrincipal();
					}
					// The new frame gets this same controller, so the dialog fields keep living in
					// this instance.
					this.panelPrincipal = p;
					this.panelPrincipal.controlador(this);
					this.panelPrincipal.setVisible(true);
					this.panelPrincipal.setExtendedState(JFrame.MAXIMIZED_BOTH);
					// Tab 5 is reopened by firing the manual menu item instead of selecting the
					// index; the help tab built in MostrarManual is added at runtime with addTab.
					if (!tab1o2) {
						if (indiceTab == 5) {
							this.panelPrincipal.jMenuItemManualDeAplicacion.doClick();
						} else {
							PanelPrincipal.jTabbedPaneListados.setSelectedIndex(indiceTab);
						}
					} else {
						PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
						PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(indiceTab);
					}
					// The loading screen is built again after the look and feel is set, so its
					// components also take the new UI.
					new PantallaCargando();
					// Status bar text. Offline mode gets the offline message. Otherwise a user
					// name other than the "USUARIO NO ENCONTRADO" sentinel (compared ignoring
					// case) is shown, with both data fields set to the not-available text.
					if (!PanelPrincipal.jcheckBoxModoSinConexion.isSelected()) {
						if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO") != 0) {
							this.panelPrincipal.jLabelInfoUser.setText("    " + recursos.getString("MensajeInfoUsuario1") + " " + PantallaBienvenida.usuario.getUser() + ";   "
									+ recursos.getString("MensajeInfoUsuario2") + recursos.getString("MensajeDatosNoDisponibles") + ";  "
									+ recursos.getString("MensajeInfoUsuario3") + recursos.getString("MensajeDatosNoDisponibles") + ";");
						} else {
							this.panelPrincipal.jLabelInfoUser.setText("    " + recursos.getString("MensajeInfoNoUsuario"));
						}
					} else {
						this.panelPrincipal.jLabelInfoUser.setText("    " + recursos.getString("MensajeBarraInfoMSC"));
					}
					this.panelPrincipal.comprobarEstadoUsuario();
					// The update check thread is started only when the connection test passes.
					if (MetodosGlobales.comprobarConexionParaActualizaciones()) {
						new HiloActualizacionesObligatorias(this.panelPrincipal).start();
					}
				} catch (Exception e5) {
					LOGGER.error("Controlador: Fallo al cambiar de Estilo.", e5);
				}
			} else {
				// Refused. The menu checkbox of the style stored in the config is ticked again, so
				// the menu matches the style actually in use.
				JOptionPane.showMessageDialog(new JFrame(), recursos.getString("MensajeCambiodeEstilo"),
						recursos.getString("tituloCambiodeApariencia"), JOptionPane.ERROR_MESSAGE);
				String st = file.getElemProp("Estilo");
				if (st.compareToIgnoreCase("Tiny") == 0) {
					this.panelPrincipal.jcheckBoxEstiloTinylaft.setSelected(true);
				} else if (st.compareToIgnoreCase("Metal") == 0) {
					this.panelPrincipal.jcheckBoxEstiloMetal.setSelected(true);
				} else if (st.compareToIgnoreCase("InfoNode") == 0) {
					this.panelPrincipal.jcheckBoxEstiloInfoNode.setSelected(true);
				} else if (st.compareToIgnoreCase("Napkin") == 0) {
					this.panelPrincipal.jcheckBoxEstiloNapkin.setSelected(true);
				} else if (st.compareToIgnoreCase("nimROD") == 0) {
					this.panelPrincipal.jcheckBoxEstiloNimROD.setSelected(true);
				} else if (st.compareToIgnoreCase("SistemaOperativo") == 0) {
					this.panelPrincipal.jcheckBoxEstiloSistemaOperativo.setSelected(true);
				} else if (st.compareToIgnoreCase("SeaGlass") == 0) {
					this.panelPrincipal.jcheckBoxEstiloSeaGlass.setSelected(true);
				} else if (st.compareToIgnoreCase("Skin") == 0) {
					this.panelPrincipal.jcheckBoxEstiloSkin.setSelected(true);
				}
			}
		} else if (e.getActionCommand().compareTo("CambiarMostrarLeyenda") == 0) {
			// The checkbox state has already changed when the event arrives. Ticked shows the
			// legend header image and stores "SI"; unticked shows the plain logo and stores "NO".
			ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
			URL url;
			if (this.panelPrincipal.jchLeyenda.isSelected()) {
				PantallaBienvenida
						.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionAjustes"))
						.withMessage(recursos.getString("mensajeNotificacionLeyendaS"))
						.showNotification();

				file.setElemProp("MostrarLeyenda", "SI");
				// Paths passed to ClassLoader.getResource have no leading slash, while
				// Class.getResource above uses "/imagenes/..."; both resolve from the classpath
				// root.
				String logo = "imagenes/LeyendaHDLoader.png";
				url = classLoader.getResource(logo);
				this.panelPrincipal.jLabelCabecera.setIcon(new ImageIcon(url));
			} else {
				PantallaBienvenida
						.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionAjustes"))
						.withMessage(recursos.getString("mensajeNotificacionLeyendaN"))
						.showNotification();

				file.setElemProp("MostrarLeyenda", "NO");
				String logo = "imagenes/logo.png";
				url = classLoader.getResource(logo);
				this.panelPrincipal.jLabelCabecera.setIcon(new ImageIcon(url));
			}
		} else if (e.getActionCommand().compareTo("CambiarConservarUltimoTab") == 0) {
			// Besides the SI/NO flag, the current position is saved. NumeroTab "1" refers to the
			// main tabs and "2" to the OPL sub-tabs, with the index within that pane. OPL tab with
			// sub-tab 2 stores "2" and "2".
			if (this.panelPrincipal.jchconservarUltimoTab.isSelected()) {
				PantallaBienvenida
						.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionAjustes"))
						.withMessage(recursos.getString("mensajeNotificacionConservarTabS"))
						.showNotification();

				file.setElemProp("ConservarUltimoTap", "SI");
				if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() != 3) {
					file.setElemProp("NumeroTab", "1");
					file.setElemProp("ultimaTabSeleccionada", String.valueOf(PanelPrincipal.jTabbedPaneListados.getSelectedIndex()));
				} else {
					file.setElemProp("NumeroTab", "2");
					file.setElemProp("ultimaTabSeleccionada", String.valueOf(PanelPrincipal.jTabbedPaneListadosOPL.getSelectedIndex()));
				}
				this.panelPrincipal.jchconservarUltimoTab.setSelected(true);
			} else {
				PantallaBienvenida
						.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionAjustes"))
						.withMessage(recursos.getString("mensajeNotificacionConservarTabN"))
						.showNotification();
				file.setElemProp("ConservarUltimoTap", "NO");
				this.panelPrincipal.jchconservarUltimoTab.setSelected(false);
			}
		} else if (e.getActionCommand().substring(0, 6).compareTo("Idioma") == 0) {
			boolean añadirVisibleHDL = false;
			boolean añadirVisibleUSBExtreme = false;
			boolean añadirVisibleESR = false;
			boolean añadirVisibleOPL = false;
			boolean añadirVisiblePCSX2 = false;
			boolean modificarVisibleHDL = false;
			boolean modificarVisibleOPL = false;
			boolean modificarVisiblePCSX2 = false;
			boolean correoVisible = false;
			boolean borrarmisJuegosVisible = false;
			boolean modificarMisJuegosVisible = false;
			boolean frameBuscaVisble = false;
			boolean dialogoJLojchApkVisible = false;
			boolean dialogoJLojchPremiosVisible = false;
			boolean frameInfoCuentaVisible = false;
			boolean frameAsignarCuentaVisible = false;
			boolean frameNotasyConfiguracionVisible = false;
			boolean notificacionesVisible = false;

			if (this.panelAnadirHDLoader != null) {
				añadirVisibleHDL = this.panelAnadirHDLoader.isVisible();
			}
			if (this.panelAnadirUSBExtreme != null) {
				añadirVisibleUSBExtreme = this.panelAnadirUSBExtreme.isVisible();
			}
			if (this.panelAnadirESR != null) {
				añadirVisibleESR = this.panelAnadirESR.isVisible();
			}
			if (this.panelAnadirOPL != null) {
				añadirVisibleOPL = this.panelAnadirOPL.isVisible();
			}
			if (this.panelAnadirPCSX2 != null) {
				añadirVisiblePCSX2 = this.panelAnadirPCSX2.isVisible();
			}
			if (this.panelAutoModificarHDL != null) {
				modificarVisibleHDL = this.panelAutoModificarHDL.isVisible();
			}
			if (this.panelAutoModificarOPL != null) {
				modificarVisibleOPL = this.panelAutoModificarOPL.isVisible();
			}
			if (this.panelAutoModificarPCSX2 != null) {
				modificarVisiblePCSX2 = this.panelAutoModificarPCSX2.isVisible();
			}
			if (this.panelCorreo != null) {
				correoVisible = this.panelCorreo.isVisible();
			}
			if (this.panelBorrarMisJuegos != null) {
				borrarmisJuegosVisible = this.panelBorrarMisJuegos.isVisible();
			}
			if (this.panelModMisJuegos != null) {
				modificarMisJuegosVisible = this.panelModMisJuegos.isVisible();
			}
			if (this.panelNotificaciones != null) {
				notificacionesVisible = this.panelNotificaciones.isVisible();
			}
			if (this.panelPrincipal.frbusca != null) {
				frameBuscaVisble = this.panelPrincipal.frbusca.isVisible();
			}
			if (MetodosGlobales.frAndroid != null) {
				dialogoJLojchApkVisible = MetodosGlobales.frAndroid.isVisible();
			}
			if (MetodosGlobales.frPremios != null) {
				dialogoJLojchPremiosVisible = MetodosGlobales.frPremios.isVisible();
			}
			if (this.panelPrincipal.frameInformacionCuenta != null) {
				frameInfoCuentaVisible = this.panelPrincipal.frameInformacionCuenta.isVisible();
			}
			if (this.panelPrincipal.frameAsignarCuenta != null) {
				frameAsignarCuentaVisible = this.panelPrincipal.frameAsignarCuenta.isVisible();
			}
			if (this.panelPrincipal.frameNotasyConfiguracion != null) {
				frameNotasyConfiguracionVisible = this.panelPrincipal.frameNotasyConfiguracion.isVisible();
			}
			if ((!this.panelPrincipal.frLogin.isShowing()) && (!this.panelPrincipal.frameRegistro.isVisible()) && (!this.panelPrincipal.frSinConexion.isVisible())
					&& (!frameBuscaVisble) && (!añadirVisibleHDL) && (!añadirVisibleUSBExtreme) && (!añadirVisibleESR)
					&& (!añadirVisibleOPL) && (!añadirVisiblePCSX2) && (!modificarVisibleHDL) && (!modificarVisibleOPL) && (!modificarVisiblePCSX2)
					&& (!correoVisible) && (!borrarmisJuegosVisible) && (!modificarMisJuegosVisible) && (!PantallaCargando.fr.isVisible())
					&& (!dialogoJLojchApkVisible) && (!dialogoJLojchPremiosVisible) && (!frameInfoCuentaVisible) && (!frameAsignarCuentaVisible)
					&& (!frameNotasyConfiguracionVisible) && (!notificacionesVisible)) {
				boolean tab1o2 = false;
				int indiceTab = PanelPrincipal.jTabbedPaneListados.getSelectedIndex();
				if (indiceTab == 3) {
					tab1o2 = true;
					indiceTab = PanelPrincipal.jTabbedPaneListadosOPL.getSelectedIndex();
				}
				this.panelAnadirHDLoader = null;
				this.panelAnadirUSBExtreme = null;
				this.panelAnadirESR = null;
				this.panelAnadirOPL = null;
				this.panelAnadirPCSX2 = null;
				this.panelAutoModificarHDL = null;
				this.panelAutoModificarOPL = null;
				this.panelAutoModificarPCSX2 = null;
				this.panelCorreo = null;
				this.panelModMisJuegos = null;
				this.panelBorrarMisJuegos = null;
				this.panelNotificaciones = null;
				MetodosGlobales.frAndroid = null;
				MetodosGlobales.frPremios = null;
				this.panelPrincipal.frameInformacionCuenta = null;
				this.panelPrincipal.frameNotasyConfiguracion = null;
				this.panelPrincipal.setVisible(false);
				this.panelPrincipal.tray.remove(PanelPrincipal.trayIcon);
				this.panelPrincipal.removeAll();
				this.panelPrincipal = null;
				// Locale lowercases the language and uppercases the country, so "ES","es" becomes
				// es_ES and getCountry() returns "ES". That code later picks the help folder and
				// the version-history file. A command that matches none of these leaves the locale
				// as it is.
				if (e.getActionCommand().compareTo("Idioma_Español") == 0) {
					Locale.setDefault(new Locale("ES", "es"));
				} else if (e.getActionCommand().compareTo("Idioma_English") == 0) {
					Locale.setDefault(new Locale("EN", "en"));
				} else if (e.getActionCommand().compareTo("Idioma_Français") == 0) {
					Locale.setDefault(new Locale("FR", "fr"));
				} else if (e.getActionCommand().compareTo("Idioma_Deutsch") == 0) {
					Locale.setDefault(new Locale("DE", "de"));
				}
				// Dropping the 7 characters of "Idioma_" keeps the language name: "Idioma_English"
				// stores "English".
				file.setElemProp("Idioma", e.getActionCommand().substring(7));
				// Built only after setDefault, so anything the new frame reads through
				// Locale.getDefault() sees the new language.
				this.panelPrincipal = new PanelPrincipal();
				this.panelPrincipal.controlador(this);
				this.panelPrincipal.setVisible(true);
				this.panelPrincipal.setExtendedState(JFrame.MAXIMIZED_BOTH);
				if (!tab1o2) {
					if (indiceTab == 5) {
						this.panelPrincipal.jMenuItemManualDeAplicacion.doClick();
					} else {
						PanelPrincipal.jTabbedPaneListados.setSelectedIndex(indiceTab);
					}
				} else {
					PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(indiceTab);
				}
				new PantallaCargando();
				if (!PanelPrincipal.jcheckBoxModoSinConexion.isSelected()) {
					if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO") != 0) {
						// Uses the new frame's bundle, because the local recursos was loaded with
						// the old locale at the start of this event.
						this.panelPrincipal.jLabelInfoUser.setText("    " + this.panelPrincipal.recursos.getString("MensajeInfoUsuario1") + " "
								+ PantallaBienvenida.usuario.getUser() + ";   " + this.panelPrincipal.recursos.getString("MensajeInfoUsuario2")
								+ this.panelPrincipal.recursos.getString("MensajeDatosNoDisponibles") + ";  " + this.panelPrincipal.recursos.getString("MensajeInfoUsuario3")
								+ this.panelPrincipal.recursos.getString("MensajeDatosNoDisponibles") + ";");
					} else {
						this.panelPrincipal.jLabelInfoUser.setText("    " + this.panelPrincipal.recursos.getString("MensajeInfoNoUsuario"));
					}
				} else {
					this.panelPrincipal.jLabelInfoUser.setText("    " + recursos.getString("MensajeBarraInfoMSC"));
				}
				this.panelPrincipal.comprobarEstadoUsuario();
				if (MetodosGlobales.comprobarConexionParaActualizaciones()) {
					new HiloActualizacionesObligatorias(this.panelPrincipal).start();
				}

			} else {
				JOptionPane.showMessageDialog(new JFrame(), recursos.getString("MensajeCambiodeIdioma"),
						recursos.getString("tituloCambiodeApariencia"), JOptionPane.ERROR_MESSAGE);
				// Refused. The bundle's own "Idioma" entry names the language in use, and the
				// matching checkbox is ticked again.
				String idm = recursos.getString("Idioma");
				if (idm.compareTo("Español") == 0) {
					this.panelPrincipal.chkEspanol.setSelected(true);
				} else if (idm.compareTo("English") == 0) {
					this.panelPrincipal.chkIngles.setSelected(true);
				} else if (idm.compareTo("Français") == 0) {
					this.panelPrincipal.chkFrances.setSelected(true);
				} else if (idm.compareTo("Deutsch") == 0) {
					this.panelPrincipal.chkAleman.setSelected(true);
				}
			}
		} else if (e.getActionCommand().compareTo("ComprobarActualizaciones") == 0) {
			// The updater's version is checked before the program's.
			Actualizar.comprobarVersionActualizador(false);
			Actualizar.comprobarVersionPrograma(false);
		} else if (e.getActionCommand().compareTo("ModificarJuegosUser") == 0) {
			// Needs the main database. A dialog that exists but is not showing is replaced by a
			// new instance, while one on screen is kept. Its instance field hayDatos decides
			// between showing it and an auto-closing no-games message.
			if (ConexionDB.getEstadoBD()) {
				if (this.panelModMisJuegos == null) {
					this.panelModMisJuegos = new PanelModificarMisJuegos();
				} else if (!this.panelModMisJuegos.isShowing()) {
					this.panelModMisJuegos = null;
					this.panelModMisJuegos = new PanelModificarMisJuegos();
				}
				if (this.panelModMisJuegos.hayDatos) {
					this.panelModMisJuegos.setVisible(true);
				} else {
					new JOptionPaneAutoClose(recursos.getString("tituloNohayJuegosAModificar"), recursos.getString("MensajeNohayJuegos"), JOptionPane.INFORMATION_MESSAGE, null);
				}
			} else {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
						recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getActionCommand().compareTo("RealizarModificacionMisJuegos") == 0) {
			// The selection is read from static fields of PanelModificarMisJuegos, checked in the
			// order HDL, USB, ESR, OPL, PCSX2, and the first non-null one is opened. USB, ESR and
			// OPL switch the main tab to their listing first.
			if (PanelModificarMisJuegos.juegoHDL != null) {
				new PanelEdicionMiJuegoHDLoader(PanelModificarMisJuegos.juegoHDL);
			} else if (PanelModificarMisJuegos.juegoUSB != null) {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(1);
				new PanelEdicionMiJuegoUSBExtreme(PanelModificarMisJuegos.juegoUSB);
			} else if (PanelModificarMisJuegos.juegoESR != null) {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(2);
				new PanelEdicionMiJuegoESR(PanelModificarMisJuegos.juegoESR);
			} else if (PanelModificarMisJuegos.juegoOPL != null) {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
				// The OPL table name picks the sub-tab: "hdd" 0, "usb" 1, "red" 2. The global OPL
				// table is set before the editor is built.
				if (PanelModificarMisJuegos.tablaopl.contains("hdd")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(0);
				} else if (PanelModificarMisJuegos.tablaopl.contains("usb")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(1);
				} else if (PanelModificarMisJuegos.tablaopl.contains("red")) {
					PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(2);
				}
				MetodosGlobales.setTablaOPLActual(PanelModificarMisJuegos.tablaopl);
				new PanelEdicionMiJuegoOPL(PanelModificarMisJuegos.juegoOPL);
			} else if (PanelModificarMisJuegos.juegoPCSX2 != null) {
				new PanelEdicionMiJuegoPCSX2(PanelModificarMisJuegos.juegoPCSX2);
			}
		} else if (e.getActionCommand().compareTo("BorrarJuegosUser") == 0) {
			if (ConexionDB.getEstadoBD()) {
				if (this.panelBorrarMisJuegos == null) {
					this.panelBorrarMisJuegos = new PanelBorrarMisJuegos(MetodosGlobales.construirSelect());
				} else if (!this.panelBorrarMisJuegos.isShowing()) {
					this.panelBorrarMisJuegos = null;
					this.panelBorrarMisJuegos = new PanelBorrarMisJuegos(MetodosGlobales.construirSelect());
				}
				// Unlike the modify dialog, hayDatos is a static field here and is read after the
				// constructor has run.
				if (PanelBorrarMisJuegos.hayDatos) {
					this.panelBorrarMisJuegos.setVisible(true);
				} else {
					JOptionPane.showMessageDialog(null, recursos.getString("MensajeNohayJuegos"), recursos.getString("tituloMisJuegosBorrado"), JOptionPane.INFORMATION_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
						recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getActionCommand().compareTo("ActDesactModoSinConexion") == 0) {
			// The checkbox has already toggled, so selected means the user is entering offline
			// mode. A missing prompt setting defaults to "SI". Confirming (or a disabled prompt)
			// marks the mode active, clears hayInternet, disables the internet menu items and
			// resets the tables; declining unticks the box.
			if (PanelPrincipal.jcheckBoxModoSinConexion.isSelected()) {
				if (file.getElemProp("MostrarMensajeActModoSinConexion") == null) {
					file.setElemProp("MostrarMensajeActModoSinConexion", "SI");
				}
				if (file.getElemProp("MostrarMensajeActModoSinConexion").compareTo("SI") == 0) {
					JCheckBox checkbox = new JCheckBox(recursos.getString("casillaverifCerrarJLOJCH"));
					String message = recursos.getString("MensajeActMSC");
					Object[] params = new Object[] { message, checkbox };
					int op = JOptionPane.showConfirmDialog(null, params, recursos.getString("tituloMensajeActMSC"), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (checkbox.isSelected()) {
						file.setElemProp("MostrarMensajeActModoSinConexion", "NO");
					} else {
						file.setElemProp("MostrarMensajeActModoSinConexion", "SI");
					}
					if (op == JOptionPane.YES_OPTION) {
						file.setElemProp("ModoSinConexion", "Activado");
						this.panelPrincipal.jlabelMenuBarModoSinConexion.setText(recursos.getString("jlabelJmenuMSC"));
						MetodosGlobales.desactivarJMenuItemsSinInternet(this.panelPrincipal);
						PantallaBienvenida.hayInternet = false;
						this.panelPrincipal.resetearTablaCargada();
						this.panelPrincipal.resetearContenidoTablas();
					} else {
						PanelPrincipal.jcheckBoxModoSinConexion.setSelected(false);
					}
				} else {
					file.setElemProp("ModoSinConexion", "Activado");
					this.panelPrincipal.jlabelMenuBarModoSinConexion.setText(recursos.getString("jlabelJmenuMSC"));
					MetodosGlobales.desactivarJMenuItemsSinInternet(this.panelPrincipal);
					PantallaBienvenida.hayInternet = false;
					this.panelPrincipal.resetearTablaCargada();
					this.panelPrincipal.resetearContenidoTablas();
				}
			} else {
				// Leaving offline mode writes "Desactivado" first and then needs both the
				// connection check and the server bandwidth check to pass. Confirming sets
				// hayInternet, clears the menu-bar label, starts HiloConfiguracion and resets the
				// tables; declining re-ticks the box.
				file.setElemProp("ModoSinConexion", "Desactivado");
				if ((MetodosGlobales.comprobarConexion()) && (MetodosGlobales.comprobarAnchoBandaServidor())) {
					if (file.getElemProp("MostrarMensajeDesactModoSinConexion") == null) {
						file.setElemProp("MostrarMensajeDesactModoSinConexion", "SI");
					}
					if (file.getElemProp("MostrarMensajeDesactModoSinConexion").compareTo("SI") == 0) {
						JCheckBox checkbox = new JCheckBox(recursos.getString("casillaverifCerrarJLOJCH"));
						String message = recursos.getString("MensajeDesactMSC");
						Object[] params = new Object[] { message, checkbox };
						int op = JOptionPane.showConfirmDialog(null, params, recursos.getString("tituloMensajeDesactMSC"), JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						if (checkbox.isSelected()) {
							file.setElemProp("MostrarMensajeDesactModoSinConexion", "NO");
						} else {
							file.setElemProp("MostrarMensajeDesactModoSinConexion", "SI");
						}
						if (op == JOptionPane.YES_OPTION) {
							file.setElemProp("ModoSinConexion", "Desactivado");
							PantallaBienvenida.hayInternet = true;
							this.panelPrincipal.jlabelMenuBarModoSinConexion.setText("");
							new HiloConfiguracion(this.panelPrincipal).start();
							this.panelPrincipal.resetearTablaCargada();
							this.panelPrincipal.resetearContenidoTablas();
						} else {
							PanelPrincipal.jcheckBoxModoSinConexion.setSelected(true);
						}
					} else {
						file.setElemProp("ModoSinConexion", "Desactivado");
						PantallaBienvenida.hayInternet = true;
						this.panelPrincipal.jlabelMenuBarModoSinConexion.setText("");
						new HiloConfiguracion(this.panelPrincipal).start();
						this.panelPrincipal.resetearTablaCargada();
						this.panelPrincipal.resetearContenidoTablas();
					}
					// After leaving offline mode, the user is told when only the auxiliary
					// database is in use.
					if (!ConexionDB.getEstadoBD()) {
						JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
								recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					// Leaving is refused: the checkbox is re-ticked and "Activado" written back.
					// If the connection exists, the bandwidth check was the one that failed, and a
					// different warning is shown.
					PanelPrincipal.jcheckBoxModoSinConexion.setSelected(true);
					if (MetodosGlobales.comprobarConexion()) {
						JOptionPane.showMessageDialog(null, recursos.getString("MensajeImposibleSalirMSCPorAnchoBanda"),
								recursos.getString("tituloMensajeImposibleSalirMSCPorAnchoBanda"), JOptionPane.WARNING_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(null, recursos.getString("MensajeImposibleSalirMSC"),
								recursos.getString("tituloMensajeImposibleSalirMSC"), JOptionPane.WARNING_MESSAGE);
					}
					file.setElemProp("ModoSinConexion", "Activado");
				}
			}
		} else if (e.getActionCommand().compareTo("ConfigurarModoSinConexion") == 0) {
			// Opens the offline settings on the first tab and selects the radio button whose name
			// matches the stored setting, ignoring case. "Parcial" enables the second tab and
			// ticks each listing named in the semicolon list; "ListadoESR;ListadoPCSX2;" ticks ESR
			// and PCSX2. Any other mode disables that tab and clears all seven toggles.
			String ajusteConfig = file.getElemProp("ConfigModoSinConexion");
			Enumeration<AbstractButton> enu = this.panelPrincipal.grupoOpciones.getElements();
			this.panelPrincipal.jTabbedPaneModoSinConexion.setSelectedIndex(0);
			while (enu.hasMoreElements()) {
				AbstractButton bt = enu.nextElement();
				if (bt.getName().compareToIgnoreCase(ajusteConfig) == 0) {
					bt.setSelected(true);
					if (bt.getName().compareTo("Parcial") == 0) {
						this.panelPrincipal.jTabbedPaneModoSinConexion.setEnabledAt(1, true);
						String elem = file.getElemProp("ListadosSeleccionados");
						if (elem != null) {
							StringTokenizer str = new StringTokenizer(elem, ";");
							while (str.hasMoreElements()) {
								String token = str.nextToken();
								if (token.compareTo("ListadoHDLoader") == 0) {
									this.panelPrincipal.jToggleHDLoader.setSelected(true);
								} else if (token.compareTo("ListadoUSBExtreme") == 0) {
									this.panelPrincipal.jToggleUSBExtreme.setSelected(true);
								} else if (token.compareTo("ListadoESR") == 0) {
									this.panelPrincipal.jToggleESR.setSelected(true);
								} else if (token.compareTo("ListadoOPLHDD") == 0) {
									this.panelPrincipal.jToggleOPLHdd.setSelected(true);
								} else if (token.compareTo("ListadoOPLUSB") == 0) {
									this.panelPrincipal.jToggleOPLUsb.setSelected(true);
								} else if (token.compareTo("ListadoOPLRED") == 0) {
									this.panelPrincipal.jToggleOPLRed.setSelected(true);
								} else if (token.compareTo("ListadoPCSX2") == 0) {
									this.panelPrincipal.jTogglePCSX2.setSelected(true);
								}
							}
						}
					} else {
						this.panelPrincipal.jTabbedPaneModoSinConexion.setEnabledAt(1, false);
						this.panelPrincipal.jToggleHDLoader.setSelected(false);
						this.panelPrincipal.jToggleUSBExtreme.setSelected(false);
						this.panelPrincipal.jToggleESR.setSelected(false);
						this.panelPrincipal.jToggleOPLHdd.setSelected(false);
						this.panelPrincipal.jToggleOPLUsb.setSelected(false);
						this.panelPrincipal.jToggleOPLRed.setSelected(false);
						this.panelPrincipal.jTogglePCSX2.setSelected(false);
					}
				}
			}
			this.panelPrincipal.frSinConexion.setVisible(true);
		} else if (e.getActionCommand().compareTo("GuardarConfigSinConexion") == 0) {
			// Only the selected radio button is saved. For "Parcial", the names of the ticked
			// toggles are joined, each followed by ";", and counted.
			Enumeration<AbstractButton> enu = this.panelPrincipal.grupoOpciones.getElements();
			while (enu.hasMoreElements()) {
				AbstractButton radio = enu.nextElement();
				if (radio.isSelected()) {
					if (radio.getName().compareTo("Parcial") == 0) {
						int cont = 0;
						String elem = "";
						if (this.panelPrincipal.jToggleHDLoader.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleHDLoader.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jToggleUSBExtreme.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleUSBExtreme.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jToggleESR.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleESR.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jToggleOPLHdd.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleOPLHdd.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jToggleOPLUsb.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleOPLUsb.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jToggleOPLRed.isSelected()) {
							elem = elem + this.panelPrincipal.jToggleOPLRed.getName() + ";";
							cont++;
						}
						if (this.panelPrincipal.jTogglePCSX2.isSelected()) {
							elem = elem + this.panelPrincipal.jTogglePCSX2.getName() + ";";
							cont++;
						}
						// Nothing ticked: the user is sent to the listings tab and nothing is
						// saved.
						if (elem.isEmpty()) {
							new JOptionPaneAutoClose(recursos.getString("tituloMensajeNoSelecOpcionesMSC"), recursos.getString("MensajeNoSelecOpcionesMSC"), JOptionPane.INFORMATION_MESSAGE, 3);

							this.panelPrincipal.jTabbedPaneModoSinConexion.setSelectedIndex(1);
							return;
						}
						// All seven ticked is refused and nothing is saved; that case is what
						// "Completo" stores below.
						if (cont == 7) {
							new JOptionPaneAutoClose(recursos.getString("tituloMensajeTodasOpcionesSelecMSC"), recursos.getString("MensajeTodasOpcionesSelecMSC"), JOptionPane.INFORMATION_MESSAGE, 3);
							return;
						}
						file.setElemProp("ListadosSeleccionados", elem);
					} else if (radio.getName().compareTo("Completo") == 0) {
						file.setElemProp("ListadosSeleccionados", "ListadoHDLoader;ListadoUSBExtreme;ListadoESR;ListadoOPLHDD;ListadoOPLUSB;ListadoOPLRED;ListadoPCSX2");
					}
					// The stored value is the radio button name, which the Salir branch compares
					// with "" and "Ninguno". The toggles are cleared so the next
					// ConfigurarModoSinConexion rebuilds them from the saved list.
					file.setElemProp("ConfigModoSinConexion", radio.getName());
					this.panelPrincipal.jToggleHDLoader.setSelected(false);
					this.panelPrincipal.jToggleUSBExtreme.setSelected(false);
					this.panelPrincipal.jToggleESR.setSelected(false);
					this.panelPrincipal.jToggleOPLHdd.setSelected(false);
					this.panelPrincipal.jToggleOPLUsb.setSelected(false);
					this.panelPrincipal.jToggleOPLRed.setSelected(false);
					this.panelPrincipal.jTogglePCSX2.setSelected(false);

					PantallaBienvenida
							.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
							.withTitle(recursos.getString("tituloNotificacionConfigMSC"))
							.withMessage(recursos.getString("mensajeNotificacionConfigGuardadaMSC"))
							.showNotification();

					this.panelPrincipal.frSinConexion.setVisible(false);
				}
			}
		} else if (e.getActionCommand().compareTo("PersonalizarNotificaciones") == 0) {
			// Created once and centred only then. pack() comes first so getSize() returns the real
			// size. A 1920-pixel-wide screen and a 400-pixel-wide dialog give x = (1920 - 400) / 2
			// = 760.
			if (this.panelNotificaciones == null) {
				this.panelNotificaciones = new PanelNotificaciones();
				this.panelNotificaciones.pack();
				Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension cuadro = this.panelNotificaciones.getSize();
				this.panelNotificaciones.setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);
			}
			this.panelNotificaciones.setVisible(true);
		} else if (e.getActionCommand().compareTo("GuardarNotificacion") == 0) {
			// Combo boxes hold Item objects, and their ids are what gets stored. Transparency is
			// the slider value divided by 100, so 75 is stored as "0.75".
			file.setElemProp("TemaNotificaciones", ((Item) this.panelNotificaciones.comboBoxTema.getSelectedItem()).getId());
			file.setElemProp("PosicionNotificaciones", ((Item) this.panelNotificaciones.comboBoxPosicion.getSelectedItem()).getId());
			if (this.panelNotificaciones.chkFundidoES.isSelected()) {
				file.setElemProp("FundidoNotificaciones", "SI");
			} else {
				file.setElemProp("FundidoNotificaciones", "NO");
			}
			if (this.panelNotificaciones.chkMostrarIcono.isSelected()) {
				file.setElemProp("IconoNotificaciones", "SI");
			} else {
				file.setElemProp("IconoNotificaciones", "NO");
			}
			file.setElemProp("TiempoVisualizacionNotificaciones", String.valueOf(this.panelNotificaciones.sliderTiempoVisualizacion.getValue()));
			file.setElemProp("AnchoNotificaciones", String.valueOf(this.panelNotificaciones.sliderAncho.getValue()));
			file.setElemProp("TransparenciaNotificaciones", String.valueOf(new Float(this.panelNotificaciones.sliderTransparencia.getValue()) / 100.0F));
			file.setElemProp("RadioEsquinasNotificaciones", String.valueOf(this.panelNotificaciones.sliderRadioEsquinas.getValue()));

			// The values just saved are handed to PantallaBienvenida in the same form, before the
			// confirmation notification is shown.
			PantallaBienvenida.setConfigNotificaciones(((Item) this.panelNotificaciones.comboBoxTema.getSelectedItem()).getId(), ((Item) this.panelNotificaciones.comboBoxPosicion.getSelectedItem()).getId(),
					this.panelNotificaciones.chkFundidoES.isSelected(), this.panelNotificaciones.chkMostrarIcono.isSelected(), this.panelNotificaciones.sliderTiempoVisualizacion.getValue(),
					this.panelNotificaciones.sliderAncho.getValue(), new Float(this.panelNotificaciones.sliderTransparencia.getValue()) / 100.0F, this.panelNotificaciones.sliderRadioEsquinas.getValue());

			PantallaBienvenida
					.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
					.withTitle(recursos.getString("tituloNotificacionGuardarConfigNotificacion"))
					.withMessage(recursos.getString("mensajeNotificacionGuardarConfigNotificacion"))
					.showNotification();

		} else if (e.getActionCommand().compareTo("EliminarCredenciales") == 0) {
			String question = recursos.getString("MensajeAvisoBorrarCredenciales");
			String title = recursos.getString("tituloAvisoBorrarCredenciales");
			// Only the stored login and password are removed.
			if (JOptionPane.showConfirmDialog(null, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
				// With both keys gone there are no credentials left to delete, so the menu item is
				// disabled.
				file.borrarElemProp("LoginUsuario");
				file.borrarElemProp("LoginContrasenia");
				this.panelPrincipal.jMenuItemEliminarCredenciales.setEnabled(false);
				PantallaBienvenida
						.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
						.withTitle(recursos.getString("tituloNotificacionCredencialesBorradas"))
						.withMessage(recursos.getString("mensajeNotificacionCredencialesBorradas"))
						.showNotification();
			}
		} else if (e.getActionCommand().compareTo("MostrarSugerencias") == 0) {
			if (ConexionDB.getEstadoBD()) {
				// Needs the main database. The dialog is reused, but its email field is refilled
				// from the current user on every open.
				if (this.panelCorreo == null) {
					this.panelCorreo = new PanelCorreo();
				}
				this.panelCorreo.setTextjTextFieldEmail(PantallaBienvenida.usuario.getEmail());
				this.panelCorreo.setVisible(true);
			} else {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
						recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getActionCommand().compareTo("EnviarCorreo") == 0) {
			// Send and cancel act on the dialog created by MostrarSugerencias.
			this.panelCorreo.Enviar();
		} else if (e.getActionCommand().compareTo("AnularEnvio") == 0) {
			this.panelCorreo.CerrarFrameCorreo();
		} else if (e.getActionCommand().compareTo("Acerca") == 0) {
			// The menu item is disabled while the about dialog is open. showMessageDialog blocks
			// until the dialog is closed, and then the item is enabled again.
			this.panelPrincipal.aboutItem.setEnabled(false);
			JButton botonLicencia = new JButton(recursos.getString("verLicencia"));
			Object[] mensajes = { recursos.getString("MensajeAcercaDe"),
					MetodosGlobales.getLabelConEnlaceWeb(recursos.getString("MensajeAcercaDe1"), recursos.getString("tituloEnlaceAcercaDe"), "http://foro.example/hilo_listado-juegos-compatibles"),
					recursos.getString("MensajeAcercaDe2"), MetodosGlobales.getLabelForoEnlaceWeb(recursos.getString("MensajeAcercaDe3")),
					MetodosGlobales.getLabelConEnlaceWeb(recursos.getString("MensajeAcercaDe6"), recursos.getString("MensajeAcercaDe7"), "https://proyecto.example/"),
					recursos.getString("MensajeAcercaDe4"), MetodosGlobales.getlabelPerfil(recursos.getString("MensajeAcercaDe5"), "usuario_ejemplo"), botonLicencia };

			// The licence button opens a second dialog. The text is read from /licencia.txt as
			// UTF-8 line by line and the caret is moved back to 0 so the view starts at the top.
			botonLicencia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JTextArea textoLicencia = new JTextArea(20, 50);
					JScrollPane barradesplazamiento = new JScrollPane(textoLicencia);
					barradesplazamiento.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
					textoLicencia.setLineWrap(true);
					textoLicencia.setWrapStyleWord(true);
					textoLicencia.setEditable(false);
					barradesplazamiento.setViewportView(textoLicencia);
					try {
						InputStream is = getClass().getResourceAsStream("/licencia.txt");
						BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF8"));
						for (String linea = br.readLine(); linea != null; linea = br.readLine()) {
							textoLicencia.append(linea + "\n");
						}
					} catch (IOException ex) {
						Controlador.LOGGER.error("Controlador.Acerca: Fallo al leer el archivo Licencia.txt.", ex);
					}
					textoLicencia.setCaretPosition(0);
					ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
					JOptionPane.showMessageDialog(null, barradesplazamiento, recursos.getString("LicenciaJLojch"), JOptionPane.PLAIN_MESSAGE);
				}
			});
			// The icon path has no leading slash because it is resolved through the ClassLoader.
			JOptionPane.showMessageDialog(null, mensajes, recursos.getString("TituloMensajeAcercaDe"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getClassLoader().getResource("imagenes/Icono.png")));

			this.panelPrincipal.aboutItem.setEnabled(true);
		} else if (e.getActionCommand().compareTo("MostrarRegistro") == 0) {
			if (ConexionDB.getEstadoBD()) {
				this.panelPrincipal.MostrarFrameRegistro();
			} else {
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeConectadoBaseDatosAuxiliar"),
						recursos.getString("tituloConectadoBaseDatosAuxiliar"), JOptionPane.INFORMATION_MESSAGE);
			}
		} else if (e.getActionCommand().compareTo("Condiciones") == 0) {
			// The event source is the terms checkbox. Its state enables or disables the register
			// button and all four registration fields together.
			if (((JCheckBox) e.getSource()).isSelected()) {
				this.panelPrincipal.jbregistrarse.setEnabled(true);
				this.panelPrincipal.setValorUserRegistro(true);
				this.panelPrincipal.setValorPassRegistro(true);
				this.panelPrincipal.setValorValidaUsuario(true);
				this.panelPrincipal.setValorCampoEmail(true);
			} else {
				this.panelPrincipal.jbregistrarse.setEnabled(false);
				this.panelPrincipal.setValorUserRegistro(false);
				this.panelPrincipal.setValorPassRegistro(false);
				this.panelPrincipal.setValorValidaUsuario(false);
				this.panelPrincipal.setValorCampoEmail(false);
			}
		} else if (e.getActionCommand().compareTo("MostrarManual") == 0) {
			// A tab with the localized help title means the manual is already open, so it is only
			// selected. indexOfTab returns -1 when no such tab exists, and the manual is built.
			int index = PanelPrincipal.jTabbedPaneListados.indexOfTab(recursos.getString("tituloTabAyudaJLojch"));
			if (index == -1) {
				ClassLoader classloader = Controlador.class.getClassLoader();
				URL url = classloader.getResource("imagenes/UserManual.png");
				// The help folder comes from the locale's country code, e.g. "/doc/help_ES/". If
				// that folder's acercaDe.html is not on the classpath, a warning is shown and the
				// help frame is rebuilt from help_ES.
				JFrame helpFrame = new MainFrame("/doc/" + "help_" + Locale.getDefault().getCountry() + "/", "jfa");
				InputStream is = getClass().getResourceAsStream("/doc/" + "help_" + Locale.getDefault().getCountry() + "/acercaDe.html");
				if (is == null) {
					new JOptionPaneAutoClose(recursos.getString("tituloAyudaJLojchNoDisponible"), recursos.getString("mensajeAyudaJLojchNoDisponible"), JOptionPane.WARNING_MESSAGE, 3);
					helpFrame = new MainFrame("/doc/help_ES/", "jfa");
				}
				JPanel p = new JPanel(new BorderLayout());
				p.setName("manual");
				// A JFrame's only child is its JRootPane, so the help frame's whole root pane
				// moves into this panel; adding it here removes it from the help frame.
				p.add(helpFrame.getComponent(0));
				p.addAncestorListener(this.panelPrincipal. new ListenerTabbedPane());
				PanelPrincipal.jTabbedPaneListados.addTab(recursos.getString("tituloTabAyudaJLojch"), new ImageIcon(url), p);
				// The index is looked up again by title after addTab to fit the close-button
				// component; data loading and refresh are disabled while the manual tab is
				// present.
				PanelPrincipal.jTabbedPaneListados.setTabComponentAt(PanelPrincipal.jTabbedPaneListados.indexOfTab(recursos.getString("tituloTabAyudaJLojch")), new ButtonTabComponent(PanelPrincipal.jTabbedPaneListados, new ImageIcon(url), recursos.getString("tituloBotonCerrarTabAyuda")));
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(PanelPrincipal.jTabbedPaneListados.indexOfTab(recursos.getString("tituloTabAyudaJLojch")));
				this.panelPrincipal.jMenuItemCargarDatos.setEnabled(false);
				this.panelPrincipal.botonActualizar.setEnabled(false);
			} else {
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(PanelPrincipal.jTabbedPaneListados.indexOfTab(recursos.getString("tituloTabAyudaJLojch")));
			}
		} else if (e.getActionCommand().compareTo("MostrarHistorico") == 0) {
			JTextArea textoHistorial = new JTextArea(20, 70);
			JScrollPane barradesplazamiento = new JScrollPane(textoHistorial);
			barradesplazamiento.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			textoHistorial.setLineWrap(true);
			textoHistorial.setWrapStyleWord(true);
			textoHistorial.setEditable(false);
			barradesplazamiento.setViewportView(textoHistorial);
			try {
				// The file name uses the country code, e.g. HistorialVersiones_ES.txt for es_ES.
				// When it is missing, a warning is shown and the EN file is read instead.
				InputStream is = getClass().getResourceAsStream("/HistorialVersiones_" + Locale.getDefault().getCountry() + ".txt");
				if (is == null) {
					JOptionPane.showMessageDialog(null, recursos.getString("mensajeHistorialVersionesNoDisponible"), recursos.getString("tituloHistorialVersionesNoDisponible"), JOptionPane.WARNING_MESSAGE);
					is = getClass().getResourceAsStream("/HistorialVersiones_EN.txt");
				}
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF8"));
				for (String linea = br.readLine(); linea != null; linea = br.readLine()) {
					textoHistorial.append(linea + "\n");
				}
			} catch (IOException ex) {
				LOGGER.error("Controlador.MostrarHistorico: Fallo al leer el archivo HistorialVersiones_" + Locale.getDefault().getCountry() + ".txt.", ex);
			}
			textoHistorial.setCaretPosition(0);
			JOptionPane.showMessageDialog(null, barradesplazamiento, recursos.getString("tituloHistoricoJLojch"), JOptionPane.PLAIN_MESSAGE);
		} else if (e.getActionCommand().compareTo("AsignarCuenta") == 0) {
			// The current user name is passed to MessageFormat as argument 0 of the localized
			// message before the frame opens.
			new JOptionPaneAutoClose(recursos.getString("tituloAsignarCuenta"), MessageFormat.format(recursos.getString("MensajeAsignarCuenta"), new Object[] { PantallaBienvenida.usuario.getUser() }), JOptionPane.INFORMATION_MESSAGE, null);
			this.panelPrincipal.MostrarFrameAsignarCuenta();
		} else if (e.getActionCommand().compareTo("AnularRegistro") == 0) {
			this.panelPrincipal.CerrarFrameRegistro();
		} else if (e.getActionCommand().compareTo("DisponibilidadUsuario") == 0) {
			this.panelPrincipal.chequearUsuario();
		} else if (e.getActionCommand().compareTo("RestablecerConfiguracion") == 0) {
			// After confirming, the configuration is restored, a new JVM is launched on JLojch.jar
			// in the application directory and this one exits. On Windows the quoted path goes
			// through cmd.exe /K, which keeps the console open; elsewhere the array form passes
			// the path as one argument. The exit runs even when the launch fails and is logged.
			int resp = JOptionPane.showConfirmDialog(null, recursos.getString("MensajeRestablecerConfig"), recursos.getString("tituloMensajeRestablecerConfig"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (resp == JOptionPane.YES_OPTION) {
				file.restaurarConfiguracion();
				new JOptionPaneAutoClose(recursos.getString("tituloMensajeConfigRestablecida"), MessageFormat.format(recursos.getString("MensajeConfigRestablecida"), new Object[] { PantallaBienvenida.usuario.getUser() }), JOptionPane.INFORMATION_MESSAGE, 3);

				try {
					if (PantallaBienvenida.OS.compareToIgnoreCase("Windows") == 0) {
						String archivoJLojch = "\"" + MetodosGlobales.ConvertirRuta()+"JLojch.jar\"";
						Runtime.getRuntime().exec("cmd.exe /K java -jar " + archivoJLojch);
					} else {
						String archivoJLojch = MetodosGlobales.ConvertirRuta()+"JLojch.jar";
						String[] comandos = { "java", "-jar", archivoJLojch };
						Runtime.getRuntime().exec(comandos);
					}
				} catch (IOException e1) {
					LOGGER.error("Controlador.RestablecerConfiguracion: Fallo al leer el archivo JLojch.jar.", e1);
				}
				System.exit(0);
			}
		} else if (e.getActionCommand().compareTo("Registrarse") == 0) {
			// Registration is carried out by the main window.
			this.panelPrincipal.realizarRegistro();
		}
	}
}
