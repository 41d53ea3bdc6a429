/*
 * Checks a database table of releases for newer versions of the main program and of a separate
 * updater jar, shows the release notes and acts on the user's answer. comprobarVersionPrograma and
 * comprobarVersionActualizador each read the highest non-mandatory version for their Tipo and
 * compare it with the version known locally (the resource bundle for the program,
 * config.properties for the updater). When a newer version exists, they add notes for any versions
 * in between via obtenerCambiosVersionesIntermedias. IdiomaMejoras picks the notes column that
 * matches the user's language. Accepting a program update launches the updater jar as a new
 * process and ends this one; accepting an updater update downloads the jar through
 * DescargarActualizador and then strips the update notice from the main window title. The static
 * methods share static fields, and recursos is reloaded at the start of each method.
 */
package actualizacion;

import conexionBD.ConexionDB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;

import utiles.AbreFichero;
import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class Actualizar {
	private static final Logger LOGGER = Logger.getLogger(Actualizar.class);
	static String rutaGuardado = "";
	static String rutaLocal;
	static URL url;
	static URLConnection urlCon;
	static StringTokenizer str;
	FileInputStream in;
	static InputStream is;
	static FileOutputStream out;
	static byte[] array;
	static int leido;
	/**
	 * Computed once when the class loads; file names are appended to it directly to locate the
	 * updater jar and config/config.properties.
	 */
	static String rutaDelPrograma = MetodosGlobales.ConvertirRuta();
	/**
	 * Reassigned from Locale.getDefault() at the start of every method, so a change of default
	 * locale takes effect on the next call.
	 */
	private static ResourceBundle recursos;

	/**
	 * 
	 * @param infoActualizacion
	 * @return boolean
	 */
	// Metodo que compara la versión del programa y de la base de datos para
	// saber si hay actualizaciones
	public static boolean comprobarVersionPrograma(boolean infoActualizacion) {

		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		boolean res = false;
		String mejoras = "";
		// Stays 0.0 if the query fails, so the comparison below then finds no update as long as
		// the bundled version is not negative.
		Double ver = 0.0;
		Date fecha = new Date();
		// The returned column name is concatenated straight into the SQL, so it must be one of the
		// columns that exist in jlojch.
		String idiomaMejora = IdiomaMejoras(recursos.getString("Idioma"));
		String urlCambios = "";

		Statement stmt = null;
		Connection con = null;
		ResultSet rs = null;

		try {
			con = ConexionDB.conexion();
			stmt = con.createStatement();
			// Obtenemos la version máxima de la base de datos y sus mejoras
			rs = stmt.executeQuery(
					"SELECT Version, fecha, autor, " + idiomaMejora + ",WebCambios "
							+ "FROM jlojch " + "WHERE version= (select MAX(VERSION) from jlojch " +
							"WHERE Tipo='Aplicacion' AND Obligatoria=false) " + "AND Tipo='Aplicacion'");

			// Only the first row is read; if there is none, the getters fail with SQLException,
			// which is caught below and leaves the default values in place.
			rs.next();
			ver = rs.getDouble("Version");
			mejoras = rs.getString(idiomaMejora);
			urlCambios = rs.getString("WebCambios");
			fecha = rs.getDate("fecha");
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			// The success path closes rs and stmt inline, so they are closed here as well on
			// failure; the connection is released in finally on either path.
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				LOGGER.error("Actualizar.comprobarVersionPrograma(): La consulta no está costruida correctamente.", e);
			} catch (SQLException e1) {
				LOGGER.error("Actualizar.comprobarVersionPrograma(): Error al cerrar el RS y STMT.", e);
			}

		} finally {
			ConexionDB.liberaConexion(con);
		}

		// Versions are compared as doubles, so "3.10" parses to 3.1 and counts as older than 3.9;
		// for example, a bundle value of 3.5 against a database value of 3.6 offers the update.
		if (Double.parseDouble(recursos.getString("VersionPrograma")) < ver) {
			// With infoActualizacion true no dialog is shown and the method only reports, through
			// its return value, that an update exists.
			if (!infoActualizacion) {
				String mejorasIntermedias = obtenerCambiosVersionesIntermedias(
						Double.parseDouble(recursos.getString("VersionPrograma")), ver, "Aplicacion");
				JScrollPane scroll = new JScrollPane();
				JTextArea textoCambios = new JTextArea(10, 50);
				textoCambios.setEditable(false);
				textoCambios.setWrapStyleWord(true);
				textoCambios.setLineWrap(true);
				// Colocamos el texto de las ediciones comprendidas entre ambas versiones, si
				// las hay, después del texto de la versión nueva
				if (mejorasIntermedias.isEmpty()) {
					textoCambios.setText(mejoras);
				} else {
					JOptionPane.showMessageDialog(null,
							recursos.getString("mensajeVersionesIntermediasDetectadas"),
							recursos.getString("tituloVersionesIntermediasDetectadas"),
							JOptionPane.INFORMATION_MESSAGE);
					textoCambios.setText(mejoras + "\n\n" + mejorasIntermedias);
				}

				// Moves the caret to the start so the scroll pane opens at the top of the notes
				// instead of the end.
				textoCambios.setCaretPosition(0);
				scroll.setViewportView(textoCambios);

				// Mensaje pedido de actualizar JLOJCH
				Object[] mensajes = { recursos.getString("MensajeNuevaVersionProg")
						+ recursos.getString("VersionPrograma") + recursos.getString("MensajeVersionNueva") + ver
						+ "} ",
						" " + recursos.getString("MensajeFechaLanzamiento")
								+ DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(fecha) + "\n ",
						recursos.getString("MensajeNovedades"), scroll,
						MetodosGlobales.getLabelConEnlaceWeb("", recursos.getString("MensajeVerHistorialEnWeb"), urlCambios) };
				// JOptionPane stacks the array elements: strings become labels and the scroll pane
				// and link label are shown as components.
				int opcion = JOptionPane.showConfirmDialog(null, mensajes,
						recursos.getString("tituloNuevaversionProg"), JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);

				if (opcion == JOptionPane.YES_OPTION) {

					// Stays NO_OPTION when there is no installation, so in that case the updater
					// is started without the "instalador" argument.
					int cambiarModoActualizador = JOptionPane.NO_OPTION;
					if (MetodosGlobales.existeInstalacion()) {
						ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
						URL url = classLoader.getResource("imagenes/info.png");

						final Object[] params = { recursos.getString("tituloBotonActualizarConInstalador"),
								recursos.getString("tituloBotonActualizarConActualizador") };

						// The return value is the index of the chosen button, so YES_OPTION (0)
						// means the first button, the installer one; the second button or closing
						// the dialog does not match it.
						cambiarModoActualizador = JOptionPane.showOptionDialog(null,
								recursos.getString("mensajeModoActualizacion"),
								recursos.getString("tituloModoActualizacion"), JOptionPane.YES_NO_OPTION,
								JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url), params,
								recursos.getString("tituloBotonActualizarConActualizador"));
					}

					try {
						// Matches only when OS equals "Windows" ignoring case; any other value
						// takes the argument-array branch.
						if (PantallaBienvenida.OS.compareToIgnoreCase("Windows") == 0) {
							// Quotes the path for cmd.exe; /K leaves the console window open after
							// java exits.
							String archivo = "\"" + rutaDelPrograma + "ActualizadorJLOJCH.jar\"";
							Runtime.getRuntime()
									.exec("cmd.exe /K java -jar " + archivo + " " + ver
											+ (cambiarModoActualizador == JOptionPane.YES_OPTION ? " instalador" : ""));

						} else {

							// The arguments are passed as an array without a shell; this branch
							// passes only the version and never adds the "instalador" argument.
							String[] comandos = null;
							comandos = new String[4];
							String archivo = rutaDelPrograma + "ActualizadorJLOJCH.jar";
							comandos[0] = "java";
							comandos[1] = "-jar";
							comandos[2] = archivo;
							comandos[3] = ver.toString();
							Runtime.getRuntime().exec(comandos);
						}

					} catch (IOException e) {
						// The error is shown and logged, but execution still falls through to
						// System.exit.
						JOptionPane.showMessageDialog(null, e.getMessage());
						LOGGER.error(
								"Actualizar.comprobarVersionPrograma(): Error al ejecutar el ActualizadorJLOJHC.jar, No existe el archivo",
								e);
					}
					// Once the user answers YES the process ends whether or not the updater
					// started; answering NO returns false.
					System.exit(0);
				}
			} else {
				// true is returned only in info mode when a newer version exists.
				res = true;
			}

		} else {

			// The "no update" notice is shown only on a user-requested check, not in info mode.
			if (!infoActualizacion) {
				new JOptionPaneAutoClose(recursos.getString("tituloActualizacionNODisponible"),
						recursos.getString("MensajeActualizacionNODisponible"),
						JOptionPane.INFORMATION_MESSAGE, 3);
			}

		}
		return res;
	}

	/**
	 * Metodo que se encarga de consultar las versiones del ActualizadorJLOJCH que
	 * hay disponibles en la base de datos comprobando si hay algún parche o
	 * versión nueva con nuevas mejoras.
	 * 
	 * @param infoActualizacion
	 * @return bolean
	 */
	public static boolean comprobarVersionActualizador(boolean infoActualizacion) {

		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		boolean res = false;
		// Remains 0.0 if the query fails, which makes the comparison against the configured
		// version report no update.
		Double ver = 0.0;
		String mejoras = "";
		String urlCambios = "";
		String idiomaMejora = IdiomaMejoras(recursos.getString("Idioma"));
		Date fecha = new Date();

		Connection con = null;
		ResultSet rs = null;
		Statement stmt = null;
		try {
			con = ConexionDB.conexion();
			stmt = con.createStatement();
			// Obtenemos la version máxima de la base de datos y sus mejoras
			rs = stmt.executeQuery(
					"SELECT Version , fecha,autor," + idiomaMejora + ", WebCambios " + " FROM jlojch "
							+ "WHERE version= (select MAX(VERSION) from jlojch WHERE Tipo='Actualizador' " +
							"AND Obligatoria=false) " + "AND Tipo='Actualizador'");

			// Reads the first row only; a missing row raises SQLException, which is handled in the
			// catch below.
			rs.next();
			ver = rs.getDouble("VERSION");
			mejoras = rs.getString(idiomaMejora);
			urlCambios = rs.getString("WebCambios");
			fecha = rs.getDate("fecha");
			rs.close();
			stmt.close();

		} catch (SQLException e) {

			LOGGER.error("Actualizar.comprobarVersionActualizador(): Error al cerrar RS o STMT", e);

			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e1) {
				LOGGER.error("Actualizar.comprobarVersionActualizador(): Error al cerrar STMT", e1);

			}

		} finally {
			// The connection goes back to ConexionDB whether or not the query succeeded.
			ConexionDB.liberaConexion(con);
		}

		// The installed updater version lives in config.properties under the program folder, not
		// in the resource bundle.
		String archivo = rutaDelPrograma + "config/config.properties";

		AbreFichero file = null;
		try {
			file = new AbreFichero(new FileInputStream(archivo));

		} catch (FileNotFoundException e1) {

			LOGGER.error("Actualizar.comprobarVersionActualizador(): No se encuentra el archivo config.properties",
					e1);
			// Without the config file the method returns false without any dialog, even on a
			// user-requested check.
			return res;
		}

		// En caso de que no exista la propiedad VersionActualizador la crea
		if (file.getElemProp("VersionActualizador") == null) {
			// A missing property is filled with 2.22 before the comparison, so the check then
			// treats the installed updater as that version.
			file.setElemProp("VersionActualizador", "2.22");
		}

		// new Double parses the stored text; a non-numeric value throws NumberFormatException,
		// which this method does not catch.
		if (new Double(file.getElemProp("VersionActualizador")) < ver) {

			if (!infoActualizacion) {
				String mejorasIntermedias = obtenerCambiosVersionesIntermedias(
						new Double(file.getElemProp("VersionActualizador")), ver, "Actualizador");
				JScrollPane scroll = new JScrollPane();
				JTextArea textoCambios = new JTextArea(10, 50);
				textoCambios.setEditable(false);
				textoCambios.setWrapStyleWord(true);
				textoCambios.setLineWrap(true);

				// Colocamos el texto de las ediciones comprendidas entre ambas versiones, si
				// las hay, después del texto de la versión nueva
				if (mejorasIntermedias.isEmpty()) {
					textoCambios.setText(mejoras);
				} else {
					JOptionPane.showMessageDialog(null,
							recursos.getString("mensajeVersionesIntermediasDetectadas"),
							recursos.getString("tituloVersionesIntermediasDetectadas"),
							JOptionPane.INFORMATION_MESSAGE);
					textoCambios.setText(mejoras + "\n\n" + mejorasIntermedias);
				}

				textoCambios.setCaretPosition(0);
				scroll.setViewportView(textoCambios);

				// The message shows the version from config.properties, not from the resource
				// bundle, as the current one.
				Object[] mensajes = { recursos.getString("MensajenuevaVersionActu")
						+ file.getElemProp("VersionActualizador") + recursos.getString("MensajeVersionNueva") + ver
						+ "}",
						" "
								+ recursos.getString("MensajeFechaLanzamiento")
								+ DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(fecha),

						recursos.getString("MensajeNotaVersionActu"), recursos.getString("MensajeNovedades"), scroll,
						MetodosGlobales.getLabelConEnlaceWeb("", recursos.getString("MensajeVerHistorialEnWeb"),
								urlCambios) };
				int i = JOptionPane.showConfirmDialog(null, mensajes, recursos.getString("tituloNuevaVersionActu"),
						JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

				if (i == JOptionPane.YES_OPTION) {

					// The notification appears before the download starts; DescargarActualizador
					// runs on the calling thread and returns only after writing the jar or
					// failing.
					PantallaBienvenida
							.getNotificacion(new ImageIcon(Actualizar.class.getResource("/imagenes/info.png")))
							.withTitle(recursos.getString("tituloActualizadorActualizadoOK"))
							.withMessage(recursos.getString("MensajeDescargandoActualizador")).showNotification();
					// The opened config is passed so the new version can be written to it once the
					// download completes.
					DescargarActualizador(file, ver);

					// Reached only after a successful download, because a failed one ends the
					// process inside DescargarActualizador.
					cambiarTituloApp();

				}
			} else {
				res = true;
			}
		} else {

			if (!infoActualizacion) {
				new JOptionPaneAutoClose(recursos.getString("tituloActualizacionNODisponible"),
						recursos.getString("MensajeActualizacionNODisponibleAct"),
						JOptionPane.INFORMATION_MESSAGE, 3);
			}

		}

		return res;
	}

	/**
	 * Descarga el ActualizadorJLOJCH.jar de la versión indicada en la carpeta del
	 * programa y guarda esa versión en la configuración.
	 * 
	 * @param file,verAct
	 */
	public static void DescargarActualizador(AbreFichero file, Double verAct) {

		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());

		boolean res = false;
		// This local variable hides the static field of the same name; the jar is written next to
		// the program, replacing any existing copy.
		String rutaGuardado = MetodosGlobales.ConvertirRuta() + "ActualizadorJLOJCH.jar";
		try {
			// The release path uses Double.toString, so version 3.0 becomes "3.0" and 2.5 becomes
			// "2.5"; the full address is then passed through direccionDescarga.
			url = new URL(MetodosGlobales.direccionDescarga(
					"https://downloads.example/ActualizadorJLOJCH/releases/download/" + verAct.toString() + "/ActualizadorJLOJCH.jar"));

			urlCon = url.openConnection();

			is = urlCon.getInputStream();
			FileOutputStream fos = new FileOutputStream(rutaGuardado);
			array = new byte[1000];

			// Copies the stream in chunks of up to 1000 bytes; read returns -1 at end of stream,
			// which ends the loop.
			leido = is.read(array);

			while (leido > 0) {
				fos.write(array, 0, leido);
				leido = is.read(array);

			}

			is.close();
			fos.close();
			res = true;
			// The version is stored only after every byte is written, so a failed download keeps
			// the old value and the next check offers the update again.
			file.setElemProp("VersionActualizador", verAct.toString());

		} catch (MalformedURLException e) {
			LOGGER.error("Actualizar.DescargarActualizador(): URL de descarga del actualziador Malformada o No Existe",
					e);

			res = false;
		} catch (IOException e) {

			LOGGER.error("Actualizar.DescargarActualizador(): Error de escritura al descargar el actualizador", e);
			res = false;
		}

		// On success only a confirmation is shown; on failure the user is offered a manual
		// download and the program then exits.
		if (res) {
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeActualizadorActualizadoOK"),
					recursos.getString("tituloActualizadorActualizadoOK"), JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeActualizadorActualizadoError"),
					recursos.getString("tituloActualizadorActualizadoError"), JOptionPane.ERROR_MESSAGE);
			ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
			URL url = classLoader.getResource("imagenes/info.png");

			final Object[] params = { recursos.getString("tituloBtActualizacionManual"),
					recursos.getString("tituloBtSalir") };

			// The two buttons are manual update and exit, in that order.
			int opcion = JOptionPane.showOptionDialog(null, recursos.getString("MensajeActualizacionManual"),
					recursos.getString("tituloActualizacionManual"), JOptionPane.YES_NO_OPTION,
					JOptionPane.ERROR_MESSAGE, new ImageIcon(url), params,
					recursos.getString("tituloBtDescargarJLojch"));

			// YES_OPTION is the first button, the manual update; any other answer goes straight to
			// System.exit.
			if (opcion == JOptionPane.YES_OPTION) {

				// Opens the latest-release address in the browser when the desktop supports it;
				// otherwise the address is shown in a text field with a copy button.
				Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
				if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
					try {
						desktop.browse(new URI(
								"https://downloads.example/ActualizadorJLOJCH/releases/download/ultimaVersion/ActualizadorJLOJCH.jar"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					final JPanel panel = new JPanel(new BorderLayout());
					final JTextField textfield = new JTextField(
							"https://downloads.example/ActualizadorJLOJCH/releases/download/ultimaVersion/ActualizadorJLOJCH.jar");
					final JButton boton = new JButton(recursos.getString("tituloBtCopiarUrl"));
					boton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Selecting all the text before copy() puts the whole address on the
							// system clipboard.
							textfield.selectAll();
							textfield.copy();

							// Mostramos un mensaje informando de que hemos copiado la url
							ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
							// Confirms the copy with a notification that uses ConexionDB's class
							// resources for the icon.
							PantallaBienvenida
									.getNotificacion(new ImageIcon(ConexionDB.class.getResource("/imagenes/info.png")))
									.withTitle(recursos.getString("tituloCopiadoPortapapeles"))
									.withMessage(recursos.getString("mensajeCopiadoPortapapeles")).showNotification();

						}

					});

					JScrollPane scrollInfo = new JScrollPane();
					JTextPane mensajeInfo = new JTextPane();
					mensajeInfo.setFocusable(false);
					mensajeInfo.setBorder(
							BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.BLUE, Color.ORANGE,
									Color.GREEN, Color.MAGENTA));
					mensajeInfo.setEditable(false);
					mensajeInfo.setBackground(Color.YELLOW);
					mensajeInfo.setForeground(Color.BLUE);
					mensajeInfo.setText(recursos.getString("mensajeActualizacionRecomendada"));

					scrollInfo.setViewportView(mensajeInfo);
					scrollInfo.setBounds(17, 4, 330, 87);

					panel.add(scrollInfo, BorderLayout.NORTH);
					panel.add(textfield, BorderLayout.CENTER);
					panel.add(boton, BorderLayout.SOUTH);
					JOptionPane.showMessageDialog(null, panel,
							recursos.getString("tituloActualizacionRecomendada"), JOptionPane.PLAIN_MESSAGE);
				}

			}

			// Ends the program after a failed download, once any manual-update dialog has been
			// closed.
			System.exit(0);
		}

	}

	/**
	 * MEtodo que se encarga de devolverte el nombre de la columna donde se
	 * encuentran las mejoras que llevará la nueva versión en el idioma que selecciono
	 * el usuario en las opciones de configuración.
	 * 
	 * @param idioma
	 * @return String
	 */
	public static String IdiomaMejoras(String idioma) {

		// Spanish "Mejoras" is the default; the other names are matched exactly, ignoring case, so
		// "english" gives "MejorasEn" and any unmatched language falls back to "Mejoras".
		String mejora = "Mejoras";

		if (idioma.compareToIgnoreCase("English") == 0) {
			mejora = "MejorasEn";
		}
		if (idioma.compareToIgnoreCase("Français") == 0) {
			mejora = "MejorasFr";
		}
		if (idioma.compareToIgnoreCase("Deutsch") == 0) {
			mejora = "MejorasDe";
		}

		return mejora;
	}

	/**
	 * Metodo que quita del título de la ventana principal el aviso de nueva
	 * versión del actualizador.
	 **/
	private static void cambiarTituloApp() {
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		// Only the first frame named "PanelPrincipal" (ignoring case) is changed; break stops the
		// search there.
		for (Frame elem : PanelPrincipal.getFrames()) {
			if (elem.getName().compareToIgnoreCase("PanelPrincipal") == 0) {
				// Removes the notice text wrapped in parentheses; if the title does not contain
				// it, the title is left unchanged.
				elem.setTitle(elem.getTitle().replace("(" + recursos.getString("tituloNuevaVersionActu") + ")", ""));
				break;
			}
		}

	}

	/**
	 * Este Metodo se utiliza para ontener el texto de las ediciones intermedias
	 * entre la versión actual y la nueva.
	 * 
	 * 
	 * @param verActual
	 * @param verNueva
	 * @param tipo
	 * @return String
	 */

	public static String obtenerCambiosVersionesIntermedias(Double verActual, Double verNueva, String tipo) {
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		StringBuilder mejorasIntermedias = new StringBuilder();
		String idiomaMejora = IdiomaMejoras(recursos.getString("Idioma"));
		Connection con = null;
		Statement stmt = null;

		try {
			con = ConexionDB.conexion();
			// The bounds in the WHERE clause are strict, so neither the current nor the new
			// version is included; rows are ordered newest date first.
			stmt = con.createStatement();
			// Se realiza la consulta para obtenes las mejoras de las ediciones comprendidas
			// entre la versión de la aplicación y la version máxima disponible en la base
			// de datos

			ResultSet rs = stmt.executeQuery("SELECT Version, " + idiomaMejora + ", fecha " + "FROM jlojch "
					+ " WHERE version > " + verActual.toString() + "AND version < "

					+ verNueva.toString() + " AND Tipo='" + tipo + "' " + "ORDER BY fecha DESC");
			// Each entry is a "JLojch v.<version> <long date>" header followed directly by that
			// version's notes, then a blank line.
			while (rs.next()) {
				// Mostramos el número de la versión y la fecha para poder diferencias todas las
				// versiones existentes en dicho intervalo de tiempo
				mejorasIntermedias.append("JLojch v." + rs.getDouble("Version") + " "
						+ DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(rs.getDate("fecha")));
				// Mostramos las mejoras de dicha versión
				mejorasIntermedias.append(rs.getString(idiomaMejora));
				mejorasIntermedias.append("\n\n");

			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			// On SQLException, whatever has been gathered so far is returned, possibly empty;
			// callers treat an empty result as meaning there are no intermediate versions.
			LOGGER.error("Actualizar.obtenerCambiosVersionesIntermedias(): No hay versiones Intermedias.", e);
			return mejorasIntermedias.toString();
		} finally {
			// Runs after the early return in the catch as well, so the connection is released on
			// every path.
			ConexionDB.liberaConexion(con);
		}

		return mejorasIntermedias.toString();

	}

}
