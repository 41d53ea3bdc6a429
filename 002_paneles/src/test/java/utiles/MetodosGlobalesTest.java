package utiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import beans.Usuario;
import conexionBD.ConexionDB;
import menu.PantallaBienvenida;
import paneles.PanelPrincipal;

/**
 * Reglas de MetodosGlobales. Las consultas necesitan la MariaDB de .ci/mariadb.sh con el esquema
 * 002_paneles/bd/jlojch.sql.
 */
public class MetodosGlobalesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void siglasDiscoIDPorRegion() {
		assertTrue(MetodosGlobales.comprobarSiglasDiscoIDEur("SLES_123.45"));
		assertTrue(MetodosGlobales.comprobarSiglasDiscoIDUsa("SCUS_971.13"));
		assertTrue(MetodosGlobales.comprobarSiglasDiscoIDJap("SLPS_250.01"));
		assertTrue(MetodosGlobales.comprobarSiglasDiscoIDEspeciales("SLPM_650.09"));
		assertFalse(MetodosGlobales.comprobarSiglasDiscoIDEur("SLUS_123.45"));
		assertFalse(MetodosGlobales.comprobarSiglasDiscoIDJap("SLPM_650.09"));
		// Cualquier lista conocida vale; las siglas van al principio.
		assertTrue(MetodosGlobales.comprobarSiglasDiscoID("SLPM_650.09"));
		assertTrue(MetodosGlobales.comprobarSiglasDiscoID("SCED_123.45"));
		assertFalse(MetodosGlobales.comprobarSiglasDiscoID("ABCD_123.45"));
		assertFalse(MetodosGlobales.comprobarSiglasDiscoID("XSLE_S12.34"));
	}

	@Test
	public void emailYSimbolos() {
		assertTrue(MetodosGlobales.comprobarEmail("usuario.uno+x@correo-ejemplo.es"));
		assertFalse(MetodosGlobales.comprobarEmail(""));
		assertFalse(MetodosGlobales.comprobarEmail("usuario@sindominio"));
		assertFalse(MetodosGlobales.comprobarEmail("usu ario@correo.es"));
		assertFalse(MetodosGlobales.comprobarSimbolos(""));
		assertFalse(MetodosGlobales.comprobarSimbolos("TOM CLANCY'S SPLINTER CELL: CHAOS THEORY (¿2005?) & más"));
		assertFalse(MetodosGlobales.comprobarSimbolos("Parche en http://web.example/p?a=1&b=%5B2%5D\nsegunda linea"));
		assertTrue(MetodosGlobales.comprobarSimbolos("NOMBRE \"RARO\""));
		assertTrue(MetodosGlobales.comprobarSimbolos("A<B>"));
		assertTrue(MetodosGlobales.comprobarSimbolos("C:\\JUEGO"));
	}

	@Test
	public void valoresDeRegionEstadoYHDLoaderEnAmbosSentidos() {
		assertSame("EUR", MetodosGlobales.getIDRegion("euroce1.jpg"));
		assertSame("USA", MetodosGlobales.getIDRegion("ntscns8.jpg"));
		assertSame("JAP", MetodosGlobales.getIDRegion("japoce8.jpg"));
		assertSame("SINREG", MetodosGlobales.getIDRegion(null));

		for (String estado : Arrays.asList("Funciona", "Regular", "Sin Informacion", "DentroDelJuego", "Menus", "Intro")) {
			assertEquals(estado, MetodosGlobales.getIDEstado(MetodosGlobales.getNombreEstado(estado)));
		}
		assertEquals("funciona.jpg", MetodosGlobales.getNombreEstado("Funciona"));
		assertEquals("enjuego", MetodosGlobales.getNombreEstado("DentroDelJuego"));
		assertNull(MetodosGlobales.getNombreEstado("NO VA"));
		assertEquals("NO VA", MetodosGlobales.getIDEstado(null));
		assertEquals("", MetodosGlobales.getNombreEstado(""));

		for (String hdl : Arrays.asList("ORIGINAL", "0.6d-0.7c", "Pk5 Loader", "0.8b", "0.8c", "Toxicos", "Sin Informacion")) {
			assertEquals(hdl, MetodosGlobales.getIDHDLoader(MetodosGlobales.getNombreHDLoader(hdl)));
		}
		assertEquals("informationyg0.jpg", MetodosGlobales.getNombreHDLoader("Sin Informacion"));
		assertNull(MetodosGlobales.getNombreHDLoader("NO VA"));
		assertEquals("NO VA", MetodosGlobales.getIDHDLoader(null));
		assertEquals("", MetodosGlobales.getNombreHDLoader(""));
	}

	@Test
	public void tablasOPLYModos() {
		assertEquals("juegosoplhdd", MetodosGlobales.getNombreTablaOPL("OPLHdd"));
		assertEquals("juegosoplusb", MetodosGlobales.getNombreTablaOPL("OPLUsb"));
		assertEquals("juegosoplred", MetodosGlobales.getNombreTablaOPL("OPLRed"));
		List<String> modos = MetodosGlobales.sinPermutacion(Arrays.asList("1", "2", "3", "4", "5", "6"));
		assertEquals(64, modos.size());
		assertEquals(Arrays.asList("Sin Modos", "1", "2"), modos.subList(0, 3));
		assertTrue(modos.contains("1+3+6"));
		assertEquals("1+2+3+4+5+6", modos.get(63));
	}

	/** El DiscoID sale del BOOT2 del SYSTEM.CNF de una imagen ISO 9660. */
	@Test
	public void discoIDDeUnaImagen() throws IOException {
		File imagen = carpeta.newFile("juego.iso");
		byte[] cnf = "BOOT2 = cdrom0:\\SLES_523.45;1\r\nVER = 1.00\r\n".getBytes(StandardCharsets.US_ASCII);
		try (RandomAccessFile iso = new RandomAccessFile(imagen, "rw")) {
			iso.setLength(20 * 2048);
			iso.seek(16 * 2048 + 1);
			iso.write("CD001".getBytes(StandardCharsets.US_ASCII));
			iso.seek(16 * 2048 + 156);
			iso.write(registro("\u0000", 18, 2048));
			iso.seek(18 * 2048);
			iso.write(registro("\u0000", 18, 2048));
			iso.write(registro("SYSTEM.CNF;1", 19, cnf.length));
			iso.seek(19 * 2048);
			iso.write(cnf);
		}
		assertEquals("SLES_523.45", MetodosGlobales.BuscarDiscoIDEnImagen(imagen.getPath(), ResourceBundle.getBundle("Idioma")));
	}

	// Registro de directorio ISO 9660: largo, sector (2) y tamanio (10) little endian, nombre en 33.
	private static byte[] registro(String nombre, int sector, int tamanio) {
		byte[] r = new byte[34 + nombre.length()];
		r[0] = (byte) r.length;
		for (int i = 0; i < 4; i++) {
			r[2 + i] = (byte) (sector >> (8 * i));
			r[10 + i] = (byte) (tamanio >> (8 * i));
		}
		r[32] = (byte) nombre.length();
		System.arraycopy(nombre.getBytes(StandardCharsets.US_ASCII), 0, r, 33, nombre.length());
		return r;
	}

	@Test
	public void descomprimeElListadoEnSuCarpeta() throws IOException {
		String nombre = "ListadoPruebaZip";
		File listados = new File(MetodosGlobales.ConvertirRuta() + "listados");
		File zip = new File(listados, nombre + ".zip");
		File destino = new File(listados, nombre);
		boolean habiaListados = listados.exists();
		listados.mkdirs();
		try {
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
				out.putNextEntry(new ZipEntry(nombre + "/juegos.sdb"));
				out.write(new byte[] { 1, 2, 3 });
				out.putNextEntry(new ZipEntry("smallsql.master"));
				out.write(new byte[] { 4 });
			}
			MetodosGlobales.DescomprimirZip(nombre);
			assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(destino, "juegos.sdb").toPath()));
			assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(new File(destino, "smallsql.master").toPath()));

			Files.write(zip.toPath(), "no es un zip".getBytes(StandardCharsets.US_ASCII));
			try {
				MetodosGlobales.DescomprimirZip(nombre);
				throw new AssertionError("Un archivo que no es zip debe dar IOException");
			} catch (IOException e) {
				// esperado
			}
		} finally {
			for (File f : destino.listFiles() == null ? new File[0] : destino.listFiles()) {
				f.delete();
			}
			destino.delete();
			zip.delete();
			if (!habiaListados) {
				listados.delete();
			}
		}
	}

	/** Consultas del usuario actual contra la base de datos del servidor. */
	@Test
	public void consultasDelUsuario() throws Exception {
		String usuario = "prueba'MG";
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.usuario.setUser(usuario);
		Connection con = ConexionDB.conexion();
		try {
			ejecutar(con, "INSERT INTO usuarios(User,Pass,MAC,FechaRegistro) VALUES(?,MD5('x'),'AA-BB-CC-DD-EE-01',SYSDATE())", usuario);
			ejecutar(con, "INSERT INTO juegosoplusb(Nombre,DiscoID,Estado,`AñadidoPor`,NombreRegion,Fecha,VersionOPL) "
					+ "VALUES('JUEGO VIEJO','SLES_000.01','funciona.jpg',?,'EUR','2020-01-01','')", usuario);
			ejecutar(con, "INSERT INTO juegospcsx2(Nombre,DiscoID,Configuracion,`AñadidoPor`,ModificadoPor,NombreRegion,Fecha) "
					+ "VALUES('JUEGO NUEVO','SLES_000.02','',?,?,'EUR','2024-05-06')", usuario, usuario);
			ejecutar(con, "INSERT INTO juegosoplusb(Nombre,DiscoID,`AñadidoPor`,NombreRegion,Fecha) "
					+ "VALUES('JUEGO AJENO','SLES_000.03','otro','EUR','2025-01-01')");

			assertTrue(MetodosGlobales.comprobarMac("AA-BB-CC-DD-EE-01"));
			assertFalse(MetodosGlobales.comprobarMac("AA-BB-CC-DD-EE-02"));

			assertEquals(1, MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", "AñadidoPor"));
			assertEquals(0, MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", "ModificadoPor"));
			assertEquals(1, MetodosGlobales.obtenerTotalDeJuegos("juegospcsx2", "ModificadoPor"));
			assertEquals(2, MetodosGlobales.obtenerTotalDeJuegos("juegosoplusb", null) - totalPrevio(con));

			List<String> ultimo = MetodosGlobales.obtenerNombreyFechaUltimoJuegoAnadido();
			assertEquals("JUEGO NUEVO", ultimo.get(0));
			assertEquals(2, ultimo.size());

			// El SELECT de "mis juegos" de la pestania OPL USB: solo los del usuario, tabla de 12 letras.
			PanelPrincipal.jTabbedPaneListados = pestanias("HDLoader", "USBExtreme", "ESR", "OPL", "PCSX2");
			PanelPrincipal.jTabbedPaneListadosOPL = pestanias("OPLHdd", "OPLUsb", "OPLRed");
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
			PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(1);
			String select = MetodosGlobales.construirSelect();
			ResultSet rs = con.createStatement().executeQuery(select);
			assertTrue(rs.next());
			assertEquals("JUEGO VIEJO", rs.getString(1));
			assertEquals("funciona.jpg", rs.getString(4));
			assertEquals(8, rs.getMetaData().getColumnCount());
			assertFalse(rs.next());
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(0);
			assertTrue(MetodosGlobales.construirSelect().contains("HDLoader"));

			MetodosGlobales.guardarEmail("nuevo@correo.es");
			MetodosGlobales.guardarSistemaOperativo();
			rs = consultar(con, "SELECT email, sistemaOperativo FROM usuarios WHERE User=?", usuario);
			assertTrue(rs.next());
			assertEquals("nuevo@correo.es", rs.getString(1));
			assertEquals(MetodosGlobales.getNombreYDistribucionSO(), rs.getString(2));
			assertEquals("nuevo@correo.es", PantallaBienvenida.usuario.getEmail());

			// La contrasenia cifrada en Java es la que guarda MD5() del servidor.
			rs = consultar(con, "SELECT MD5(?)", "contraseña");
			rs.next();
			assertEquals(rs.getString(1), MetodosGlobales.bytesToHex(
					MessageDigest.getInstance("MD5").digest("contraseña".getBytes(StandardCharsets.UTF_8))));
		} finally {
			ejecutar(con, "DELETE FROM usuarios WHERE User=?", usuario);
			ejecutar(con, "DELETE FROM juegosoplusb WHERE DiscoID IN ('SLES_000.01','SLES_000.03')");
			ejecutar(con, "DELETE FROM juegospcsx2 WHERE DiscoID='SLES_000.02'");
			ConexionDB.liberaConexion(con);
		}
	}

	/** Con el modo sin conexion no se consulta el servidor, salvo con la conexion forzosa. */
	@Test
	public void conexionSegunElModoSinConexion() throws IOException {
		File config = new File(MetodosGlobales.ConvertirRuta() + "config/config.properties");
		byte[] original = config.exists() ? Files.readAllBytes(config.toPath()) : null;
		config.getParentFile().mkdirs();
		try {
			Files.write(config.toPath(), "ModoSinConexion=Activado\n".getBytes(StandardCharsets.ISO_8859_1));
			assertFalse(MetodosGlobales.comprobarConexion());
			assertTrue(MetodosGlobales.comprobarConexionParaActualizaciones());
			assertFalse(PantallaBienvenida.conexionForzosa);
			PantallaBienvenida.conexionForzosa = true;
			assertTrue(MetodosGlobales.comprobarConexion());
			PantallaBienvenida.conexionForzosa = false;
			Files.write(config.toPath(), "ModoSinConexion=Desactivado\n".getBytes(StandardCharsets.ISO_8859_1));
			assertTrue(MetodosGlobales.comprobarConexion());
			assertTrue(MetodosGlobales.comprobarAnchoBandaServidor());
		} finally {
			PantallaBienvenida.conexionForzosa = false;
			if (original != null) {
				Files.write(config.toPath(), original);
			} else {
				config.delete();
				config.getParentFile().delete();
			}
		}
	}

	private static int totalPrevio(Connection con) throws Exception {
		ResultSet rs = consultar(con, "SELECT COUNT(*) FROM juegosoplusb WHERE DiscoID NOT IN ('SLES_000.01','SLES_000.03')");
		rs.next();
		return rs.getInt(1);
	}

	private static JTabbedPane pestanias(String... nombres) {
		JTabbedPane pestanias = new JTabbedPane();
		for (String nombre : nombres) {
			JPanel panel = new JPanel();
			panel.setName(nombre);
			pestanias.addTab(nombre, panel);
		}
		return pestanias;
	}

	private static ResultSet consultar(Connection con, String sql, String... valores) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			ps.setString(i + 1, valores[i]);
		}
		return ps.executeQuery();
	}

	private static void ejecutar(Connection con, String sql, String... valores) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			ps.setString(i + 1, valores[i]);
		}
		ps.executeUpdate();
	}
}
