package paneles;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableCellRenderer;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.AdministrarBDSinConexion;
import utiles.MetodosGlobales;

/**
 * Main application window, which also owns the system tray icon and the close confirmation shared
 * by the tray exit item and the window close button.
 */
public class PanelPrincipal extends JFrame {

	private final static Logger LOGGER = Logger
			.getLogger(PanelPrincipal.class);

	/**
	 * Used as a plain prefix, so it must end with a path separator: "/opt/app/" gives
	 * "/opt/app/config/config.properties".
	 */
	private static String rutaDelPrograma;
	
	
	/**
	 * True while the window is shown, so the next tray click hides it. It is kept opposite to the
	 * state of the tray's "hide" checkbox.
	 */
	private static boolean swOcultarPrograma;

	public static TrayIcon trayIcon;
	public SystemTray tray;
	public MenuItem aboutItem;
	
	public JMenuItem jMenuItemAcercaDe;
	
	public JButton validarUsuario;

	private JTextField campoEmail;
	public JTextField userRegistro;
	public JPasswordField passRegistro;

	public ResourceBundle recursos;

	public static JTabbedPane jTabbedPaneListados;

	public static JTabbedPane jTabbedPaneListadosOPL;

	public JToggleButton botonAdministrar;

	/**
	 * When the tray is unsupported or the icon cannot be added, the method returns before any
	 * listener is attached, so the tray offers no actions.
	 */
	private void crearBandejaDelSistema() {

		// This is set before the support check, so the flag says "shown" even when no tray exists.
		swOcultarPrograma = true;

		// Check the SystemTray support
		if (!SystemTray.isSupported()) {
			LOGGER.info("SystemTray no es soportado.");
			return;
		}
		final PopupMenu popup = new PopupMenu();
		// createImage returns null for a missing resource, and TrayIcon rejects a null image, so
		// the icon file must be on the classpath.
		trayIcon = new TrayIcon(createImage("/imagenes/Icono.png", "tray icon"));
		tray = SystemTray.getSystemTray();

		// Create a popup menu components
		aboutItem = new MenuItem(recursos.getString("titulojMenuItem6"));
		final CheckboxMenuItem cb2 = new CheckboxMenuItem(
				recursos.getString("tituloMenuItemOcultar"));
		MenuItem exitItem = new MenuItem(recursos.getString("titulojMenuItem2"));

		// Add components to popup menu
		popup.add(aboutItem);
		popup.addSeparator();
		popup.add(cb2);
		popup.addSeparator();
		popup.add(exitItem);

		trayIcon.setPopupMenu(popup);
		trayIcon.setImageAutoSize(true);
		trayIcon.setToolTip(recursos.getString("trayToolTipTex")
				+ MetodosGlobales.getNombreYDistribucionSO());

		try {
			tray.add(trayIcon);
		} catch (AWTException e) {
			/**
			 * The application cannot add an icon to the tray.
			 */
			LOGGER.error("PanelPrincipal.crearBandejaDelSistema(): No se puede añadir un icono de aplicación en la bandeja del sistema.",
					e);
			return;
		}

		trayIcon.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (swOcultarPrograma) {
					// Setting the state in code fires no ItemEvent, so the flag has to be updated
					// here as well as in the checkbox listener.
					cb2.setState(true);
					setVisible(false);
					swOcultarPrograma = false;
				} else {
					cb2.setState(false);
					setVisible(true);
					swOcultarPrograma = true;
				}

			}

		});

		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// doClick runs the about action at once. Disabling the item meanwhile stops a
				// second about action from starting while the first is still open.
				aboutItem.setEnabled(false);
				jMenuItemAcercaDe.doClick();
				aboutItem.setEnabled(true);
			}
		});

		cb2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				int cb2Id = e.getStateChange();
				if (cb2Id == ItemEvent.SELECTED) {
					swOcultarPrograma = false;
					setVisible(false);
				} else {
					swOcultarPrograma = true;
					setVisible(true);
				}
			}
		});

		exitItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The exit flow is the same as EscuchaVentana.windowClosing, so a change to one
				// usually belongs in the other too.
				String archivo = rutaDelPrograma + "config/config.properties";

				AbreFichero file = null;

				/*
				 * DEFINIMOS ENTRADA
				 */
				try {
					file = new AbreFichero(new FileInputStream(archivo));
				} catch (FileNotFoundException e1) {
					LOGGER.error("PanelPrincipal.crearBandejaDelSistema(): No existe el fichero config.properties.",
							e1);
				}

				// The property has three states. Absent or "SI" means ask before exiting, and "NO"
				// means exit without asking. Any other value does nothing.
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH") == null) {
					JCheckBox checkbox = new JCheckBox(
							recursos.getString("casillaverifCerrarJLOJCH"));
					String message = recursos
							.getString("MensajeCerrarJLOJCH");
					Object[] params = { message, checkbox };

					final int op = JOptionPane.showConfirmDialog(new JFrame(),
							params,
							recursos.getString("tituloMensajeCerrarJLOJCH"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE);
					// The "don't show again" choice is stored whatever the answer, even when the
					// user declines to exit.
					boolean nomostrar = checkbox.isSelected();

					if (nomostrar) {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"NO");
					} else {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"SI");
					}

					if (op == JOptionPane.YES_OPTION) {
						// An offline mode other than empty or "Ninguno" hands the frame to
						// guardarBaseDeDatos instead of exiting here.
						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}
					}
				} else {
					if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
							.compareTo("NO") == 0) {
						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}
					}
					if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
							.compareTo("SI") == 0) {
						JCheckBox checkbox = new JCheckBox(
								recursos.getString("casillaverifCerrarJLOJCH"));
						String message = recursos
								.getString("MensajeCerrarJLOJCH");
						Object[] params = { message, checkbox };

						final int op = JOptionPane.showConfirmDialog(
								new JFrame(),
								params,
								recursos.getString("tituloMensajeCerrarJLOJCH"),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.ERROR_MESSAGE);

						boolean nomostrar = checkbox.isSelected();

						if (nomostrar) {
							file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
									"NO");
						} else {
							file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
									"SI");
						}

						if (op == JOptionPane.YES_OPTION) {
							if ((file.getElemProp("ConfigModoSinConexion")
									.compareTo("") != 0)
									&& (file.getElemProp(
											"ConfigModoSinConexion")
											.compareTo("Ninguno") != 0)) {
								AdministrarBDSinConexion
										.guardarBaseDeDatos(PanelPrincipal.this);
							} else {
								System.exit(0);
							}
						}
					}
				}
			}
		});
	}

	/** Returns an Image, or null if the path was invalid. */
	protected static Image createImage(String path, String description) {
		URL imageURL = PanelPrincipal.class.getResource(path);

		if (imageURL == null) {
			LOGGER.error("Recurso no encontrado: " + path);
			return null;
		} else {
			return (new ImageIcon(imageURL, description)).getImage();
		}
	}

	public void setValorUserRegistro(boolean bol) {
		userRegistro.setEnabled(bol);
	}

	public void setValorPassRegistro(boolean bol) {
		passRegistro.setEnabled(bol);
	}

	public void setValorValidaUsuario(boolean bol) {
		validarUsuario.setEnabled(bol);
	}

	public void setValorCampoEmail(boolean bol) {
		campoEmail.setEnabled(bol);
	}

	/*
	 * Ajusto el menú en funcion del estado del usuario (baneado o no) activado
	 * o no.
	 */
	public void comprobarEstadoUsuario() {
		// This case-insensitive sentinel user name means nobody is logged in.
		if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase(
				"USUARIO NO ENCONTRADO") != 0) {
			// El usuario ha iniciado sesión. Sino está baneado activamos todo el
			// menú.
			if (PantallaBienvenida.usuario.isBaneado() == false) {

				// The comparison is case-sensitive, so only exactly "SI" shows the admin button.
				if (PantallaBienvenida.usuario.getAdmin().compareTo("SI") == 0) {
					botonAdministrar.setVisible(true);
				} else {
					botonAdministrar.setVisible(false);
				}
				
				MetodosGlobales.activarJMenuItems(PanelPrincipal.this);
				
				
				

			} else { // El usuario ha iniciado sesión. Pero está baneado por lo
						// que desactivamos el menú excepto ayuda>Acerca De...
				MetodosGlobales.desactivarJMenuItems(PanelPrincipal.this, true);

				Object[] mensajes = {
						MetodosGlobales.getlabelPerfil(
								recursos.getString("MensajeBaneado"),
								"ElOtroLado.net"),
						recursos.getString("MensajeBaneado1") };

				JOptionPane.showMessageDialog(null, mensajes,
						recursos.getString("tituloMensajebaneado"),
						JOptionPane.WARNING_MESSAGE);
			}

		} else { // Si no ha iniciado sesión el usuario, desactivamos todo el
					// menú excepto Ayuda>Acerca De...
			MetodosGlobales.desactivarJMenuItems(PanelPrincipal.this, false);
			
		}
	}

	class EscuchaVentana implements WindowListener {
		public void windowIconified(WindowEvent evt) {

		}

		public void windowDeiconified(WindowEvent evt) {

		}

		public void windowOpened(WindowEvent evt) {

		}

		public void windowClosed(WindowEvent evt) {

		}

		public void windowActivated(WindowEvent evt) {

			// The tabs are left disabled while either edit panel is open, so that activating the
			// window does not re-enable them underneath it.
			if (!PanelModificarMisJuegos.estaMostrandose()
					&& (!PanelBorrarMisJuegos.estaMostrandose())) {
				jTabbedPaneListados.setEnabled(true);
				jTabbedPaneListadosOPL.setEnabled(true);
			}

			if (MetodosGlobales.getCargarTabla()) {
				// The flag is cleared before the reload, so one request causes one reload even if
				// activation fires again.
				MetodosGlobales.setCargarTabla(false);
				cargarTabla();
			}

		}

		public void windowDeactivated(WindowEvent evt) {
		}

		public void windowClosing(WindowEvent evt) {

			// This stays NO_OPTION on the "NO" path, where no dialog is shown.
			int op = JOptionPane.NO_OPTION;

			String archivo = rutaDelPrograma + "config/config.properties";

			AbreFichero file = null;

			/*
			 * DEFINIMOS ENTRADA
			 */
			try {
				file = new AbreFichero(new FileInputStream(archivo));
			} catch (FileNotFoundException e1) {
				LOGGER.error("PanelPrincipal.EscuchaVentana(): No existe el fichero config.properties.",
						e1);
			}

			if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH") == null) {
				JCheckBox checkbox = new JCheckBox(
						recursos.getString("casillaverifCerrarJLOJCH"));

				Object[] params = {
						recursos.getString("MensajeCerrarJLOJCH"), checkbox };

				op = JOptionPane.showConfirmDialog(new JFrame(), params,
						recursos.getString("tituloMensajeCerrarJLOJCH"),
						JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
				boolean nomostrar = checkbox.isSelected();

				if (nomostrar) {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "NO");
				} else {
					file.setElemProp("MostrarConfirmacionCerrarJLOJCH", "SI");
				}

				if (op == JOptionPane.YES_OPTION) {

					if ((file.getElemProp("ConfigModoSinConexion").compareTo(
							"") != 0)
							&& (file.getElemProp("ConfigModoSinConexion")
									.compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion
								.guardarBaseDeDatos(PanelPrincipal.this);
					} else {
						System.exit(0);
					}

				}
			} else {
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
						.compareTo("NO") == 0) {
					if ((file.getElemProp("ConfigModoSinConexion").compareTo(
							"") != 0)
							&& (file.getElemProp("ConfigModoSinConexion")
									.compareTo("Ninguno") != 0)) {
						AdministrarBDSinConexion
								.guardarBaseDeDatos(PanelPrincipal.this);
					} else {
						System.exit(0);
					}
				}
				if (file.getElemProp("MostrarConfirmacionCerrarJLOJCH")
						.compareTo("SI") == 0) {
					JCheckBox checkbox = new JCheckBox(
							recursos.getString("casillaverifCerrarJLOJCH"));
					Object[] params = {
							recursos.getString("MensajeCerrarJLOJCH"),
							checkbox };

					op = JOptionPane
							.showConfirmDialog(
									new JFrame(),
									params,
									recursos.getString("tituloMensajeCerrarJLOJCH"),
									JOptionPane.YES_NO_OPTION,
									JOptionPane.ERROR_MESSAGE);

					boolean nomostrar = checkbox.isSelected();

					if (nomostrar) {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"NO");
					} else {
						file.setElemProp("MostrarConfirmacionCerrarJLOJCH",
								"SI");
					}

					if (op == JOptionPane.YES_OPTION) {

						if ((file.getElemProp("ConfigModoSinConexion")
								.compareTo("") != 0)
								&& (file.getElemProp("ConfigModoSinConexion")
										.compareTo("Ninguno") != 0)) {
							AdministrarBDSinConexion
									.guardarBaseDeDatos(PanelPrincipal.this);
						} else {
							System.exit(0);
						}

					}
				}
			}

			// JFrame applies its default close operation after the listeners run, so setting it
			// here keeps the window open for this close. This listener never sets it back.
			if (op != JOptionPane.YES_OPTION) {
				setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			}

		}
	}

	/**
	 * Paints every cell with the same fixed colours.
	 */
	public class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		Color background;
		Color foreground;

		/*
		 * We are creating a custom MyRenderer class, which extends the
		 * DefaultTableCellRenderer.
		 */

		public MyRenderer(Color b, Color f) {
			background = b;
			foreground = f;
		}

		/*
		 * This is the only method that is needed to override. It is called
		 * when JTable is painting its cells.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// We call the superclass method first to set up default behavior.
			Component comp = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			// we set the background and foreground colors.
			comp.setBackground(background);
			// These are set after the superclass call, so they replace its selection colours and
			// selected rows look the same as the others.
			comp.setForeground(foreground);
			// return the Component to JTable
			return comp;
		}

	}

	
}
