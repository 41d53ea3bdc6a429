package pruebas;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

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
				// JDBC parameters are 1-based.
				ps.setObject(i + 1, valores[i]);
			}
			ps.executeUpdate();
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	/** Las conexiones abiertas en el servidor principal por el usuario del programa. */
	public static Set<Long> conexiones() throws Exception {
		Set<Long> ids = new HashSet<Long>();
		Connection con = ConexionDB.conexion();
		try {
			ResultSet rs = con.createStatement().executeQuery(
					"SELECT ID FROM information_schema.PROCESSLIST WHERE USER='jlojch' AND ID<>CONNECTION_ID()");
			while (rs.next()) {
				ids.add(rs.getLong(1));
			}
		} finally {
			ConexionDB.liberaConexion(con);
		}
		return ids;
	}

	/**
	 * Comprueba que, atendidos los eventos pendientes, se ha cerrado toda conexión abierta después
	 * de las de antes; el servidor tarda un momento en quitar las cerradas (espera hasta 1 s).
	 */
	public static void sinConexionesNuevas(Set<Long> antes) throws Exception {
		// Runs every pending event on the event thread first, so connections they open or close
		// are already settled.
		SwingUtilities.invokeAndWait(() -> {
		});
		Set<Long> nuevas = conexiones();
		// At most 20 × 50 ms = 1 s, ending early once no new IDs remain.
		for (int i = 0; i < 20 && !antes.containsAll(nuevas); i++) {
			Thread.sleep(50);
			nuevas = conexiones();
		}
		// What is left was opened after antes and is still alive.
		nuevas.removeAll(antes);
		assertEquals("Conexiones sin liberar", 0, nuevas.size());
	}
}
