/*
 * Shows one PCSX2 game's stored details in a fixed-size, centered, read-only window and, through
 * ModificarJuego, writes that game's values back to the juegospcsx2 table, matching rows by
 * DiscoID. The constructor builds the widgets and creates a Controlador passing itself.
 * controlador(Controlador) attaches that controller as the action listener of both buttons, which
 * are told apart by their action commands. MostrarFrameConfirmacionModificacion must run before
 * ModificarJuego, because it stores the game in juego and the update reads from it. A successful
 * update clears the fields, disposes the window, shows an auto-closing notice, switches the main
 * tab and flags the table for reloading.
 */
package paneles;

import beans.JuegoPCSX2;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelAutoModificarJuegoPCSX2 extends JFrame {
	private static final Logger LOGGER = Logger
			.getLogger(PanelAnadirJuegoPCSX2.class);
	private static final long serialVersionUID = 1L;
	private Controlador control;
	public JTextField jTextNombreMod;
	public JLabel jLabelNotasyConfiguracionMod;
	public JButton btModificar;
	public JLabel jLabelIMGRegionMod, jLabelIMGEstadoMod, jLabelCaratulaMod;
	/**
	 * Static, so every instance and any outside static access share the field last assigned by a
	 * constructor.
	 */
	public static JTextField jTextCaratulaMod;
	public JLabel jLabelEstadoMod, jLabelRegionMod;
	public JButton btCancelarMod;
	public JLabel jLabelNombreMod;
	public static JTextArea jTextAreaNotasyConfiguracionMod;

	private JLabel jLabelVersionPCSX2Elegida;
	private JTextField jTextVersionPCSX2Elegida;

	public JLabel jLabelDiscoIDMod;
	public JTextField jTextDiscoIDMod;

	/**
	 * Set by MostrarFrameConfirmacionModificacion and read by ModificarJuego; it is reset to null
	 * only after a successful update.
	 */
	private JuegoPCSX2 juego;

	/**
	 * Resolved once per instance for the default locale; getBundle throws MissingResourceException
	 * if no Idioma bundle is found.
	 */
	public ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale
			.getDefault());

	public PanelAutoModificarJuegoPCSX2() {
		// Resources are looked up through PanelPrincipal's class loader; a missing image gives a
		// null URL, and the ImageIcon constructor then fails.
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());
		// With a null layout, every component below must be placed with setBounds.
		getContentPane().setLayout(null);
		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(710, 248);
		Dimension cuadro = getSize();
		// Centers the window: on a 1920x1080 screen, x = (1920 - 710) / 2 = 605 and y = (1080 -
		// 248) / 2 = 416.
		setLocation((pantalla.width - cuadro.width) / 2,
				(pantalla.height - cuadro.height) / 2);
		setName("FrameAutoModificarJuegosPCSX2");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		this.setResizable(false);
		setTitle(recursos.getString("tituloFrameModificar") + " PCSX2"); // $NON-NLS-1$

		btModificar = new JButton(recursos.getString("btModificar")); // $NON-NLS-1$
		// The controller receives these action-command strings in the ActionEvent, so they must
		// match what it checks for.
		btModificar.setActionCommand("AceptarAutoModificarPCSX2"); // $NON-NLS-1$
		btModificar.setBounds(581, 151, 110, 23);

		btCancelarMod = new JButton(recursos.getString("titulobotoncancelar")); // $NON-NLS-1$
		btCancelarMod.setActionCommand("CancelarAutoModificacionPCSX2"); // $NON-NLS-1$
		btCancelarMod.setBounds(580, 181, 110, 23);
		btCancelarMod.setFocusable(false);

		jLabelNombreMod = new JLabel();
		jLabelNombreMod.setText(recursos.getString("titulojLabelNombre")); // $NON-NLS-1$
		jLabelNombreMod.setBounds(12, 6, 172, 20);

		jTextNombreMod = new JTextField();
		jTextNombreMod.setBounds(12, 32, 660, 23);
		// The window only displays data, so the text fields are neither editable nor focusable.
		jTextNombreMod.setEditable(false);
		jTextNombreMod.setFocusable(false);

		jLabelDiscoIDMod = new JLabel(recursos.getString("titulojLabelDiscoID")); // $NON-NLS-1$
		jLabelDiscoIDMod.setBounds(218, 67, 100, 14);

		jTextDiscoIDMod = new JTextField();
		jTextDiscoIDMod.setBounds(218, 92, 98, 21);
		jTextDiscoIDMod.setEditable(false);
		jTextDiscoIDMod.setFocusable(false);

		jLabelNotasyConfiguracionMod = new JLabel();
		jLabelNotasyConfiguracionMod
				.setText(recursos.getString("titulojLabelObservaciones")); // $NON-NLS-1$
		jLabelNotasyConfiguracionMod.setBounds(486, 65, 141, 16);
		jTextAreaNotasyConfiguracionMod = new JTextArea();

		JScrollPane barradesplazamiento = new JScrollPane(
				jTextAreaNotasyConfiguracionMod);
		barradesplazamiento
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		barradesplazamiento.setBounds(486, 87, 200, 50);
		barradesplazamiento.setViewportView(jTextAreaNotasyConfiguracionMod);

		jTextAreaNotasyConfiguracionMod.setWrapStyleWord(true);
		jTextAreaNotasyConfiguracionMod.setLineWrap(true);
		jTextAreaNotasyConfiguracionMod.setEditable(false);
		jTextAreaNotasyConfiguracionMod.setOpaque(true);
		jTextAreaNotasyConfiguracionMod.setFocusable(false);

		jLabelRegionMod = new JLabel();
		jLabelRegionMod.setText(recursos.getString("titulojLabelRegion")); // $NON-NLS-1$
		jLabelRegionMod.setBounds(12, 67, 75, 14);

		jLabelIMGRegionMod = new JLabel();
		jLabelIMGRegionMod.setBounds(24, 95, 40, 27);

		jLabelEstadoMod = new JLabel();
		jLabelEstadoMod.setText(recursos.getString("titulojLabelEstadoMod")); // $NON-NLS-1$
		jLabelEstadoMod.setBounds(86, 67, 119, 14);

		jLabelIMGEstadoMod = new JLabel();
		jLabelIMGEstadoMod.setBounds(118, 93, 80, 40);

		jLabelCaratulaMod = new JLabel();
		jLabelCaratulaMod.setText(recursos.getString("titulojLabelCaratula")); // $NON-NLS-1$
		jLabelCaratulaMod.setBounds(12, 162, 100, 14);

		jTextCaratulaMod = new JTextField();
		jTextCaratulaMod.setBounds(12, 182, 552, 20);
		jTextCaratulaMod.setEditable(false);
		jTextCaratulaMod.setFocusable(false);

		jLabelVersionPCSX2Elegida = new JLabel();
		jLabelVersionPCSX2Elegida.setText(recursos
				.getString("titulojLabelVersionPCSX2Elegida")); // $NON-NLS-1$
		jLabelVersionPCSX2Elegida.setBounds(218, 119, 130, 16);

		jTextVersionPCSX2Elegida = new JTextField();
		jTextVersionPCSX2Elegida.setBounds(218, 139, 108, 23);
		// Unlike the other fields, this one stays focusable, so its text can still be selected.
		jTextVersionPCSX2Elegida.setEditable(false);

		add(btModificar);
		add(btCancelarMod);
		add(jLabelNombreMod);
		add(jTextNombreMod);
		add(jLabelNotasyConfiguracionMod);
		add(barradesplazamiento);
		add(jLabelEstadoMod);
		add(jLabelIMGEstadoMod);
		add(jLabelRegionMod);
		add(jLabelIMGRegionMod);
		add(jLabelCaratulaMod);
		add(jTextCaratulaMod);
		add(jTextDiscoIDMod);
		add(jLabelDiscoIDMod);

		add(jTextVersionPCSX2Elegida);
		add(jLabelVersionPCSX2Elegida);

		// Stays hidden until MostrarFrameConfirmacionModificacion fills it in.
		setVisible(false);
		// The new controller is not stored here; control is filled only when controlador() is
		// called with it.
		new Controlador(this);
	}

	/**
	 * Each call adds another listener, so calling it twice makes every click reach the controller
	 * twice.
	 */
	public void controlador(Controlador ctr) {
		control = ctr;
		btModificar.addActionListener(control);	
		btCancelarMod.addActionListener(control);

	}

	/**
	 * The region value is used directly as a file name under imagenes/. Two status values are
	 * image file names; "enjuego", "menus" and "intro" become colored text (for example "menus"
	 * gives yellow "Menús"); null gives red "NO VA". Any other non-null status leaves the label as
	 * it was.
	 */
	public void MostrarFrameConfirmacionModificacion(JuegoPCSX2 ju) {
		juego = ju;
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		jTextNombreMod.setText(juego.getNombre());
		URL url = classLoader.getResource("imagenes/" + juego.getRegion()); // $NON-NLS-1$
		jLabelIMGRegionMod.setIcon(new ImageIcon(url));
		jTextDiscoIDMod.setText(juego.getDiscoID());

		if (juego.getEstado() != null) {
			if (juego.getEstado().equals("informationyg0.jpg")) { // $NON-NLS-1$
				url = classLoader.getResource("imagenes/" + juego.getEstado()); // $NON-NLS-1$
				jLabelIMGEstadoMod.setIcon(new ImageIcon(url));
			} else if (juego.getEstado().equals("funciona.jpg")) { // $NON-NLS-1$
				url = classLoader.getResource("imagenes/" + juego.getEstado()); // $NON-NLS-1$
				jLabelIMGEstadoMod.setIcon(new ImageIcon(url));
			} else if (juego.getEstado().equals("enjuego")) { // $NON-NLS-1$
				jLabelIMGEstadoMod.setText("En el Juego"); // $NON-NLS-1$
				jLabelIMGEstadoMod.setForeground(Color.blue);
			} else if (juego.getEstado().equals("menus")) { // $NON-NLS-1$
				jLabelIMGEstadoMod.setText("Menús"); // $NON-NLS-1$
				jLabelIMGEstadoMod.setForeground(Color.yellow);
			} else if (juego.getEstado().equals("intro")) { // $NON-NLS-1$
				jLabelIMGEstadoMod.setText("Introducción"); // $NON-NLS-1$
				jLabelIMGEstadoMod.setForeground(Color.orange);
			}
		} else {
			jLabelIMGEstadoMod.setText("NO VA");
			jLabelIMGEstadoMod.setForeground(Color.red);
		}
		jTextVersionPCSX2Elegida.setText(juego.getVersionPCSX2());
		jTextAreaNotasyConfiguracionMod.setText(juego.getObservaciones());
		// After setText the caret sits at the end of the notes, so this moves the visible part of
		// the scroll pane back to the start.
		jTextAreaNotasyConfiguracionMod.setCaretPosition(0);
		jTextCaratulaMod.setText(juego.getCaratula());

		setVisible(true);
	}

	/**
	 * Clears every displayed value and icon so the next showing starts blank, then disposes the
	 * window. juego is left untouched.
	 */
	public void CerrarFrameConfirmacionModificacion() {
		jTextNombreMod.setText(""); // $NON-NLS-1$
		jLabelIMGRegionMod.setText(""); // $NON-NLS-1$
		jLabelIMGRegionMod.setName(""); // $NON-NLS-1$
		jLabelIMGRegionMod.setIcon(null);
		jTextDiscoIDMod.setText(""); // $NON-NLS-1$
		jLabelIMGEstadoMod.setText("");
		jLabelIMGEstadoMod.setName("");
		jLabelIMGEstadoMod.setIcon(null);
		jTextVersionPCSX2Elegida.setText("");
		jTextAreaNotasyConfiguracionMod.setText(""); // $NON-NLS-1$
		jTextCaratulaMod.setText(""); // $NON-NLS-1$
		dispose();
	}

	/**
	 * Precondition: juego is non-null, because a NullPointerException is not caught here. The
	 * name, region and disc ID are not written; DiscoID only selects the row, and LIMIT 1 caps the
	 * update at one row.
	 */
	public void ModificarJuego() {
		Connection con = ConexionDB.conexion();
		PreparedStatement pstmt;
		try {
			pstmt = con
					.prepareStatement("UPDATE juegospcsx2  SET Estado= ?, Configuracion= ?, caratula= ?, ModificadoPor=? , VersionPCSX2=? WHERE DiscoID=? LIMIT 1");
			// A null status is stored as SQL NULL, the same value that is displayed as "NO VA".
			if (juego.getEstado() == null) {
				pstmt.setString(1, null);
			} else {
				pstmt.setString(1, juego.getEstado());
			}
			pstmt.setString(2, juego.getObservaciones());
			pstmt.setString(3, juego.getCaratula());
			// Records the logged-in user from PantallaBienvenida as the last editor.
			pstmt.setString(4, PantallaBienvenida.usuario.getUser());
			pstmt.setString(5, juego.getVersionPCSX2());
			pstmt.setString(6, juego.getDiscoID());

			// The returned row count is not examined, so a DiscoID that matches no row still takes
			// the success path.
			pstmt.executeUpdate();
			pstmt.close();
			// Closing first is harmless for the message below, because juego is still set and
			// supplies the name.
			this.CerrarFrameConfirmacionModificacion();

			ClassLoader classLoader = PanelPrincipal.class.getClassLoader();

			URL url = classLoader.getResource("imagenes/checker.gif"); // $NON-NLS-1$
			new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"), //$NON-NLS-1$
					recursos.getString("MensajeNuevoRegistroJuego") //$NON-NLS-1$
							+ juego.getNombre()
							+ recursos.getString("MensajeJuegoModificado"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url), 3); //$NON-NLS-1$

			// Selects the fifth tab of the main window's tabbed pane.
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(4);

			// Marks the listing to be reloaded so that it shows the updated row.
			MetodosGlobales.setCargarTabla(true);

			// Cleared so that a later update cannot reuse this game without it being shown again.
			juego = null;
		} catch (SQLException e) {

			// On failure the frame stays open and juego is kept, so the same data can be saved
			// again. The error is logged and shown.
			LOGGER.error(
					"PanelAutoModificarJuegoPCSX2.ModificarJuego(): Error al actualizar el juego del listado PCSX2", e);
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);
		} finally {
			// Runs on both success and failure, returning the connection to ConexionDB.
			ConexionDB.liberaConexion(con);
		}
	}
}
