package conexionBD;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Connections to the server database. Each conexion() tries the main database first and, when it
 * can't be reached, the auxiliary one; estadoBD says which one answered last (true = main), and the
 * callers refuse changes while it is false. The settings come from conexionBD.properties.
 */
public class ConexionDB {

	private static final Logger LOGGER = Logger.getLogger(ConexionDB.class);
	// Ajustes de conexión: principal, auxiliar, usuario y contrasenia
	private static final Properties AJUSTES = new Properties();
	/**
	 * Starts as true, and changes only through conexion() and setEstadoBD.
	 */
	private static boolean estadoBD = true;

	static {
		// The settings are read once, when the class loads. A read error is only logged, which
		// leaves the settings empty.
		try (InputStream in = ConexionDB.class.getResourceAsStream("/conexionBD.properties")) {
			AJUSTES.load(in);
		} catch (IOException e) {
			LOGGER.error("ConexionDB: No se pueden leer los ajustes de conexionBD.properties.", e);
		}
	}

	/**
	 * Devuelve una conexión a la base de datos principal o, si no responde, a la auxiliar.
	 * 
	 * @return la conexión, o null si no responde ninguna
	 */
	public static Connection conexion() {
		try {
			Connection con = conectar("principal");
			estadoBD = true;
			return con;
		} catch (SQLException e) {
			LOGGER.warn("ConexionDB.conexion(): No responde la base de datos principal, se usa la auxiliar.", e);
		}
		try {
			Connection con = conectar("auxiliar");
			estadoBD = false;
			return con;
		} catch (SQLException e) {
			LOGGER.error("ConexionDB.conexion(): No responde ninguna base de datos.", e);
			// Returns null instead of throwing, so callers must check before using the connection.
			return null;
		}
	}

	private static Connection conectar(String servidor) throws SQLException {
		return DriverManager.getConnection(AJUSTES.getProperty(servidor), AJUSTES.getProperty("usuario"),
				AJUSTES.getProperty("contrasenia"));
	}

	/**
	 * Accepts null, so callers can use it in finally whatever they obtained.
	 */
	public static void liberaConexion(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				LOGGER.error("ConexionDB.liberaConexion(): Error al cerrar la conexión.", e);
			}
		}
	}

	/**
	 * @return true si responde la base de datos principal o la auxiliar
	 */
	public static boolean hayConexion() {
		// This opens and closes a real connection, and as a side effect it updates estadoBD.
		Connection con = conexion();
		liberaConexion(con);
		return con != null;
	}

	public static boolean getEstadoBD() {
		return estadoBD;
	}

	public static void setEstadoBD(boolean estado) {
		estadoBD = estado;
	}
}
