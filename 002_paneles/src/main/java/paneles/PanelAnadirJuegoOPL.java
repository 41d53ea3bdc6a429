/*
 * A window for entering one game into the OPL listing whose table name
 * MetodosGlobales.getTablaOPLActual() returns, checking it, and inserting it as a row. The
 * constructor places every control by absolute bounds and passes the frame to a new Controlador;
 * the accept and cancel buttons carry the action commands "AceptarOPL" and "CancelarOPL".
 * AñadirJuego opens a connection and calls Validaciones, which builds the shared juego from the
 * form and may look up rows with the same disc ID; only on success does it insert, then reset and
 * hide the form through CerrarAñadirJuego. The fields nombreRegion, region and juego carry state
 * between the auto-fill button, Validaciones and AñadirJuego. When an existing row with the same
 * disc ID has a weaker state, Validaciones can instead merge the two entries and open a
 * modification panel.
 */
package paneles;

import beans.JuegoOPL;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Color;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelAnadirJuegoOPL extends JFrame  {
	private static final Logger LOGGER = Logger.getLogger(PanelAnadirJuegoOPL.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Built by Validaciones from the current form contents, read by AñadirJuego for the INSERT,
	 * and set to null after a successful insert.
	 */
	JuegoOPL juego;
	/**
	 * Assigned only in controlador(); it is null until that method runs.
	 */
	Controlador control;

	private JLabel jLabelNombre;
	private JLabel jLabelRegion;
	private JLabel jLabelEstado;
	private JLabel jLabelModo;
	private JLabel jLabelDiscoID;
	private JLabel jLabelObservaciones;
	private JLabel jLabelCaratula;
	private JLabel jLabelVersionOPL;

	public JTextField JtextNombre;
	public JFormattedTextField JtextDiscoID;
	public JTextField JtextCaratula;
	public JTextArea JtextAreaObser;
	public ButtonGroup grupoRegion;
	public JRadioButton radioEurope;
	public JRadioButton radioUSA;
	public JRadioButton radioJapan;
	public JCheckBox jchFunciona;
	public JCheckBox jchFuncionaConFallos;
	public JCheckBox jchinfo;
	public JCheckBox jchNova;

	public ButtonGroup grupoEstado;
	public JButton btAnadir;
	public JButton btCancelar;
	public JButton jbRellenarDesdeImagen;
	public JComboBox comboModo;
	public JComboBox ComboVersionOPL;
    /**
     * Localized texts from the "Idioma" bundle for the default locale; every label, tooltip and
     * dialog text is looked up here by key, and a missing key throws MissingResourceException at
     * that lookup.
     */
    public ResourceBundle recursos;
    
    //Almacena la región seleccionada y su imagen
    private String nombreRegion = "",region = "";
    
    /**
     * Created the first time the user chooses to modify an existing duplicate, then reused on
     * later attempts.
     */
    private PanelAutoModificarJuegoOPL panelModificar;

	/**
	 * Kept as fields so moverScrollSincronizados can reach both panes of the observations
	 * comparison dialog.
	 */
	private JScrollPane scrollObservacionesActuales;
	private JScrollPane scrollObservacionesNuevas;
	private JLabel jLabelInsertarVersionOPL;
	
	public  PanelAnadirJuegoOPL() 
	{	
		 recursos = ResourceBundle.getBundle("Idioma", Locale.getDefault());
		 ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
		 URL url = classLoader.getResource("imagenes/Icono.png");
		 setIconImage(new ImageIcon(url).getImage());
		 // With a null layout every component is placed only by its setBounds call; a component
		 // added without bounds has zero size and stays invisible.
		 this.getContentPane().setLayout(null);
		 Dimension pantalla =Toolkit.getDefaultToolkit().getScreenSize();
		 this.setSize(610, 240);
		 Dimension cuadro = this.getSize();
		 // Centres the fixed 610x240 frame, e.g. on a 1920x1080 screen the corner is at
		 // ((1920-610)/2, (1080-240)/2) = (655, 420).
		 this.setLocation((pantalla.width-cuadro.width)/2,(pantalla.height-cuadro.height)/2);
		 this.setTitle(recursos.getString("tituloFrameAnadir")+" "+"Open PS2 Loader");
		 this.setName("FrameAnadirOPL");
		 this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		 this.addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		 this.setResizable(false);
		 
		 /*
		  * Inicia el JtextField del Nombre
		  */
		 jLabelNombre=new JLabel();
		 jLabelNombre.setText(recursos.getString("titulojLabelNombre"));
		 jLabelNombre.setBounds(10, 3, 70, 20);
		 JtextNombre = new JTextField ("");
		 JtextNombre.setName("TextfieldNombre");
		 JtextNombre.setBounds(10,23,389,25);
		 JtextNombre.setToolTipText(recursos.getString("ToolTipTextjLabelNombre"));

		 /*
		  * RadioButton Región
		  */
		 jLabelRegion=new JLabel();
		 jLabelRegion.setText(recursos.getString("titulojLabelRegion"));
		 jLabelRegion.setBounds(10, 50, 70, 20);
		 
		 radioEurope = new JRadioButton();
		 // The button names EUR, USA and JAP are the values matched by the auto-fill button and
		 // copied into nombreRegion by Validaciones.
		 radioEurope.setName("EUR");
		 radioEurope.setBounds(12,74,22,20);
		 
		 url =  classLoader.getResource("imagenes/europa.gif");
		 JLabel JLabelEurope = new JLabel(new ImageIcon(url));
		 JLabelEurope.setBounds(36, 74, 30, 20);
		 JLabelEurope.setToolTipText(recursos.getString("ToolTipTextjLabelEuropa"));

		 // The group makes the three region radios mutually exclusive.
		 grupoRegion= new ButtonGroup();
		 grupoRegion.add(radioEurope);

		 radioUSA = new JRadioButton();
		 radioUSA.setName("USA");
		 radioUSA.setBounds(12,99,22,20);
		 url = classLoader.getResource("imagenes/usa.gif");
		 JLabel JLabelUSA = new JLabel(new ImageIcon(url));
		 JLabelUSA.setBounds(36,99,30,20);
		 JLabelUSA.setToolTipText(recursos.getString("ToolTipTextjLabelUSA"));

		 grupoRegion.add(radioUSA);

		 radioJapan = new JRadioButton();
		 radioJapan.setName("JAP");
		 radioJapan.setBounds(12,124,22,20);
		 url = classLoader.getResource("imagenes/japon.gif");
	 	 JLabel JLabelJapan = new JLabel(new ImageIcon(url));
	 	 JLabelJapan.setBounds(36,124,30,20);
	 	 JLabelJapan.setToolTipText(recursos.getString("ToolTipTextjLabelJAPON"));
	 	 grupoRegion.add(radioJapan);

	 	/*
		 * Estado de los Juegos
		 */
		jLabelEstado= new JLabel(recursos.getString("titulojLabelEstado")); 
		jLabelEstado.setBounds(108,50,80,20);

		jchFunciona = new JCheckBox();
		// Each state checkbox's name is the key Validaciones reads from the selected one and
		// passes to MetodosGlobales.getNombreEstado.
		jchFunciona.setName("Funciona");
		jchFunciona.setBounds(85, 74,26, 20);
		// Selecting either of the two working states enables the mode and version combos; the
		// other two states disable them, and nothing re-enables or disables on deselection.
		jchFunciona.addActionListener(new ActionListener()   {
  			public void actionPerformed(ActionEvent evt)   {
  				jchFuncionaActionPerformed(evt);
  			}
			private void jchFuncionaActionPerformed(ActionEvent evt)    {
				if(((JCheckBox)evt.getSource()).isSelected())  {
					comboModo.setEnabled(true);
					ComboVersionOPL.setEnabled(true);
				}
			}
		});
 		
		JLabel jLabelFunciona = new JLabel(); 
		url = classLoader.getResource("imagenes/checker.gif");
		jLabelFunciona.setIcon(new ImageIcon(url));
		jLabelFunciona.setBounds(114, 69, 31, 31);
		jLabelFunciona.setToolTipText(recursos.getString("ToolTipTextjLabelFunciona"));
 		
		// Inside a ButtonGroup the four checkboxes act like radio buttons: selecting one deselects
		// the rest, so at most one state is selected.
		grupoEstado=new ButtonGroup();
		grupoEstado.add(jchFunciona);

		jchFuncionaConFallos = new JCheckBox();
		jchFuncionaConFallos.setName("Regular");
		jchFuncionaConFallos.setBounds(153, 75,24, 20);
		jchFuncionaConFallos.addActionListener(new ActionListener()  {
  			public void actionPerformed(ActionEvent evt)  {
  				jchFuncionaConFallosActionPerformed(evt);
  			}
			private void jchFuncionaConFallosActionPerformed(ActionEvent evt)  {
				if(((JCheckBox)evt.getSource()).isSelected())   {
					comboModo.setEnabled(true);
					ComboVersionOPL.setEnabled(true);
				}
			}
		});
		
		JLabel jLabelFuncionaConFallos = new JLabel();
		url = classLoader.getResource("imagenes/funcionaIrregularmente.gif");
		jLabelFuncionaConFallos.setIcon(new ImageIcon(url));
		jLabelFuncionaConFallos.setBounds(193, 64, 16, 40);
		jLabelFuncionaConFallos.setToolTipText(recursos.getString("ToolTipTextjLabelFuncionaIrregularmente"));
		grupoEstado.add(jchFuncionaConFallos);
		
		jchinfo = new JCheckBox();
		jchinfo.setName("Sin Informacion");
		jchinfo.setBounds(85, 116,20, 20);
		// Disabling ComboVersionOPL here also turns off the version pattern check in Validaciones,
		// which runs only while the combo is enabled.
		jchinfo.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent evt)    {
  				jchinfoActionPerformed(evt);
  			}
			private void jchinfoActionPerformed(ActionEvent evt)   {
				if(((JCheckBox)evt.getSource()).isSelected()) {
					comboModo.setEnabled(false);
					ComboVersionOPL.setEnabled(false);
					}
			}
		});
		
		JLabel jLabelInfo = new JLabel();
		url = classLoader.getResource("imagenes/informationyg0.gif");
		jLabelInfo.setIcon(new ImageIcon(url));
		jLabelInfo.setBounds(114, 108, 40, 40);
		jLabelInfo.setToolTipText(recursos.getString("ToolTipTextjLabelHDLoaderInfo"));
		grupoEstado.add(jchinfo);

		jchNova = new JCheckBox();
		jchNova.setName("NO VA");
		jchNova.setText(recursos.getString("titulojchHDNova"));
		jchNova.setBounds(153, 122,114, 20);
		jchNova.setToolTipText(recursos.getString("ToolTipTextjLabelNOFunciona"));
		jchNova.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent evt) {
  				jchNovaActionPerformed(evt);
  			}
			private void jchNovaActionPerformed(ActionEvent evt) {
				if(((JCheckBox)evt.getSource()).isSelected()) {
					comboModo.setEnabled(false);
					ComboVersionOPL.setEnabled(false);
					}
			}
		});
		grupoEstado.add(jchNova);
		
		jLabelVersionOPL = new JLabel();
		getContentPane().add(jLabelVersionOPL);
		jLabelVersionOPL.setText(recursos.getString("tituloJLabelVersionOPL"));
		jLabelVersionOPL.setBounds(278, 132, 92, 16);
		// ComboVersionOPL is created here, before any checkbox listener can fire and reference it.
		configurarComboVersionOPL();

		this.add(ComboVersionOPL);		
        jLabelInsertarVersionOPL=new JLabel();
        jLabelInsertarVersionOPL.setHorizontalAlignment(SwingConstants.CENTER);
        getContentPane().add(jLabelInsertarVersionOPL);
 		url = classLoader.getResource("imagenes/ayuda.png");
 		jLabelInsertarVersionOPL.setIcon(new ImageIcon(url));
 		jLabelInsertarVersionOPL.setToolTipText(recursos.getString("tituloJLabelNoEncuentrasTuVersion"));
 		jLabelInsertarVersionOPL.setBounds(410, 140, 32, 32);

		/*
		 * Display Combo Modos
		 */
		jLabelModo = new JLabel(recursos.getString("titulojLabelModo"));
		jLabelModo.setBounds(447,82,99, 20);
	
	        comboModo= new JComboBox();   
	        comboModo.setName("Modos");
	        comboModo.setBounds(447,101,133,25);
	        // The same eight strings are built again in CerrarAñadirJuego; the two lists must be
	        // kept identical or the mode choices differ after a reset.
	        List<String> lista = new ArrayList<String>();

		    lista.add("1");
	        lista.add("2");
	        lista.add("3");
	        lista.add("4");
	        lista.add("5");
	        lista.add("6");
	        lista.add("7");
	        lista.add("8");

	        LinkedList<String> Modos = MetodosGlobales.sinPermutacion(lista);
	        
	        for(String modo : Modos)
			{
	        	comboModo.addItem(modo);
			}
			// Shows up to 15 entries before the drop-down starts scrolling.
			comboModo.setMaximumRowCount(15);
			add(comboModo);

	/*
	 * Inicia Juego ID unico con Máscara
	 */
	jLabelDiscoID=new JLabel(recursos.getString("titulojLabelDiscoID"));
	jLabelDiscoID.setBounds(278, 50, 97, 20);
	MaskFormatter mascaraDiscoID = null;	
	
    try {
        // In a MaskFormatter, U accepts a letter and uppercases it, # accepts a digit, and _ and .
        // are literals, so a full ID is 11 characters; Validaciones checks that length.
        mascaraDiscoID = new MaskFormatter( "UUUU_###.##" );
      } catch (ParseException e) {
      	// If the mask cannot be built, mascaraDiscoID stays null and the field is created without a
      	// formatter.
      	LOGGER.error("PanelAñadirJuegoOPL.PanelAñadirJuegoOPL(): Error al crear la máscara para el Disco ID.",e);
      }
    
      JtextDiscoID = new JFormattedTextField(mascaraDiscoID);
      JtextDiscoID.setBounds(278, 72, 123, 24);

    /*
	 * Botón para Autorellenar Juego ID unico desde la imagen
	 */
    jbRellenarDesdeImagen = new JButton(recursos.getString("titulojbRellenarDesdeImagen"));
 	jbRellenarDesdeImagen.setToolTipText(recursos.getString("ToolTipTextjbRellenarDesdeImagen"));
 	jbRellenarDesdeImagen.setBounds(278, 101, 123, 24);
 	// Auto-fill: the user picks a file, MetodosGlobales.BuscarDiscoIDEnImagen extracts an ID text
 	// from it, and when that text is not empty its prefix selects the region button and the region
 	// image.
 	jbRellenarDesdeImagen.addActionListener(new ActionListener()  {
      	public void  actionPerformed(ActionEvent ae)  {
      		JFileChooser examinar = new JFileChooser();
      		int result = examinar.showOpenDialog(null);
      		
      		if (result == JFileChooser.APPROVE_OPTION) {
       	        	
    	        	JtextDiscoID.setText(MetodosGlobales.BuscarDiscoIDEnImagen(examinar.getSelectedFile().getAbsolutePath(),recursos));
    	        	if(!JtextDiscoID.getText().equals("")) {
    	        		String nombreBoton = "";
    	            	if (MetodosGlobales.comprobarSiglasDiscoIDEur(JtextDiscoID.getText())) {
    	            		nombreBoton="EUR";
    	            		region="euroce1.jpg";
    	            	}
    	            	
    	            	else if (MetodosGlobales.comprobarSiglasDiscoIDUsa(JtextDiscoID.getText())) {
    	            		nombreBoton="USA";
    						region="ntscns8.jpg";
    					}
    	            	
    	            	else if (MetodosGlobales.comprobarSiglasDiscoIDJap(JtextDiscoID.getText())) {
    	            		nombreBoton="JAP";
    						region="japoce8.jpg";
    					}
    	            	
    	            	else if(MetodosGlobales.comprobarSiglasDiscoIDEspeciales(JtextDiscoID.getText())) {
    	            		JOptionPane.showMessageDialog(null, recursos.getString("MensajeInfoAutoRellenado"), recursos.getString("tituloInfoAutoRellenado"),JOptionPane.INFORMATION_MESSAGE);
    	            	}
    	            	else
    	            	{
    	            		// An ID with no recognized prefix is cleared and an error dialog is
    	            		// shown.
    	            		JtextDiscoID.setText("");
 		            		JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorAutoRellenado"), recursos.getString("tituloErrorAutoRellenado"),JOptionPane.ERROR_MESSAGE);
    	            	}
    	      	       
    	        		// Selects the region radio whose name equals nombreBoton; with nombreBoton
    	        		// "" nothing matches, so both the selection and nombreRegion stay as they
    	        		// were.
    	        		Enumeration<AbstractButton> enu=grupoRegion.getElements();
    	        		while(enu.hasMoreElements()) {
    	        		AbstractButton bt=enu.nextElement();
    	        			if (bt.getName().equals(nombreBoton)) {
    	        				bt.setSelected(true);
    	        				nombreRegion=bt.getName();
    	        			}
    	        		}
    	        	} 	 
 	        }
      	}
      });

      jLabelCaratula = new JLabel(recursos.getString("titulojLabelCaratula"));
      jLabelCaratula.setBounds(14,155,111,20);
      JtextCaratula = new JTextField ("");
      JtextCaratula.setBounds(14, 181,449,24);
     
      btAnadir = new JButton(recursos.getString("titulobtAnadir"));
      btAnadir.setBounds(480,148,100,24); 
      btAnadir.setActionCommand("AceptarOPL");
      // The action commands let a single listener tell accept from cancel.
      btAnadir.addActionListener(control);
      btCancelar = new JButton(recursos.getString("titulobotoncancelar"));
      btCancelar.setBounds(480,181,100,23);
      btCancelar.setActionCommand("CancelarOPL");
      btCancelar.addActionListener(control);
      
	  this.add(jLabelNombre);
	  this.add(JtextNombre);
	  this.add(jLabelRegion);		
	  this.add(JLabelEurope);		
	  this.add(radioEurope);
	  this.add(JLabelUSA);
	  this.add(radioUSA);
	  this.add(JLabelJapan);
	  this.add(radioJapan);
	  this.add(jLabelEstado);
	  this.add(jchFunciona);
	  this.add(jLabelFunciona);
	  this.add(jchFuncionaConFallos);
	  this.add(jLabelFuncionaConFallos);
	  this.add(jchinfo);
	  this.add(jLabelInfo);
	  this.add(jchNova);
	  this.add(jLabelModo);
	  this.add(jLabelDiscoID);
	  this.add(JtextDiscoID);
	  this.add(jbRellenarDesdeImagen);
	  this.add(jLabelCaratula);
	  this.add(JtextCaratula);
		  
	  this.add(btAnadir);
	  this.add(btCancelar);
	  
      // Campo Observaciones
      
      jLabelObservaciones = new JLabel(recursos.getString("titulojLabelObservaciones"));
      jLabelObservaciones.setBounds(413,5,120,17);
      this.add(jLabelObservaciones);
      
      final JScrollPane barradesplazamiento = new JScrollPane(JtextAreaObser);
      barradesplazamiento.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	  this.add(barradesplazamiento);
      barradesplazamiento.setBounds(412,23,170,50);
      // The text area goes into the viewport after creation; word wrapping keeps long lines inside
      // the 170-pixel width so only the vertical bar is needed.
      JtextAreaObser = new JTextArea ("");
      barradesplazamiento.setViewportView(JtextAreaObser);
      JtextAreaObser.setName("Obj");
      JtextAreaObser.setWrapStyleWord(true);
      JtextAreaObser.setLineWrap(true);
	  
      // Makes Enter in the frame trigger the add button.
      this.getRootPane().setDefaultButton(btAnadir);
      // No reference to this Controlador is kept here; a link back to this frame can only arrive
      // through controlador().
      new Controlador(this);
}	

/**
 * Stores the controller and registers it on both buttons; Swing keeps duplicate listeners, so
 * calling this again with the same controller makes one click notify it once per registration.
 */
public void controlador(Controlador ctr) 
{
	control=ctr;
	btAnadir.addActionListener(ctr);
	btCancelar.addActionListener(ctr);
}

public void AñadirJuego()
{
	// The connection is released in the finally block when validation passes, and in the else
	// when Validaciones returns false.
	Connection con=ConexionDB.conexion();

	// Validaciones also fills juego; it returns false both for invalid input and when it hands the
	// entry off to the modification flow, so no insert happens in either case.
	if(Validaciones(con))
	{  
		try 
		{
			// The table name is concatenated and no column list is given, so the 13 parameters
			// must follow the table's column order exactly.
			PreparedStatement pstm = con.prepareStatement("INSERT INTO "+MetodosGlobales.getTablaOPLActual()+" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?);");
			pstm.setString(1, JtextNombre.getText().toUpperCase());
			pstm.setString(2, juego.getRegion());
			pstm.setString(3, juego.getDiscoID());
			
			if (juego.getEstado()==null)
				pstm.setString(4,null);
			else
				pstm.setString(4, juego.getEstado());
			
			// The "Sin Modos" marker is stored as SQL NULL rather than as text.
			if (juego.getModo().equals("Sin Modos"))
				pstm.setString(5,null);
			else
				pstm.setString(5, juego.getModo());
			
			pstm.setString(6, juego.getObservaciones());
			pstm.setString(7, juego.getCaratula());
			// Columns 8 to 12 are filled with the constant "S", the logged-in user's name, NULL,
			// the region button name and today's date built from the current time in milliseconds.
			pstm.setString(8, "S");
			pstm.setString(9, PantallaBienvenida.usuario.getUser());
			pstm.setString(10, null);
			pstm.setString(11, juego.getNombreRegion());
			pstm.setDate(12, new Date(new java.util.Date().getTime()));
			pstm.setString(13, juego.getVersionOPL());
			
			pstm.executeUpdate();
			
			// The form is reset and hidden before the statement is closed and the confirmation box
			// (last argument 3) is shown.
			CerrarAñadirJuego();
			pstm.close();
			 ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
			 URL url = classLoader.getResource("imagenes/checker.gif");
			 new JOptionPaneAutoClose(recursos.getString("tituloJuegoAñadido"),
					 recursos.getString("MensajeNuevoRegistroJuego")+juego.getNombre()+recursos.getString("MensajeJuegoAñadido"),
					 JOptionPane.INFORMATION_MESSAGE,new ImageIcon(url),3); 
			// Switches the main tabs to index 3, then picks the OPL sub-tab by substring of the
			// table name, tested in order: "hdd" gives 0, "usb" gives 1, "red" gives 2; e.g. a
			// name containing "usb" selects tab 1.
			PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
			if (MetodosGlobales.getTablaOPLActual().contains("hdd"))
				PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(0);
			else if (MetodosGlobales.getTablaOPLActual().contains("usb"))
				PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(1);
			else if (MetodosGlobales.getTablaOPLActual().contains("red"))
				PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(2);
			
			// Flags the listing for reload and drops the inserted game so it is not reused.
			MetodosGlobales.setCargarTabla(true);
			juego=null;
		}
		
		catch (SQLException e) 
		{
		   // The error is only logged: the user sees no message and the form stays open with its
		   // data.
		   LOGGER.error("PanelAñadirJuegoOPL.AñadirJuego(): Error al añadir en juego al listado OPL",e);
		}
		
		finally 
		{
			ConexionDB.liberaConexion(con);
		}
	}
	else
		ConexionDB.liberaConexion(con);
}

/**
 * Empties every input, clears both button groups and the region state, replaces the mode combo
 * with a fresh one holding the same items, and hides the frame without disposing it, so it can be
 * shown again. ComboVersionOPL is not rebuilt here and keeps its selection and enabled state.
 */
public void CerrarAñadirJuego()
{
	remove(comboModo);
    comboModo=new JComboBox();
	grupoEstado.clearSelection();
	grupoRegion.clearSelection();
	nombreRegion="";
	region="";
	remove(comboModo);
    this.JtextAreaObser.setText("");
	this.JtextNombre.setText("");
	this.JtextCaratula.setText("");
	this.JtextDiscoID.setText("");
    comboModo.setName("Modos");
    comboModo.setBounds(447,100,133,25);
    List<String> lista = new ArrayList<String>();
    lista.add("1");
    lista.add("2");
    lista.add("3");
    lista.add("4");
    lista.add("5");
    lista.add("6");
    lista.add("7");
    lista.add("8");

 	LinkedList<String> Modos = MetodosGlobales.sinPermutacion(lista);
 	
 	for(String modo : Modos)
	{
 		comboModo.addItem(modo);
	}
	
    this.add(comboModo);
	comboModo.setMaximumRowCount(15);
	setVisible(false);
}

/**
 * Builds juego from the form and runs the checks, showing one dialog per failed check; most checks
 * run even after an earlier one fails, so several dialogs can appear in a row. Returns true only
 * when every check passes and no duplicate handling took place; con must be open because the
 * duplicate lookup uses it.
 */
public boolean Validaciones(Connection con)
{
	String EstadoJuego="";
	String versionOPL="";
	JuegoOPL juegoExistenteBD = null;
	Enumeration<AbstractButton> enu=grupoRegion.getElements();

		while(enu.hasMoreElements())
		{ 
			AbstractButton bt=enu.nextElement();
		
			// nombreRegion is a field. When nothing is selected it keeps its previous value, which
			// may have come from auto-fill or an earlier attempt on this form; resetting the form
			// clears it.
			if(bt.isSelected()) 
				nombreRegion=bt.getName();
		}

	// When no region button is selected and nombreRegion is "", region keeps whatever it held, and
	// the empty-region check below fires only if that is "".
	if(nombreRegion.compareTo("EUR")==0 )
		region="euroce1.jpg";
	
	else if(nombreRegion.compareTo("USA")==0) 
		region="ntscns8.jpg";
	
	else if(nombreRegion.compareTo("JAP")==0) 
		region="japoce8.jpg";
	
	// The group allows at most one selected state, so EstadoJuego ends as that checkbox's name or
	// "".
	enu=grupoEstado.getElements();
	while(enu.hasMoreElements()) 	{
		AbstractButton bt=enu.nextElement();
		if (bt.isSelected()) {
			EstadoJuego=bt.getName();
		}		
	}
	
	// A null result or the "informationyg0.jpg" value leaves versionOPL as ""; otherwise the
	// version is read from the editable combo, where it can be text the user typed.
	EstadoJuego =MetodosGlobales.getNombreEstado(EstadoJuego);
	
	if(EstadoJuego==null || EstadoJuego.compareToIgnoreCase("informationyg0.jpg")==0)
	{
		comboModo.setSelectedItem("Sin Modos");
	}
	
	else	
	{
		versionOPL =ComboVersionOPL.getSelectedItem().toString();
	}
	
	juego = new JuegoOPL(JtextNombre.getText().toUpperCase(), region, JtextDiscoID.getText().toUpperCase(), EstadoJuego,versionOPL,comboModo.getSelectedItem().toString(),
			JtextAreaObser.getText(), JtextCaratula.getText(), nombreRegion);
	
	boolean validaciones=true;

	// The name checks form one chain, so only the first problem is reported: empty, two characters
	// or fewer (e.g. "AB" fails, "ABC" passes), forbidden symbols, then a leading space.
	if(juego.getNombre().compareTo("")==0)
		{ 
			JOptionPane.showMessageDialog(getComponent(0),recursos.getString("MensajeNombreVacio"),recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE); 
		validaciones=false; 
		}

	else if(juego.getNombre().length()<=2)
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreMasCarac"),recursos.getString("tituloNombreMasCarac"), JOptionPane.INFORMATION_MESSAGE);
		validaciones=false;
		}
	
	else if(MetodosGlobales.comprobarSimbolos(juego.getNombre()))
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"),recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
		validaciones=false;
		}

	else if(juego.getNombre().charAt(0)==' ')
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"),recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
		validaciones=false;
		}
	
	if(juego.getRegion()!=null && juego.getRegion().equals(""))
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeRegionNoSelec"),recursos.getString("tituloRegionNoSelec"), JOptionPane.INFORMATION_MESSAGE);
		validaciones=false;
		}
		
	if(juego.getDiscoID()!=null)
	{
		// An ID must be 11 characters like the mask, e.g. "ABCD_123.45", and its prefix must be
		// accepted by comprobarSiglasDiscoID before it is compared with the chosen region.
		if(juego.getDiscoID().length()!=11)
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeFormatoErroneoDiscoID"),recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}
		else if (MetodosGlobales.comprobarSiglasDiscoID(juego.getDiscoID()))
		{
			boolean mostrarMensaje=false;
			
			// Rejects a prefix belonging to a different region than the selected button, e.g. EUR
			// selected with a USA or JAP prefix.
			if(juego.getNombreRegion().compareToIgnoreCase("EUR")==0)
			{
				if(MetodosGlobales.comprobarSiglasDiscoIDUsa(juego.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDJap(juego.getDiscoID()))
				{
					mostrarMensaje=true;
					validaciones=false;
				}
			}
			
			else if(juego.getNombreRegion().compareToIgnoreCase("USA")==0)
			{
				if(MetodosGlobales.comprobarSiglasDiscoIDEur(juego.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDJap(juego.getDiscoID()))
				{
					mostrarMensaje=true;
					validaciones=false;	
				}
			}
			
			else if(juego.getNombreRegion().compareToIgnoreCase("JAP")==0)
			{
				if(MetodosGlobales.comprobarSiglasDiscoIDEur(juego.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDUsa(juego.getDiscoID()))
				{
					validaciones=false;
					mostrarMensaje=true;
				}
			}	
			if(mostrarMensaje)
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDyRegionNoCoinciden"),recursos.getString("tituloDiscoIDyRegionNoCoinciden"), JOptionPane.INFORMATION_MESSAGE);		
			else
			{
				// Only when prefix and region agree, rows of the current table with the same
				// DiscoID are read to detect duplicates.
				try 
				{
					PreparedStatement pstmDuplicado = con.prepareStatement("SELECT nombre,Estado,Caratula,Observaciones,NombreRegion FROM "+MetodosGlobales.getTablaOPLActual()
							+" WHERE DiscoID=?;");
					pstmDuplicado.setString(1, juego.getDiscoID());
					ResultSet rs = pstmDuplicado.executeQuery();
					
					// Any row with the same ID but a different name, ignoring case, fails
					// validation; juegoExistenteBD ends as the last row read whatever its name,
					// and the final duplicate checks use it.
					while(rs.next())
					{
							juegoExistenteBD=new JuegoOPL(rs.getString("Nombre"), null, null, rs.getString("Estado"), null,null, rs.getString("Observaciones"),rs.getString("Caratula"), rs.getString("NombreRegion"));
						
							if(juegoExistenteBD.getNombre().compareToIgnoreCase(juego.getNombre())!=0)
							{
								JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeDiscoIDExistente"),recursos.getString("tituloDiscoIDExistente"), JOptionPane.INFORMATION_MESSAGE);
								validaciones=false;
							}
					}
					
					rs.close();
				}
				
				catch(SQLException e)
				{
					LOGGER.error("PanelAñadirJuegoOPL.Validaciones(): Error al obtener juego OPL para comprobar duplicado",e);
					// A failed lookup blocks the insert rather than risk a duplicate.
					validaciones=false;
				}
			}
		}
		
		else
		{
			// The third message line is a centred, bold, blue label.
			JLabel l=new JLabel("<html><b>"+recursos.getString("MensajeErrorDiscoIDInvalido2")+"</b></html>");
			l.setForeground(Color.BLUE);
			l.setHorizontalAlignment(SwingConstants.CENTER);
		
			Object[] mensajes={recursos.getString("MensajeErrorDiscoIDInvalido0"),recursos.getString("MensajeErrorDiscoIDInvalido1"),l};
			JOptionPane.showMessageDialog(getComponent(0), mensajes,recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;		
		}
	}

	// versionOPL is "" whenever the state allows no mode, and the combo is disabled for the two
	// non-working states, so the pattern is checked only when the user could pick a version.
	if(juego.getVersionOPL() !=null && ComboVersionOPL.isEnabled())
	{
		// Accepts "OPL v" followed by two or three digits separated by any character (the dot is
		// unescaped), as the list offers them ("OPL v0.9", "OPL v0.9.3"), or exactly "????".
		Pattern pattern = Pattern.compile("^OPL v\\d.\\d(.\\d)?$|^\\?\\?\\?\\?$");
		Matcher matcher = pattern.matcher(juego.getVersionOPL());
		
		if(!matcher.find())
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("mensajePatronVersionOPL"),recursos.getString("tituloPatronVersionOPL"), JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;		
		}
	}
	
	// Only an empty state string fails here; a null state passes this check.
	if((juego.getEstado()!=null && juego.getEstado().equals("")) )
		{
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeEstadoNoSelec"),recursos.getString("tituloEstadoNoSelec"), JOptionPane.INFORMATION_MESSAGE);
		validaciones=false;
		}

	if(juego.getObservaciones().contains("http") && (juego.getObservaciones().contains("[") || juego.getObservaciones().contains("]")))
	{
		juego.setObservaciones(juego.getObservaciones().replace("[","%5B").replace("]","%5D"));			   				
	}
	
	if(juego.getCaratula().compareTo("")!=0)
	{
		if((juego.getCaratula().length()<7 || juego.getCaratula().toLowerCase().substring(0,7).compareTo("http://")!=0))
			{
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorCaratula"),recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
			}
		
		// Brackets are encoded even when the cover address was just rejected.
		if (juego.getCaratula().contains("[")||juego.getCaratula().contains("]"))
			juego.setCaratula(juego.getCaratula().replace("[","%5B").replace("]","%5D"));
		
	}
		
	// These checks run only when all earlier ones passed: a placeholder user name blocks the
	// insert, and so does a stored game with the same ID.
	if(validaciones==true)
	{
		if(PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0 )
		{
		    Object[] mensajes={recursos.getString("MensajeUsuarioNoEncontrado"),recursos.getString("MensajeUsuarioNoEncontrado1"),
		    		MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
		    JOptionPane.showMessageDialog(getComponent(0), mensajes,recursos.getString("tituloUsuarioNoEncontrado"), JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}
		
		else if (juegoExistenteBD != null)
		{
			// A stored entry whose state is anything other than "Sin Informacion" or "NO VA"
			// cannot be replaced from this form.
			if(MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Sin Informacion")!=0 && 
		    		MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("NO VA")!=0)
			{
				Object[] mensajes={recursos.getString("MensajeErrorDuplicado"),recursos.getString("MensajeErrorDuplicado1"),
						MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
				
				JOptionPane.showMessageDialog(getComponent(0), mensajes,recursos.getString("tituloErrorDuplicado"), JOptionPane.ERROR_MESSAGE);
				validaciones=false;
			}
			
			else if((MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("Sin Informacion")==0 && 
					MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("Sin Informacion")!=0) ||
					(MetodosGlobales.getIDEstado(juegoExistenteBD.getEstado()).compareToIgnoreCase("NO VA")==0 &&
					MetodosGlobales.getIDEstado(juego.getEstado()).compareToIgnoreCase("NO VA")!=0))
			{
			 ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
	 		 URL url = classLoader.getResource("imagenes/error.png");
	 			
	 		 String[] opciones = new String[3];
	 		 opciones[0]=recursos.getString("btModificar");
	 		 opciones[1]=recursos.getString("titulobtCerrar");
	 		 opciones[2]=recursos.getString("btIgnorar");

			 // Set before asking, so this path never inserts whatever the user answers.
			 validaciones=false;	
			 int i = JOptionPane.showOptionDialog(getComponent(0),recursos.getString("MensajeModificarDuplicadoEstado"), recursos.getString("tituloModificarDuplicado"), 
					       						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE,new ImageIcon(url),opciones,recursos.getString("btModificar"));
			 // The first option resets the form, merges the new data with the stored entry and
			 // opens the modification panel; the second only resets the form; the third or closing
			 // the dialog leaves the form as it is.
			 if (i==JOptionPane.YES_OPTION)
			 {
				CerrarAñadirJuego();
				
				if(panelModificar==null)
					panelModificar=new PanelAutoModificarJuegoOPL();

				// An empty new cover takes the stored one; when both exist and differ the user
				// chooses, and only "btConservar" (YES) keeps the stored cover, while replacing or
				// closing the dialog keeps the new one.
				if (juego.getCaratula().isEmpty())
					juego.setCaratula(juegoExistenteBD.getCaratula());
				
				else if (juegoExistenteBD.getCaratula().isEmpty() == false && juegoExistenteBD.getCaratula().compareTo(juego.getCaratula())!=0)
				{
					// The notification appears before the comparison dialog, whose HTML img tags
					// load both cover addresses.
					PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png"))).
					 		  withTitle(recursos.getString("tituloCreandoMiniatura")).
					 		  withMessage(recursos.getString("mensajeCreandoMiniatura")).
						 	  showNotification();
					
					String[] botones = new String[2];
					botones[0] = recursos.getString("btConservar");
					botones[1] = recursos.getString("btReemplazar");
					
					// The message pairs two 320x240 previews, the stored cover on the left and the
					// new one on the right.
					Object[] mensaje = {recursos.getString("mensajeCatarulaExistente"),
							"<html><div><div style='text-align:left;'>"+recursos.getString("vistaPreviaCatarulaActual")+"</div>"
							+ "<div style='text-align:right;'>"+recursos.getString("vistaPreviaDeTuCatarula")+"</div></div><br><br><div>"
							+"<img  align='left' src=\""+juegoExistenteBD.getCaratula()+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img>"
							+"&nbsp;&nbsp;<img align='right' src=\""+juego.getCaratula()+"\" width=\"320\" height=\"240\" alt=\""+recursos.getString("mensajevisorCaratulas")+"\"></img></div></html>"};
					 
					 int opcion =  JOptionPane.showOptionDialog(null, 
							 mensaje, recursos.getString("tituloMensajeCatarulaExistente"),
		           		     JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,null,botones,JOptionPane.NO_OPTION);
		    
			           		  
					 if(opcion==JOptionPane.YES_OPTION)
					 {
						 juego.setCaratula(juegoExistenteBD.getCaratula());
					}
				}
				
				// Observations merge the same way as the cover: empty new text takes the stored
				// text, and differing texts are shown side by side in two read-only plain-text
				// panes inside a 1x2 grid.
				if (juego.getObservaciones().isEmpty())
					juego.setObservaciones(juegoExistenteBD.getObservaciones());
				
				else if (juegoExistenteBD.getObservaciones().isEmpty() == false && juegoExistenteBD.getObservaciones().compareTo(juego.getObservaciones())!=0)
				{
					String[] botones = new String[2];
					botones[0] = recursos.getString("btConservar");
					botones[1] = recursos.getString("btReemplazar");
					
					scrollObservacionesActuales = new JScrollPane();
					
					JEditorPane editorNotasyConfiguracion = new JEditorPane();
					editorNotasyConfiguracion.setPreferredSize(new Dimension(200,200));
					editorNotasyConfiguracion.setEditable(false );
					editorNotasyConfiguracion.setContentType("text/plain");  
					editorNotasyConfiguracion.setText(juegoExistenteBD.getObservaciones());
					editorNotasyConfiguracion.setCaretPosition(0);
					scrollObservacionesActuales.setViewportView(editorNotasyConfiguracion);
					// Each scroll bar gets its own listener instance, and both move the two panes
					// together.
					scrollObservacionesActuales.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
					
					JPanel  panelComparacionObservaciones = new JPanel(new GridLayout(1,2));
					panelComparacionObservaciones.add(scrollObservacionesActuales);
					
					scrollObservacionesNuevas= new JScrollPane();
					editorNotasyConfiguracion = new JEditorPane();
					editorNotasyConfiguracion.setPreferredSize(new Dimension(200,200));
					editorNotasyConfiguracion.setEditable(false );
					editorNotasyConfiguracion.setContentType("text/plain");  
					editorNotasyConfiguracion.setText(juego.getObservaciones());
					editorNotasyConfiguracion.setCaretPosition(0);
					scrollObservacionesNuevas.setViewportView(editorNotasyConfiguracion);
					scrollObservacionesNuevas.getVerticalScrollBar().addAdjustmentListener(new moverScrollSincronizados());
					panelComparacionObservaciones.add(scrollObservacionesNuevas);
		   
				  int opcion = 	JOptionPane.showOptionDialog(null, 
						  new Object[] {
						recursos.getString("mensajeObservacionesExistente"), 
						"<html><br></html>",
						new JLabel(recursos.getString("observacionesActuales"),SwingConstants.LEFT),
						new JLabel(recursos.getString("observacionesTuyas"),SwingConstants.RIGHT),
						 panelComparacionObservaciones},
		   		        recursos.getString("tituloMensajeObservacionesExistente"),JOptionPane.YES_NO_OPTION,
		   		        JOptionPane.WARNING_MESSAGE,null,botones,JOptionPane.NO_OPTION);
		        
				     if(opcion==JOptionPane.YES_OPTION)
	  	             {
				    	juego.setObservaciones(juegoExistenteBD.getObservaciones());
					}              
				}
				
				
					// Receives juego with any merged cover and observations.
					panelModificar.MostrarFrameConfirmacionModificacion(juego);
				 	
				}
			 if(i==JOptionPane.NO_OPTION)
				CerrarAñadirJuego();
			}
			
			else
			{
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorDuplicadoSinInfoEstado"),recursos.getString("tituloErrorDuplicadoSinInfo"), JOptionPane.ERROR_MESSAGE);
				validaciones=false;
			}
		}
	}
	return validaciones;
}

/**
 * Removes a previous version combo if one exists and builds a new editable one, newest version
 * first, with "????" last and the first entry selected. Versions 0.6 and 0.5 are offered only when
 * the current table name is not "juegosoplhdd", ignoring case.
 */
public void configurarComboVersionOPL()
{
	if(ComboVersionOPL!=null)
		remove(ComboVersionOPL);
	
	ComboVersionOPL= new JComboBox();  
	ComboVersionOPL.setEditable(true);
    ComboVersionOPL.setBounds(276,153,121,23);
    ComboVersionOPL.setToolTipText(recursos.getString("ToolTipTextComboVersionOPL"));
    ComboVersionOPL.addItem("OPL v0.9.3");
    ComboVersionOPL.addItem("OPL v0.9.2");
    ComboVersionOPL.addItem("OPL v0.9.1");
    ComboVersionOPL.addItem("OPL v0.9");
    ComboVersionOPL.addItem("OPL v0.8");
    ComboVersionOPL.addItem("OPL v0.7");
    
    if(MetodosGlobales.getTablaOPLActual().compareToIgnoreCase("juegosoplhdd")!=0)
    {
    	ComboVersionOPL.addItem("OPL v0.6");
    	ComboVersionOPL.addItem("OPL v0.5");
    }
    
    ComboVersionOPL.addItem("????");
	ComboVersionOPL.setSelectedIndex(0);
	this.add(ComboVersionOPL);
}

/**
 * Keeps the two observation panes aligned. Moving either bar copies its value to each bar whose
 * maximum is at least that value; e.g. with maximums 300 and 120, moving the left bar to 200
 * leaves the right one where it is. Setting a bar to its current value fires no new event, so the
 * two listeners do not trigger each other endlessly.
 */
private class moverScrollSincronizados implements AdjustmentListener
{
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) 
	{
		int value = ((JScrollBar) e.getSource()).getValue();
		if(scrollObservacionesActuales.getVerticalScrollBar().getMaximum()>=value)
			scrollObservacionesActuales.getVerticalScrollBar().setValue(value);
		if(scrollObservacionesNuevas.getVerticalScrollBar().getMaximum()>=value)
			scrollObservacionesNuevas.getVerticalScrollBar().setValue(value);
	}  
}
}
