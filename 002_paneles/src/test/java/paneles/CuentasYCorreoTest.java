/*
 * Drives account features through the real main window and its Controlador: registration, login
 * with remembered credentials, automatic login by the HiloConfiguracion start-up thread, removing
 * credentials, account statistics, bans, the suggestion mail with its log, and the admin panel
 * unlocked by a mailed password. Every row is tagged with a per-run user name and fake MACs, and
 * @After deletes them by that name. Clicks that open modal dialogs go through invokeLater so the
 * test thread can answer them with dialogo and contestar. Mail sent by the program is read back
 * over IMAP on local port 3143. config.properties is shared state: setup fixes some keys, and each
 * test starts with the saved login keys removed.
 */
package paneles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pruebas.Dialogos.buscar;
import static pruebas.Dialogos.contestar;
import static pruebas.Dialogos.dialogo;
import static pruebas.BaseDeDatos.ejecutar;
import static pruebas.Ficheros.abiertos;

import beans.Usuario;

import conexionBD.ConexionDB;

import constantes.Constantes;

import controlador.Controlador;

import Hilos.HiloConfiguracion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import menu.PantallaBienvenida;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import utiles.AbreFichero;
import utiles.Base64Coder;
import utiles.MetodosGlobales;

/**
 * Cuentas (registro, inicio de sesión, credenciales, información y baneo), sugerencias por correo y
 * administración, pulsando los menús y botones de la ventana principal unida a su Controlador.
 * Necesita la MariaDB principal y GreenMail de .ci/servicios.sh y Xvfb; los diálogos los contesta el
 * propio test. Las cuentas usan MACs falsas para dejar libre la del equipo.
 */
public class CuentasYCorreoTest {

	/**
	 * nanoTime modulo 1000000 keeps the name unique per run; cleanup deletes by this prefix, so
	 * variants such as USUARIO + "b" go too.
	 */
	private static final String USUARIO = "cuenta_" + System.nanoTime() % 1000000;
	private static final String MAC = "MAC-" + USUARIO;
	/**
	 * Entry 9 of the program parameters is used as the IMAP account whose inbox
	 * ultimoCorreoAlAdmin reads.
	 */
	private static final String ADMIN = MetodosGlobales.obtenerParametros().get(9);
	private static final ResourceBundle RECURSOS = ResourceBundle.getBundle("Idioma", Locale.getDefault());
	private static final File CONFIG = new File(MetodosGlobales.ConvertirRuta() + "config/config.properties");
	private static PanelPrincipal p;

	@BeforeClass
	public static void abrirVentanaPrincipal() throws Exception {
		// The file has to exist before AbreFichero opens it; createNewFile does nothing when it is
		// already there.
		CONFIG.getParentFile().mkdirs();
		CONFIG.createNewFile();
		AbreFichero f = new AbreFichero(new FileInputStream(CONFIG));
		// Fixed values are set before the window is built so it starts from the same state on
		// every run.
		f.setElemProp("ConservarUltimoTap", "NO");
		f.setElemProp("ModoSinConexion", "Desactivado");
		f.setElemProp("Estilo", "Metal");
		PantallaBienvenida.rutaDelPrograma = MetodosGlobales.ConvertirRuta();
		PantallaBienvenida.hayInternet = true;
		PantallaBienvenida.setConfigNotificaciones(Constantes.TEMA_NOTIFICACIONES_DARK, Constantes.TEMA_NOTIFICACIONES_POSICION_PREDETERMINADA,
				false, false, 1000, Constantes.TEMA_NOTIFICACIONES_WIDTH_PREDETERMINADO, Constantes.TEMA_NOTIFICACIONES_TRANSPARENCIA_PREDETERMINADA,
				Constantes.TEMA_NOTIFICACIONES_RADIO_ESQUINAS);
		PantallaBienvenida.usuario = new Usuario();
		new PantallaCargando();
		p = new PanelPrincipal();
		new Controlador(p);
	}

	/** Equipo sin cuenta ni credenciales guardadas, como en un primer arranque. */
	@Before
	public void equipoSinCuenta() throws Exception {
		// Removing the saved login makes login and start-up flows start with no stored
		// credentials.
		AbreFichero f = new AbreFichero(new FileInputStream(CONFIG));
		f.borrarElemProp("LoginUsuario");
		f.borrarElemProp("LoginContrasenia");
		PantallaBienvenida.usuario = new Usuario();
		// The MAC is set again in each test because the register and admin tests rely on which MAC
		// the current user has.
		PantallaBienvenida.usuario.setMac(MAC);
		// Runs on the EDT and disables the menu items; the tests then check which items become
		// enabled after login.
		SwingUtilities.invokeAndWait(() -> MetodosGlobales.desactivarJMenuItems(p, false));
	}

	@After
	public void borrarDatos() throws Exception {
		// LIKE with the prefix also removes accounts created with a suffix.
		ejecutar("DELETE FROM usuarios WHERE User LIKE ?", USUARIO + "%");
		ejecutar("DELETE FROM correo WHERE Usuario=?", USUARIO);
		ejecutar("DELETE FROM juegosesr WHERE `AñadidoPor`=?", USUARIO);
		// A fresh Usuario, so a login from one test does not carry into the next.
		PantallaBienvenida.usuario = new Usuario();
	}


	/**
	 * Binds the single string parameter and returns the first column of the first row, or null
	 * when there is no row.
	 */
	private static String valor(String consulta, String parametro) throws Exception {
		Connection con = ConexionDB.conexion();
		PreparedStatement ps = con.prepareStatement(consulta);
		ps.setString(1, parametro);
		ResultSet rs = ps.executeQuery();
		String valor = rs.next() ? rs.getString(1) : null;
		ConexionDB.liberaConexion(con);
		return valor;
	}

	/** Pulsa b en el EDT como el programa; si su acción abre un diálogo modal, se contesta después. */
	private static void pulsar(AbstractButton b) {
		// invokeLater leaves the test thread free to answer a modal dialog that the action opens;
		// invokeAndWait would block on it.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Espera el diálogo que se abre, lo contesta con opcion y devuelve su mensaje. */
	private static Object leerYContestar(Object opcion) throws Exception {
		// The message is read after the answer; the pane object still holds it after the dialog
		// closes.
		JOptionPane op = dialogo();
		contestar(op, opcion);
		return op.getMessage();
	}

	private static void esperar(BooleanSupplier condicion) throws Exception {
		// Up to 200 polls 50 ms apart, about 10 s; the condition is checked once more in the
		// assertion.
		for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condicion.getAsBoolean());
	}

	/**
	 * Depth-first search of the component tree; returns the first button with that action command,
	 * or null.
	 */
	private static AbstractButton boton(Container c, String comando) {
		for (Component hijo : c.getComponents()) {
			AbstractButton b = hijo instanceof AbstractButton && comando.equals(((AbstractButton) hijo).getActionCommand())
					? (AbstractButton) hijo : hijo instanceof Container ? boton((Container) hijo, comando) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private static String config(String clave) throws Exception {
		// Reads the file fresh; the login test relies on null for a key that was removed.
		return new AbreFichero(new FileInputStream(CONFIG)).getElemProp(clave);
	}

	/** Escribe el mensaje del formulario de sugerencias como el usuario y devuelve su etiqueta con la cuenta. */
	private static String escribir(Window formulario, String texto) throws Exception {
		JTextArea mensaje = buscar(formulario, JTextArea.class);
		SwingUtilities.invokeAndWait(() -> {
			mensaje.setText(texto);
			// setText fires no key events, so a synthetic KEY_RELEASED is dispatched to make the
			// listener update the character counter.
			mensaje.dispatchEvent(new KeyEvent(mensaje, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
		});
		// The counter is the JLabel at index 0 of the container three parents above the text area.
		return ((JLabel) mensaje.getParent().getParent().getParent().getComponent(0)).getText();
	}

	/** Rellena el registro (con las condiciones aceptadas) y pulsa Registrarse. */
	private static void registrar(String usuario, String pass, String email) throws Exception {
		// Everything runs in one invokeAndWait, so the form is open and filled before Registrarse
		// is clicked. The condition is clicked only when unticked, because doClick toggles it.
		SwingUtilities.invokeAndWait(() -> {
			p.jMenuItemRegistrarse.doClick();
			if (!p.chkAceptaCondiciones.isSelected()) {
				p.chkAceptaCondiciones.doClick();
			}
			p.userRegistro.setText(usuario);
			p.passRegistro.setText(pass);
			// Every plain text field other than the user name (password fields excluded) gets the
			// email.
			for (Component c : p.frameRegistro.getContentPane().getComponents()) {
				if (c instanceof JTextField && !(c instanceof JPasswordField) && c != p.userRegistro) {
					((JTextField) c).setText(email);
				}
			}
		});
		// Registration answers with a modal message, so the button is clicked with invokeLater.
		pulsar(p.jbregistrarse);
	}

	/** Inicia sesión por Archivo > Iniciar sesión. */
	private static void iniciarSesion(String usuario, String pass, boolean recordar) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			p.jMenuItemIniciarSesion.doClick();
			p.campoUsuario.setText(usuario);
			p.campoContrasenia.setText(pass);
			p.jCheckRecordarCredenciales.setSelected(recordar);
		});
		// The login button is found by its action command, because it has no field in
		// PanelPrincipal.
		pulsar(boton(p.frLogin.getContentPane(), "IniciarSesion"));
	}

	/** Texto completo (cabeceras y partes) del último correo al administrador con ese asunto. */
	private static String ultimoCorreoAlAdmin(String asunto) throws Exception {
		Store store = Session.getInstance(new Properties()).getStore("imap");
		// Password "x" is sent for the admin mailbox, and the tests rely on that login succeeding.
		store.connect("127.0.0.1", 3143, ADMIN, "x");
		Folder inbox = store.getFolder("INBOX");
		inbox.open(Folder.READ_ONLY);
		Message[] mensajes = inbox.getMessages();
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		// Scans from the newest message and stops at the first one with the subject, since the
		// buffer is then no longer empty. Returns an empty string when nothing matches.
		for (int i = mensajes.length - 1; i >= 0 && texto.size() == 0; i--) {
			if (asunto.equals(mensajes[i].getSubject())) {
				// writeTo gives the raw message with its headers, which the assertions search for
				// From and Reply-To.
				mensajes[i].writeTo(texto);
			}
		}
		store.close();
		return texto.toString("UTF-8");
	}

	@Test
	public void registroInicioDeSesionConCredencialesEInformacionDeLaCuenta() throws Exception {
		// Registro: las condiciones activan el formulario y se comprueba que el nombre está libre
		SwingUtilities.invokeAndWait(() -> p.jMenuItemRegistrarse.doClick());
		assertTrue(p.frameRegistro.isVisible());
		// The user field stays disabled until the conditions are accepted.
		assertFalse(p.userRegistro.isEnabled());
		SwingUtilities.invokeAndWait(() -> p.chkAceptaCondiciones.doClick());
		assertTrue(p.userRegistro.isEnabled() && p.jbregistrarse.isEnabled());
		p.userRegistro.setText(USUARIO);
		pulsar(p.validarUsuario);
		// The run's unique name is reported as available.
		assertEquals(RECURSOS.getString("MensajeUsuarioDisponible"), leerYContestar(JOptionPane.OK_OPTION));

		registrar(USUARIO, "clave ñ", USUARIO + "@example.com");
		assertEquals(RECURSOS.getString("MensajeRegistroOK"), leerYContestar(JOptionPane.OK_OPTION));
		// The new account stores the MAC of the current equipment.
		assertEquals(MAC, valor("SELECT MAC FROM usuarios WHERE User=?", USUARIO));
		assertEquals(USUARIO, PantallaBienvenida.usuario.getUser());
		assertTrue(p.jMenuMiCuenta.isEnabled());

		// Desde otro equipo: inicio de sesión recordando las credenciales
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.usuario.setMac("OTRA-" + MAC);
		iniciarSesion(USUARIO, "clave ñ", true);
		// Login ends when the user is set and the login window is hidden.
		esperar(() -> USUARIO.equals(PantallaBienvenida.usuario.getUser()) && !p.frLogin.isVisible());
		assertTrue(p.jMenuItemAsignarCuenta.isEnabled());
		// The remembered user is stored Base64-encoded; decoding gives the name back.
		assertEquals(USUARIO, Base64Coder.decodeString(config("LoginUsuario")));

		// El siguiente arranque entra solo con las credenciales guardadas
		PantallaBienvenida.usuario = new Usuario();
		PantallaBienvenida.usuario.setMac("OTRA-" + MAC);
		// The start-up thread is given at most 10 s and must log in from the saved credentials
		// alone.
		HiloConfiguracion arranque = new HiloConfiguracion(p);
		arranque.start();
		arranque.join(10000);
		assertEquals(USUARIO, PantallaBienvenida.usuario.getUser());
		assertEquals(USUARIO + "@example.com", PantallaBienvenida.usuario.getEmail());

		// Acciones > Eliminar credenciales las olvida
		pulsar(p.jMenuItemEliminarCredenciales);
		// YES confirms forgetting the credentials.
		leerYContestar(JOptionPane.YES_OPTION);
		esperar(() -> !p.jMenuItemEliminarCredenciales.isEnabled());
		assertNull(config("LoginUsuario"));
		// Nothing may keep config.properties open after the credentials are removed.
		assertEquals(0, abiertos(CONFIG));

		// Mi cuenta > Información: juegos añadidos y modificados del listado ESR
		ejecutar("INSERT INTO juegosesr VALUES(?,'euroce1.jpg','v','funciona.jpg',?,'','','S',?,?,'EUR',CURDATE())",
				USUARIO + " ESR", USUARIO, USUARIO, USUARIO);
		// Cleared so the wait below sees the frame that this click creates.
		p.frameInformacionCuenta = null;
		pulsar(p.jMenuItemInfoCuenta);
		esperar(() -> p.frameInformacionCuenta != null && p.frameInformacionCuenta.isVisible());
		Container acordeon = (Container) p.frameInformacionCuenta.getContentPane().getComponent(0);
		Container esr = null;
		// The accordion alternates a header button and its content panel, so the loop steps by two
		// and takes the panel after the ESR header.
		for (int i = 0; i < acordeon.getComponentCount(); i += 2) {
			if (RECURSOS.getString("tabAcordeonEstadisticasESR").equals(((JButton) acordeon.getComponent(i)).getText())) {
				esr = (Container) acordeon.getComponent(i + 1);
			}
		}
		// Filas de la pestaña: añadidos %, modificados %, total, añadidos y modificados
		assertEquals("1", ((JLabel) esr.getComponent(7)).getText());
		assertEquals("1", ((JLabel) esr.getComponent(9)).getText());
		p.frameInformacionCuenta.dispose();
	}

	@Test
	public void registroRechazadoPorSusComprobacionesYPorEquipoYaRegistrado() throws Exception {
		// An existing account bound to this run's MAC, used by the equipment check at the end.
		ejecutar("INSERT INTO usuarios(User,Pass,MAC,FechaRegistro) VALUES(?,MD5('x'),?,CURDATE())", USUARIO, MAC);

		// A different MAC, so the first refusals come from the field checks and not from the
		// equipment.
		PantallaBienvenida.usuario.setMac("OTRA-" + MAC);
		registrar(USUARIO + "b", "clave", "malo");
		assertEquals(RECURSOS.getString("MensajeEmailIncorrecto"), leerYContestar(JOptionPane.OK_OPTION));
		// The existing name in upper case is refused by the availability check.
		p.userRegistro.setText(USUARIO.toUpperCase());
		pulsar(p.validarUsuario);
		assertEquals(RECURSOS.getString("MensajeUsuarioNovalido"), leerYContestar(JOptionPane.OK_OPTION));
		registrar(USUARIO + "b", "", "");
		assertEquals(RECURSOS.getString("MensajeContraseniaVacia"), leerYContestar(JOptionPane.OK_OPTION));
		registrar(USUARIO.toUpperCase(), "clave", "");
		assertEquals(RECURSOS.getString("MensajeUsuarioNovalido"), leerYContestar(JOptionPane.OK_OPTION));

		// Un segundo registro desde el equipo que ya tiene cuenta
		PantallaBienvenida.usuario.setMac(MAC);
		registrar(USUARIO + "b", "clave", "");
		assertEquals(RECURSOS.getString("MensajeEquipoRegistrado"), leerYContestar(JOptionPane.OK_OPTION));
		// The refused registration created no row.
		assertNull(valor("SELECT User FROM usuarios WHERE User=?", USUARIO + "b"));
		SwingUtilities.invokeAndWait(() -> p.CerrarFrameRegistro());
	}

	@Test
	public void inicioDeSesionComparaElMD5YUnUsuarioBaneadoQuedaBloqueado() throws Exception {
		// A banned account whose password hash is MD5 of "clave", registered on another MAC.
		ejecutar("INSERT INTO usuarios(User,Pass,Baneado,MAC,FechaRegistro) VALUES(?,MD5('clave'),1,?,CURDATE())", USUARIO, "OTRA-" + MAC);

		// "Clave" differs in case, so its MD5 does not match and the user stays at the default
		// name.
		iniciarSesion(USUARIO, "Clave", false);
		assertEquals(RECURSOS.getString("MensajeErrorUserPassInvalidos"), leerYContestar(JOptionPane.OK_OPTION));
		assertEquals("USUARIO NO ENCONTRADO", PantallaBienvenida.usuario.getUser());

		iniciarSesion(USUARIO, "clave", false);
		// The ban notice's message is an array; element 1 holds the ban text.
		Object[] baneo = (Object[]) leerYContestar(JOptionPane.OK_OPTION);
		assertEquals(RECURSOS.getString("MensajeBaneado1"), baneo[1]);
		esperar(() -> !p.frLogin.isVisible());
		assertTrue(PantallaBienvenida.usuario.isBaneado());
		// A banned user loses the Archivo menu and adding games.
		assertFalse(p.jMenuArchivo.isEnabled());
		assertFalse(p.jMenuItemAnadirJuego.isEnabled());
	}

	@Test
	public void sugerenciaConLogAlServidorYAlCorreoDelAdministrador() throws Exception {
		// The user name is set without logging in; it only labels the suggestion.
		PantallaBienvenida.usuario.setUser(USUARIO);
		SwingUtilities.invokeAndWait(() -> p.jMenuItemReportarError.doClick());
		Window ventana = null;
		// Keeps the last showing window named FrameEnviarCorreo; the same window object is reused
		// each time the form opens.
		for (Window w : Window.getWindows()) {
			ventana = w.isShowing() && "FrameEnviarCorreo".equals(w.getName()) ? w : ventana;
		}
		final Window formulario = ventana;
		// El contador de caracteres vuelve a contar al abrirlo de nuevo tras cancelar
		String contador = RECURSOS.getString("tituloMensajeCorreo");
		// The counter is the resource title with "700" replaced by what is left, so 5 characters
		// give "695".
		assertEquals(contador.replace("700", "695"), escribir(formulario, "12345"));
		SwingUtilities.invokeAndWait(() -> boton(formulario, "AnularEnvio").doClick());
		SwingUtilities.invokeAndWait(() -> p.jMenuItemReportarError.doClick());
		assertEquals(contador.replace("700", "690"), escribir(formulario, "1234567890"));
		JTextField email = buscar(formulario, JTextField.class);
		buscar(formulario, JTextArea.class).setText("Sugerencia de " + USUARIO);
		// Attaching the log is ticked by default.
		assertTrue(buscar(formulario, JCheckBox.class).isSelected());

		email.setText("");
		pulsar(boton(formulario, "EnviarCorreo"));
		// An empty email is refused.
		assertEquals(RECURSOS.getString("MensajeEmailRequerido"), leerYContestar(JOptionPane.OK_OPTION));
		// An address without a dot after the @ is refused as malformed.
		email.setText(USUARIO + "@example");
		pulsar(boton(formulario, "EnviarCorreo"));
		assertEquals(RECURSOS.getString("MensajeEmailIncorrecto"), leerYContestar(JOptionPane.OK_OPTION));

		email.setText(USUARIO + "@example.com");
		pulsar(boton(formulario, "EnviarCorreo"));
		assertEquals(RECURSOS.getString("MensajeCorreoEnviado"), leerYContestar(JOptionPane.OK_OPTION));
		esperar(() -> !formulario.isVisible());

		String correo = ultimoCorreoAlAdmin("JLOJCH: Sugerencia o Error");
		// Remitente: la cuenta del programa de parametros.properties; la respuesta va al usuario
		assertTrue(correo.contains("From: " + MetodosGlobales.obtenerParametros().get(8) + " <" + MetodosGlobales.obtenerParametros().get(7) + ">"));
		assertTrue(correo.contains("Reply-To: " + USUARIO + "@example.com"));
		assertTrue(correo.contains("Sugerencia de " + USUARIO));
		assertTrue(correo.contains("filename=JLojch-logfile.log"));
		// The server row can arrive after the dialog closes, so it is polled; a query error counts
		// as not yet.
		esperar(() -> {
			try {
				return valor("SELECT Mensaje FROM correo WHERE Usuario=?", USUARIO) != null;
			} catch (Exception e) {
				return false;
			}
		});
		// The stored message is the text, a blank line, then "Log JLojch:" followed by the log.
		assertTrue(valor("SELECT Mensaje FROM correo WHERE Usuario=?", USUARIO).startsWith("Sugerencia de " + USUARIO + "\n\nLog JLojch:"));
		// y tras enviar
		SwingUtilities.invokeAndWait(() -> p.jMenuItemReportarError.doClick());
		// Reopening after a send counts from 700 again, so 3 characters give "697".
		assertEquals(contador.replace("700", "697"), escribir(formulario, "123"));
		SwingUtilities.invokeAndWait(() -> boton(formulario, "AnularEnvio").doClick());
	}

	@Test
	public void administrarConLaContrasenaMandadaAlAdministrador() throws Exception {
		// An admin account bound to this run's MAC, so the start-up thread logs in with it.
		ejecutar("INSERT INTO usuarios(User,Pass,Admin,MAC,FechaRegistro) VALUES(?,MD5('x'),'SI',?,CURDATE())", USUARIO, MAC);
		HiloConfiguracion arranque = new HiloConfiguracion(p);
		arranque.start();
		arranque.join(10000);
		assertTrue(p.botonAdministrar.isVisible());

		// Una contraseña equivocada deja los listados
		pulsar(p.botonAdministrar);
		// A wrong password unselects the toggle and leaves the listados in the window.
		JOptionPane op = dialogo();
		buscar(op, JPasswordField.class).setText("mala");
		contestar(op, JOptionPane.YES_OPTION);
		esperar(() -> !p.botonAdministrar.isSelected());
		assertTrue(PanelPrincipal.jTabbedPaneListados.getParent() == p.getContentPane());

		// Cancelada la contraseña, quitar el botón no pide otra
		pulsar(p.botonAdministrar);
		// NO cancels the password prompt; the next click only unselects the toggle.
		contestar(dialogo(), JOptionPane.NO_OPTION);
		pulsar(p.botonAdministrar);
		// The empty task runs after the queued click, so the check below sees its result.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertFalse(p.botonAdministrar.isSelected());
		// No option pane may be showing after the cancelled prompt.
		for (Window w : Window.getWindows()) {
			assertFalse(w.isShowing() && buscar(w, JOptionPane.class) != null);
		}

		// La contraseña del correo cambia los listados por el panel de administración, y vuelta
		pulsar(p.botonAdministrar);
		op = dialogo();
		// The password is the body of the latest mail with that subject. The first CRLF CRLF
		// separates the headers from the body, and trim removes the blank lines around it.
		String correo = ultimoCorreoAlAdmin("JLOJCH: Contraseña Administracion");
		buscar(op, JPasswordField.class).setText(correo.substring(correo.indexOf("\r\n\r\n")).trim());
		contestar(op, JOptionPane.YES_OPTION);
		// The admin panel takes the place of the listados, leaving the tab pane with no parent;
		// clicking again puts it back.
		esperar(() -> PanelPrincipal.jTabbedPaneListados.getParent() == null);
		pulsar(p.botonAdministrar);
		esperar(() -> PanelPrincipal.jTabbedPaneListados.getParent() == p.getContentPane());
	}
}
