// Sustituto (stand-in) de los servidores de descargas https://actualizaciones.example y
// https://downloads.example, que no se pueden conseguir: un servidor HTTP en 127.0.0.1 que sirve los
// archivos de una carpeta y hace en cada petición las listas que lee Principal.Actualizador.
// Sustituye también a https://listados.example: /releases/download/Listados/<Listado>.zip se hace en
// cada petición con los juegos de ese listado en la base de datos del servidor (MariaDB), en el
// formato sin conexión (juegos.sdb y smallsql.master del sustituto de SmallSQL).
// Uso: java -cp stubs-1.0.jar:<mariadb-java-client y sqlite-jdbc> servidor.ServidorDescargas <puerto> <carpeta>
//      [<url jdbc> <usuario> <contraseña>]   (por defecto jdbc:mariadb://127.0.0.1:3306/jlojch jlojch jlojch)
package servidor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import smallsql.database.SSDriver;

public class ServidorDescargas {

	static final String DESCARGAS = "/ActualizadorJLOJCH/releases/download/";
	static final String LISTADOS = "/releases/download/Listados/";

	// Columnas y tabla del servidor de cada listado, en el orden de Hilos/HiloGuardarBaseDeDatos
	static final Map<String, String> CONSULTAS = Map.of(
			"ListadoHDLoader", "nombre,region,soporte,hdloader,modo,parche,observaciones,caratula,NombreRegion FROM juegos",
			"ListadoUSBExtreme", "nombre,region,soporte,estado,observaciones,caratula,NombreRegion FROM juegosusbextreme",
			"ListadoESR", "nombre,region,versionesr,estado,probadopor,observaciones,caratula,NombreRegion FROM juegosesr",
			"ListadoOPLHDD", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula,NombreRegion FROM juegosoplhdd",
			"ListadoOPLUSB", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula,NombreRegion FROM juegosoplusb",
			"ListadoOPLRED", "nombre,region,discoid,estado,versionopl,modo,observaciones,caratula,NombreRegion FROM juegosoplred",
			"ListadoPCSX2", "nombre,region,discoid,estado,versionpcsx2,configuracion,caratula,NombreRegion FROM juegospcsx2");

	// Base de datos del servidor de la que salen los listados
	static String bd = "jdbc:mariadb://127.0.0.1:3306/jlojch", usuario = "jlojch", contrasenia = "jlojch";

	public static void main(String[] args) throws IOException {
		if (args.length == 5) {
			bd = args[2];
			usuario = args[3];
			contrasenia = args[4];
		}
		iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ServidorDescargas: http://127.0.0.1:" + args[0] + " sirve " + args[1]);
	}

	public static HttpServer iniciar(int puerto, File carpeta) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		String base = "http://127.0.0.1:" + puerto + DESCARGAS;
		servidor.createContext(DESCARGAS, e -> {
			String ruta = e.getRequestURI().getPath().substring(DESCARGAS.length());
			String[] partes = ruta.split("/");
			byte[] datos = null;
			if (partes[0].equals("ListaArchivos") && partes.length == 2) {
				String lista = lista(carpeta, base, partes[1]);
				datos = lista == null ? null : lista.getBytes();
			} else if (!ruta.contains("..")) {
				File f = new File(carpeta, ruta);
				// <version>/JLojch.jar, ultimaVersion/JLojch.jar, <version>/JLojchSetup_v<version>.exe...:
				// sin esa version en la carpeta se sirve el archivo de la carpeta
				if (!f.isFile() && partes.length == 2) {
					f = new File(carpeta, partes[1].replace("_v" + partes[0], ""));
				}
				datos = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
			}
			if (datos == null) {
				e.sendResponseHeaders(404, -1);
			} else {
				// -1: Content-Length 0 para un archivo vacio
				e.sendResponseHeaders(200, datos.length == 0 ? -1 : datos.length);
				e.getResponseBody().write(datos);
			}
			e.close();
		});
		servidor.createContext(LISTADOS, e -> {
			String listado = e.getRequestURI().getPath().substring(LISTADOS.length()).replaceFirst("\\.zip$", "");
			byte[] datos = null;
			if (CONSULTAS.containsKey(listado)) {
				try {
					datos = listado(listado);
				} catch (SQLException | IOException ex) {
					System.err.println("ServidorDescargas: no se puede hacer " + listado + ".zip: " + ex);
				}
			}
			if (datos == null) {
				e.sendResponseHeaders(404, -1);
			} else {
				e.sendResponseHeaders(200, datos.length);
				e.getResponseBody().write(datos);
			}
			e.close();
		});
		servidor.setExecutor(Executors.newCachedThreadPool());
		servidor.start();
		return servidor;
	}

	/*
	 * Zip con juegos.sdb y smallsql.master del listado: la tabla juegos con las columnas de
	 * CONSULTAS, como texto, y los juegos del servidor ordenados por nombre.
	 */
	static byte[] listado(String listado) throws SQLException, IOException {
		Path carpeta = Files.createTempDirectory("listado");
		String consulta = CONSULTAS.get(listado);
		String columnas = consulta.substring(0, consulta.indexOf(" FROM"));
		try (Connection servidor = DriverManager.getConnection(bd, usuario, contrasenia);
				Connection local = new SSDriver().connect("jdbc:smallsql:" + carpeta + "?create=true", new Properties())) {
			local.createStatement().executeUpdate("CREATE TABLE juegos (" + columnas.replace(",", " VARCHAR(500),") + " VARCHAR(500))");
			ResultSet rs = servidor.createStatement().executeQuery("SELECT " + consulta + " ORDER BY nombre");
			int n = rs.getMetaData().getColumnCount();
			PreparedStatement ps = local.prepareStatement("INSERT INTO juegos VALUES(?" + ",?".repeat(n - 1) + ")");
			while (rs.next()) {
				for (int i = 1; i <= n; i++) {
					ps.setString(i, rs.getString(i));
				}
				ps.executeUpdate();
			}
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream salida = new ZipOutputStream(zip)) {
			for (String archivo : new String[] { "juegos.sdb", "smallsql.master" }) {
				salida.putNextEntry(new ZipEntry(archivo));
				salida.write(Files.readAllBytes(carpeta.resolve(archivo)));
				Files.delete(carpeta.resolve(archivo));
			}
		}
		Files.delete(carpeta);
		return zip.toByteArray();
	}

	/*
	 * Listas de Actualizador: secciones PRINCIPAL (archivos de la carpeta), IMAGENES (imagenes/) y
	 * CONFIG (config/), sin secciones vacias, luego BORRAR y una linea final que el actualizador no
	 * lee. Las de tamanos llevan solo las direcciones, en el mismo orden. La del instalador lleva
	 * solo JLojchSetup.exe; la normal todo menos el instalador y ActualizadorJLOJCH.jar.
	 */
	static String lista(File carpeta, String base, String nombre) {
		if (!nombre.matches("(ListaArchivos|TamanioDescargas|ListaInstalador|TamanioInstalador)\\.txt")) {
			return null;
		}
		boolean instalador = nombre.endsWith("Instalador.txt");
		boolean tamanios = nombre.startsWith("Tamanio");
		String texto = "";
		String[][] secciones = { { "PRINCIPAL", "" }, { "IMAGENES", "imagenes/" }, { "CONFIG", "config/" } };
		for (String[] seccion : secciones) {
			File[] archivos = new File(carpeta, seccion[1]).listFiles(File::isFile);
			if (archivos == null) {
				continue;
			}
			Arrays.sort(archivos);
			String lineas = "";
			for (File f : archivos) {
				String archivo = f.getName();
				boolean propio = seccion[1].isEmpty()
						&& (archivo.equals("JLojchSetup.exe") || archivo.equals("ActualizadorJLOJCH.jar"));
				if (instalador ? propio && archivo.endsWith(".exe") : !propio) {
					lineas += base + seccion[1] + archivo + "\n";
				}
			}
			if (!lineas.isEmpty()) {
				texto += (tamanios ? "" : seccion[0] + "\n") + lineas;
			}
		}
		return texto + (tamanios ? "" : "BORRAR\n") + "FIN\n";
	}
}
