/*
 * Collects the data for a new HDLoader game in a fixed-size frame and stores it as a row of the
 * juegos table. The constructor lays out every widget with absolute bounds and wires the loader
 * checkboxes so that they enable or disable the patch field and the mode combo. AñadirJuego takes
 * a pooled connection and calls Validaciones, which reads the selected buttons into the juego
 * field, checks each field and looks up existing rows with the same name, region name and support.
 * The insert runs only when Validaciones returns true, and CerrarAñadirJuego then resets and hides
 * the form. When the duplicate check finds a placeholder row, the merged record can instead be
 * handed to a PanelAutoModificarJuegoHDLoader, and the two comparison scroll panes are kept as
 * fields so the inner listener can keep them in step.
 */
package paneles;

import beans.JuegoHDLoader;

import conexionBD.ConexionDB;

import constantes.ConstantesHDLoader;

import controlador.Controlador;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * Extends JFrame directly; the widget fields are public, so code outside this class can read and
 * change them between calls.
 */
public class PanelAnadirJuegoHDLoader extends JFrame
{
	private static final Logger LOGGER=Logger.getLogger(PanelAnadirJuegoHDLoader.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Game built from the form by Validaciones; AñadirJuego reads it for the insert and sets it
	 * back to null after a successful insert.
	 */
	JuegoHDLoader juego;
	/**
	 * Assigned only through controlador(), which also registers it on both buttons.
	 */
	Controlador control;

	private JLabel jLabelNombre;
	private JLabel jLabelRegion;
	private JLabel jLabelSoporte;
	private JLabel jLabelHDLoader;

	private JLabel jLabelModo;
	private JLabel jLabelParche;
	private JLabel jLabelObservaciones;
	private JLabel jLabelCaratula;

	public JTextField JtextNombre;
	public JTextField JtextParche;
	public JTextField JtextCaratula;
	public JTextArea JtextAreaObser;

	/**
	 * Region radio buttons; Validaciones identifies the selected one by its component name (EUR,
	 * USA, JAP, SINREG), not by its icon or text.
	 */
	public ButtonGroup grupoRegion;
	public JRadioButton radioEurope;
	public JRadioButton radioUSA;
	public JRadioButton radioJapan;
	public JRadioButton radioSinRegion;

	/**
	 * The loader checkboxes are all put in grupoHDL, so at most one of them is selected; their
	 * component names are what Validaciones passes to MetodosGlobales.getNombreHDLoader.
	 */
	public JCheckBox jchHDazul;
	public JCheckBox jchHDmarron;
	public JCheckBox jchHDverde;
	public JCheckBox jchHDrosa;
	public JCheckBox jchHDazulyverde;
	public JCheckBox jchHDtoxic;
	public JCheckBox jchHDinfo;
	public JCheckBox jchHDNova;
	public ButtonGroup grupoHDL;

	public JComboBox comboSoporte;
	public JButton btAnadir;
	public JButton btCancelar;

	/**
	 * Replaced with a new instance by CerrarAñadirJuego, so anything holding the old combo no
	 * longer sees the displayed one after a reset.
	 */
	public JComboBox comboModo;
	
	/**
	 * Every visible text and message in the frame is looked up by key in the Idioma bundle for the
	 * default locale; a missing key makes getString throw MissingResourceException at the moment
	 * that text is needed.
	 */
	public ResourceBundle recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());

	/**
	 * Created the first time the user picks the modify option and reused on later duplicates.
	 */
	private PanelAutoModificarJuegoHDLoader panelModificar;
	
	/** Paneles por los cuales poder cambiar la posición de la barra scroll de manera sincronizados **/
	private JScrollPane scrollObservacionesActuales;
	private JScrollPane scrollObservacionesNuevas;


	public PanelAnadirJuegoHDLoader()
	{
		ClassLoader classLoader =PanelPrincipal.class.getClassLoader();
		URL url=classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());
		// With a null layout nothing is sized automatically, so every component added below needs
		// its own setBounds call or it stays at zero size and is not visible.
		getContentPane().setLayout(null);

		Dimension pantalla=Toolkit.getDefaultToolkit().getScreenSize();
		
		setSize(ConstantesHDLoader.PANEL_ANADIR_WIDTH,ConstantesHDLoader.PANEL_ANADIR_HEIGHT);
		Dimension cuadro=getSize();        
		// Places the frame by dividing the free screen space by PANEL_ANADIR_MITAD_CUADRO; for
		// instance, with a 1920 wide screen, a 600 wide frame and a divisor of 2, x is
		// (1920-600)/2 = 660.
		setLocation((pantalla.width-cuadro.width)/ConstantesHDLoader.PANEL_ANADIR_MITAD_CUADRO,(pantalla.height-cuadro.height)/ConstantesHDLoader.PANEL_ANADIR_MITAD_CUADRO);
		
		setTitle(recursos.getString("tituloFrameAnadir")+" HDLoader");
		setName("FrameAnadirHDLoader");
		// The window is disposed rather than the application exited, and the extra listener from
		// MetodosGlobales also runs on close.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		setResizable(false);

		jLabelNombre=new JLabel();
		jLabelNombre.setText(recursos.getString("titulojLabelNombre"));
		jLabelNombre.setBounds(ConstantesHDLoader.PANEL_ANADIR_JLABEL_NOMBRE_X,ConstantesHDLoader.PANEL_ANADIR_JLABEL_NOMBRE_Y,ConstantesHDLoader.PANEL_ANADIR_JLABEL_NOMBRE_WIDTH,ConstantesHDLoader.PANEL_ANADIR_JLABEL_NOMBRE_HEIGHT);

		JtextNombre=new JTextField("");
		JtextNombre.setName("TextfieldNombre");
		JtextNombre.setBounds(ConstantesHDLoader.PANEL_ANADIR_JTEXT_NOMBRE_X,ConstantesHDLoader.PANEL_ANADIR_JTEXT_NOMBRE_Y,ConstantesHDLoader.PANEL_ANADIR_JTEXT_NOMBRE_WIDTH,ConstantesHDLoader.PANEL_ANADIR_JTEXT_NOMBRE_HEIGHT);
		JtextNombre.setToolTipText(recursos.getString("ToolTipTextjLabelNombre"));

		jLabelRegion=new JLabel();
		jLabelRegion.setText(recursos.getString("titulojLabelRegion"));
		jLabelRegion.setBounds(10,49,70,20);
		
		//RADIOBUTTON REGION EUROPA   
		radioEurope=new JRadioButton();
		// This name is matched literally in Validaciones; renaming a region button breaks its
		// mapping to the stored region value.
		radioEurope.setName("EUR");
		radioEurope.setBounds(6,75,22,20);
		url=classLoader.getResource("imagenes/europa.gif");
		JLabel JLabelEurope=new JLabel(new ImageIcon(url));
		JLabelEurope.setBounds(30,75,30,20);
		JLabelEurope.setToolTipText(recursos.getString("ToolTipTextjLabelEuropa"));
		// The group is created with the first region button, and each later region button joins
		// the same group, which keeps the choice exclusive.
		grupoRegion=new ButtonGroup();
		grupoRegion.add(radioEurope);

		//RADIOBUTTON REGION U.S.A
		radioUSA=new JRadioButton();
		radioUSA.setName("USA");
		radioUSA.setBounds(6,100,22,20);
		url=classLoader.getResource("imagenes/usa.gif");
		JLabel JLabelUSA=new JLabel(new ImageIcon(url));
		JLabelUSA.setBounds(30,100,30,20);
		JLabelUSA.setToolTipText(recursos.getString("ToolTipTextjLabelUSA"));
		grupoRegion.add(radioUSA);

		//RADIOBUTTON REGION JAPONESA
		radioJapan=new JRadioButton();
		radioJapan.setName("JAP");
		radioJapan.setBounds(6,125,22,20);
		url=classLoader.getResource("imagenes/japon.gif");
		JLabel JLabelJapan=new JLabel(new ImageIcon(url));
		JLabelJapan.setBounds(30,125,30,20);
		JLabelJapan.setToolTipText(recursos.getString("ToolTipTextjLabelJAPON"));
		grupoRegion.add(radioJapan);

		//RADIOBUTTON REGION SIN REGION
		radioSinRegion=new JRadioButton();
		radioSinRegion.setName("SINREG");
		radioSinRegion.setText(recursos.getString("tilutoradioSinRegion"));
		radioSinRegion.setToolTipText(recursos.getString("ToolTipTextradioSinRegion"));
		radioSinRegion.setBounds(6,145,70,20);
		grupoRegion.add(radioSinRegion);

		//jLABEL HDLOADER
		jLabelHDLoader=new JLabel(recursos.getString("titulojLabelHDLoader"));
		jLabelHDLoader.setBounds(180,52,80,20);
	
		//CHECKBOX HDLOADER AZUL
		jchHDazul=new JCheckBox();
		// The component name, not the icon, identifies this loader; Validaciones passes the
		// selected name through MetodosGlobales.getNombreHDLoader before storing it.
		jchHDazul.setName("ORIGINAL");
		jchHDazul.setBounds(135,90,20,20);
		// Selecting a real loader enables the patch field and the mode combo; the handler reads
		// the comboModo field at event time, so it reaches the current combo even after
		// CerrarAñadirJuego has replaced it.
		jchHDazul.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDazulActionPerformed(evt);
			}

			// Only the selected case acts; because the checkbox is in a ButtonGroup, clicking it
			// again does not clear it, so there is no deselect path to handle.
			private void jchHDazulActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDazul=new JLabel();
		url=classLoader.getResource("imagenes/hdloaderazulpeqho0.jpg");
		jLabelHDazul.setIcon(new ImageIcon(url));
		jLabelHDazul.setBounds(100,85,35,31);
		jLabelHDazul.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderAzul"));
		// The loader group is created here and every following loader checkbox, including the info
		// and NO VA ones, is added to it.
		grupoHDL=new ButtonGroup();
		grupoHDL.add(jchHDazul);

		//CHECKBOX HDLOADER MARRON
		jchHDmarron=new JCheckBox();
		// Same pattern as the first loader: the name is the value later translated by
		// getNombreHDLoader and the listener only enables the patch and mode inputs.
		jchHDmarron.setName("0.6d-0.7c");
		jchHDmarron.setBounds(135,130,20,20);
		jchHDmarron.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDmarronActionPerformed(evt);
			}

			private void jchHDmarronActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDmarron=new JLabel();
		url=classLoader.getResource("imagenes/hdloadermarronpeqeo7.jpg");
		jLabelHDmarron.setIcon(new ImageIcon(url));
		jLabelHDmarron.setBounds(100,125,35,31);
		jLabelHDmarron.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderMarron"));
		grupoHDL.add(jchHDmarron);

		//CHECKBOX HDLOADER ROSA
		jchHDrosa=new JCheckBox();
		jchHDrosa.setName("Pk5 Loader");
		jchHDrosa.setBounds(165,90,20,20);
		jchHDrosa.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDrosaActionPerformed(evt);
			}

			private void jchHDrosaActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDrosa=new JLabel();
		url=classLoader.getResource("imagenes/hdloaderrosapeqbr1.jpg");
		jLabelHDrosa.setIcon(new ImageIcon(url));
		jLabelHDrosa.setBounds(190,85,35,31);
		jLabelHDrosa.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderRosa"));
		grupoHDL.add(jchHDrosa);

		//CHECKBOX HDLOADER VERDE
		jchHDverde=new JCheckBox();
		jchHDverde.setName("0.8b");
		jchHDverde.setBounds(165,130,20,20);
		jchHDverde.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDverdeActionPerformed(evt);
			}

			private void jchHDverdeActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDverde=new JLabel();
		url=classLoader.getResource("imagenes/hdloaderverdepeqms1.jpg");
		jLabelHDverde.setIcon(new ImageIcon(url));
		jLabelHDverde.setBounds(190,125,35,31);
		jLabelHDverde.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderVerde"));
		grupoHDL.add(jchHDverde);

		//CHECKBOX HDLOADER AZUL-VERDE
		jchHDazulyverde=new JCheckBox();
		jchHDazulyverde.setName("0.8c");
		jchHDazulyverde.setBounds(265,90,20,20);
		jchHDazulyverde.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDazulyverdeActionPerformed(evt);
			}

			private void jchHDazulyverdeActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDazulyverde=new JLabel();
		url=classLoader.getResource("imagenes/hdloader8c.jpg");
		jLabelHDazulyverde.setIcon(new ImageIcon(url));

		jLabelHDazulyverde.setBounds(230,85,35,31);
		jLabelHDazulyverde.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderAzulyVerde"));
		grupoHDL.add(jchHDazulyverde);

		//CHECKBOX HDLOADER TOXIC
		jchHDtoxic=new JCheckBox();
		jchHDtoxic.setName("Toxicos");
		jchHDtoxic.setBounds(265,130,20,20);
		jchHDtoxic.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDtoxicActionPerformed(evt);
			}

			private void jchHDtoxicActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(true);
					comboModo.setEnabled(true);
				}		
			}
		});

		JLabel jLabelHDtoxic=new JLabel();
		url=classLoader.getResource("imagenes/toxicvf0.jpg");
		jLabelHDtoxic.setIcon(new ImageIcon(url));
		jLabelHDtoxic.setBounds(232,125,35,31);
		jLabelHDtoxic.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderToxic"));
		grupoHDL.add(jchHDtoxic);

		//CHECKBOX HDLOADER INFORMACIÓN
		jchHDinfo=new JCheckBox();
		// Unlike the real loaders, choosing this entry disables the patch field and mode combo,
		// matching Validaciones, which clears the patch for the informationyg0.jpg loader.
		jchHDinfo.setName("Sin Informacion");
		jchHDinfo.setBounds(295,90,20,20);
		jchHDinfo.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDinfoActionPerformed(evt);
			}

			// Disabling does not clear the patch text; that clearing happens in Validaciones,
			// which empties JtextParche for a null or information loader before the game is built.
			private void jchHDinfoActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(false);
					comboModo.setEnabled(false);
				}		
			}
		});

		JLabel jLabelHDinfo=new JLabel();
		url=classLoader.getResource("imagenes/informationyg0.gif");
		jLabelHDinfo.setIcon(new ImageIcon(url));
		jLabelHDinfo.setBounds(315,80,40,40);
		jLabelHDinfo.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderInfo"));
		grupoHDL.add(jchHDinfo);
		
		//CHECKBOX HDLOADER NOVA
		jchHDNova=new JCheckBox();
		// This entry shows localized text instead of an icon, so its bounds are wider than the
		// icon-only checkboxes.
		jchHDNova.setName("NO VA");
		jchHDNova.setText(recursos.getString("titulojchHDNova"));
		jchHDNova.addActionListener(new ActionListener () 
		{
			@Override
			public void actionPerformed(ActionEvent evt) {
				jchHDNovaActionPerformed(evt);
			}

			// Choosing NO VA also disables the patch and mode inputs; the name "NO VA" is the same
			// string the duplicate check in Validaciones compares against.
			private void jchHDNovaActionPerformed(ActionEvent evt) {
				if(((JCheckBox) evt.getSource()).isSelected())
				{
					JtextParche.setEnabled(false);
					comboModo.setEnabled(false);
				}		
			}
		});

		jchHDNova.setBounds(295,130,105,20);
		jchHDNova.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderNOVA"));
		grupoHDL.add(jchHDNova);

		//JLABEL MODOS
		jLabelModo=new JLabel(recursos.getString("titulojLabelModo"));
		jLabelModo.setBounds(425,93,55,20);

		//COMBOBOX MODOS
		comboModo=new JComboBox<>();
		comboModo.setName("Modos");
		comboModo.setBounds(480,90,105,25);
		
		// The six single-digit modes are passed to MetodosGlobales.sinPermutacion, and whatever
		// list it returns fills the combo in order.
		List<String> lista =new ArrayList<>();  
		lista.add("1");  
		lista.add("2");  
		lista.add("3");  
		lista.add("4");  
		lista.add("5");  
		lista.add("6");  
		
		LinkedList<String> Modos=MetodosGlobales.sinPermutacion(lista);
		for (int i = 0; i < Modos.size(); i++) {
			comboModo.addItem(Modos.get(i));
		}
		
		// Starts disabled; only a real loader checkbox enables it, and CerrarAñadirJuego disables
		// it again on reset.
		comboModo.setEnabled(false);
		comboModo.setMaximumRowCount(15);

		//JLABEL SOPORTE
		jLabelSoporte=new JLabel(recursos.getString("titulojLabelSoporte"));
		jLabelSoporte.setBounds(415,120,65,20);

		//COMBOBOX SOPORTE
		comboSoporte=new JComboBox<>();
		// Eleven support entries come from keys titulocomboSoporte0 to titulocomboSoporte10, and
		// the row count of 11 lets the popup show them all without scrolling.
		comboSoporte.addItem(recursos.getString("titulocomboSoporte0"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte1"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte2"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte3"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte4"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte5"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte6"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte7"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte8"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte9"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte10"));
		comboSoporte.setMaximumRowCount(11);
		comboSoporte.setBounds(480,120,105,25);
		
		
		//JLABEL PARCHE
		jLabelParche=new JLabel(recursos.getString("titulojLabelParche"));
		jLabelParche.setBounds(6,165,106,20);

		//JTEXTFIELD PARCHE
		JtextParche=new JTextField("");
		JtextParche.setBounds(117,162,348,24);
		// Disabled until a real loader is chosen, the same as the mode combo.
		JtextParche.setEnabled(false);

		//jLabelCaratula
		jLabelCaratula=new JLabel(recursos.getString("titulojLabelCaratula"));
		jLabelCaratula.setBounds(6,193,111,20);

		//JTEXTFIELD CARATULA
		JtextCaratula=new JTextField("");
		JtextCaratula.setBounds(117,190,348,24);

		//btAnadir
		btAnadir=new JButton(recursos.getString("titulobtAnadir"));
		btAnadir.setBounds(480,162,100,24);
		// The action command is how the listener attached to this button recognises it as the add
		// action, and CancelarHDL marks the cancel button.
		btAnadir.setActionCommand("AceptarHDL");
		btAnadir.addActionListener(control);

		//btCancelar
		btCancelar=new JButton(recursos.getString("titulobotoncancelar"));
		btCancelar.setBounds(480,191,100,23);
		btCancelar.setActionCommand("CancelarHDL");
		btCancelar.addActionListener(control);
	
		// All widgets are added directly to the frame, which places them on the null-layout
		// content pane at their fixed bounds.
		add(jLabelNombre);
		add(JtextNombre);
		add(jLabelRegion);
		add(JLabelEurope);
		add(radioEurope);
		add(JLabelUSA);
		add(radioUSA);
		add(JLabelJapan);
		add(radioJapan);
		add(radioSinRegion);
		add(jLabelHDLoader);
		add(jchHDazul);
		add(jLabelHDazul);
		add(jchHDmarron);
		add(jLabelHDmarron);
		add(jchHDrosa);
		add(jLabelHDrosa);
		add(jchHDverde);
		add(jLabelHDverde);
		add(jchHDazulyverde);
		add(jLabelHDazulyverde);
		add(jchHDtoxic);
		add(jLabelHDtoxic);
		add(jchHDinfo);
		add(jLabelHDinfo);
		add(jchHDNova);
		add(jLabelModo);
		add(comboModo);
		add(jLabelSoporte);
		add(comboSoporte);
		add(jLabelParche);
		add(JtextParche);
		add(jLabelCaratula);
		add(JtextCaratula);
		add(btAnadir);
		add(btCancelar);

		
		//Observaciones
		jLabelObservaciones=new JLabel(recursos.getString("titulojLabelObservaciones"));
		jLabelObservaciones.setBounds(380,9,120,17);
		add(jLabelObservaciones);

		// The scroll pane is built first and the text area is created afterwards; setViewportView
		// then installs the new area as the visible view.
		final JScrollPane barradesplazamiento=new JScrollPane(JtextAreaObser);
		barradesplazamiento.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		add(barradesplazamiento);
		barradesplazamiento.setBounds(380,26,202,56);
		JtextAreaObser=new JTextArea("");
		barradesplazamiento.setViewportView(JtextAreaObser);
		JtextAreaObser.setName("Obj");
		JtextAreaObser.setWrapStyleWord(true);
		// Line wrapping at word boundaries keeps long notes inside the 202-pixel width, so only
		// the vertical bar, forced on above, is ever needed.
		JtextAreaObser.setLineWrap(true);

		// Pressing Enter anywhere in the frame fires the add button.
		getRootPane().setDefaultButton(btAnadir);

		// The controller instance is not stored here; the control field is filled only when
		// controlador() is called with it.
		new Controlador(this);
	}	
	
	
	/**
	 * Stores the controller and adds it as action listener on both buttons, whose commands
	 * AceptarHDL and CancelarHDL tell the two actions apart.
	 */
	public void controlador(Controlador ctr)
	{
		this.control=ctr;
		btAnadir.addActionListener(ctr);
		btCancelar.addActionListener(ctr);
	}
	


	//BOTON ANADIR
	// Metodo para Añadir un juego a la lista HDLOADER al pulsar el boton de "Aceptar HDLOADER"
	public void AñadirJuego()
	{
		Connection con=ConexionDB.conexion();
		if (Validaciones(con))
		{
			try 
			{
				// Thirteen positional values are bound below, so the order must match the column
				// order of the juegos table.
				PreparedStatement pstm =con.prepareStatement("INSERT INTO juegos VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?);");
				
				// The name is uppercased again here, matching the uppercased name used by the
				// duplicate lookup in Validaciones.
				pstm.setString(1,JtextNombre.getText().toUpperCase());

				//Si no se Selecciono Region le pongo null para insertarlo en la BD
				if(juego.getRegion()==null ) pstm.setString(2,null);
				else pstm.setString(2,juego.getRegion());
				
				pstm.setString(3,juego.getSoporte());

				//Si no se Selecciono HDLOADER le pongo null para insertarlo en la BD
				if(juego.getHDLoader()==null) pstm.setString(4,null);
				else pstm.setString(4,juego.getHDLoader());

				//Si no se Selecciono modo y en la BD quiero que se inserte nulo 
				if (juego.getModo().equals("Sin Modos")) pstm.setString(5,null);
				//Si se selecciono un modo lo inserto
				else pstm.setString(5,juego.getModo());
				
				pstm.setString(6,juego.getParche());
				pstm.setString(7,juego.getObservaciones());
				pstm.setString(8,juego.getCaratula());
				// Columns 9 to 13 are not taken from the form: a fixed "S", the logged-in user
				// from PantallaBienvenida, a NULL, the region button name and the current date.
				pstm.setString(9,"S");
				pstm.setString(10,PantallaBienvenida.usuario.getUser());
				pstm.setString(11,null);
				pstm.setString(12,juego.getNombreRegion());
				// java.sql.Date is built from the current time in milliseconds; a DATE column
				// keeps only the day.
				pstm.setDate(13,new Date(new java.util.Date().getTime()));
				pstm.executeUpdate();
				// Reset and hiding happen right after the insert succeeds; the juego field is not
				// touched by the reset, so the message below can still use its name.
				CerrarAñadirJuego();
				pstm.close();
				ClassLoader classLoader =PanelPrincipal.class.getClassLoader();
				URL url=classLoader.getResource("imagenes/checker.gif");
				new JOptionPaneAutoClose(recursos.getString("tituloJuegoAñadido"),recursos.getString("MensajeNuevoRegistroJuego")+juego.getNombre()+recursos.getString("MensajeJuegoAñadido"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(url), 3);
				// Switching to the first tab and setting the reload flag lets the main window show
				// the new row.
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(0);
				MetodosGlobales.setCargarTabla(true);
				// Cleared only on success; if executeUpdate throws, the error is logged, the frame
				// stays open with the user's input and juego keeps the built game.
				juego=null;
			} 
			catch (SQLException e) { LOGGER.error("PanelAñadirJuegoHDLoader.AñadirJuego(): Error al añadir en juego al listado HDLoader",e); }
			finally {	ConexionDB.liberaConexion(con);	}
		}
		else
			ConexionDB.liberaConexion(con);
	}

	/**
	 * Resets the form for reuse: both button groups lose their selection, both combos are rebuilt,
	 * the four text fields are emptied and the frame is hidden.
	 */
	public void CerrarAñadirJuego()
	{
		grupoHDL.clearSelection();
		grupoRegion.clearSelection();

		//Para desseleccionar el comboBox
		remove(comboModo);
		comboModo=new JComboBox<>();
		comboModo.setName("Modos");
		comboModo.setBounds(480,90,100,25);
		List<String> lista =new ArrayList<>();  
		lista.add("1");  
		lista.add("2");  
		lista.add("3");  
		lista.add("4");  
		lista.add("5");  
		lista.add("6");  
		
		LinkedList<String> Modos=MetodosGlobales.sinPermutacion(lista);
		for (int i = 0; i < Modos.size(); i++) {
			comboModo.addItem(Modos.get(i));
		}
		comboModo.setEnabled(false);
		comboModo.setMaximumRowCount(15);
		add(comboModo);

		//Para desseleccionar el comboBox
		remove(comboSoporte);
		comboSoporte=new JComboBox<>();
		comboSoporte.setName("Soporte");
		comboSoporte.setBounds(480,120,100,25);

		comboSoporte.addItem(recursos.getString("titulocomboSoporte0"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte1"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte2"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte3"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte4"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte5"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte6"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte7"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte8"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte9"));
		comboSoporte.addItem(recursos.getString("titulocomboSoporte10"));
		comboSoporte.setMaximumRowCount(11);
		add(comboSoporte);

		JtextAreaObser.setText("");
		JtextNombre.setText("");
		JtextCaratula.setText("");
		JtextParche.setText("");
		// The frame is only hidden, not disposed, so the same instance with its listeners can be
		// shown again.
		setVisible(false);
	}

	/**
	 * Returns true only when every check passes and no existing row has the same name, region name
	 * and support; as side effects it builds juego, shows a dialog for each failed check and may
	 * reset the form or open the modify frame.
	 */
	public boolean Validaciones(Connection con)
	{
		// Starting values are empty strings, so with no region button selected nombreRegion stays
		// "" and region stays "", which later triggers the region-not-selected message.
		String nombreRegion="";
		String region="";
		String hdloader="";
		boolean estado=true;
		//Para obtener el nombre de region de region que se ha selecionado
		
		Enumeration<AbstractButton> enu=grupoRegion.getElements();
		while(enu.hasMoreElements())
		{
			AbstractButton bt=enu.nextElement();
			if(bt.isSelected()) nombreRegion=bt.getName();
		}

		// Each region button name maps to a fixed image name stored as the region; SINREG maps to
		// null, which skips the region check and is inserted as SQL NULL.
		if(nombreRegion.compareTo("EUR")==0) region="euroce1.jpg";
		else if(nombreRegion.compareTo("USA")==0) region="ntscns8.jpg";			
		else if(nombreRegion.compareTo("JAP")==0) region="japoce8.jpg";
		else if (nombreRegion.compareTo("SINREG")==0) region=null;

		//Para obtener el nombre de HDLoader que se ha seleccionado
		enu=grupoHDL.getElements();
		while(enu.hasMoreElements())
		{
			AbstractButton bt=enu.nextElement();
			if(bt.isSelected()) hdloader=bt.getName();	
		}

		// The selected checkbox name is translated through MetodosGlobales.getNombreHDLoader; the
		// checks below treat a null result or informationyg0.jpg as having no mode and no patch.
		hdloader=MetodosGlobales.getNombreHDLoader(hdloader);

		if (hdloader==null) 
		{
			comboModo.setSelectedItem("Sin Modos");
			JtextParche.setText("");			
		}
		else if (hdloader.compareTo("informationyg0.jpg")==0)
		{
			comboModo.setSelectedItem("Sin Modos");
			JtextParche.setText("");
		}

		//Validacion de Longitud del Nombre del Juego Valido si esta Introducido
		juego =new JuegoHDLoader(JtextNombre.getText().toUpperCase(),region,comboSoporte.getSelectedItem().toString(),hdloader,comboModo.getSelectedItem().toString(),JtextParche.getText(),JtextAreaObser.getText(),JtextCaratula.getText(),nombreRegion);
		estado=true;

		// These four name checks form one else-if chain, so only the first failing one is shown;
		// for example "GT" (length 2) is rejected while "GTA" passes the length check.
		if (juego.getNombre().compareTo("")==0)
		{
			JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeNombreVacio"),recursos.getString("tituloNombreVacio"),JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}
		else if (juego.getNombre().length()<=2)
		{
			JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeNombreMasCarac"),recursos.getString("tituloNombreMasCarac"),JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}
		else if(MetodosGlobales.comprobarSimbolos(juego.getNombre()))
		{			
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"),recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}
		else if(juego.getNombre().charAt(0)==' ')
		{			
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"), recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);	
			estado=false;
		}
		
		//Validación de Region, valida si se ha seleccionado una region
		if(juego.getRegion()!=null)
		{
			if (juego.getRegion().equals(""))
			{
				JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeRegionNoSelec"),recursos.getString("tituloRegionNoSelec"),JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}
		}
		
		//Validación de HDLoader, valida si se ha seleccionado un HDLoader
		if(juego.getHDLoader()!=null)
		{
			if (juego.getHDLoader().equals(""))
			{
				JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeHDLoaderNoSelec"),recursos.getString("tituloHDLoaderNoSelec"),JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}
		}
		
		//Verifico que no tenga Simbolos Observaciones
		if(MetodosGlobales.comprobarSimbolos(juego.getObservaciones()))
		{			
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"), recursos.getString("tituloErrorSimbolos"),JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}

		//Verifico que tenga fomato de URL Parche y corrijo los corchetes
		if (juego.getParche().compareTo("")!=0)
		{			
			if (juego.getParche().length()<7 || juego.getParche().toLowerCase().substring(0,7).compareTo("http://")!=0)
			{
				JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeErrorURLParche"),recursos.getString("tituloErrorURLParche"),JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}		
			
			// Square brackets are percent-encoded whether or not the URL check passed, so "a[1]"
			// is stored as "a%5B1%5D".
			if(juego.getParche().contains("[") || juego.getParche().contains("]"))
			{				                 
				juego.setParche(juego.getParche().replace("[", "%5B").replace("]","%5D"));
			}
		}

		//Verifico que tenga formato de URL Caratula y corrijo los corchetes
		if (juego.getCaratula().compareTo("")!=0)
		{
			if (juego.getCaratula().length()<7 || juego.getCaratula().toLowerCase().substring(0,7).compareTo("http://")!=0)
			{
				JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeErrorCaratula"),recursos.getString("tituloErrorCaratula"),JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}
			
			if(juego.getCaratula().contains("[") || juego.getCaratula().contains("]"))
			{				                 
				juego.setCaratula(juego.getCaratula().replace("[", "%5B").replace("]","%5D"));
			}
		}

	
		//Verifico que esta logeado
		if (estado)
		{
			// The stored user name is compared, ignoring case, with "USUARIO NO ENCONTRADO"; on a
			// match the add is refused with a dialog and no query is run.
			if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0)
			{
				Object[] mensajes={
						recursos.getString("MensajeUsuarioNoEncontrado"),
						recursos.getString("MensajeUsuarioNoEncontrado1"),
						MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
				JOptionPane.showMessageDialog(getComponent(0),mensajes,recursos.getString("tituloUsuarioNoEncontrado"),JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}
			else 
			{
				try 
				{
					// Duplicates are matched on name, region name and support only; the loader of
					// each matching row is then compared in Java.
					PreparedStatement pstmDuplicado =con.prepareStatement("SELECT nombre,NombreRegion,soporte,hdloader,caratula,observaciones FROM juegos "+
							" WHERE nombre=? "+
							" AND NombreRegion=? "+
							" AND Soporte=? "+
							";");
					pstmDuplicado.setString(1,juego.getNombre().toUpperCase());
					pstmDuplicado.setString(2,juego.getNombreRegion());
					pstmDuplicado.setString(3,juego.getSoporte());
					ResultSet rs =pstmDuplicado.executeQuery(); 
					String hd="";
					String hr="";
					String car="";
					String obs="";

					// Every returned row ends with estado=false below, whatever branch it takes,
					// so any matching row blocks the insert.
					while(rs.next())//Este método nos devolverá true si existe más registros por leer
					{ 
						hr=rs.getString("HDLoader");//Obtenemos el valor de la columna HDLoader
						car=rs.getString("Caratula");
						obs=rs.getString("Observaciones");
						// The stored loader is translated back through getIDHDLoader, and the
						// result is compared with the same strings used as names of the info and
						// NO VA checkboxes.
						hd=MetodosGlobales.getIDHDLoader(hr);

						//SI HAY UN JUEGO CON LA MISMA REGION Y UN HDLOADER DISTINTO DE SIN INFORMACION Y NO VA
						if( hd.compareToIgnoreCase("Sin Informacion")!=0 && hd.compareTo("NO VA")!=0)
						{
							Object[] mensajes={
									recursos.getString("MensajeErrorDuplicado"),
									recursos.getString("MensajeErrorDuplicado1"),
									MetodosGlobales.getlabelPerfil("","ElOtroLado.net")
							};
							JOptionPane.showMessageDialog(getComponent(0),mensajes,recursos.getString("tituloErrorDuplicado"),JOptionPane.ERROR_MESSAGE);
						}
						//SI ACTUALMENTE EL JUEGO TIENE COMO HDLOADER "SIN INFORMACION" Y QUIERO INTRODUCIR UNO NUEVO REAL
						//O SI EL JUEGO ACTUAL TENIA HDLOADER NO VA Y CAMBIAMOS A OTRO MODO REAL
						else if((MetodosGlobales.getIDHDLoader(hr).compareToIgnoreCase("Sin Informacion")==0 && MetodosGlobales.getIDHDLoader(juego.getHDLoader()).compareToIgnoreCase("Sin Informacion")!=0)
								|| (MetodosGlobales.getIDHDLoader(hr).compareToIgnoreCase("NO VA")==0  && MetodosGlobales.getIDHDLoader(juego.getHDLoader()).compareToIgnoreCase("NO VA")!=0))
						{
							ClassLoader classLoader =PanelPrincipal.class.getClassLoader();
							URL url=classLoader.getResource("imagenes/error.png");		
							String[] opciones=new String[3];
							opciones[0]=recursos.getString("btModificar");
							opciones[1]=recursos.getString("titulobtCerrar");
							opciones[2]=recursos.getString("btIgnorar");
							// Set before the dialog so every answer, including ignore or closing
							// the window (-1), leaves the insert blocked.
							estado=false;
							int i=JOptionPane.showOptionDialog(getComponent(0),recursos.getString("MensajeModificarDuplicado"), 
								       recursos.getString("tituloModificarDuplicado"), 
								       JOptionPane.YES_NO_CANCEL_OPTION, 
								       JOptionPane.WARNING_MESSAGE, 
								       new ImageIcon(url),
								       opciones,
								       recursos.getString("btModificar"));
							
							// The first button (modify): the form is reset and the
							// existing record is handed to the modify frame with the merged cover
							// and notes.
							if (i==JOptionPane.YES_OPTION)
							{
								CerrarAñadirJuego();
								
								if (panelModificar==null)
								{
									panelModificar= new PanelAutoModificarJuegoHDLoader();
								}
								
								//Si no hay caratula introducida por el usuario aplico la que se puede SACAR de la que ha sido introducida en la pasada
								if (juego.getCaratula().isEmpty()) juego.setCaratula(car);
								else 
								{
									/*****************************************************************************************************/
									/* Debido a que se ha editado una nueva caratula se notifica la creacion de una miniatura de esta	 */
									/*****************************************************************************************************/
									if (!car.isEmpty() && (car.compareTo(juego.getCaratula())!=0))
									{
										PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
										.withTitle(recursos.getString("tituloCreandoMiniatura")).withMessage(recursos.getString("mensajeCreandoMiniatura")).showNotification();
										
										//AQUI ABRO UN DIALOGO PREGUNTANDO SI QUIERO RECUPERAR LA CARATULA ANTERIOR AL GRABARLO
										String[] botones = new String[2];
										botones[0]=recursos.getString("btConservar");
										botones[1]=recursos.getString("btReemplazar");
										
										Object[] mensaje={recursos.getString("mensajeCatarulaExistente"),
												"<html><div><div style='text-align:left;'>"+recursos.getString("vistaPreviaCatarulaActual")+
												"</div><div style='text-align:right;'>"+recursos.getString("vistaPreviaDeTuCatarula")+"</div></div>"+
												"<br><br><div><img  align='left' src=\""+car+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img>"+
												"&nbsp;&nbsp;<img align='right' src=\""+juego.getCaratula()+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img></div></html>"};
										int opcion= JOptionPane.showOptionDialog(null,mensaje, 
					                    		recursos.getString("tituloMensajeCatarulaExistente"),
					                            JOptionPane.YES_NO_OPTION,
					                            JOptionPane.WARNING_MESSAGE,
					                            null,
					                            botones,//el array de objects contiene los botones en las posiciones deseadas
					                            JOptionPane.NO_OPTION);
										// OK_OPTION is 0, the same as the first button, Conservar,
										// so choosing it keeps the stored cover; Reemplazar (1) or
										// closing the dialog (-1) keeps the user's cover.
										if(opcion == JOptionPane.OK_OPTION)
				                        {
											//si quiero conservar la actual...
											juego.setCaratula(car);
				                        }
									}
								}
								
								//Si no hay observaciones introducida por el usuario aplico las que se puede SACAR de la que ha sido introducida en la pasada
								if (juego.getObservaciones().isEmpty()) juego.setObservaciones(obs);
								else 
								{
									//Si ya existen observaciones en el juego se ofrece la posiblidad al usuario de decidir quedarse con las actuales o reemplazarlas
									if (!obs.isEmpty() && obs.compareTo(juego.getObservaciones()) != 0)
									{
										String[] botones = new String[2];
										botones[0] = recursos.getString("btConservar");
										botones[1] = recursos.getString("btReemplazar");

										// The two panes are stored in fields before the listeners
										// are attached, because moverScrollSincronizados reads
										// both fields whenever either bar moves.
										scrollObservacionesActuales = new JScrollPane();
										JEditorPane editorNotasyConfiguracion = new JEditorPane();
										editorNotasyConfiguracion.setPreferredSize(new Dimension(300, 200));
										editorNotasyConfiguracion.setEditable(false);
										editorNotasyConfiguracion.setContentType("text/plain");
										editorNotasyConfiguracion.setText(obs);
										// Setting the caret to 0 after setText makes each editor
										// start scrolled to the top, so the two views begin
										// aligned.
										editorNotasyConfiguracion.setCaretPosition(0);
										scrollObservacionesActuales.setViewportView(editorNotasyConfiguracion);
										scrollObservacionesActuales.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
										
										JPanel panelComparacionObservaciones = new JPanel(new GridLayout(1, 2));
										panelComparacionObservaciones.add(scrollObservacionesActuales);

										
										scrollObservacionesNuevas = new JScrollPane();
										editorNotasyConfiguracion = new JEditorPane();
										editorNotasyConfiguracion.setPreferredSize(new Dimension(300, 200));
										editorNotasyConfiguracion.setEditable(false);
										editorNotasyConfiguracion.setContentType("text/plain");
										editorNotasyConfiguracion.setText(juego.getObservaciones());
										editorNotasyConfiguracion.setCaretPosition(0);
										scrollObservacionesNuevas.setViewportView(editorNotasyConfiguracion);
										scrollObservacionesNuevas.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
										
										
										panelComparacionObservaciones.add(scrollObservacionesNuevas);
										
										Object[] mensaje = { recursos.getString("mensajeObservacionesExistente"),
												"<html><br></html>", new JLabel(recursos.getString("observacionesActuales"), SwingConstants.LEFT),
												new JLabel(recursos.getString("observacionesTuyas"), SwingConstants.RIGHT), panelComparacionObservaciones };
										int opcion = JOptionPane.showOptionDialog(null, mensaje, recursos.getString("tituloMensajeObservacionesExistente"),
												JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, botones, JOptionPane.NO_OPTION);

										// As with the cover, index 0 (Conservar) keeps the stored
										// notes; any other answer keeps the user's notes.
										if (opcion == JOptionPane.OK_OPTION) {
											// si quiero conservar la actual...
											juego.setObservaciones(obs);
										}
									}
								}
								
								// The merged game, with the user's name, region and support, is
								// passed to the modify frame instead of being inserted.
								panelModificar.MostrarFrameConfirmacionModificacion(juego);						
							}
							
							// Close (index 1) only resets and hides the form; ignore (index 2) or
							// closing the dialog leaves the form filled and visible.
							if (i==JOptionPane.NO_OPTION)	{ CerrarAñadirJuego(); }
						}
						else
						{
							JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorDuplicadoSinInfo"), recursos.getString("tituloErrorDuplicadoSinInfo"), JOptionPane.ERROR_MESSAGE);
							
						}
						estado=false;
					}
					// Reached after the loop; an SQLException anywhere in the lookup is logged and
					// also blocks the insert by setting estado to false.
					rs.close();
				}
				catch (SQLException e) { LOGGER.error("PanelAñadirJuegoHDLoader.Validaciones(): Error al verificar juego duplicado HDLoader",e); estado=false; }
			}
		}

		return estado;
	}
	
	/**
	 * Clase privada para poder mover a la vez las scrollbar de los paneles de comparacion de observaciones antiguas y nuevas de manera sincronizada
	 */
	private class moverScrollSincronizados implements AdjustmentListener
	{

		@Override
		public void adjustmentValueChanged(AdjustmentEvent e)
		{
			// Setting the same value on a bar whose model already holds it fires no new event, so
			// the two listeners do not call each other forever; for a value of 120 and a pane
			// whose maximum is 100, that pane is left where it is.
			int value=((JScrollBar)e.getSource()).getValue();
			if (scrollObservacionesActuales.getVerticalScrollBar().getMaximum() >= value) { scrollObservacionesActuales.getVerticalScrollBar().setValue(value);	}
			if (scrollObservacionesNuevas.getVerticalScrollBar().getMaximum() >= value) { scrollObservacionesNuevas.getVerticalScrollBar().setValue(value); }
		}	
	}


}//FIN PanelAñadirJuegoHDLoader
