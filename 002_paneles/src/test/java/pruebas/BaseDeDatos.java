package pruebas;

import java.sql.Connection;
import java.sql.PreparedStatement;

import conexionBD.ConexionDB;

/**
 * Ayuda de los tests: prepara y limpia filas en la base de datos del servidor.
 */
public final class BaseDeDatos {

	private BaseDeDatos() {
	}

	/** Ejecuta la sentencia con sus valores como parámetros. */
	public static void ejecutar(String sentencia, Object... valores) throws Exception {
		Connection con = ConexionDB.conexion();
		try {
			PreparedStatement ps = con.prepareStatement(sentencia);
			for (int i = 0; i < valores.length; i++) {
				ps.setObject(i + 1, valores[i]);
			}
			ps.executeUpdate();
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}
}
