/*
 * Collects a new ESR game entry from a fixed-layout Swing form, checks it and inserts it into the
 * juegosesr table. The constructor builds and places every widget from localized strings and wires
 * the two buttons to a Controlador. AñadirJuego first calls Validaciones, which reads the radio
 * and check box groups, builds the shared juego field and runs field checks plus a duplicate query
 * on the same connection. Only if that passes does AñadirJuego insert the row, reset and hide the
 * form through CerrarAñadirJuego, and flag the listing for reload.
 */
package paneles;

import beans.JuegoESR;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelAnadirJuegoESR extends JFrame {
	private static final Logger LOGGER = Logger.getLogger(PanelAnadirJuegoESR.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Built by Validaciones from the current form contents and read by AñadirJuego, so it is only
	 * valid between those two calls; set back to null after a successful insert.
	 */
	JuegoESR juego;
	/**
	 * Assigned only through controlador(Controlador), which also registers the controller on both
	 * buttons.
	 */
	Controlador control;
	private JLabel jLabelNombre, jLabelRegion, jLabelVersionESR, jLabelEstado,
			jLabelObservaciones, jLabelCaratula;
	public JTextField JtextNombre, JtextCaratula;
	public JTextArea JtextAreaObser;
	public ButtonGroup grupoRegion, grupoEstado;
	public JRadioButton radioEurope, radioUSA, radioJapan;
	public JCheckBox jchFunciona, jchFuncionaConFallos, jchNova;
	public JComboBox comboVersionESR;
	public JButton btAnadir, btCancelar;

	/**
	 * Every label, tooltip, message and combo entry is read from this bundle for the default
	 * locale, so a missing key fails while the frame is being built.
	 */
	public ResourceBundle recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());

	public PanelAnadirJuegoESR() {
		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url =classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());
		
		// With no layout manager every widget is placed by setBounds, so the fixed 610x226 size
		// and setResizable(false) keep those positions valid.
		getContentPane().setLayout(null);

		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();

		setSize(610, 226);

		Dimension cuadro = this.getSize();
		// Centers the frame; on a 1920x1080 screen this gives x = (1920 - 610) / 2 = 655 and y =
		// (1080 - 226) / 2 = 427.
		this.setLocation((pantalla.width - cuadro.width) / 2,
				(pantalla.height - cuadro.height) / 2);

		setTitle(recursos.getString("tituloFrameAnadir") + " ESR");
		setName("FrameAnadirESR");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));

		setResizable(false);

		jLabelNombre = new JLabel();
		jLabelNombre.setText(recursos.getString("titulojLabelNombre"));
		jLabelNombre.setBounds(10, 3, 70, 20);
		JtextNombre = new JTextField("");
		JtextNombre.setName("TextfieldNombre");
		JtextNombre.setBounds(10, 23, 350, 25);
		JtextNombre.setToolTipText(recursos.getString("ToolTipTextjLabelNombre"));

		jLabelRegion = new JLabel();
		jLabelRegion.setText(recursos.getString("titulojLabelRegion"));
		jLabelRegion.setBounds(10, 49, 70, 20);
		radioEurope = new JRadioButton();
		// The button names EUR, USA and JAP are what Validaciones reads back as the region name,
		// so renaming them changes what is stored.
		radioEurope.setName("EUR");
		radioEurope.setBounds(6, 75, 22, 20);
		url = classLoader.getResource("imagenes/europa.gif");	
		JLabel JLabelEurope = new JLabel(new ImageIcon(url));
		JLabelEurope.setBounds(30, 75, 30, 20);
		JLabelEurope.setToolTipText(recursos.getString("ToolTipTextjLabelEuropa"));
		// The group makes the three region buttons mutually exclusive, so at most one is selected.
		grupoRegion = new ButtonGroup();
		grupoRegion.add(radioEurope);
		radioUSA = new JRadioButton();
		radioUSA.setName("USA");
		radioUSA.setBounds(6, 100, 22, 20);
		url = classLoader.getResource("imagenes/usa.gif");
		JLabel JLabelUSA = new JLabel(new ImageIcon(url));
		JLabelUSA.setBounds(30, 100, 30, 20);
		JLabelUSA.setToolTipText(recursos.getString("ToolTipTextjLabelUSA"));
		grupoRegion.add(radioUSA);
		radioJapan = new JRadioButton();
		radioJapan.setName("JAP");
		radioJapan.setBounds(6, 125, 22, 20);
		url = classLoader.getResource("imagenes/japon.gif");
		JLabel JLabelJapan = new JLabel(new ImageIcon(url));
		JLabelJapan.setBounds(30, 125, 30, 20);
		JLabelJapan.setToolTipText(recursos.getString("ToolTipTextjLabelJAPON"));
		grupoRegion.add(radioJapan);
		jLabelEstado = new JLabel(recursos.getString("titulojLabelEstado"));
		jLabelEstado.setBounds(78, 49, 80, 20);
		jchFunciona = new JCheckBox();
		jchFunciona.setName("Funciona");
		jchFunciona.setBounds(82, 75, 26, 20);
		jchFunciona.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jchFuncionaActionPerformed(evt);
			}

			private void jchFuncionaActionPerformed(
					ActionEvent evt) {
				// The listener reads the comboVersionESR field when the event fires, so it still
				// reaches the new combo that CerrarAñadirJuego installs.
				if (((JCheckBox) evt.getSource()).isSelected())
					comboVersionESR.setEnabled(true);
			}
		});
		JLabel jLabelFunciona = new JLabel();
		url = classLoader.getResource("imagenes/checker.gif");
		jLabelFunciona.setIcon(new ImageIcon(url));
		jLabelFunciona.setBounds(113, 70, 31, 31);
		jLabelFunciona.setToolTipText(recursos.getString("ToolTipTextjLabelFunciona"));
		// Adding check boxes to a ButtonGroup makes them behave like radio buttons; at most one of
		// Funciona, Regular and NO VA is selected, and Validaciones turns that name into the
		// state.
		grupoEstado = new ButtonGroup();
		grupoEstado.add(jchFunciona);
		jchFuncionaConFallos = new JCheckBox();
		jchFuncionaConFallos.setName("Regular");
		jchFuncionaConFallos.setBounds(82, 114, 24, 20);
		jchFuncionaConFallos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jchFuncionaConFallosActionPerformed(evt);
			}

			private void jchFuncionaConFallosActionPerformed(
					ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected())
					comboVersionESR.setEnabled(true);
			}
		});
		JLabel jLabelFuncionaConFallos = new JLabel();
		url = classLoader.getResource("imagenes/funcionaIrregularmente.gif");
		jLabelFuncionaConFallos.setIcon(new ImageIcon(url));
		jLabelFuncionaConFallos.setBounds(117, 103, 16, 40);
		jLabelFuncionaConFallos.setToolTipText(recursos.getString("ToolTipTextjLabelFuncionaIrregularmente"));
		grupoEstado.add(jchFuncionaConFallos);

		jchNova = new JCheckBox();
		jchNova.setName("NO VA");
		jchNova.setText(recursos.getString("titulojchHDNova"));
		jchNova.setBounds(82, 143, 112, 20);
		jchNova.setToolTipText(recursos.getString("ToolTipTextjLabelNOFunciona"));
		jchNova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jchNovaActionPerformed(evt);
			}

			private void jchNovaActionPerformed(
					ActionEvent evt) {
				// Choosing NO VA disables the version combo, matching Validaciones, which leaves
				// the version empty for that state.
				if (((JCheckBox) evt.getSource()).isSelected())
					comboVersionESR.setEnabled(false);
			}
		});
		grupoEstado.add(jchNova);
		jLabelVersionESR = new JLabel(recursos.getString("titulojLabelVersionESR"));
		jLabelVersionESR.setBounds(204, 54, 103, 20);
		// Ten fixed entries; setMaximumRowCount(10) shows them all without scrolling.
		comboVersionESR = new JComboBox<String>();
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR0"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR1"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR2"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR3"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR4"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR5"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR6"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR7"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR8"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR9"));
		comboVersionESR.setBounds(187, 87, 166, 25);
		comboVersionESR.setMaximumRowCount(10);

		jLabelCaratula = new JLabel(recursos.getString("titulojLabelCaratula"));
		jLabelCaratula.setBounds(6, 168, 111, 20);
		JtextCaratula = new JTextField("");
		JtextCaratula.setBounds(116, 166, 348, 24);

		btAnadir = new JButton(recursos.getString("titulobtAnadir"));
		btAnadir.setBounds(483, 137, 100, 24);
		// The action commands let the shared controller tell the add and cancel buttons apart.
		btAnadir.setActionCommand("AceptarESR");
		btAnadir.addActionListener(control);
		btCancelar = new JButton(recursos.getString("titulobotoncancelar"));
		btCancelar.setBounds(483, 166, 100, 23);
		btCancelar.setActionCommand("CancelarESR");
		btCancelar.addActionListener(control);

		// AÑADIR COMPONENTES
		add(jLabelNombre);
		add(JtextNombre);
		add(jLabelRegion);
		add(JLabelEurope);
		add(radioEurope);
		add(JLabelUSA);
		add(radioUSA);
		add(JLabelJapan);
		add(radioJapan);
		add(jLabelEstado);
		add(jchFunciona);
		add(jLabelFunciona);
		add(jchFuncionaConFallos);
		add(jLabelFuncionaConFallos);
		add(jchNova);
		add(jLabelVersionESR);
		add(comboVersionESR);
		add(jLabelCaratula);
		add(JtextCaratula);
		add(btAnadir);
		add(btCancelar);

		jLabelObservaciones = new JLabel(recursos.getString("titulojLabelObservaciones"));
		jLabelObservaciones.setBounds(380, 9, 120, 17);
		add(jLabelObservaciones);

		// The scroll pane is created before the text area exists, so the area is only shown once
		// setViewportView installs it below.
		JScrollPane barradesplazamiento = new JScrollPane(
				JtextAreaObser);
		barradesplazamiento
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		add(barradesplazamiento);
		barradesplazamiento.setBounds(380, 26, 202, 100);
		JtextAreaObser = new JTextArea("");
		barradesplazamiento.setViewportView(JtextAreaObser);
		JtextAreaObser.setName("Obj");
		JtextAreaObser.setWrapStyleWord(true);
		JtextAreaObser.setLineWrap(true);
		// Pressing Enter anywhere in the frame fires the add button.
		getRootPane().setDefaultButton(btAnadir);
		// The new Controlador receives this frame; controlador(Controlador) is the method that
		// stores a controller and registers it on both buttons.
		new Controlador(this);

	}

	/**
	 * Stores the controller and adds it as listener to the add and cancel buttons.
	 */
	public void controlador(Controlador ctr) {
		control = ctr;
		btAnadir.addActionListener(ctr);
		btCancelar.addActionListener(ctr);
	}

	/**
	 * Opens a connection, validates, inserts one row and releases the connection on every path: in
	 * the finally block after an attempted insert, or in the else branch when validation fails.
	 */
	public void AñadirJuego() {

		Connection con = ConexionDB.conexion();
		// Validaciones must run first because it builds juego, which every parameter below reads
		// except the name and the user.
		if (Validaciones(con) == true) {

			try {

			PreparedStatement pstm = con
					.prepareStatement("INSERT INTO juegosesr VALUES(?,?,?,?,?,?,?,?,?,?,?,?);");
			pstm.setString(1, JtextNombre.getText().toUpperCase());
			pstm.setString(2, juego.getRegion());
			pstm.setString(3, juego.getVersionESR());
			if (juego.getEstado() == null)
				pstm.setString(4, null);
			else
				pstm.setString(4, juego.getEstado());
			pstm.setString(5, juego.getProbadoPor());
			pstm.setString(6, juego.getObservaciones());
			pstm.setString(7, juego.getCaratula());
			// Column 8 always gets the fixed flag "S" and column 10 always gets null for a new
			// entry.
			pstm.setString(8, "S");
			pstm.setString(9, PantallaBienvenida.usuario.getUser());
			pstm.setString(10, null);
			pstm.setString(11, juego.getNombreRegion());
			// Stores today's date by wrapping the current time in milliseconds in java.sql.Date.
			pstm.setDate(12, new Date(new java.util.Date().getTime()));
			pstm.executeUpdate();
			// Resets and hides the form before the confirmation; juego still holds the name used
			// in the message because it is cleared only at the end.
			CerrarAñadirJuego();
			pstm.close();
			ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
			URL url = classLoader.getResource("imagenes/checker.gif");
			new JOptionPaneAutoClose(recursos.getString("tituloJuegoAñadido"),
					recursos.getString("MensajeNuevoRegistroJuego") + juego.getNombre() + recursos.getString("MensajeJuegoAñadido"), 
					JOptionPane.INFORMATION_MESSAGE,  new ImageIcon(url),3);
			// Switches the main window to tab index 2 and sets the global flag so the listing
			// table is reloaded.
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(2);
			MetodosGlobales.setCargarTabla(true);
			juego=null;
		} catch (SQLException e) {
			// On an SQL error the form is neither reset nor hidden, so the user's input stays in
			// place.
			LOGGER.error("PanelAñadirJuegoESR.AñadirJuego(): Error al añadir en juego al listado ESR", e);
		}
			
			finally {
				ConexionDB.liberaConexion(con);
			}

		}
		else
			ConexionDB.liberaConexion(con);
	}
	
	/**
	 * Clears both groups and all text fields, swaps in a fresh version combo and hides the frame,
	 * so the next opening starts empty.
	 */
	public void CerrarAñadirJuego() {
		grupoEstado.clearSelection();
		grupoRegion.clearSelection();
		// Replacing the combo rather than reselecting resets it to its first entry; it is also
		// re-enabled, since a new combo starts enabled.
		remove(comboVersionESR);
		comboVersionESR = new JComboBox<String>();
		comboVersionESR.setName("VersionESR");
		comboVersionESR.setBounds(194, 87, 166, 25);
		comboVersionESR
		.addItem(recursos.getString("titulocomboVersionESR0"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR1"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR2"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR3"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR4"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR5"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR6"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR7"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR8"));
		comboVersionESR.addItem(recursos.getString("titulocomboVersionESR9"));
		comboVersionESR.setMaximumRowCount(10);
		add(comboVersionESR);
		JtextAreaObser.setText("");
		JtextNombre.setText("");
		JtextCaratula.setText("");
		setVisible(false);
		
	}

	/**
	 * Builds juego from the form, shows a dialog for each failed check and returns true only when
	 * every field check passes, the user is logged in and no entry with the same name and region
	 * exists.
	 */
	public boolean Validaciones(Connection con) {
		String nombreRegion = "";
		String region = "";
		String estadoJuego = "";
		String versionESR = "";

		// NOMBRE REGION
		Enumeration<AbstractButton> enu = grupoRegion.getElements();
		// Keeps the name of the selected button; if none is selected nombreRegion stays empty.
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected()) {
				nombreRegion = bt.getName();
			}
		}

		// REGION
		if (nombreRegion.compareTo("EUR") == 0)
			region = "euroce1.jpg";
		else if (nombreRegion.compareTo("USA") == 0)
			region = "ntscns8.jpg";
		else if (nombreRegion.compareTo("JAP") == 0)
			region = "japoce8.jpg";

		// ESTADO
		enu = grupoEstado.getElements();
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected())
				estadoJuego = bt.getName();
		}

		// VERSION ESR
		if (estadoJuego.compareToIgnoreCase("NO VA") != 0)
			versionESR = comboVersionESR.getSelectedItem().toString();

		// BUSCAMOS EL ESTADO Y LO CAMBIAMOS POR CADENA
		estadoJuego = MetodosGlobales.getNombreEstado(estadoJuego);
		// The name is uppercased here and again for the insert and the duplicate query, so checks
		// and storage see the same text.
		juego = new JuegoESR(JtextNombre.getText().toUpperCase(), region,
				versionESR, estadoJuego, PantallaBienvenida.usuario.getUser(),
				JtextAreaObser.getText(), JtextCaratula.getText(), nombreRegion);

		boolean validaciones = true;
		// VALIDACION NOMBRE
		if (juego.getNombre().compareTo("") == 0) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreVacio"),
					recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juego.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreMasCarac"),
					recursos.getString("tituloNombreMasCarac"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (MetodosGlobales.comprobarSimbolos(juego.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"),
				recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juego.getNombre().charAt(0) == ' ') {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"),
				recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		// VALIDACION REGION
		if (juego.getRegion() != null)
			if (juego.getRegion().equals("")) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeRegionNoSelec"),
				recursos.getString("tituloRegionNoSelec"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}

		// ESTADO ESTA VACIO
		if (juego.getEstado() != null)
			if (juego.getEstado().equals("")) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeEstadoNoSelec"),
				recursos.getString("tituloEstadoNoSelec"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}

		// COMPRUEBO SI HAY SIMBOLOS RAROS EN EL OBSERVACIONES
		if (MetodosGlobales.comprobarSimbolos(juego.getObservaciones())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"),
					recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		// VALIDACION CARATULA
		if (juego.getCaratula().compareTo("") != 0) {
			if (juego.getCaratula().length() < 7
					|| juego.getCaratula().toLowerCase().substring(0, 7)
							.compareTo("http://") != 0) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorCaratula"),
				recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;

			}
			// Square brackets are replaced with their percent-encodings, for example "a[1]"
			// becomes "a%5B1%5D"; this changes juego only and runs even if the prefix check
			// failed.
			if (juego.getCaratula().contains("[") || juego.getCaratula().contains("]")) {
				juego.setCaratula(juego.getCaratula().replace("[", "%5B").replace("]", "%5D"));
			}
		}

		// A PARTIR AQUI COMPRUEBO SI YA ESTA EN EL LISTADO
		// ANTES DE AÑADIRLO COMPRUEBO DE QUE EL USUARIO SE HAYA LOGUEADO ANTES
		if (validaciones == true) {
			// This fixed user text marks a user who did not log in; such a user cannot add
			// entries.
			if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase(
					"USUARIO NO ENCONTRADO") == 0) {
				Object[] mensajes = {
						recursos.getString("MensajeUsuarioNoEncontrado"),
						recursos.getString("MensajeUsuarioNoEncontrado1"),
						MetodosGlobales.getlabelPerfil("", "ElOtroLado.net") };

				JOptionPane.showMessageDialog(getComponent(0), mensajes,
						recursos.getString("tituloUsuarioNoEncontrado"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			} else {
				try {
					String nombre = juego.getNombre().toUpperCase();

					// CONSULTA PARAMETRIZADA PARA EVITAR INYECCION SQL
					PreparedStatement pstmDuplicado = con
							.prepareStatement("SELECT nombre,NombreRegion,estado FROM juegosesr "
									+ " WHERE nombre=? "
									+ " AND NombreRegion=?;");
					pstmDuplicado.setString(1, nombre);
					pstmDuplicado.setString(2, juego.getNombreRegion());
					ResultSet rs = pstmDuplicado.executeQuery();

					// Any returned row counts as a duplicate; its columns are not read.
					if (rs.next()) {
						Object[] mensajes = {
								recursos.getString("MensajeErrorDuplicado"),
								recursos.getString("MensajeErrorDuplicado1"),
								MetodosGlobales.getlabelPerfil("", "ElOtroLado.net")};
						JOptionPane.showMessageDialog(
								this.getComponent(0),
								mensajes,
								recursos.getString("tituloErrorDuplicado"),
								JOptionPane.ERROR_MESSAGE);
						validaciones = false;
					}
					rs.close();
					pstmDuplicado.close();
				} catch (SQLException e) {
					LOGGER.error("PanelAñadirJuegoESR.Validaciones(): Error al verificar juego duplicado ESR", e);
					validaciones = false;
				}

			}

		}
		return validaciones;
	}
}
