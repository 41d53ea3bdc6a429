// Sustituto (stand-in) de smallsql.database.SSDriver, el driver JDBC de SmallSQL, que no se puede
// conseguir: atiende las URL jdbc:smallsql:<carpeta> y pasa todo el trabajo a SQLite
// (org.xerial:sqlite-jdbc), con los datos en <carpeta>/juegos.sdb. La carpeta lleva además el
// archivo smallsql.master, que el programa comprueba: sin él la base de datos no existe, salvo que
// se pida crearla con jdbc:smallsql:<carpeta>?create=true (o la propiedad create=true), que crea la
// carpeta y smallsql.master.
package smallsql.database;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SSDriver implements Driver {

	private static final String PREFIJO = "jdbc:smallsql:";

	static {
		try {
			DriverManager.registerDriver(new SSDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String carpeta = url.substring(PREFIJO.length());
		boolean crear = info != null && "true".equalsIgnoreCase(info.getProperty("create"));
		if (carpeta.endsWith("?create=true")) {
			carpeta = carpeta.substring(0, carpeta.length() - "?create=true".length());
			crear = true;
		}
		File maestro = new File(carpeta, "smallsql.master");
		if (!maestro.exists()) {
			if (!crear)
				throw new SQLException("Database '" + carpeta + "' does not exist.");
			try {
				new File(carpeta).mkdirs();
				maestro.createNewFile();
			} catch (IOException e) {
				throw new SQLException("Database '" + carpeta + "' cannot be created.", e);
			}
		}
		// All tables go into this one SQLite file, unlike SmallSQL, which keeps each table in its
		// own <table>.sdb file.
		return new org.sqlite.JDBC().connect("jdbc:sqlite:" + new File(carpeta, "juegos.sdb").getPath(), new Properties());
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIJO);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 0;
	}

	public int getMinorVersion() {
		return 21;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
