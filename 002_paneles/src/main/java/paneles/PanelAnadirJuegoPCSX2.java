/*
 * Builds a fixed-layout window where a user enters a new game record: name, a region radio group,
 * a status group of mutually exclusive checkboxes, a masked disc ID field that an image scan can
 * fill, a cover URL, notes with an HTML-tag popup, and an editable version combo. AñadirJuego
 * opens a connection, runs Validaciones, and inserts one row from the juego bean only when
 * validation returns true. It then resets and hides the form through CerrarAñadirJuego. When a row
 * with the same disc ID exists, Validaciones can instead merge the two records and pass them to a
 * PanelAutoModificarJuegoPCSX2. The fields nombreRegion and region carry state between the
 * image-fill button, Validaciones and CerrarAñadirJuego.
 */
package paneles;

import beans.JuegoPCSX2;

import conexionBD.ConexionDB;

import constantes.Constantes;

import controlador.Controlador;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

@SuppressWarnings("serial")
public class PanelAnadirJuegoPCSX2 extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelAnadirJuegoPCSX2.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced by a new bean on every Validaciones call and read by AñadirJuego right after that
	 * call; set back to null after a successful insert.
	 */
	JuegoPCSX2 juego;
	/**
	 * Assigned only in controlador(ctr); until then it stays null.
	 */
	Controlador control;

	private JLabel jLabelNombre;
	private JLabel jLabelRegion;
	private JLabel jLabelEstado;
	private JLabel jLabelDiscoID;
	private JLabel jLabelNotasyConfiguracion;
	private JLabel jLabelCaratula;
	private JLabel jLabelVersionPCSX2;

	public JTextField jTextNombre;
	public JFormattedTextField jTextDiscoID;
	public JTextField jTextCaratula;
	public JTextArea jTextAreaNotas;

	private JLabel jLabelInsertarVersionPCSX2;
	private JLabel jLabelAyudaRapida;
	private JTextArea jTextAreaAyudaRapida;
	private JToggleButton jToggleAyudaRapida;

	public ButtonGroup grupoRegion;
	public JRadioButton radioEurope;
	public JRadioButton radioUSA;
	public JRadioButton radioJapan;
	
	public JCheckBox jchJugable;
	public JCheckBox jchDentroDelJuego;
	public JCheckBox jchMenus;
	public JCheckBox jchIntro;
	public JCheckBox jchinfo;
	public JCheckBox jchNova;

	public ButtonGroup grupoEstado;
	
	public JButton btAnadir;
	public JButton btCancelar;
	
	public JButton jbRellenarDesdeImagen;
	public JComboBox  comboVersionPCSX2;
	
	public ResourceBundle recursos;
	/**
	 * Created on the first "modify" answer in Validaciones and reused by later calls on this
	 * frame.
	 */
	private PanelAutoModificarJuegoPCSX2 panelModificar;

	/**
	 * Holds a region button name ("EUR", "USA", "JAP") or ""; region holds the image file name
	 * mapped from it. CerrarAñadirJuego sets both back to "", and otherwise they keep their last
	 * value between validations.
	 */
	private String nombreRegion = "";
	private String region = "";
	private JPopupMenu popupCodigoHTML;
	/**
	 * Kept as fields, not locals, so moverScrollSincronizados can reach both panes of the notes
	 * comparison dialog.
	 */
	private JScrollPane scrollNotasConfiguracionActuales;
	private JScrollPane scrollNotasConfiguracionNuevas;
	
	public PanelAnadirJuegoPCSX2() {
		// Every visible text comes from the "Idioma" bundle for the default locale, so a missing
		// key throws MissingResourceException while the frame is being built.
		recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());

		ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		URL url = classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());

		// With a null layout, each component needs its own setBounds call; moving one means
		// adjusting coordinates by hand.
		getContentPane().setLayout(null);

		Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(625, 268);
		Dimension cuadro = getSize();
		// Centers the frame with integer division: on a 1920x1080 screen the location is
		// ((1920-625)/2, (1080-268)/2) = (647, 406).
		setLocation((pantalla.width-cuadro.width)/2, (pantalla.height-cuadro.height)/2);
		setTitle(recursos.getString("tituloFrameAnadir")+" PCSX2");
		setName("FrameAnadirPCSX2");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		this.setResizable(false);


		jLabelNombre = new JLabel();
		jLabelNombre.setText(recursos.getString("titulojLabelNombre"));
		jLabelNombre.setBounds(10, 3, 70, 20);
		jTextNombre = new JTextField("");
		jTextNombre.setName("TextfieldNombre");
		jTextNombre.setBounds(10, 23, 426, 25);
		jTextNombre.setToolTipText(recursos.getString("ToolTipTextjLabelNombre"));

		jLabelRegion = new JLabel();
		jLabelRegion.setText(recursos.getString("titulojLabelRegion"));
		jLabelRegion.setBounds(10, 50, 70, 20);
		radioEurope = new JRadioButton();
		// The radio names double as region codes: the image-fill handler and Validaciones compare
		// them with "EUR", "USA" and "JAP".
		radioEurope.setName("EUR");
		radioEurope.setBounds(12, 74, 22, 20);
		url = classLoader.getResource("imagenes/europa.gif");
		JLabel JLabelEurope = new JLabel(new ImageIcon(url));
		JLabelEurope.setBounds(36, 74, 30, 20);
		JLabelEurope.setToolTipText(recursos.getString("ToolTipTextjLabelEuropa"));
		// The ButtonGroup keeps at most one region selected; only clearSelection in
		// CerrarAñadirJuego empties it again.
		grupoRegion = new ButtonGroup();
		grupoRegion.add(radioEurope);

		radioUSA = new JRadioButton();
		radioUSA.setName("USA");
		radioUSA.setBounds(12, 113, 22, 20);
		url = classLoader.getResource("imagenes/usa.gif");
		JLabel JLabelUSA = new JLabel(new ImageIcon(url));
		JLabelUSA.setBounds(36, 113, 30, 20);
		JLabelUSA.setToolTipText(recursos.getString("ToolTipTextjLabelUSA"));
		grupoRegion.add(radioUSA);

		radioJapan = new JRadioButton();
		radioJapan.setName("JAP");
		radioJapan.setBounds(12, 152, 22, 20);
		url = classLoader.getResource("imagenes/japon.gif");
		JLabel JLabelJapan = new JLabel(new ImageIcon(url));
		JLabelJapan.setBounds(36, 152, 30, 20);
		JLabelJapan.setToolTipText(recursos.getString("ToolTipTextjLabelJAPON"));
		grupoRegion.add(radioJapan);


		jLabelEstado = new JLabel(recursos.getString("titulojLabelEstado"));
		jLabelEstado.setBounds(108, 50, 80, 20);
		jchJugable = new JCheckBox();
		// Each status checkbox's name is the key that Validaciones passes to
		// MetodosGlobales.getNombreEstado, so renaming one changes the status that gets stored.
		jchJugable.setName("Funciona");
		jchJugable.setBounds(83, 74, 20, 20);
		jchJugable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchJugableActionPerformed(evt);
			}

			// Only enables the combo on selection; nothing here disables it, so it stays enabled
			// until the "no info" or "doesn't work" box is picked.
			private void jchJugableActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(true);
				}
			}
		});
		JLabel jLabelJugable = new JLabel();
		jLabelJugable.setBounds(105, 74, 31, 31);
		url = classLoader.getResource("imagenes/checker.gif");
		jLabelJugable.setIcon(new ImageIcon(url));
		jLabelJugable.setToolTipText(recursos.getString("ToolTipTextjLabelJugable"));

		// Adding checkboxes to a ButtonGroup makes them mutually exclusive like radios; clicking
		// the selected box again does not clear it.
		grupoEstado = new ButtonGroup();
		grupoEstado.add(jchJugable);

		jchDentroDelJuego = new JCheckBox(recursos.getString("jchDentroDelJuego"));
		jchDentroDelJuego.setForeground(Constantes.ROYAL_BLUE);
		jchDentroDelJuego.setName("DentroDelJuego");
		jchDentroDelJuego.setBounds(83, 113, 93, 20);
		jchDentroDelJuego.setToolTipText(recursos.getString("ToolTipTextjchDentroDelJuego"));
		jchDentroDelJuego.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchDentroDelJuegoActionPerformed(evt);
			}

			private void jchDentroDelJuegoActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(true);
				}
			}
		});	
		grupoEstado.add(jchDentroDelJuego);

		jchMenus = new JCheckBox(recursos.getString("jchMenus"));
		jchMenus.setForeground(Color.yellow);
		jchMenus.setName("Menus");
		jchMenus.setBounds(84, 152, 93, 20);
		jchMenus.setToolTipText(recursos.getString("ToolTipTextjchMenus"));
		jchMenus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchMenusActionPerformed(evt);
			}

			private void jchMenusActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(true);
				}
			}
		});	
		grupoEstado.add(jchMenus);

		jchIntro = new JCheckBox(recursos.getString("jchIntro"));
		jchIntro.setName("Intro");
		jchIntro.setBounds(200, 74, 110, 20);
		jchIntro.setForeground(Constantes.DARK_ORANGE);
		jchIntro.setToolTipText(recursos.getString("ToolTipTextjchIntro"));
		
		jchIntro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchIntroActionPerformed(evt);
			}

			private void jchIntroActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(true);
				}
			}
		});	
		grupoEstado.add(jchIntro);

		jchinfo = new JCheckBox();
		jchinfo.setName("Sin Informacion");
		jchinfo.setBounds(200, 113, 20, 20);
		jchinfo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchinfoActionPerformed(evt);
			}

			// Disables the version combo, so Validaciones skips the version pattern check, which
			// runs only while the combo is enabled.
			private void jchinfoActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(false);
				}
			}
		});	
		JLabel jLabelInfo = new JLabel();
		url = classLoader.getResource("imagenes/informationyg0.gif");
		jLabelInfo.setIcon(new ImageIcon(url));
		jLabelInfo.setBounds(220, 102, 40, 40);
		jLabelInfo.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderInfo"));

		grupoEstado.add(jchinfo);

		jchNova = new JCheckBox(recursos.getString("titulojchHDNova"));
		jchNova.setName("NO VA");
		jchNova.setBounds(200, 152, 70, 20);
		jchNova.setForeground(Color.red);
		jchNova.setToolTipText(recursos.getString("ToolTipTextjLabelNOFunciona"));
		jchNova.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchNovaActionPerformed(evt);
			}

			private void jchNovaActionPerformed(ActionEvent evt) {
				if (((JCheckBox) evt.getSource()).isSelected()) {
					comboVersionPCSX2.setEnabled(false);
				}
			}
		});	
		grupoEstado.add(jchNova);

		jLabelVersionPCSX2 = new JLabel();
		getContentPane().add(jLabelVersionPCSX2);
		jLabelVersionPCSX2.setText(recursos.getString("tituloJLabelVersionPCSX2"));
		jLabelVersionPCSX2.setBounds(313, 130, 92, 16);
		
		// Must run before any status checkbox can fire, because every status listener dereferences
		// comboVersionPCSX2.
		configurarComboVersionPCSX2();
		add(comboVersionPCSX2);

		jLabelInsertarVersionPCSX2 = new JLabel();
		jLabelInsertarVersionPCSX2.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(jLabelInsertarVersionPCSX2);
		jLabelInsertarVersionPCSX2.setText(recursos.getString("tituloJLabelNoEncuentrasTuVersion"));
		jLabelInsertarVersionPCSX2.setBounds(225, 179, 228, 14);

		jLabelAyudaRapida = new JLabel();
		getContentPane().add(jLabelAyudaRapida);
		jLabelAyudaRapida.setText(recursos.getString("tituloJLabelAyudaRapida"));
		// Placed at x=620, past the 625-pixel frame width, so the help label and its text area
		// only come into view when the toggle widens the window.
		jLabelAyudaRapida.setBounds(620, 3, 180, 14);

		JScrollPane scrollAyuda = new JScrollPane();
		scrollAyuda.setBounds(620, 23, 180, 211);
		jTextAreaAyudaRapida = new JTextArea();
		
		getContentPane().add(scrollAyuda);
		jTextAreaAyudaRapida.setText(recursos.getString("jTextAreaAyudaRapida"));
		jTextAreaAyudaRapida.setLineWrap(true);
		jTextAreaAyudaRapida.setWrapStyleWord(true);
		jTextAreaAyudaRapida.setCaretPosition(0);
		jTextAreaAyudaRapida.setEditable(false);
		scrollAyuda.setViewportView(jTextAreaAyudaRapida);

		jToggleAyudaRapida = new JToggleButton();
		url = classLoader.getResource("imagenes/ayuda.png");
		jToggleAyudaRapida.setIcon(new ImageIcon(url));
		jToggleAyudaRapida.setToolTipText(recursos.getString("ToolTipTextjToggleAyudaRapida"));
		getContentPane().add(jToggleAyudaRapida);
		jToggleAyudaRapida.setBounds(459, 178, 35, 35);
		jToggleAyudaRapida.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if(((JToggleButton)actionEvent.getSource()).isSelected()){
					// Grows the width one pixel per setSize call, from 625 to 815 (191 calls), for
					// a sliding effect. The else branch shrinks it back the same way, and the
					// height stays 268.
					int tamExtra=815;
					for (int i = 625; i <= tamExtra; i++) {
						setSize(i, 268);
					}
				}else{
					int tamNormal=625;
					for (int i = 815; i >= tamNormal; i--) {
						setSize(i, 268);
					}
				}
			}
		});		


		jLabelDiscoID = new JLabel(recursos.getString("titulojLabelDiscoID"));
		jLabelDiscoID.setBounds(313, 50, 97, 20);
		// If the mask fails to build, mascaraDiscoID stays null and the field takes input without a format.
		MaskFormatter mascaraDiscoID = null;
		try {
			// In a MaskFormatter, U takes a letter shown in upper case and # takes a digit, while
			// _ and . are literals. That makes 4+1+3+1+2 = 11 characters, for example
			// "ABCD_123.45", the exact length Validaciones demands.
			mascaraDiscoID = new MaskFormatter("UUUU_###.##");
		} catch (ParseException e) {LOGGER.error("PanelAñadirJuegoPCSX2.PanelAñadirJuegoPCSX2(): Error al crear la máscara para el Disco ID.", e);}
		jTextDiscoID = new JFormattedTextField(mascaraDiscoID);
		jTextDiscoID.setBounds(313, 70, 123, 24);

		jbRellenarDesdeImagen = new JButton(recursos.getString("titulojbRellenarDesdeImagen"));
		jbRellenarDesdeImagen.setToolTipText(recursos.getString("ToolTipTextjbRellenarDesdeImagen"));
		jbRellenarDesdeImagen.setBounds(313, 99, 123, 24);
		jbRellenarDesdeImagen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				JFileChooser examinar = new JFileChooser();
				if ((examinar.showOpenDialog(null))== JFileChooser.APPROVE_OPTION) {
					// The scan result replaces the field text; when it comes back empty, the
					// region logic below is skipped and the radios are left untouched.
					jTextDiscoID.setText(MetodosGlobales.BuscarDiscoIDEnImagen(examinar.getSelectedFile().getAbsolutePath(), recursos));

					if(!jTextDiscoID.getText().equals("")){
						String nombreBoton="";

						if(MetodosGlobales.comprobarSiglasDiscoIDEur(jTextDiscoID.getText())){
							nombreBoton="EUR";
							region="euroce1.jpg";
						}else if(MetodosGlobales.comprobarSiglasDiscoIDUsa(jTextDiscoID.getText())){
							nombreBoton="USA";
							region="ntscns8.jpg";
						}else if(MetodosGlobales.comprobarSiglasDiscoIDJap(jTextDiscoID.getText())){
							nombreBoton="JAP";
							region="japoce8.jpg";
						}else if(MetodosGlobales.comprobarSiglasDiscoIDEspeciales(jTextDiscoID.getText())){
							JOptionPane.showMessageDialog(null,recursos.getString("MensajeInfoAutoRellenado"), recursos.getString("tituloInfoAutoRellenado"), JOptionPane.INFORMATION_MESSAGE);	
						}else{
							jTextDiscoID.setText("");
							JOptionPane.showMessageDialog(null,recursos.getString("MensajeErrorAutoRellenado"), recursos.getString("tituloErrorAutoRellenado"), JOptionPane.ERROR_MESSAGE);	
						}

						// Selects the radio whose name equals nombreBoton and copies that name
						// into nombreRegion. With an empty nombreBoton no button matches, so the
						// earlier region choice remains.
						Enumeration<AbstractButton> enu = grupoRegion.getElements();
						while (enu.hasMoreElements()) {
							AbstractButton bt = enu.nextElement();
							if (bt.getName().equals(nombreBoton)) {
								bt.setSelected(true);
								nombreRegion = bt.getName();
							}
						}
					}
				}
			}
		});

		jLabelCaratula = new JLabel(recursos.getString("titulojLabelCaratula"));
		jLabelCaratula.setBounds(14, 174, 111, 20);

		jTextCaratula = new JTextField("");
		jTextCaratula.setBounds(14, 198, 422, 24);

		btAnadir = new JButton(recursos.getString("titulobtAnadir"));
		btAnadir.setBounds(513, 165, 100, 24);
		// The action commands "AceptarPCSX2" and "CancelarPCSX2" let a shared listener tell these
		// two buttons apart.
		btAnadir.setActionCommand("AceptarPCSX2");
		btAnadir.addActionListener(control);

		btCancelar = new JButton(recursos.getString("titulobotoncancelar"));
		btCancelar.setBounds(513, 198, 100, 23);
		btCancelar.setActionCommand("CancelarPCSX2");
		btCancelar.addActionListener(control);

		this.add(jLabelNombre);
		this.add(jTextNombre);
		this.add(jLabelRegion);
		this.add(JLabelEurope);
		this.add(radioEurope);
		this.add(JLabelUSA);
		this.add(radioUSA);
		this.add(JLabelJapan);
		this.add(radioJapan);
		this.add(jLabelEstado);
		this.add(jchJugable);
		this.add(jLabelJugable);
		this.add(jchDentroDelJuego);
		this.add(jchMenus);
		this.add(jchIntro);
		this.add(jchinfo);
		this.add(jLabelInfo);
		this.add(jchNova);
		this.add(jLabelDiscoID);
		this.add(jTextDiscoID);
		this.add(jbRellenarDesdeImagen);
		this.add(jLabelCaratula);
		this.add(jTextCaratula);
		this.add(btAnadir);
		this.add(btCancelar);

		jLabelNotasyConfiguracion = new JLabel(recursos.getString("jLabelNotasyConfiguracion"));
		jLabelNotasyConfiguracion.setBounds(447, 2, 140, 17);
		this.add(jLabelNotasyConfiguracion);

		JScrollPane barradesplazamiento = new JScrollPane(jTextAreaNotas);
		barradesplazamiento.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.add(barradesplazamiento);
		barradesplazamiento.setBounds(444, 23, 170, 136);

		jTextAreaNotas = new JTextArea();
		barradesplazamiento.setViewportView(jTextAreaNotas);
		jTextAreaNotas.setName("Obj");
		jTextAreaNotas.setWrapStyleWord(true);
		jTextAreaNotas.setLineWrap(true);
		
		
		// The popup writes raw HTML tags into the notes. These notes are later rendered as
		// text/html in the duplicate comparison dialog, so the tags show up there as formatting.
		popupCodigoHTML = new JPopupMenu(recursos.getString("tituloPopupCodigoHTML"));
		JMenuItem menuItem = new JMenuItem(recursos.getString("menuItemNegrita"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				// With a selection the text is wrapped, so selecting "lento" and choosing bold
				// gives "<b>lento</b>". With no selection an empty tag pair goes in at the caret,
				// and the caret stays in front of it.
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<b>"+textoSeleccionado+"</b>");
				}else{
					jTextAreaNotas.insert("<b></b>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		popupCodigoHTML.add( menuItem );
		JMenu jmenu = new JMenu(recursos.getString("menuItemFontColor"));
		menuItem = new JMenuItem(recursos.getString("menuItemColorRojo"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<font color=\"red\">"+textoSeleccionado+"</font>");
				}else{
					jTextAreaNotas.insert("<font color=\"red\"></font>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		jmenu.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemColorAzul"));	
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<font color=\"#4169E1\">"+textoSeleccionado+"</font>");
				}else{
					jTextAreaNotas.insert("<font color=\"#4169E1\"></font>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		jmenu.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemColorAmarillo"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<font color=\"yellow\">"+textoSeleccionado+"</font>");
				}else{
					jTextAreaNotas.insert("<font color=\"yellow\"></font>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		jmenu.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemColorVerde"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<font color=\"#9ACD32\">"+textoSeleccionado+"</font>");
				}else{
					jTextAreaNotas.insert("<font color=\"#9ACD32\"></font>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		jmenu.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemColorNaranja"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<font color=\"#FF8C00\">"+textoSeleccionado+"</font>");
				}else{
					jTextAreaNotas.insert("<font color=\"#FF8C00\"></font>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		jmenu.add( menuItem );
		popupCodigoHTML.add( jmenu );
		menuItem = new JMenuItem(recursos.getString("menuItemCursiva"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					jTextAreaNotas.replaceSelection("<i>"+textoSeleccionado+"</i>");
				}else{
					jTextAreaNotas.insert("<i></i>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		popupCodigoHTML.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemLineaHorizontal"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				// Inserted at the caret whether or not text is selected; any selection is kept and
				// not replaced.
				jTextAreaNotas.insert("<hr>", jTextAreaNotas.getCaretPosition());
			}
		} );
		popupCodigoHTML.add( menuItem );
		menuItem = new JMenuItem(recursos.getString("menuItemEnlace"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent evento ) {
				String textoSeleccionado = jTextAreaNotas.getSelectedText();
				if(textoSeleccionado != null){
					// The href is left empty, so the user must type the address between the
					// quotes.
					jTextAreaNotas.replaceSelection("<a href=\"\">"+textoSeleccionado+"</a>");
				}else{
					jTextAreaNotas.insert("<a href=\"\"></a>", jTextAreaNotas.getCaretPosition());
				}
			}
		} );
		popupCodigoHTML.add( menuItem );

		
		
		
		// Checks isPopupTrigger on release, where some platforms report the popup gesture. The
		// listener is registered on both the frame and the notes area, so a right-click works on
		// either.
		this.addMouseListener( new MouseAdapter() {
			public void mouseReleased( MouseEvent Me ) {
				if( Me.isPopupTrigger() )
					popupCodigoHTML.show( Me.getComponent(), Me.getX(), Me.getY() );
			}
		});

		jTextAreaNotas.addMouseListener( new MouseAdapter() {
			public void mouseReleased( MouseEvent Me ) {
				if( Me.isPopupTrigger() )
					popupCodigoHTML.show( Me.getComponent(), Me.getX(), Me.getY() );
			}
		});
		
		// Pressing Enter anywhere in the frame fires btAnadir, which starts the add path.
		getRootPane().setDefaultButton(btAnadir);
		// The new Controlador receives this frame, and the reference is not kept here.
		new Controlador(this);
	}

	/**
	 * Each call adds ctr as a further listener. Two calls would make each click reach it twice,
	 * since Swing keeps every registered listener.
	 */
	public void controlador(Controlador ctr) {

		this.control = ctr;
		btAnadir.addActionListener(ctr); 
		btCancelar.addActionListener(ctr);

	}

	public void AñadirJuego() {
		// The same connection feeds the duplicate lookup in Validaciones and the insert. It is
		// released in the finally block after an insert attempt, or in the else branch when
		// validation fails.
		Connection con = ConexionDB.conexion();
		if (Validaciones(con)) {
			try {
				// The VALUES list is positional, so the 12 parameters below must follow the
				// table's column order exactly.
				PreparedStatement pstm = con.prepareStatement("INSERT INTO juegospcsx2 VALUES(?,?,?,?,?,?,?,?,?,?,?,?);");

				pstm.setString(1, jTextNombre.getText().toUpperCase());
				pstm.setString(2, juego.getRegion());
				pstm.setString(3, juego.getDiscoID());
				if(juego.getEstado()==null){
					pstm.setString(4, null);
				}else{
					pstm.setString(4, juego.getEstado());
				}				
				pstm.setString(5, juego.getObservaciones());
				pstm.setString(6, juego.getCaratula());
				// Column 7 is always "S" and column 9 always null for new rows; column 8 records
				// the user logged in on the welcome screen.
				pstm.setString(7, "S");
				pstm.setString(8, PantallaBienvenida.usuario.getUser());
				pstm.setString(9, null);
				pstm.setString(10, juego.getNombreRegion());
				// Stores today's date as java.sql.Date, which drops the time of day.
				pstm.setDate(11, new Date(new java.util.Date().getTime()));
				pstm.setString(12, juego.getVersionPCSX2());

				pstm.executeUpdate();

				// Resetting the form before the success message is fine because juego still holds
				// the values, so juego.getNombre() below still returns the added name.
				CerrarAñadirJuego();
				pstm.close();

				ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
				URL url = classLoader.getResource("imagenes/checker.gif");
				new JOptionPaneAutoClose(recursos.getString("tituloJuegoAñadido"), recursos.getString("MensajeNuevoRegistroJuego") + juego.getNombre() + recursos.getString("MensajeJuegoAñadido"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url), 3);
				// Switches the main window's tabbed pane to index 4 and raises the flag that makes
				// the table reload.
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(4);
				MetodosGlobales.setCargarTabla(true);
				juego = null;
			} catch (SQLException e) {LOGGER.error("PanelAñadirJuegoPCSX2.AñadirJuego(): Error al añadir en juego al listado PCSX2", e);} 
			finally {
				ConexionDB.liberaConexion(con);
			}
		}
		else
			ConexionDB.liberaConexion(con);
	}

	/**
	 * Hides the frame rather than disposing it, so the same frame can be shown again with empty
	 * fields. The version combo selection and the help toggle are not reset here.
	 */
	public void CerrarAñadirJuego() {
		grupoEstado.clearSelection();
		grupoRegion.clearSelection();
		nombreRegion = "";
		region = "";
		jTextAreaNotas.setText("");
		jTextNombre.setText("");
		jTextCaratula.setText("");
		jTextDiscoID.setText("");
		setVisible(false);
	}

	/**
	 * Builds juego from the form and checks each rule, showing one dialog per failed rule. Only
	 * the name checks are chained, so one call can show several dialogs. If every rule passes, it
	 * goes on to the user check and the duplicate policy. It returns true only when the caller may
	 * insert.
	 */
	public boolean Validaciones(Connection con) {
		String estadoJuego="";
		String versionPCSX2 = "";
		Enumeration<AbstractButton> enu = grupoRegion.getElements();
		JuegoPCSX2  juegoExistenteBD = null;

		// If no radio is selected, nombreRegion keeps its last value on this form, which can be the
		// one set by filling from an image; resetting the form clears it.
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected()) {
				nombreRegion = bt.getName();
			}
		}


		// region is reassigned only for the three known codes. When nombreRegion is empty, region
		// keeps its previous value, which is "" after a reset.
		if (nombreRegion.compareTo("EUR")==0) {
			region = "euroce1.jpg";
		} else if (nombreRegion.compareTo("USA")==0) {
			region = "ntscns8.jpg";
		} else if (nombreRegion.compareTo("JAP")==0) {
			region = "japoce8.jpg";
		}

		enu = grupoEstado.getElements();
		while (enu.hasMoreElements()) {
			AbstractButton bt = enu.nextElement();
			if (bt.isSelected()) {
				estadoJuego = bt.getName();
			}
		}
		
		// Maps the selected checkbox name to the stored status value. The code allows for null
		// here, in which case versionPCSX2 stays "".
		estadoJuego = MetodosGlobales.getNombreEstado(estadoJuego); 
		
		if(estadoJuego!=null){
			// The version is read for every status except the one mapped to "informationyg0.jpg"
			// (compared ignoring case). Because the combo is editable, getSelectedItem also
			// returns typed text.
			if(estadoJuego.compareToIgnoreCase("informationyg0.jpg")!=0){
				versionPCSX2=comboVersionPCSX2.getSelectedItem().toString();	
			}						
		}

		juego = new JuegoPCSX2(jTextNombre.getText().toUpperCase(), region, jTextDiscoID.getText().toUpperCase(), estadoJuego, versionPCSX2, jTextAreaNotas.getText(), jTextCaratula.getText(), nombreRegion);

		boolean validaciones = true;
		/**
		 * Validaciones del nombre del juego
		 */
		if (juego.getNombre().compareTo("") == 0) {

			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreVacio"), recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (juego.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreMasCarac"), recursos.getString("tituloNombreMasCarac"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		} else if (MetodosGlobales.comprobarSimbolos(juego.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"), recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		
		} else if (juego.getNombre().charAt(0)==' ') {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"), recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		/**
		 * Validaciones region del juego
		 */
		if (juego.getRegion()!= null && juego.getRegion().equals("")) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeRegionNoSelec"), recursos.getString("tituloRegionNoSelec"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}

		/**
		 * Validaciones DiscoID del juego
		 */
		if(juego.getDiscoID()!=null){

			// Must be exactly 11 characters, the length of the field's mask.
			if (juego.getDiscoID().length() != 11) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeFormatoErroneoDiscoID"), recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			} else if (MetodosGlobales.comprobarSiglasDiscoID(juego.getDiscoID())) {
				// When the ID's prefix belongs to another region than the one selected, validation
				// fails. For example, EUR selected with an ID that the USA prefix test accepts
				// shows the mismatch message.
				boolean mostrarMensaje = false;
				if (juego.getNombreRegion().compareToIgnoreCase("EUR")==0 && (MetodosGlobales.comprobarSiglasDiscoIDUsa(juego.getDiscoID())|| MetodosGlobales.comprobarSiglasDiscoIDJap(juego.getDiscoID()))) {
					mostrarMensaje = true;
					validaciones = false;
				} else if (juego.getNombreRegion().compareToIgnoreCase("USA")==0 && (MetodosGlobales.comprobarSiglasDiscoIDEur(juego.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDJap(juego.getDiscoID()))) {
					mostrarMensaje = true;
					validaciones = false;
				} else if (juego.getNombreRegion().compareToIgnoreCase("JAP")==0 && (MetodosGlobales.comprobarSiglasDiscoIDEur(juego.getDiscoID())|| MetodosGlobales.comprobarSiglasDiscoIDUsa(juego.getDiscoID()))) {
					validaciones = false;
					mostrarMensaje = true;
				}

				if (mostrarMensaje) {
					JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDyRegionNoCoinciden"), recursos.getString("tituloDiscoIDyRegionNoCoinciden"), JOptionPane.INFORMATION_MESSAGE);
				} else {

					// The lookup runs only when the prefix fits the region. Each stored row with
					// this disc ID but a different name (ignoring case) adds a message, and
					// juegoExistenteBD ends up holding the last row read. A SQL error makes
					// validation fail.
					ResultSet rs;
					try {
						PreparedStatement pstmDuplicado = con.prepareStatement("SELECT Nombre,Estado,Caratula,Configuracion,NombreRegion FROM juegospcsx2 WHERE DiscoID=?;");
						pstmDuplicado.setString(1, juego.getDiscoID());
						rs = pstmDuplicado.executeQuery();
						while (rs.next()) {
							juegoExistenteBD = new JuegoPCSX2(rs.getString("Nombre"),null,null, rs.getString("Estado"), null,rs.getString("Configuracion"),rs.getString("Caratula"),rs.getString("NombreRegion"));
							if (juegoExistenteBD.getNombre().compareToIgnoreCase(juego.getNombre())!=0){
								JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDExistente"), recursos.getString("tituloDiscoIDExistente"), JOptionPane.INFORMATION_MESSAGE);
								validaciones = false;
							}
						}
						rs.close();
					} catch (SQLException e) {LOGGER.error("PanelAñadirJuegoPCSX2.Validaciones(): Error al obtener juego PCSX2 para comprobar duplicado", e); validaciones = false;}
				}
			}else{
				JLabel l = new JLabel("<html><b>"+ recursos.getString("MensajeErrorDiscoIDInvalido2") +"</b></html>");
				l.setForeground(Color.BLUE);
				l.setHorizontalAlignment(SwingConstants.CENTER);
				Object[] mensajes = { recursos.getString("MensajeErrorDiscoIDInvalido0"), recursos.getString("MensajeErrorDiscoIDInvalido1"),l};
				JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
		}

		/**
		 * Validaciones de la version PCSX2
		 */
		if(juego.getVersionPCSX2()!=null && comboVersionPCSX2.isEnabled()){
			
			// Accepts "PCSX2 v" plus two or three single digits joined by any character (the
			// unescaped dot), so every entry of the list passes ("PCSX2 v0.9", "PCSX2 v0.042",
			// "PCSX2 v1.2.2"), or exactly "????".
			Pattern pattern = Pattern.compile("^PCSX2 v\\d.\\d(.\\d)?$|^\\?\\?\\?\\?$");
			Matcher matcher = pattern.matcher(juego.getVersionPCSX2());
			if(!matcher.find()){
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("mensajePatronVersionPCSX2"), recursos.getString("tituloPatronVersionPCSX2"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}

		}

		/**
		 * Validaciones del estado del juego
		 */
		if (juego.getEstado()!=null && juego.getEstado().equals("")) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeEstadoNoSelec"), recursos.getString("tituloEstadoNoSelec"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		/**
		 * Validacion de la caratula del juego
		 */
		if (juego.getCaratula().compareTo("") != 0) {
			if (juego.getCaratula().length()<7 || juego.getCaratula().toLowerCase().substring(0, 7).compareTo("http://") != 0) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorCaratula"), recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
			if(juego.getCaratula().contains("[") || juego.getCaratula().contains("]")){
				juego.setCaratula(juego.getCaratula().replace("[", "%5B").replace("]", "%5D"));
			}
		}

		if (validaciones) {
			/**
			 * Caso de que se quiera añadir el juego sin un usuario registrado
			 */
			if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO") == 0) {
				Object[] mensajes = { recursos.getString("MensajeUsuarioNoEncontrado"),recursos.getString("MensajeUsuarioNoEncontrado1"),MetodosGlobales.getlabelPerfil("", "ElOtroLado.net")};
				JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloUsuarioNoEncontrado"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			} else if (juegoExistenteBD != null) {
	            // A stored "Funciona" status always blocks the entry. Any other stored status from
	            // the five listed offers the modify dialog when the new status differs. For
	            // example, stored "Menus" with new "Intro" offers it, while stored "Menus" with
	            // new "Menus" falls to the error below.
	            if (MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Funciona") != 0) {
	                if ((MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Sin Informacion") == 0 && MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("Sin Informacion") != 0)
	                	|| (MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("NO VA") == 0 && MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("NO VA") != 0)
	                	|| (MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("DentroDelJuego") == 0 && MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("DentroDelJuego") != 0)
	                	|| (MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Menus") == 0 && MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("Menus") != 0)
	                	|| (MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Intro") == 0 && MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("Intro") != 0)){
	                	
	                	ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
	                	URL url = classLoader.getResource("imagenes/error.png");
	                	
	                    // Index 0 (modify) merges the records and opens the modify panel, and
	                    // index 1 (close) resets the form. Index 2, or closing the dialog, leaves
	                    // the form as it is. validaciones is false in every case, so AñadirJuego
	                    // never inserts from here.
	                    String[] opciones = new String[3];
	                    opciones[0] = recursos.getString("btModificar");
	                    opciones[1] = recursos.getString("titulobtCerrar");
	                    opciones[2] = recursos.getString("btIgnorar");
	                    validaciones = false;
	                    int i = JOptionPane.showOptionDialog(getComponent(0), recursos.getString("MensajeModificarDuplicadoEstado"), recursos.getString("tituloModificarDuplicado"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, new ImageIcon(url), opciones, recursos.getString("btModificar"));
	                    if (i == JOptionPane.YES_OPTION) {
	                    	CerrarAñadirJuego();
	                        if (panelModificar == null) {
	                            panelModificar = new PanelAutoModificarJuegoPCSX2();
	                        }

	                        // Cover merge: an empty new cover takes the stored one. When both
	                        // exist and differ, a preview dialog shows them side by side. Answer
	                        // 0, the first button (keep), restores the stored cover; any other
	                        // answer keeps the user's.
	                        if(juego.getCaratula().compareToIgnoreCase("")==0){
	                        	juego.setCaratula(juegoExistenteBD.getCaratula());
	                  
	                        }else if(!juegoExistenteBD.getCaratula().isEmpty() && juegoExistenteBD.getCaratula().compareTo(juego.getCaratula())!=0){
	    						PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).withTitle(recursos.getString("tituloCreandoMiniatura")).withMessage(recursos.getString("mensajeCreandoMiniatura")).showNotification();	
	    						String[] botones = new String[2];
	    						botones[0] = recursos.getString("btConservar");
	    						botones[1] = recursos.getString("btReemplazar");
	    						Object[] mensaje ={recursos.getString("mensajeCatarulaExistente"),"<html><div><div style='text-align:left;'>"+recursos.getString("vistaPreviaCatarulaActual")+"</div><div style='text-align:right;'>"+recursos.getString("vistaPreviaDeTuCatarula")+"</div></div><br><br><div><img  align='left' src=\""+juegoExistenteBD.getCaratula()+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img>&nbsp;&nbsp;<img align='right' src=\""+juego.getCaratula()+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img></div></html>"};
	    						int opcion = JOptionPane.showOptionDialog(null, mensaje, "Caratula Existente", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, botones, JOptionPane.NO_OPTION);
	    						
	    						if(opcion == JOptionPane.OK_OPTION){
	    							juego.setCaratula(juegoExistenteBD.getCaratula());
	    						}
	    					}
	                        
	                        // Notes merge follows the cover rule. Both versions are shown in
	                        // read-only HTML editors, with newlines turned into <br> so line
	                        // breaks survive the HTML rendering.
	                        if(juego.getObservaciones().compareToIgnoreCase("")==0){
	                        	juego.setObservaciones(juegoExistenteBD.getObservaciones());
	                  
	                        }else if(!juegoExistenteBD.getObservaciones().isEmpty() && juegoExistenteBD.getObservaciones().compareTo(juego.getObservaciones())!=0){
	    						String[] botones = new String[2];
	    						botones[0] = recursos.getString("btConservar");
	    						botones[1] = recursos.getString("btReemplazar");
	    						scrollNotasConfiguracionActuales = new JScrollPane();
	    						JEditorPane editorNotasyConfiguracion = new JEditorPane();
	    						editorNotasyConfiguracion.setPreferredSize(new Dimension(200, 200));
	    						editorNotasyConfiguracion.setEditable(false);
	    						editorNotasyConfiguracion.setContentType("text/html");
	    						editorNotasyConfiguracion.setText(juegoExistenteBD.getObservaciones().replace("\n", "<br>"));
	    						editorNotasyConfiguracion.setCaretPosition(0);
	    						scrollNotasConfiguracionActuales.setViewportView(editorNotasyConfiguracion);	    						
	    						// Both scroll bars get the synchronising listener, so scrolling
	    						// either pane moves the other to the same value.
	    						scrollNotasConfiguracionActuales.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
	    						
	    						JPanel panelComparacionNotasyConfiguracion = new JPanel(new GridLayout(1, 2) );
	    						panelComparacionNotasyConfiguracion.add(scrollNotasConfiguracionActuales);
	    						scrollNotasConfiguracionNuevas = new JScrollPane();
	    						editorNotasyConfiguracion = new JEditorPane();
	    						editorNotasyConfiguracion.setPreferredSize(new Dimension(200, 200));
	    						editorNotasyConfiguracion.setEditable(false);
	    						editorNotasyConfiguracion.setContentType("text/html");
	    						editorNotasyConfiguracion.setText(juego.getObservaciones().replace("\n", "<br>"));
	    						editorNotasyConfiguracion.setCaretPosition(0);
	    						scrollNotasConfiguracionNuevas.setViewportView(editorNotasyConfiguracion);
	    						scrollNotasConfiguracionNuevas.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
	    						
	    						panelComparacionNotasyConfiguracion.add(scrollNotasConfiguracionNuevas);
	    						    						
	    						Object[] mensaje ={recursos.getString("mensajeNotasyConfiguracionExistente"),"<html><br></html>",new JLabel(recursos.getString("notasyConfiguracionActual"),SwingConstants.LEFT),new JLabel(recursos.getString("notasyConfiguracionTuyas"),SwingConstants.RIGHT),panelComparacionNotasyConfiguracion};
	    						int opcion = JOptionPane.showOptionDialog(null, mensaje, recursos.getString("tituloNotasyConfiguracionExistente"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, botones, JOptionPane.NO_OPTION);
	    						
	    						if(opcion == JOptionPane.OK_OPTION){
	    							juego.setObservaciones(juegoExistenteBD.getObservaciones());
	    						}
	    					}	                        
	                        // Hands the merged bean to the modify panel; the add form has already
	                        // been reset and hidden by then.
	                        panelModificar.MostrarFrameConfirmacionModificacion(juego);
	                    }

	                    if (i == JOptionPane.NO_OPTION) {
	                        CerrarAñadirJuego();
	                    }
	                } else {
	                    JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorDuplicadoSinInfoEstado"), recursos.getString("tituloErrorDuplicadoSinInfo"), JOptionPane.ERROR_MESSAGE);
	                    validaciones = false;
	                }

	            } else {
	                Object[] mensajes = { recursos.getString("MensajeErrorDuplicado"),recursos.getString("MensajeErrorDuplicado1"), MetodosGlobales.getlabelPerfil("", "ElOtroLado.net")};
	                JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloErrorDuplicado"), JOptionPane.ERROR_MESSAGE);
	                validaciones = false;
	            }
			}
		}
		return validaciones;
	}

	/**
	 * Removes any existing combo before building a new one, so repeated calls do not stack
	 * components. The list runs newest first with "????" last. It is editable so users can type a
	 * version, which the pattern check in Validaciones then vets, and index 0 starts selected.
	 */
	public void configurarComboVersionPCSX2(){
		/**
		 * Inicializa el comboVersionPCSX2
		 */
		if(comboVersionPCSX2!=null){
			remove(comboVersionPCSX2);
		}

		comboVersionPCSX2 = new JComboBox<>();
		comboVersionPCSX2.setBounds(311, 151, 121, 23);
		comboVersionPCSX2.setToolTipText(recursos.getString("ToolTipTextComboVersionOPL"));
		comboVersionPCSX2.addItem("PCSX2 v1.2.2");
		comboVersionPCSX2.addItem("PCSX2 v1.2.1");
		comboVersionPCSX2.addItem("PCSX2 v1.2.0");
		comboVersionPCSX2.addItem("PCSX2 v1.1.0");
		comboVersionPCSX2.addItem("PCSX2 v1.0.0");
		comboVersionPCSX2.addItem("PCSX2 v0.9.9");
		comboVersionPCSX2.addItem("PCSX2 v0.9.8");
		comboVersionPCSX2.addItem("PCSX2 v0.9.7");
		comboVersionPCSX2.addItem("PCSX2 v0.9.6");
		comboVersionPCSX2.addItem("PCSX2 v0.9.5");
		comboVersionPCSX2.addItem("PCSX2 v0.9.4");
		comboVersionPCSX2.addItem("PCSX2 v0.9.3");
		comboVersionPCSX2.addItem("PCSX2 v0.9.2");
		comboVersionPCSX2.addItem("PCSX2 v0.9.1");
		comboVersionPCSX2.addItem("PCSX2 v0.9");
		comboVersionPCSX2.addItem("PCSX2 v0.8.1");
		comboVersionPCSX2.addItem("PCSX2 v0.7");
		comboVersionPCSX2.addItem("PCSX2 v0.6");
		comboVersionPCSX2.addItem("PCSX2 v0.5");
		comboVersionPCSX2.addItem("PCSX2 v0.4.1");
		comboVersionPCSX2.addItem("PCSX2 v0.3");
		comboVersionPCSX2.addItem("PCSX2 v0.2");
		comboVersionPCSX2.addItem("PCSX2 v0.1");
		comboVersionPCSX2.addItem("PCSX2 v0.042");
		comboVersionPCSX2.addItem("PCSX2 v0.038");
		comboVersionPCSX2.addItem("PCSX2 v0.036");
		comboVersionPCSX2.addItem("PCSX2 v0.031");
		comboVersionPCSX2.addItem("PCSX2 v0.026");
		comboVersionPCSX2.addItem("????");
		comboVersionPCSX2.setEditable(true);
		comboVersionPCSX2.setSelectedIndex(0);
		add(comboVersionPCSX2);
	}
	
	
    /**
     * Copies the moved bar's value to both comparison bars, provided it does not exceed that bar's
     * maximum. Setting a bar to the value it already has changes nothing in the default model, so
     * the two listeners do not call each other endlessly.
     */
    private class moverScrollSincronizados implements AdjustmentListener {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent e) {
            int value = ((JScrollBar) e.getSource()).getValue();
            if (scrollNotasConfiguracionActuales.getVerticalScrollBar().getMaximum() >= value) {
                scrollNotasConfiguracionActuales.getVerticalScrollBar().setValue(value);
            }
            if (scrollNotasConfiguracionNuevas.getVerticalScrollBar().getMaximum() >= value) {
                scrollNotasConfiguracionNuevas.getVerticalScrollBar().setValue(value);
            }
        }
    }

}
