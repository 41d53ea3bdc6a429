/*
 * Tests ConexionDB's choice between the main and auxiliary MariaDB servers by rewriting its
 * private static AJUSTES Properties through reflection. A test points "principal", or both URLs,
 * at an unreachable address, then checks which port answers and what getEstadoBD and hayConexion
 * report. Each instance snapshots the settings before its test, and @After writes them back.
 */
package conexionBD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * Needs the two MariaDB servers of .ci/mariadb.sh (main 3306, auxiliary 3307) with the shipped schema.
 */
public class ConexionDBTest {

	private static final String SIN_SERVIDOR = "jdbc:mariadb://127.0.0.1:1/jlojch";
	private final Properties ajustes = ajustes();
	/**
	 * JUnit builds a new instance per test, so this copy is taken before that test changes
	 * anything.
	 */
	private final Properties originales = (Properties) ajustes.clone();

	private static Properties ajustes() {
		try {
			Field campo = ConexionDB.class.getDeclaredField("AJUSTES");
			campo.setAccessible(true);
			// The field is static, so get takes null instead of an instance.
			return (Properties) campo.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void restaurar() {
		// Only keys already present are restored, so later tests see the original server URLs.
		ajustes.putAll(originales);
	}

	/** Main database, read as the login reads it (rs.first() on a plain statement). */
	@Test
	public void conectaConLaPrincipal() throws Exception {
		Connection con = ConexionDB.conexion();
		try {
			ResultSet rs = con.prepareStatement("SELECT Version, @@port FROM jlojch WHERE Tipo='Aplicacion'").executeQuery();
			assertTrue(rs.first());
			assertEquals(3.5, rs.getDouble(1), 0);
			assertEquals(3306, rs.getInt(2));
			assertTrue(ConexionDB.getEstadoBD());
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	@Test
	public void sinPrincipalUsaLaAuxiliar() throws Exception {
		ajustes.setProperty("principal", SIN_SERVIDOR);
		Connection con = ConexionDB.conexion();
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT @@port");
			rs.next();
			assertEquals(3307, rs.getInt(1));
			// getEstadoBD is false here because the auxiliary server on 3307 answered instead of
			// the main one.
			assertFalse(ConexionDB.getEstadoBD());
		} finally {
			ConexionDB.liberaConexion(con);
		}
	}

	@Test
	public void sinNingunaNoHayConexion() {
		ajustes.setProperty("principal", SIN_SERVIDOR);
		ajustes.setProperty("auxiliar", SIN_SERVIDOR);
		// With both URLs unreachable, hayConexion is false and conexion returns null rather than
		// throwing.
		assertFalse(ConexionDB.hayConexion());
		assertNull(ConexionDB.conexion());
	}
}
