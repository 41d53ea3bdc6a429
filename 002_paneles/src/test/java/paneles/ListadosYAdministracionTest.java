/*
 * Checks, against the live database and real Swing windows, that deleting your own ESR games and
 * banning from the admin panel both reach the server. Setup writes the config file, resets the
 * shared session in PantallaBienvenida and builds the main panel once. Each test seeds rows named
 * after a per-run user, drives a panel, answers its dialogs from the test thread and then reads
 * the database. Teardown deletes those rows and resets the session user.
 */
package paneles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.buscar;
import static pruebas.Dialogos.responder;
import static pruebas.BaseDeDatos.ejecutar;

import beans.Usuario;

import conexionBD.ConexionDB;

import Hilos.HiloConfiguracion;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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
 * Borrado de los juegos propios del listado ESR y baneo desde el panel de administración. Necesita
 * la MariaDB principal de .ci/mariadb.sh y Xvfb; los diálogos los contesta el propio test.
 */
public class ListadosYAdministracionTest {

	/**
	 * The nanoTime remainder gives a name like listados_123456, so rows from separate runs do not
	 * clash.
	 */
	private static final String USUARIO = "listados_" + System.nanoTime() % 1000000;
	private static final String OTRO = USUARIO + "_otro";
	private static PanelPrincipal p;

	@BeforeClass
	public static void abrirVentanaPrincipal() throws Exception {
		// mkdirs and createNewFile make sure the file exists before it is opened for reading;
		// createNewFile leaves an existing file untouched.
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
		// OTRO begins with USUARIO, so this one LIKE prefix also removes the other user's games.
		con.createStatement().executeUpdate("DELETE FROM juegosesr WHERE `AñadidoPor` LIKE '" + USUARIO + "%'");
		con.createStatement().executeUpdate("DELETE FROM usuarios WHERE User='" + USUARIO + "'");
		ConexionDB.liberaConexion(con);
		// A fresh Usuario keeps a user name or MAC set by one test from reaching the next.
		PantallaBienvenida.usuario = new Usuario();
	}

	/** Juego ESR europeo de hoy en el servidor, añadido por por. */
	private static void juego(String nombre, String estado, String por) throws Exception {
		// por is bound twice, once for each of the last two placeholders; estado may be null.
		ejecutar("INSERT INTO juegosesr VALUES(?,'euroce1.jpg','v',?,?,'','','S',?,NULL,'EUR',CURDATE())", nombre, estado, por, por);
	}

	private static boolean existe(String nombre) throws Exception {
		Connection con = ConexionDB.conexion();
		PreparedStatement ps = con.prepareStatement("SELECT 1 FROM juegosesr WHERE Nombre=?");
		ps.setString(1, nombre);
		boolean existe = ps.executeQuery().next();
		ConexionDB.liberaConexion(con);
		return existe;
	}

	/**
	 * Returns the first row whose column 0 equals nombre, or -1; calling equals on nombre
	 * tolerates null cells.
	 */
	private static int fila(TableModel modelo, String nombre) {
		for (int i = 0; i < modelo.getRowCount(); i++) {
			if (nombre.equals(modelo.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void borraSoloElJuegoElegidoDelUsuario() throws Exception {
		juego(USUARIO + " A", "funciona.jpg", USUARIO);
		juego(USUARIO + " B", null, USUARIO);
		juego(OTRO + " C", null, OTRO);
		PantallaBienvenida.usuario.setUser(USUARIO);

		final PanelBorrarMisJuegos panel = new PanelBorrarMisJuegos(MetodosGlobales.construirSelect());
		assertTrue(PanelBorrarMisJuegos.hayDatos);
		assertFalse(PanelPrincipal.jTabbedPaneListados.isEnabled());
		TableModel modelo = buscar(panel.getContentPane(), JTable.class).getModel();
		// Only USUARIO's two games are listed; OTRO's game C is excluded.
		assertEquals(2, modelo.getRowCount());
		// Ticks the last column on game A's row only, so B must survive the delete.
		modelo.setValueAt(true, fila(modelo, USUARIO + " A"), modelo.getColumnCount() - 1);

		// The click runs on its own thread because it opens modal dialogs that block until
		// answered; this thread answers the YES confirmation, then the OK notice.
		Thread borrar = new Thread(() -> panel.jbBorrarJuegos.doClick());
		borrar.start();
		responder(JOptionPane.YES_OPTION);
		responder(JOptionPane.OK_OPTION);
		// The join is capped at 10 s so a stuck dialog cannot hang the run.
		borrar.join(10000);

		assertFalse(existe(USUARIO + " A"));
		assertTrue(existe(USUARIO + " B"));
		assertTrue(existe(OTRO + " C"));
		assertTrue(MetodosGlobales.getCargarTabla());
		assertFalse(PanelBorrarMisJuegos.estaMostrandose());
		// Restores the shared static state the panel changed, so later tests start with the tabs
		// enabled and the load flag false.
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

		// The admin panel's first tab is a scroll pane whose view is the users table.
		JTable usuarios = (JTable) ((JScrollPane) new PanelAdmin().getJTabbedPane1().getComponentAt(0)).getViewport().getView();
		int fila = fila(usuarios.getModel(), USUARIO);
		// Column 1 is set to true, and the check below expects Baneado to be stored for this user.
		usuarios.getModel().setValueAt(true, fila, 1);

		PantallaBienvenida.usuario.setMac(mac);
		// Given only the MAC, the thread is expected to fill in the user name and the ban flag
		// from the matching row after its dialog gets OK.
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
