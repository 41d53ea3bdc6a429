package utiles;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FocusTraversalPolicy;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import conexionBD.ConexionDB;
import menu.PantallaBienvenida;
import paneles.PanelAnadirJuegoESR;
import paneles.PanelAnadirJuegoHDLoader;
import paneles.PanelAnadirJuegoOPL;
import paneles.PanelAnadirJuegoPCSX2;
import paneles.PanelAnadirJuegoUSBExtreme;
import paneles.PanelAutoModificarJuegoHDLoader;
import paneles.PanelAutoModificarJuegoOPL;
import paneles.PanelAutoModificarJuegoPCSX2;
import paneles.PanelCorreo;
import paneles.PanelNotificaciones;
import paneles.PanelPrincipal;

/**
 * Metodos y clases compartidos por todo el programa. Solo tiene miembros estaticos.
 */
public class MetodosGlobales {

	static final Logger LOGGER = Logger.getLogger(MetodosGlobales.class);

	/**
	 * Ventanas de la App de Android y de premios; se crean al primer clic y el Controlador las
	 * pone a null al cambiar de estilo o idioma para que se vuelvan a crear.
	 */
	public static JFrame frAndroid;
	public static JFrame frPremios;

	private static String rutaPrograma;
	/**
	 * Default OPL table until setTablaOPLActual is called.
	 */
	private static String tablaOPLActual = "juegosoplhdd";
	private static boolean cargarTabla = false;

	// Siglas del DiscoID por region. Las especiales son validas pero no indican la region.
	private static final String[] SIGLAS_EUR = { "SCES", "SLES", "SCED", "SLED" };
	private static final String[] SIGLAS_USA = { "SCUS", "SLUS", "SCUD", "SLUD" };
	private static final String[] SIGLAS_JAP = { "SCPS", "SLPS", "SCPD", "SLPD" };
	private static final String[] SIGLAS_ESPECIALES = { "SLPM" };

	// Nombre del check -> valor guardado en la BD ("NO VA" se guarda como NULL).
	private static final String[][] ESTADOS = { { "Funciona", "funciona.jpg" },
			{ "Regular", "funcionaIrregularmente.jpg" }, { "Sin Informacion", "informationyg0.jpg" },
			{ "DentroDelJuego", "enjuego" }, { "Menus", "menus" }, { "Intro", "intro" } };
	/**
	 * Same form as ESTADOS: check name, then the value stored in the BD.
	 */
	private static final String[][] HDLOADERS = { { "ORIGINAL", "hdloaderazulpeqho0.jpg" },
			{ "0.6d-0.7c", "hdloadermarronpeqeo7.jpg" }, { "Pk5 Loader", "hdloaderrosapeqbr1.jpg" },
			{ "0.8b", "hdloaderverdepeqms1.jpg" }, { "0.8c", "hdloader8c.jpg" }, { "Toxicos", "toxicvf0.jpg" },
			{ "Sin Informacion", "informationyg0.jpg" } };

	// Simbolos basura que no se admiten en nombres ni observaciones.
	private static final Pattern SIMBOLOS = Pattern.compile("[\\\\\"<>|{}^`¬\\p{Cntrl}&&[^\\n\\t]]");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern DISCOID = Pattern.compile("([A-Z]{4})[_-](\\d{3})\\.?(\\d{2})");

	/*********************************************************************************************
	 * Rutas, sistema operativo y equipo
	 *********************************************************************************************/

	/**
	 * Carpeta del programa con separadores '/' y terminada en '/'. Se calcula como en el
	 * actualizador: desde donde esta el recurso /Idioma.properties (la carpeta del jar, o tres
	 * carpetas por encima si es un fichero suelto); si falla, la carpeta actual.
	 */
	public static String ConvertirRuta() {
		// Computed only on the first call. Every later call returns the same cached string.
		if (rutaPrograma == null) {
			File dir;
			try {
				URL url = MetodosGlobales.class.getResource("/Idioma.properties");
				if (url.getProtocol().equals("jar")) {
					String s = url.toString();
					// Strips the leading "jar:" and the trailing "!/Idioma.properties". Example:
					// "jar:file:/C:/app/JLojch.jar!/Idioma.properties" becomes
					// "file:/C:/app/JLojch.jar", and its parent folder is C:\app.
					s = s.substring(4, s.length() - "!/Idioma.properties".length());
					dir = new File(new URL(s).toURI()).getParentFile();
				} else {
					dir = new File(url.toURI()).getParentFile().getParentFile().getParentFile();
				}
			} catch (Exception e) {
				dir = new File(".");
			}
			String ruta = "";
			// Splitting on '\' turns Windows separators into '/' and adds the trailing '/'.
			// Example: "C:\app" gives "C:/app/". A Unix path such as "/opt/app" has no '\' and
			// only gains the trailing '/'. The "." fallback gives "./".
			StringTokenizer tokenizador = new StringTokenizer(dir.toString(), "\\");
			while (tokenizador.hasMoreTokens()) {
				ruta += tokenizador.nextToken() + "/";
			}
			rutaPrograma = ruta;
		}
		return rutaPrograma;
	}

	/**
	 * Nombre del sistema operativo con su version o distribucion, p.ej. "Windows 10" o
	 * "Linux Debian GNU/Linux 12 (bookworm)".
	 */
	public static String getNombreYDistribucionSO() {
		String nombre = System.getProperty("os.name");
		if (nombre.startsWith("Windows")) {
			return nombre;
		}
		if (nombre.equals("Linux")) {
			try {
				for (String linea : Files.readAllLines(Paths.get("/etc/os-release"))) {
					if (linea.startsWith("PRETTY_NAME=")) {
						// 12 is the length of "PRETTY_NAME=". Example: PRETTY_NAME="Debian
						// GNU/Linux 12 (bookworm)" gives "Linux Debian GNU/Linux 12 (bookworm)".
						return nombre + " " + linea.substring(12).replace("\"", "");
					}
				}
			} catch (IOException e) {
				LOGGER.warn("MetodosGlobales.getNombreYDistribucionSO(): No se puede leer /etc/os-release.", e);
			}
		}
		// Used for any system that is neither Windows nor Linux. Also used on Linux when
		// os-release cannot be read or has no PRETTY_NAME.
		return nombre + " " + System.getProperty("os.version");
	}

	/**
	 * MAC de este equipo en formato XX-XX-XX-XX-XX-XX, o "MAC FALLIDA" si no se encuentra.
	 */
	public static String getMAC() {
		return EncontrarMac();
	}

	/**
	 * Busca la MAC del interfaz de red del equipo: primero el de la direccion local y si no tiene,
	 * el primer interfaz fisico con MAC. Mismo formato que getMAC().
	 */
	public static String EncontrarMac() {
		try {
			NetworkInterface red = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
			// Only 6-byte addresses are accepted, so the result always has the XX-XX-XX-XX-XX-XX
			// form.
			if (red != null && red.getHardwareAddress() != null && red.getHardwareAddress().length == 6) {
				return formatearMac(red.getHardwareAddress());
			}
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (!ni.isLoopback() && !ni.isVirtual() && mac != null && mac.length == 6) {
					return formatearMac(mac);
				}
			}
		} catch (IOException e) {
			LOGGER.error("MetodosGlobales.EncontrarMac(): No se puede obtener la MAC del equipo.", e);
		}
		return "MAC FALLIDA";
	}

	private static String formatearMac(byte[] mac) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mac.length; i++) {
			// %X formats a negative byte as unsigned. Example: {0x00, (byte) 0xAB} gives "00-AB".
			sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
		}
		return sb.toString();
	}

	/**
	 * Indica si el programa se instalo con el instalador de Windows (deja su desinstalador en la
	 * carpeta del programa).
	 */
	public static boolean existeInstalacion() {
		// True only when OS is exactly "Windows", ignoring case, and the uninstaller exists in the
		// program folder.
		return PantallaBienvenida.OS.compareToIgnoreCase("Windows") == 0
				&& new File(ConvertirRuta() + "unins000.exe").exists();
	}

	/**
	 * Cambia la parte https://<servidor>.example de una direccion de descarga por la de la
	 * variable de entorno JLOJCH_SERVIDOR_DESCARGAS cuando existe.
	 */
	public static String direccionDescarga(String url) {
		String servidor = System.getenv("JLOJCH_SERVIDOR_DESCARGAS");
		if (servidor == null || servidor.isEmpty()) {
			return url;
		}
		return url.replaceFirst("^https://[^/]+\\.example", Matcher.quoteReplacement(servidor));
	}

	/*********************************************************************************************
	 * Comprobaciones de conexion
	 *********************************************************************************************/

	/**
	 * Hay conexion con la base de datos del servidor. Con el modo sin conexion activado no se
	 * consulta el servidor, salvo que la conexion sea forzosa.
	 */
	public static boolean comprobarConexion() {
		if (!PantallaBienvenida.conexionForzosa) {
			try (FileInputStream in = new FileInputStream(ConvertirRuta() + "config/config.properties")) {
				// If config.properties is missing, the warning is logged and the server is still
				// checked.
				if ("Activado".equals(new AbreFichero(in).getElemProp("ModoSinConexion"))) {
					return false;
				}
			} catch (IOException e) {
				LOGGER.warn("MetodosGlobales.comprobarConexion(): No existe el archivo config.properties.", e);
			}
		}
		return ConexionDB.hayConexion();
	}

	/**
	 * El servidor puede servir los datos: responde a una consulta de los listados dentro del
	 * tiempo limite.
	 */
	public static boolean comprobarAnchoBandaServidor() {
		Connection con = null;
		try {
			con = ConexionDB.conexion();
			Statement stmt = con.createStatement();
			// JDBC query timeouts are in seconds.
			stmt.setQueryTimeout(10);
			ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM juegos");
			boolean rdo = rs.next();
			rs.close();
			stmt.close();
			return rdo;
		} catch (Exception e) {
			LOGGER.warn("MetodosGlobales.comprobarAnchoBandaServidor(): El servidor no responde.", e);
			return false;
		} finally {
			// Runs even when conexion() failed, so con may be null here.
			ConexionDB.liberaConexion(con);
		}
	}

	/**
	 * Las actualizaciones obligatorias se comprueban aunque este el modo sin conexion, asi que se
	 * consulta el servidor sin mirar la configuracion.
	 */
	public static boolean comprobarConexionParaActualizaciones() {
		return ConexionDB.hayConexion();
	}

	/*********************************************************************************************
	 * Consultas a la base de datos del servidor. ConexionDB.conexion() da null si no responde
	 * ninguna base de datos, y se trata como un error de SQL.
	 *********************************************************************************************/

	/**
	 * Total de juegos de una tabla; con columnaUsuario, solo los de esa columna iguales al usuario
	 * actual. 0 si hay error.
	 */
	public static int obtenerTotalDeJuegos(String tabla, String columnaUsuario) {
		Connection con = null;
		int total = 0;
		try {
			con = ConexionDB.conexion();
			// tabla and columnaUsuario are pasted into the SQL text, so they must be fixed names
			// from the code. Only the user name is bound as a parameter.
			PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM " + tabla
					+ (columnaUsuario != null ? " WHERE `" + columnaUsuario + "`=?" : ""));
			if (columnaUsuario != null) {
				ps.setString(1, PantallaBienvenida.usuario.getUser());
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				total = rs.getInt(1);
			}
			rs.close();
			ps.close();
		} catch (SQLException | NullPointerException e) {
			LOGGER.error("MetodosGlobales.obtenerTotalDeJuegos(): Error al contar los juegos de " + tabla, e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
		return total;
	}

	/**
	 * Nombre y fecha (formato largo) del ultimo juego que anadio el usuario en cualquier listado.
	 * Lista vacia si no anadio ninguno.
	 */
	public static List<String> obtenerNombreyFechaUltimoJuegoAnadido() {
		String[] tablas = { "juegos", "juegosusbextreme", "juegosesr", "juegosoplhdd", "juegosoplusb", "juegosoplred",
				"juegospcsx2" };
		List<String> nombreyfecha = new ArrayList<String>();
		String sql = "";
		for (String tabla : tablas) {
			// Each SELECT adds exactly one '?', so there are as many parameters as tables. Adding
			// a table to the array needs nothing else.
			sql += (sql.isEmpty() ? "" : " UNION ALL ") + "SELECT Nombre, Fecha FROM " + tabla + " WHERE `AñadidoPor`=?";
		}
		Connection con = null;
		try {
			con = ConexionDB.conexion();
			// ORDER BY and LIMIT apply to the whole UNION ALL, so the result is the newest row
			// across every listing.
			PreparedStatement ps = con.prepareStatement(sql + " ORDER BY Fecha DESC LIMIT 1");
			for (int i = 1; i <= tablas.length; i++) {
				ps.setString(i, PantallaBienvenida.usuario.getUser());
			}
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				nombreyfecha.add(rs.getString(1));
				nombreyfecha.add(rs.getDate(2) == null ? ""
						: DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(rs.getDate(2)));
			}
			rs.close();
			ps.close();
		} catch (SQLException | NullPointerException e) {
			LOGGER.error("MetodosGlobales.obtenerNombreyFechaUltimoJuegoAnadido(): Error en la consulta.", e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
		return nombreyfecha;
	}

	/**
	 * SELECT de los juegos anadidos por el usuario en el listado seleccionado (sin NombreRegion).
	 * Se ejecuta con Statement, asi que el usuario va como literal con las comillas escapadas.
	 */
	public static String construirSelect() {
		// The user name goes into a quoted literal. Backslashes are doubled so one cannot escape
		// the closing quote, and each ' becomes ''. Example: O'Neil becomes 'O''Neil'.
		String usuario = PantallaBienvenida.usuario.getUser().replace("\\", "\\\\").replace("'", "''");
		String select;
		// Tab order is 0 HDLoader, 1 USBExtreme, 2 ESR, 3 OPL (the sub-tab name gives the table),
		// and any other index PCSX2. Each column list must keep the order that the matching
		// setAnchoColumnas* method assumes.
		switch (PanelPrincipal.jTabbedPaneListados.getSelectedIndex()) {
		case 0:
			select = "SELECT Nombre, Region, Soporte, HDLoader, Modo, Parche, Observaciones, Caratula FROM juegos";
			break;
		case 1:
			select = "SELECT nombre, region, soporte, estado, observaciones, caratula FROM juegosusbextreme";
			break;
		case 2:
			select = "SELECT nombre, region, versionesr, estado, probadopor, observaciones, caratula FROM juegosesr";
			break;
		case 3:
			select = "SELECT nombre, region, discoid, estado, versionopl, modo, observaciones, caratula FROM "
					+ getNombreTablaOPL(PanelPrincipal.jTabbedPaneListadosOPL.getSelectedComponent().getName());
			break;
		default:
			select = "SELECT nombre, region, discoid, estado, versionpcsx2, configuracion, caratula FROM juegospcsx2";
		}
		return select + " WHERE `AñadidoPor`='" + usuario + "' ORDER BY nombre";
	}

	/**
	 * Guarda el email del usuario actual y, si se guarda, tambien en el bean del usuario.
	 */
	public static void guardarEmail(String email) {
		Connection con = null;
		try {
			con = ConexionDB.conexion();
			PreparedStatement ps = con.prepareStatement("UPDATE usuarios SET email=? WHERE User=?");
			ps.setString(1, email);
			ps.setString(2, PantallaBienvenida.usuario.getUser());
			ps.executeUpdate();
			ps.close();
			// Reached only if the UPDATE did not throw, so the bean never holds an email that
			// failed to save.
			PantallaBienvenida.usuario.setEmail(email);
		} catch (SQLException | NullPointerException e) {
			LOGGER.error("MetodosGlobales.guardarEmail(): No se ha podido guardar el email.", e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	/**
	 * Guarda el sistema operativo de este equipo en el registro del usuario actual.
	 */
	public static void guardarSistemaOperativo() {
		Connection con = null;
		try {
			con = ConexionDB.conexion();
			PreparedStatement ps = con.prepareStatement("UPDATE usuarios SET sistemaOperativo=? WHERE User=?");
			ps.setString(1, getNombreYDistribucionSO());
			ps.setString(2, PantallaBienvenida.usuario.getUser());
			ps.executeUpdate();
			ps.close();
		} catch (SQLException | NullPointerException e) {
			LOGGER.error("MetodosGlobales.guardarSistemaOperativo(): No se ha podido guardar el sistema operativo.", e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	/**
	 * Indica si algun usuario ya tiene registrada esta MAC.
	 */
	public static boolean comprobarMac(String mac) {
		Connection con = null;
		boolean existe = false;
		try {
			con = ConexionDB.conexion();
			PreparedStatement ps = con.prepareStatement("SELECT User FROM usuarios WHERE MAC=?");
			ps.setString(1, mac);
			ResultSet rs = ps.executeQuery();
			// An error also returns false, the same as "no user has this MAC".
			existe = rs.next();
			rs.close();
			ps.close();
		} catch (SQLException | NullPointerException e) {
			LOGGER.error("MetodosGlobales.comprobarMac(): Error al comprobar la MAC.", e);
		} finally {
			ConexionDB.liberaConexion(con);
		}
		return existe;
	}

	/*********************************************************************************************
	 * Validaciones
	 *********************************************************************************************/

	/**
	 * true si el texto tiene simbolos no validos.
	 */
	public static boolean comprobarSimbolos(String texto) {
		// The class is the listed symbols plus control characters, minus '\n' and '\t', so
		// multi-line text passes. '\r' is still a control character, so text with "\r\n" line
		// breaks is flagged.
		return SIMBOLOS.matcher(texto).find();
	}

	/**
	 * true si el email tiene un formato valido.
	 */
	public static boolean comprobarEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	private static boolean empiezaPor(String discoID, String[] siglas) {
		for (String s : siglas) {
			// This is a prefix test only: it checks neither length nor the rest of the ID. The
			// comparison is case-sensitive.
			if (discoID.startsWith(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * true si las siglas del DiscoID son de alguna de las listas conocidas.
	 */
	public static boolean comprobarSiglasDiscoID(String discoID) {
		return comprobarSiglasDiscoIDEur(discoID) || comprobarSiglasDiscoIDUsa(discoID)
				|| comprobarSiglasDiscoIDJap(discoID) || comprobarSiglasDiscoIDEspeciales(discoID);
	}

	public static boolean comprobarSiglasDiscoIDEur(String discoID) {
		return empiezaPor(discoID, SIGLAS_EUR);
	}

	public static boolean comprobarSiglasDiscoIDUsa(String discoID) {
		return empiezaPor(discoID, SIGLAS_USA);
	}

	public static boolean comprobarSiglasDiscoIDJap(String discoID) {
		return empiezaPor(discoID, SIGLAS_JAP);
	}

	/**
	 * Siglas validas de las que no se puede deducir la region.
	 */
	public static boolean comprobarSiglasDiscoIDEspeciales(String discoID) {
		return empiezaPor(discoID, SIGLAS_ESPECIALES);
	}

	/**
	 * Lee el DiscoID de una imagen ISO de PS2 (linea BOOT2 del SYSTEM.CNF) en formato XXXX_###.##.
	 * Si no es una imagen o no lo encuentra avisa al usuario y devuelve "".
	 */
	public static String BuscarDiscoIDEnImagen(String rutaImagen, ResourceBundle recursos) {
		try (RandomAccessFile iso = new RandomAccessFile(rutaImagen, "r")) {
			// Descriptor de volumen primario ISO 9660 en el sector 16.
			byte[] sector = leerSectores(iso, 16, 2048);
			if (new String(sector, 1, 5, StandardCharsets.US_ASCII).equals("CD001")) {
				// Registro del directorio raiz en el byte 156: sector en 2, tamanio en 10.
				byte[] raiz = leerSectores(iso, entero(sector, 158), entero(sector, 166));
				int i = 0;
				while (i < raiz.length) {
					// A record length of 0 is padding, not an entry. Records never cross a
					// 2048-byte sector, so the rest of the sector is empty and the scan jumps to
					// the next sector boundary. Example: i = 2000 with largo 0 gives i = (0 + 1) *
					// 2048 = 2048.
					int largo = raiz[i] & 0xFF;
					if (largo == 0) {
						i = (i / 2048 + 1) * 2048;
						continue;
					}
					// Each record keeps its name length at offset 32 and the name from offset 33.
					// ISO names carry a version suffix such as "SYSTEM.CNF;1", which is why this
					// uses startsWith rather than equals. Only the root directory is searched.
					String nombre = new String(raiz, i + 33, raiz[i + 32] & 0xFF, StandardCharsets.US_ASCII);
					if (nombre.startsWith("SYSTEM.CNF")) {
						// Inside the record, the file's first sector is at offset 2 and its size
						// in bytes at offset 10. entero reads the little-endian copy of each
						// value.
						String cnf = new String(leerSectores(iso, entero(raiz, i + 2), entero(raiz, i + 10)),
								StandardCharsets.US_ASCII);
						// Uppercasing first lets lowercase IDs match. Example:
						// "cdrom0:\slus_123.45;1" yields SLUS, 123 and 45, returned as
						// "SLUS_123.45". "SLES-12345" becomes "SLES_123.45" too.
						Matcher m = DISCOID.matcher(cnf.toUpperCase());
						if (m.find()) {
							return m.group(1) + "_" + m.group(2) + "." + m.group(3);
						}
					}
					i += largo;
				}
			}
		} catch (IOException | RuntimeException e) {
			// Damaged records also end here as RuntimeExceptions: an index past the array, or a
			// negative size when entero returns a value with the top bit set.
			LOGGER.warn("MetodosGlobales.BuscarDiscoIDEnImagen(): No se puede leer la imagen " + rutaImagen, e);
		}
		// Reached on every path that finds no ID: an IO error, a file without "CD001", or no
		// SYSTEM.CNF or BOOT2 match. The caller only gets "".
		JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorAutoRellenado"),
				recursos.getString("tituloErrorAutoRellenado"), JOptionPane.ERROR_MESSAGE);
		return "";
	}

	private static byte[] leerSectores(RandomAccessFile iso, int sector, int tamanio) throws IOException {
		byte[] datos = new byte[tamanio];
		// The cast to long must come before the multiplication. Sector 1,100,000 * 2048 =
		// 2,252,800,000, which overflows an int and would seek to a negative offset.
		iso.seek((long) sector * 2048);
		iso.readFully(datos);
		return datos;
	}

	// Entero de 32 bits little endian.
	private static int entero(byte[] b, int pos) {
		// The & 0xFF stops sign extension of each byte. Example: {0x10, 0x00, 0x00, 0x00} gives
		// 16. A top byte of 0x80 or more gives a negative int.
		return (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16 | (b[pos + 3] & 0xFF) << 24;
	}

	/*********************************************************************************************
	 * Correspondencia entre los nombres de la interfaz y los valores de la BD
	 *********************************************************************************************/

	private static String buscarValor(String[][] tabla, int columna, String valor) {
		for (String[] fila : tabla) {
			// columna is 0 to search by check name or 1 to search by BD value; the other column is
			// returned. Matching ignores case, and the first matching row wins.
			if (fila[columna].equalsIgnoreCase(valor)) {
				return fila[1 - columna];
			}
		}
		return null;
	}

	/**
	 * Imagen de la region -> nombre de la region (EUR, USA, JAP o SINREG). Devuelve los literales,
	 * que se comparan por referencia con los nombres de los botones.
	 */
	public static String getIDRegion(String imagenRegion) {
		if ("euroce1.jpg".equals(imagenRegion)) {
			return "EUR";
		} else if ("ntscns8.jpg".equals(imagenRegion)) {
			return "USA";
		} else if ("japoce8.jpg".equals(imagenRegion)) {
			return "JAP";
		}
		return "SINREG";
	}

	/**
	 * Nombre del check de estado -> valor de la BD. "NO VA" da null y nada seleccionado "".
	 */
	public static String getNombreEstado(String nombreCheck) {
		// "NO VA" is compared case-sensitively, while the table lookup ignores case. A null name
		// falls through to "".
		if ("NO VA".equals(nombreCheck)) {
			return null;
		}
		String valor = buscarValor(ESTADOS, 0, nombreCheck);
		return valor == null ? "" : valor;
	}

	/**
	 * Valor de la BD -> nombre del check de estado. null es "NO VA".
	 */
	public static String getIDEstado(String valorBD) {
		if (valorBD == null) {
			return "NO VA";
		}
		String id = buscarValor(ESTADOS, 1, valorBD);
		return id == null ? "" : id;
	}

	/**
	 * Nombre del check de HDLoader -> valor de la BD. "NO VA" da null y nada seleccionado "".
	 */
	public static String getNombreHDLoader(String nombreCheck) {
		if ("NO VA".equals(nombreCheck)) {
			return null;
		}
		String valor = buscarValor(HDLOADERS, 0, nombreCheck);
		return valor == null ? "" : valor;
	}

	/**
	 * Valor de la BD -> nombre del check de HDLoader. null es "NO VA".
	 */
	public static String getIDHDLoader(String valorBD) {
		if (valorBD == null) {
			return "NO VA";
		}
		String id = buscarValor(HDLOADERS, 1, valorBD);
		return id == null ? "" : id;
	}

	/*********************************************************************************************
	 * Tabla OPL actual y recarga del listado
	 *********************************************************************************************/

	/**
	 * Nombre del panel OPL (OPLHdd, OPLUsb, OPLRed) -> tabla (juegosoplhdd, ...).
	 */
	public static String getNombreTablaOPL(String nombrePanelOPL) {
		// Example: "OPLHdd" gives "juegosoplhdd", which is also the default value of
		// tablaOPLActual.
		return "juegos" + nombrePanelOPL.toLowerCase();
	}

	public static void setTablaOPLActual(String tabla) {
		tablaOPLActual = tabla;
	}

	public static String getTablaOPLActual() {
		return tablaOPLActual;
	}

	/**
	 * Con true se recarga el listado la proxima vez que se active la ventana principal.
	 */
	public static void setCargarTabla(boolean b) {
		cargarTabla = b;
	}

	public static boolean getCargarTabla() {
		return cargarTabla;
	}

	/*********************************************************************************************
	 * Menus
	 *********************************************************************************************/

	// Menus completos y opciones que puede usar cualquiera (con o sin cuenta).
	private static void activarMenus(PanelPrincipal p, boolean b) {
		p.jMenuArchivo.setEnabled(b);
		p.jMenuEdicion.setEnabled(b);
		p.jMenuAcciones.setEnabled(b);
		p.jMenuEstiloVisual.setEnabled(b);
		p.jMenuConfiguracion.setEnabled(b);
		p.jMenuItemIniciarSesion.setEnabled(b);
		p.jMenuItemRegistrarse.setEnabled(b);
		// De Ayuda siempre queda Acerca De.
		for (Component c : p.jMenuAyuda.getMenuComponents()) {
			// getMenuComponents also returns submenus, and JMenu is a JMenuItem, so submenus of
			// Ayuda change state as well.
			if (c instanceof JMenuItem && c != p.jMenuItemAcercaDe) {
				c.setEnabled(b);
			}
		}
	}

	/**
	 * Activa el menu de un usuario registrado y no baneado. En modo sin conexion siguen
	 * desactivadas las opciones que necesitan la red.
	 */
	public static void activarJMenuItems(PanelPrincipal p) {
		activarMenus(p, true);
		p.jMenuItemAnadirJuego.setEnabled(true);
		p.jMenuItemModificarMisJuegos.setEnabled(true);
		p.jMenuItemBorrarMisJuegos.setEnabled(true);
		p.jMenuMiCuenta.setEnabled(true);
		p.jMenuItemInfoCuenta.setEnabled(true);
		// Everything is enabled first, so the offline step has to run afterwards to switch the
		// network options back off.
		if (!PantallaBienvenida.hayInternet) {
			desactivarJMenuItemsSinInternet(p);
		}
	}

	/**
	 * Desactiva las opciones de usuario registrado. Con total (usuario baneado o base de datos
	 * caida) se desactiva todo el menu excepto Ayuda>Acerca De; sin total se deja iniciar sesion,
	 * registrarse y cargar los listados.
	 */
	public static void desactivarJMenuItems(PanelPrincipal p, boolean total) {
		p.jMenuItemAnadirJuego.setEnabled(false);
		p.jMenuItemModificarMisJuegos.setEnabled(false);
		p.jMenuItemBorrarMisJuegos.setEnabled(false);
		p.jMenuMiCuenta.setEnabled(false);
		p.botonAdministrar.setVisible(false);
		// This runs after the individual disables, and the offline step after it. Otherwise
		// activarMenus(p, true) would re-enable login and registration without a connection.
		activarMenus(p, !total);
		if (!total && !PantallaBienvenida.hayInternet) {
			desactivarJMenuItemsSinInternet(p);
		}
	}

	/**
	 * Desactiva las opciones que necesitan el servidor. Configuracion (para salir del modo sin
	 * conexion) y la carga de listados siguen activas.
	 */
	public static void desactivarJMenuItemsSinInternet(PanelPrincipal p) {
		p.jMenuItemAnadirJuego.setEnabled(false);
		p.jMenuItemModificarMisJuegos.setEnabled(false);
		p.jMenuItemBorrarMisJuegos.setEnabled(false);
		p.jMenuMiCuenta.setEnabled(false);
		p.jMenuItemIniciarSesion.setEnabled(false);
		p.jMenuItemRegistrarse.setEnabled(false);
		p.jMenuItemReportarError.setEnabled(false);
		p.jMenuItemComprobarActualizaciones.setEnabled(false);
		p.botonAdministrar.setVisible(false);
	}

	/*********************************************************************************************
	 * Configuracion
	 *********************************************************************************************/

	/**
	 * Guarda en la configuracion la pestania seleccionada (NumeroTab 1 = listados, 2 = OPL).
	 */
	public static void cambiarTabDeArchivo(AbreFichero f) {
		// Index 3 is the OPL tab. For OPL, ultimaTabSeleccionada stores the OPL sub-tab instead of
		// the main tab.
		if (PanelPrincipal.jTabbedPaneListados.getSelectedIndex() != 3) {
			f.setElemProp("NumeroTab", "1");
			f.setElemProp("ultimaTabSeleccionada", String.valueOf(PanelPrincipal.jTabbedPaneListados.getSelectedIndex()));
		} else {
			f.setElemProp("NumeroTab", "2");
			f.setElemProp("ultimaTabSeleccionada", String.valueOf(PanelPrincipal.jTabbedPaneListadosOPL.getSelectedIndex()));
		}
	}

	/*********************************************************************************************
	 * Etiquetas con enlaces web
	 *********************************************************************************************/

	/**
	 * Etiqueta con el texto previo seguido de un enlace que abre la url en el navegador.
	 */
	public static JLabel getLabelConEnlaceWeb(String textoPrevio, String textoEnlace, final String url) {
		// Both texts go into the HTML as they are, so a '<' in them is read as markup. The empty
		// href does nothing; the mouse listener opens the url.
		JLabel etiqueta = new JLabel("<html>" + textoPrevio + " <a href=\"\">" + textoEnlace + "</a></html>");
		etiqueta.setCursor(new Cursor(Cursor.HAND_CURSOR));
		etiqueta.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// This covers a url that is not a valid URI and a desktop that cannot browse.
					// Both are only logged.
					Desktop.getDesktop().browse(new URI(url));
				} catch (Exception e1) {
					LOGGER.error("MetodosGlobales.getLabelConEnlaceWeb(): Error al abrir " + url, e1);
				}
			}
		});
		return etiqueta;
	}

	/**
	 * Etiqueta con el texto seguido del enlace al foro.
	 */
	public static JLabel getLabelForoEnlaceWeb(String texto) {
		return getLabelConEnlaceWeb(texto, "ElOtroLado.net", "http://foro.example/");
	}

	/**
	 * Etiqueta con el texto seguido del enlace al perfil del foro indicado.
	 */
	public static JLabel getlabelPerfil(String texto, String perfil) {
		return getLabelConEnlaceWeb(texto, perfil,
				"http://foro.example/member.php?username=" + URLEncoder.encode(perfil, StandardCharsets.UTF_8));
	}

	/*********************************************************************************************
	 * Ventanas, listeners y foco
	 *********************************************************************************************/

	// Etiqueta cuyo nombre es la url que abren los listeners de la App de Android.
	private static JLabel etiquetaEnlace(String texto, String url, MouseListener listener) {
		JLabel etiqueta = new JLabel("<html><a href=\"\">" + texto + "</a></html>", SwingConstants.CENTER);
		etiqueta.setName(url);
		etiqueta.addMouseListener(listener);
		return etiqueta;
	}

	/**
	 * Al pulsar el icono de Android muestra la ventana con los enlaces de descarga de la App.
	 */
	public static class ListenerBotonAndroid extends MouseAdapter {

		public ListenerBotonAndroid() {
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// The window is built once and reused. JFrame's default close operation only hides it,
			// so later clicks show the same instance.
			if (frAndroid == null) {
				ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
				frAndroid = new JFrame(recursos.getString("tooltipTextLabelDescargaAndroid"));
				frAndroid.setIconImage(new ImageIcon(MetodosGlobales.class.getResource("/imagenes/JlojchAndroidMini.png")).getImage());
				JPanel panel = new JPanel(new GridLayout(4, 1, 10, 10));
				panel.add(etiquetaEnlace("JLojch.apk", direccionDescarga(
						"https://downloads.example/JLojchAndroid/releases/download/ultimaVersion/JLojch.apk"),
						new MetodosGlobalesListenerBotonAndroidClosure(this)));
				panel.add(etiquetaEnlace("Google Play", "https://play.example/store/apps/details?id=jlojch",
						new MetodosGlobalesListenerBotonAndroidClosure2(this)));
				panel.add(etiquetaEnlace("Opera Mobile Store", "https://operamobilestore.example/jlojch",
						new MetodosGlobalesListenerBotonAndroidClosure3(this)));
				panel.add(etiquetaEnlace("Yandex Store", "https://yandexstore.example/jlojch",
						new MetodosGlobalesListenerBotonAndroidClosure4(this)));
				frAndroid.add(panel);
				frAndroid.setSize(350, 220);
				frAndroid.setLocationRelativeTo(null);
			}
			frAndroid.setVisible(true);
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			((Component) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	/**
	 * Al pulsar el icono de premios muestra la ventana con el enlace para obtenerlos.
	 */
	public static class ListenerBotonPremios extends MouseAdapter {

		public ListenerBotonPremios() {
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (frPremios == null) {
				ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
				frPremios = new JFrame(recursos.getString("tooltipTextLabelPremios"));
				ImageIcon icono = new ImageIcon(MetodosGlobales.class.getResource("/imagenes/premios.png"));
				frPremios.setIconImage(icono.getImage());
				JPanel panel = new JPanel(new GridLayout(2, 1, 10, 10));
				panel.add(new JLabel(icono));
				JLabel enlace = getLabelConEnlaceWeb("", recursos.getString("tooltipTextLabelPremios"),
						"https://proyecto.example/premios");
				enlace.setHorizontalAlignment(SwingConstants.CENTER);
				panel.add(enlace);
				frPremios.add(panel);
				frPremios.setSize(350, 200);
				frPremios.setLocationRelativeTo(null);
			}
			frPremios.setVisible(true);
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			((Component) e.getSource()).setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	/**
	 * Al cerrar una ventana con la X hace lo mismo que su boton Cancelar. PanelPrincipal se pasa
	 * para varias de sus ventanas, que se distinguen por el nombre de la ventana que se cierra.
	 */
	public static class listenerCerrarVentanas extends WindowAdapter {
		private final JFrame ventana;

		public listenerCerrarVentanas(JFrame ventana) {
			this.ventana = ventana;
		}

		@Override
		public void windowClosing(WindowEvent e) {
			if (ventana instanceof PanelPrincipal) {
				PanelPrincipal p = (PanelPrincipal) ventana;
				// Every window registered with a PanelPrincipal needs a name; a null name throws
				// here. Names not listed are ignored.
				String nombre = e.getWindow().getName();
				if (nombre.equals("FrameLogin")) {
					p.CerrarFrameInicioSesion();
				} else if (nombre.equals("FrameRegistro")) {
					p.CerrarFrameRegistro();
				} else if (nombre.equals("FrameBusqueda")) {
					p.CerrarBusqueda();
				} else if (nombre.equals("FrameSinConexion")) {
					p.frSinConexion.setVisible(false);
				}
			} else if (ventana instanceof PanelAnadirJuegoHDLoader) {
				((PanelAnadirJuegoHDLoader) ventana).CerrarAñadirJuego();
			} else if (ventana instanceof PanelAnadirJuegoUSBExtreme) {
				((PanelAnadirJuegoUSBExtreme) ventana).CerrarAñadirJuego();
			} else if (ventana instanceof PanelAnadirJuegoESR) {
				((PanelAnadirJuegoESR) ventana).CerrarAñadirJuego();
			} else if (ventana instanceof PanelAnadirJuegoOPL) {
				((PanelAnadirJuegoOPL) ventana).CerrarAñadirJuego();
			} else if (ventana instanceof PanelAnadirJuegoPCSX2) {
				((PanelAnadirJuegoPCSX2) ventana).CerrarAñadirJuego();
			} else if (ventana instanceof PanelAutoModificarJuegoHDLoader) {
				((PanelAutoModificarJuegoHDLoader) ventana).CerrarFrameConfirmacionModificacion();
			} else if (ventana instanceof PanelAutoModificarJuegoOPL) {
				((PanelAutoModificarJuegoOPL) ventana).CerrarFrameConfirmacionModificacion();
			} else if (ventana instanceof PanelAutoModificarJuegoPCSX2) {
				((PanelAutoModificarJuegoPCSX2) ventana).CerrarFrameConfirmacionModificacion();
			} else if (ventana instanceof PanelCorreo) {
				((PanelCorreo) ventana).CerrarFrameCorreo();
			} else if (ventana instanceof PanelNotificaciones) {
				((PanelNotificaciones) ventana).cerrarConfiguracionNotificaciones();
			}
		}
	}

	/**
	 * Orden del foco con el tabulador segun el orden del vector, dando la vuelta al final.
	 */
	public static class OrdenFocus extends FocusTraversalPolicy {
		private final Vector<Component> orden;

		public OrdenFocus(Vector<Component> orden) {
			// The vector is copied, so later changes to the caller's vector do not change the
			// order.
			this.orden = new Vector<Component>(orden);
		}

		@Override
		public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
			// A component not in the list has index -1, so the next component is the first one and
			// the previous one is the last. An empty vector throws in every method.
			return orden.get((orden.indexOf(aComponent) + 1) % orden.size());
		}

		@Override
		public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
			int idx = orden.indexOf(aComponent) - 1;
			return orden.get(idx < 0 ? orden.size() - 1 : idx);
		}

		@Override
		public Component getDefaultComponent(Container focusCycleRoot) {
			return orden.get(0);
		}

		@Override
		public Component getLastComponent(Container focusCycleRoot) {
			return orden.lastElement();
		}

		@Override
		public Component getFirstComponent(Container focusCycleRoot) {
			return orden.get(0);
		}
	}

	/*********************************************************************************************
	 * Tabla de "Mis juegos"
	 *********************************************************************************************/

	/**
	 * Nombre de columna de la BD -> cabecera en el idioma actual. Sin traduccion se devuelve igual.
	 */
	public static String cambiarIdiomaEtiquetas(String nombreColumna, ResourceBundle recursos) {
		String clave;
		switch (nombreColumna.toLowerCase()) {
		case "nombre": clave = "titulojLabelNombre"; break;
		case "region": clave = "titulojLabelRegion"; break;
		case "soporte": clave = "titulojLabelSoporte"; break;
		case "hdloader": clave = "titulojLabelHDLoader"; break;
		case "modo": clave = "titulojLabelModo"; break;
		case "parche": clave = "titulojLabelParche"; break;
		case "observaciones": clave = "titulojLabelObservaciones"; break;
		case "caratula": clave = "titulojLabelCaratula"; break;
		case "estado": clave = "titulojLabelEstado"; break;
		case "versionesr": clave = "titulojLabelVersionESR"; break;
		case "discoid": clave = "titulojLabelDiscoID"; break;
		case "versionopl": clave = "tituloJLabelVersionOPL"; break;
		case "versionpcsx2": clave = "tituloJLabelVersionPCSX2"; break;
		case "probadopor": clave = "tituloColumnaProbadoPor"; break;
		case "configuracion": clave = "tituloColumnaConfiguracion"; break;
		case "elegido": clave = "tituloColumnaElegido"; break;
		default: return nombreColumna;
		}
		// Los textos de las etiquetas de los formularios acaban en ':'; la cabecera va sin ellos.
		return recursos.getString(clave).replaceFirst(":\\s*$", "");
	}

	// Ancho de cada columna en % del ancho total; sobran o faltan columnas sin error.
	private static void ajustarAnchoColumnas(JTable tabla, int ancho, int... porcentajes) {
		for (int i = 0; i < porcentajes.length && i < tabla.getColumnCount(); i++) {
			// Integer division rounds down. Every percentage list adds up to 100, but the widths
			// can total slightly less than ancho. Example: 800 * 26 / 100 = 208.
			tabla.getColumnModel().getColumn(i).setPreferredWidth(ancho * porcentajes[i] / 100);
		}
	}

	// Nombre, Region, Soporte, HDLoader, Modo, Parche, Observaciones, Caratula, Elegido
	public static void setAnchoColumnas(JTable tabla, int ancho) {
		ajustarAnchoColumnas(tabla, ancho, 26, 7, 9, 8, 8, 14, 14, 8, 6);
	}

	// Nombre, Region, Soporte, Estado, Observaciones, Caratula, Elegido
	public static void setAnchoColumnasUSBExtreme(JTable tabla, int ancho) {
		ajustarAnchoColumnas(tabla, ancho, 34, 8, 10, 8, 24, 10, 6);
	}

	// Nombre, Region, VersionESR, Estado, ProbadoPor, Observaciones, Caratula, Elegido
	public static void setAnchoColumnasESR(JTable tabla, int ancho) {
		ajustarAnchoColumnas(tabla, ancho, 30, 7, 9, 8, 10, 20, 10, 6);
	}

	// Nombre, Region, DiscoID, Estado, VersionOPL, Modo, Observaciones, Caratula, Elegido
	public static void setAnchoColumnasOPL(JTable tabla, int ancho) {
		ajustarAnchoColumnas(tabla, ancho, 26, 7, 11, 7, 10, 7, 16, 10, 6);
	}

	// Nombre, Region, DiscoID, Estado, VersionPCSX2, Configuracion, Caratula, Elegido
	public static void setAnchoColumnasPCSX2(JTable tabla, int ancho) {
		ajustarAnchoColumnas(tabla, ancho, 26, 7, 11, 7, 10, 23, 10, 6);
	}

	/*********************************************************************************************
	 * Varios
	 *********************************************************************************************/

	/**
	 * Combinaciones sin repeticion ni orden de los modos ("1", "1+3", ...), de menor a mayor
	 * tamanio, precedidas de "Sin Modos".
	 */
	public static LinkedList<String> sinPermutacion(List<String> elementos) {
		LinkedList<String> modos = new LinkedList<String>();
		modos.add("Sin Modos");
		// Example: ["1", "2", "3"] gives Sin Modos, 1, 2, 3, 1+2, 1+3, 2+3, 1+2+3, which is 2^n
		// entries. An empty list gives only "Sin Modos".
		for (int k = 1; k <= elementos.size(); k++) {
			combinar(elementos, k, 0, "", modos);
		}
		return modos;
	}

	private static void combinar(List<String> elementos, int k, int desde, String prefijo, List<String> modos) {
		if (k == 0) {
			modos.add(prefijo);
			return;
		}
		// Stopping at size - k leaves enough elements after i to fill the remaining k - 1 places.
		for (int i = desde; i <= elementos.size() - k; i++) {
			combinar(elementos, k - 1, i + 1, prefijo.isEmpty() ? elementos.get(i) : prefijo + "+" + elementos.get(i), modos);
		}
	}

	/**
	 * Contrasenia aleatoria de un solo uso (8 letras y numeros) para la administracion.
	 */
	public static String PasswordGenerator() {
		// 56 characters, without I, O, l, o, 0 and 1. That gives 56^8, about 9.7 * 10^13,
		// passwords.
		String caracteres = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
		SecureRandom aleatorio = new SecureRandom();
		StringBuilder pass = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			pass.append(caracteres.charAt(aleatorio.nextInt(caracteres.length())));
		}
		return pass.toString();
	}

	/**
	 * Bytes en hexadecimal en minusculas, igual que MD5() del servidor.
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// A negative byte prints as its unsigned value. Example: {0x0f, (byte) 0xa0} gives
			// "0fa0".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * Parametros de parametros.properties (parametro0..parametro9): 0-6 servidor SMTP (servidor,
	 * puerto, usuario, contrasenia, autenticacion, STARTTLS, SSL), 7 direccion del remitente,
	 * 8 nombre del remitente y 9 direccion del administrador.
	 */
	public static List<String> obtenerParametros() {
		Properties prop = new Properties();
		try (InputStream in = MetodosGlobales.class.getResourceAsStream("/parametros.properties")) {
			// If the resource is missing, in is null and load throws. This is caught, so every
			// parameter is "".
			prop.load(in);
		} catch (Exception e) {
			LOGGER.error("MetodosGlobales.obtenerParametros(): No se puede leer parametros.properties.", e);
		}
		List<String> parametros = new ArrayList<String>();
		// The list always has 10 entries, so callers can index 0 to 9 directly.
		for (int i = 0; i < 10; i++) {
			parametros.add(prop.getProperty("parametro" + i, ""));
		}
		return parametros;
	}

	/**
	 * Descomprime listados/<nombreListado>.zip en la carpeta listados/<nombreListado>/ (los
	 * ficheros quedan directamente en ella aunque el zip traiga carpetas).
	 */
	public static void DescomprimirZip(String nombreListado) throws IOException {
		File destino = new File(ConvertirRuta() + "listados/" + nombreListado);
		destino.mkdirs();
		// A missing zip throws FileNotFoundException to the caller after the folder has been
		// created.
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(ConvertirRuta() + "listados/" + nombreListado + ".zip"))) {
			ZipEntry entrada;
			byte[] buffer = new byte[8192];
			int ficheros = 0;
			while ((entrada = zip.getNextEntry()) != null) {
				if (entrada.isDirectory()) {
					continue;
				}
				// Only the last part of the entry name is kept. Example: "a/b/x.txt" is written as
				// x.txt. Two entries with the same file name in different folders overwrite each
				// other, and the later one wins.
				try (FileOutputStream out = new FileOutputStream(new File(destino, new File(entrada.getName()).getName()))) {
					int leido;
					// read returns -1 at the end of the current entry, not at the end of the whole
					// zip.
					while ((leido = zip.read(buffer)) > 0) {
						out.write(buffer, 0, leido);
					}
				}
				ficheros++;
			}
			// Un fichero que no es un zip no da ninguna entrada.
			if (ficheros == 0) {
				throw new IOException("El archivo " + nombreListado + ".zip no contiene ficheros.");
			}
		}
	}
}
