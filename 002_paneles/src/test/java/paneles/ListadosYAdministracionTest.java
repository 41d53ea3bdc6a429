package paneles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.buscar;
import static pruebas.Dialogos.responder;

import beans.Usuario;

import conexionBD.ConexionDB;

import Hilos.HiloConfiguracion;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import menu.PantallaBienvenida;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import utiles.AbreFichero;
import utiles.MetodosGlobales;

/**
 * Carga de un listado (ESR) del servidor y de la copia sin conexión, borrado de los juegos propios
 * y baneo desde el panel de administración. Necesita la MariaDB principal de .ci/mariadb.sh y
 * Xvfb; los diálogos los contesta el propio test.
 */
public class ListadosYAdministracionTest {

	private static final String USUARIO = "prueba5_" + System.nanoTime() % 1000000;
	private static final String OTRO = USUARIO + "_otro";
	private static final ResourceBundle RECURSOS = ResourceBundle.getBundle("Idioma", Locale.getDefault());
	private static PanelPrincipal p;

	@BeforeClass
	public static void abrirVentanaPrincipal() throws Exception {
		File config = new File(MetodosGlobales.ConvertirRuta() + "config/config.properties");
		config.getParentFile().mkdirs();
		config.createNewFile();
		AbreFichero f = new AbreFichero(new FileInputStream(config));
		f.setElemProp("ConservarUltimoTap", "NO");
		f.setElemProp("ModoSinConexion", "Desactivado");
		f.setElemProp("Estilo", "Metal");
		f.borrarElemProp("LoginUsuario");
		PantallaBienvenida.rutaDelPrograma = MetodosGlobales.ConvertirRuta();
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.hayInternet = true;
		new PantallaCargando();
		p = new PanelPrincipal();
		PanelPrincipal.jTabbedPaneListados.setSelectedIndex(2);
	}

	@After
	public void borrarDatos() throws Exception {
		Connection con = ConexionDB.conexion();
		con.createStatement().executeUpdate("DELETE FROM juegosesr WHERE `AñadidoPor` LIKE '" + USUARIO + "%'");
		con.createStatement().executeUpdate("DELETE FROM usuarios WHERE User='" + USUARIO + "'");
		ConexionDB.liberaConexion(con);
		PantallaBienvenida.usuario = new Usuario();
	}

	/** Juego ESR en el servidor; fecha null es hoy. */
	private static void juego(String nombre, String region, String estado, String por, String modificadoPor,
			String nombreRegion, String fecha) throws Exception {
		Connection con = ConexionDB.conexion();
		PreparedStatement ps = con.prepareStatement("INSERT INTO juegosesr VALUES(?,?,'v',?,?,'','','S',?,?,?," +
				(fecha == null ? "CURDATE()" : "'" + fecha + "'") + ")");
		Object[] valores = { nombre, region, estado, por, por, modificadoPor, nombreRegion };
		for (int i = 0; i < valores.length; i++) {
			ps.setObject(i + 1, valores[i]);
		}
		ps.executeUpdate();
		ConexionDB.liberaConexion(con);
	}

	private static boolean existe(String nombre) throws Exception {
		Connection con = ConexionDB.conexion();
		PreparedStatement ps = con.prepareStatement("SELECT 1 FROM juegosesr WHERE Nombre=?");
		ps.setString(1, nombre);
		boolean existe = ps.executeQuery().next();
		ConexionDB.liberaConexion(con);
		return existe;
	}

	/** Carga el listado elegido como "Cargar datos" y espera a que se oculte la pantalla de carga. */
	private static void cargarTabla() throws Exception {
		p.cargarTabla();
		for (int i = 0; i < 400 && PantallaCargando.fr.isVisible(); i++) {
			Thread.sleep(50);
		}
		assertFalse(PantallaCargando.fr.isVisible());
	}

	private static int fila(TableModel modelo, String nombre) {
		for (int i = 0; i < modelo.getRowCount(); i++) {
			if (nombre.equals(modelo.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void cargaElListadoDelServidorConSusEtiquetasFiltroEInformacion() throws Exception {
		juego(USUARIO + " A", "euroce1.jpg", "funciona.jpg", USUARIO, null, "EUR", "2999-12-31");
		juego(USUARIO + " B", "ntscns8.jpg", null, OTRO, USUARIO, "USA", null);
		PantallaBienvenida.usuario.setUser(USUARIO);
		p.jCheckBoxMenuItemFiltrarPorUSA.setSelected(false);
		try {
			cargarTabla();
		} finally {
			p.jCheckBoxMenuItemFiltrarPorUSA.setSelected(true);
		}

		TableModel modelo = p.tableESR.getModel();
		assertTrue(p.tablacargadaESR);
		assertTrue(modelo == p.modeloESR);
		// 7 columnas visibles; AñadidoPor, ModificadoPor y NombreRegion solo en el modelo.
		assertEquals(7, p.tableESR.getColumnCount());
		assertEquals(10, modelo.getColumnCount());
		int a = fila(modelo, USUARIO + " A"), b = fila(modelo, USUARIO + " B");
		assertEquals("euroce1.jpg", ((JLabel) modelo.getValueAt(a, 1)).getName());
		assertEquals("Funciona", ((JLabel) modelo.getValueAt(a, 3)).getName());
		assertEquals("NO VA", ((JLabel) modelo.getValueAt(b, 3)).getName());
		// El filtro por región va sobre NombreRegion: sin USA solo se ve A.
		assertTrue(p.tableESR.convertRowIndexToView(a) >= 0);
		assertEquals(-1, p.tableESR.convertRowIndexToView(b));

		assertEquals("    " + RECURSOS.getString("MensajeInfoUsuario1") + " " + USUARIO + ";   "
				+ RECURSOS.getString("MensajeInfoUsuario2") + "1; " + RECURSOS.getString("MensajeInfoUsuario3") + "1;",
				p.informacionListadoESR.get(0));
		assertEquals("    " + RECURSOS.getString("MensajeTotalJuegosTabla") + modelo.getRowCount(), p.jLabelTotalJuegos.getText());
		assertTrue(p.jLabelFechaListado.getText().contains("{" + USUARIO + " A}--\u00bb   " + RECURSOS.getString("MensajePor") + USUARIO));
		assertFalse(p.jMenuItemCargarDatos.isEnabled());
		assertTrue(p.botonActualizar.isEnabled());
	}

	@Test
	public void cargaElListadoDeLaCopiaSinConexion() throws Exception {
		File listados = new File(MetodosGlobales.ConvertirRuta() + "listados");
		boolean habia = listados.exists();
		Class.forName("smallsql.database.SSDriver");
		Connection local = DriverManager.getConnection("jdbc:smallsql:" + listados + "/ListadoESR?create=true");
		local.createStatement().execute("DROP TABLE IF EXISTS juegos");
		local.createStatement().execute("CREATE TABLE juegos (nombre VARCHAR(500),region VARCHAR(500),versionesr VARCHAR(500),"
				+ "estado VARCHAR(500),probadopor VARCHAR(500),observaciones VARCHAR(500),caratula VARCHAR(500),NombreRegion VARCHAR(500))");
		local.createStatement().execute("INSERT INTO juegos VALUES('SIN CONEXION','japoce8.jpg','v',NULL,'x','','','JAP')");
		local.close();
		PanelPrincipal.jcheckBoxModoSinConexion.setSelected(true);
		try {
			cargarTabla();
		} finally {
			PanelPrincipal.jcheckBoxModoSinConexion.setSelected(false);
			if (!habia) {
				try (java.util.stream.Stream<Path> ficheros = Files.walk(listados.toPath())) {
					ficheros.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
		}

		TableModel modelo = p.modeloESR;
		assertEquals(1, modelo.getRowCount());
		assertEquals(8, modelo.getColumnCount());
		assertEquals("JAP", modelo.getValueAt(0, 7));
		assertEquals("NO VA", ((JLabel) modelo.getValueAt(0, 3)).getName());
		assertEquals(0, p.tableESR.convertRowIndexToView(0));
		assertEquals("    " + RECURSOS.getString("MensajeBarraInfoMSC"), p.informacionListadoESR.get(0));
		assertEquals("    " + RECURSOS.getString("MensajeBarraInfoMSC"), p.informacionListadoESR.get(2));
	}

	@Test
	public void borraSoloElJuegoElegidoDelUsuario() throws Exception {
		juego(USUARIO + " A", "euroce1.jpg", "funciona.jpg", USUARIO, null, "EUR", null);
		juego(USUARIO + " B", "euroce1.jpg", null, USUARIO, null, "EUR", null);
		juego(OTRO + " C", "euroce1.jpg", null, OTRO, null, "EUR", null);
		PantallaBienvenida.usuario.setUser(USUARIO);

		final PanelBorrarMisJuegos panel = new PanelBorrarMisJuegos(MetodosGlobales.construirSelect());
		assertTrue(PanelBorrarMisJuegos.hayDatos);
		assertFalse(PanelPrincipal.jTabbedPaneListados.isEnabled());
		TableModel modelo = buscar(panel.getContentPane(), JTable.class).getModel();
		assertEquals(2, modelo.getRowCount());
		modelo.setValueAt(true, fila(modelo, USUARIO + " A"), modelo.getColumnCount() - 1);

		Thread borrar = new Thread(() -> panel.jbBorrarJuegos.doClick());
		borrar.start();
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.OK_OPTION);
		borrar.join(10000);

		assertFalse(existe(USUARIO + " A"));
		assertTrue(existe(USUARIO + " B"));
		assertTrue(existe(OTRO + " C"));
		assertTrue(MetodosGlobales.getCargarTabla());
		assertFalse(PanelBorrarMisJuegos.estaMostrandose());
		PanelPrincipal.jTabbedPaneListados.setEnabled(true);
		PanelPrincipal.jTabbedPaneListadosOPL.setEnabled(true);
		MetodosGlobales.setCargarTabla(false);
	}

	@Test
	public void elBaneoDelPanelAdminLoLeeHiloConfiguracion() throws Exception {
		String mac = "MAC-" + USUARIO;
		Connection con = ConexionDB.conexion();
		PreparedStatement ps = con.prepareStatement("INSERT INTO usuarios(User,Pass,MAC,FechaRegistro) VALUES(?,MD5('x'),?,CURDATE())");
		ps.setString(1, USUARIO);
		ps.setString(2, mac);
		ps.executeUpdate();
		ConexionDB.liberaConexion(con);

		JTable usuarios = (JTable) ((JScrollPane) new PanelAdmin().getJTabbedPane1().getComponentAt(0)).getViewport().getView();
		int fila = fila(usuarios.getModel(), USUARIO);
		usuarios.getModel().setValueAt(true, fila, 1);

		PantallaBienvenida.usuario.setMac(mac);
		HiloConfiguracion hilo = new HiloConfiguracion(p);
		hilo.start();
		responder(JOptionPane.OK_OPTION);
		hilo.join(10000);
		assertEquals(USUARIO, PantallaBienvenida.usuario.getUser());
		assertTrue(PantallaBienvenida.usuario.isBaneado());

		con = ConexionDB.conexion();
		ResultSet rs = con.createStatement().executeQuery("SELECT Baneado FROM usuarios WHERE User='" + USUARIO + "'");
		assertTrue(rs.next() && rs.getBoolean(1));
		ConexionDB.liberaConexion(con);
	}
}
