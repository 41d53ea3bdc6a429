package paneles;

import beans.JuegoUSBExtreme;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Dimension;
import java.awt.Toolkit;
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

public class PanelAnadirJuegoUSBExtreme extends JFrame 
{
	private static final Logger LOGGER=Logger.getLogger(PanelAnadirJuegoUSBExtreme.class);
	private static final long serialVersionUID=1L;
	JuegoUSBExtreme juego;	
	Controlador control;
	
	// Componentes GUI
	private JLabel jLabelNombre;
	private JLabel jLabelRegion;
	private JLabel jLabelSoporte;
	private JLabel jLabelEstado;
	private JLabel jLabelObservaciones;
	private JLabel jLabelCaratula;
	public  JTextField JtextNombre;
	public  JTextField JtextCaratula;
	public  JTextArea JtextAreaObser;
	public  ButtonGroup grupoRegion;
	public  JRadioButton radioEurope;
	public  JRadioButton radioUSA;
	public  JRadioButton radioJapan;
	public  JRadioButton radioSinRegion;
	public  JCheckBox jchFunciona;
	public  JCheckBox jchNova;
	public  ButtonGroup grupoEstado;
	public  JComboBox comboSoporte;
	public  JButton btAnadir;
	public  JButton btCancelar;
	
	public ResourceBundle recursos=ResourceBundle.getBundle("Idioma",Locale.getDefault());

	// Constructor e inicializador de la ventana FrameAnadirUSBExtreme
	public PanelAnadirJuegoUSBExtreme()
	{
		// Añadimos el icono al frame
		ClassLoader classLoader=PanelPrincipal.class.getClassLoader();
		URL	url=classLoader.getResource("imagenes/Icono.png");
		setIconImage(new ImageIcon(url).getImage());		
		getContentPane().setLayout(null);
		Dimension pantalla=Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(610,226);
		Dimension cuadro=getSize();
		this.setLocation((pantalla.width-cuadro.width)/2,(pantalla.height-cuadro.height)/2);
		this.setTitle(recursos.getString("tituloFrameAnadir")+" USBExtreme");
		this.setName("FrameAnadirUSBExtreme");
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new MetodosGlobales.listenerCerrarVentanas(this));
		setResizable(false);
		jLabelNombre=new JLabel();
		jLabelNombre.setText(recursos.getString("titulojLabelNombre"));
		jLabelNombre.setBounds(10, 3, 70, 20);
		JtextNombre=new JTextField("");
		JtextNombre.setName("TextfieldNombre");
		JtextNombre.setBounds(10,23,350,25);
		JtextNombre.setToolTipText(recursos.getString("ToolTipTextjLabelNombre"));
		jLabelRegion=new JLabel();
		jLabelRegion.setText(recursos.getString("titulojLabelRegion"));
		jLabelRegion.setBounds(10,49,70,20);
		radioEurope=new JRadioButton();
		radioEurope.setName("EUR");
		radioEurope.setBounds(6,75,22,20);
		url=classLoader.getResource("imagenes/europa.gif");
		JLabel JLabelEurope=new JLabel(new ImageIcon(url));
		JLabelEurope.setBounds(30,75,30,20);
		JLabelEurope.setToolTipText(recursos.getString("ToolTipTextjLabelEuropa"));
		grupoRegion=new ButtonGroup();
		grupoRegion.add(radioEurope);
		radioUSA=new JRadioButton();
		radioUSA.setName("USA");
		radioUSA.setBounds(6,100,22,20);
		url=classLoader.getResource("imagenes/usa.gif");
		JLabel JLabelUSA=new JLabel(new ImageIcon(url));
		JLabelUSA.setBounds(30,100,30,20);
		JLabelUSA.setToolTipText(recursos.getString("ToolTipTextjLabelUSA"));
		grupoRegion.add(radioUSA);
		radioJapan=new JRadioButton();
		radioJapan.setName("JAP");
		radioJapan.setBounds(6,125,22,20);
		url=classLoader.getResource("imagenes/japon.gif");
		JLabel JLabelJapan=new JLabel(new ImageIcon(url));
		JLabelJapan.setBounds(30,125,30,20);
		JLabelJapan.setToolTipText(recursos.getString("ToolTipTextjLabelJAPON"));
		grupoRegion.add(radioJapan);
		radioSinRegion=new JRadioButton();
		radioSinRegion.setName("SINREG");
		radioSinRegion.setText(recursos.getString("tilutoradioSinRegion"));
		radioSinRegion.setToolTipText(recursos.getString("ToolTipTextradioSinRegion"));
		radioSinRegion.setBounds(6,145,70,20);
		grupoRegion.add(radioSinRegion);
		jLabelEstado=new JLabel(recursos.getString("titulojLabelEstado"));
		jLabelEstado.setBounds(92, 54, 80, 20);
		jchFunciona=new JCheckBox();
		jchFunciona.setName("Funciona");
		jchFunciona.setBounds(96,89,20,20);
		JLabel jLabelFunciona=new JLabel();
		url=classLoader.getResource("imagenes/checker.gif");
		jLabelFunciona.setIcon(new ImageIcon(url));
		jLabelFunciona.setBounds(127,84,31,31);
		jLabelFunciona.setToolTipText(recursos.getString("ToolTipTextjLabelFunciona"));
		grupoEstado=new ButtonGroup();
		// Putting both check boxes in one ButtonGroup makes "works" and "does not work" exclusive,
		// like radio buttons.
		grupoEstado.add(jchFunciona);
		jchNova=new JCheckBox();
		jchNova.setName("NO VA");
		jchNova.setText(recursos.getString("titulojchHDNova"));
		jchNova.setBounds(96,125,116,20);
		jchNova.setToolTipText(recursos.getString("ToolTipTextjLabelNOFunciona"));
		grupoEstado.add(jchNova);
		jLabelSoporte=new JLabel(recursos.getString("titulojLabelSoporte"));
		jLabelSoporte.setBounds(207, 55, 103, 20);
		comboSoporte=new JComboBox();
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
		// Eleven rows show all eleven support options without scrolling.
		comboSoporte.setMaximumRowCount(11);
		comboSoporte.setBounds(212, 87, 105, 25);
		jLabelCaratula=new JLabel(recursos.getString("titulojLabelCaratula"));
		jLabelCaratula.setBounds(6, 168, 111, 20);
		JtextCaratula=new JTextField("");
		JtextCaratula.setBounds(116,166,348,24);
		btAnadir=new JButton(recursos.getString("titulobtAnadir"));
		btAnadir.setBounds(483,136,100,24);
		btAnadir.setActionCommand("AceptarUSBExtreme");
		// control is still null at this point, so these calls register nothing; the listeners that
		// take effect are added in controlador(), which the Controlador built on the last line is
		// expected to call.
		btAnadir.addActionListener(control);
		btCancelar=new JButton(recursos.getString("titulobotoncancelar"));
		btCancelar.setBounds(483,165,100,23);
		btCancelar.setActionCommand("CancelarUSBExtreme");
		btCancelar.addActionListener(control);
		// Añadimos los componentes GUI al frame
		this.add(jLabelNombre);
		this.add(JtextNombre);
		this.add(jLabelRegion);
		this.add(JLabelEurope);
		this.add(radioEurope);
		this.add(JLabelUSA);
		this.add(radioUSA);
		this.add(JLabelJapan);
		this.add(radioJapan);
		this.add(radioSinRegion);
		this.add(jLabelEstado);
		this.add(jchFunciona);
		this.add(jLabelFunciona);
		this.add(jchNova);
		this.add(jLabelSoporte);
		this.add(comboSoporte);
		this.add(jLabelCaratula);
		this.add(JtextCaratula);
		this.add(btAnadir);	
		this.add(btCancelar);	
		// Observaciones debe estar en un JScrollPane para que se vean los ascensores si fuera necesario
		jLabelObservaciones=new JLabel(recursos.getString("titulojLabelObservaciones"));
		jLabelObservaciones.setBounds(380, 9, 120, 17);
		this.add(jLabelObservaciones);
		// JtextAreaObser is still null here, so the scroll pane starts empty; the text area is
		// created and placed with setViewportView just below.
		JScrollPane barradesplazamiento=new JScrollPane(JtextAreaObser);
		barradesplazamiento.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		this.add(barradesplazamiento);
		barradesplazamiento.setBounds(380,26,202,100);
		JtextAreaObser=new JTextArea("");
		barradesplazamiento.setViewportView(JtextAreaObser);
		JtextAreaObser.setName("Obj");
		JtextAreaObser.setWrapStyleWord(true);
		JtextAreaObser.setLineWrap(true);
		this.getRootPane().setDefaultButton(this.btAnadir);		
		// The controller is created last so that every component it may reference already exists.
		new Controlador(this);
	}
	
	// Registra la clase controladora como oyente de los botones
	public void controlador(Controlador ctr)
	{
		this.control=ctr;
		btAnadir.addActionListener(ctr);//Añadir nuevo juego al listado USBExtreme
		btCancelar.addActionListener(ctr);//Cancelar el añadido del juego
	}
	
	// Método que añade juegos al listado USBExtreme
	public void AñadirJuego()
	{
		Connection con=null;
		con=ConexionDB.conexion();
		// Validaciones also builds the juego field; the INSERT below reads region, support,
		// status, notes and cover from it, so it must run first.
		if(Validaciones(con))
		{
			// Si validaciones y USuario online correctos, se añade el juego a la base de datos
			PreparedStatement pstm;
			try 
			{
				// The INSERT lists no columns, so the eleven parameters must follow the table's
				// column order exactly.
				pstm = con.prepareStatement("INSERT INTO juegosusbextreme VALUES(?,?,?,?,?,?,?,?,?,?,?);");
				// El juego se añade en mayúsculas
				pstm.setString(1,JtextNombre.getText().toUpperCase());
				// Region is null for the "SINREG" choice; setString with null stores SQL NULL.
				if(juego.getRegion()==null)
					pstm.setString(2,null);
				else
				pstm.setString(2,juego.getRegion());				
				pstm.setString(3,juego.getSoporte());
				if(juego.getEstado()==null)
					pstm.setString(4,null);
				else					
					pstm.setString(4,juego.getEstado());
				pstm.setString(5,juego.getObservaciones());
				pstm.setString(6,juego.getCaratula());
				// Columns 7 and 9 are always written as "S" and null for a newly added game.
				pstm.setString(7,"S");
				pstm.setString(8,PantallaBienvenida.usuario.getUser());
				pstm.setString(9,null);
				pstm.setString(10,juego.getNombreRegion());
				// Stores today's date; java.sql.Date keeps only the date part.
				pstm.setDate(11,new Date(new java.util.Date().getTime()));
				pstm.executeUpdate();
				// Cierra y limpia los campos del panel de añadir juegos USBExtreme
				CerrarAñadirJuego();
				pstm.close();
				// Muestra un JOptionPane que se cierra automáticamente indicando que se ha añadido el juego
				ClassLoader classLoader=PanelPrincipal.class.getClassLoader();
				URL	url=classLoader.getResource("imagenes/checker.gif");
				new JOptionPaneAutoClose(recursos.getString("tituloJuegoAñadido"),recursos.getString("MensajeNuevoRegistroJuego")+juego.getNombre()+recursos.getString("MensajeJuegoAñadido"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(url),3);
				// Al cerrarse el panel de añadir selecciona el panel de listados USBExtreme
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(1);
				// Carga el listado USBExtreme tras haber añadido el último juego
				MetodosGlobales.setCargarTabla(true);
				// El juego se libera de memoria
				juego=null;
			} 
			catch (SQLException e) 
			{
				LOGGER.error("PanelAñadirJuegoUSBExtreme.AñadirJuego(): Error al añadir en juego al listado USBExtreme",e);
			}
			finally{
				// The connection is released whether the insert succeeds or fails; the else branch
				// below releases it when validation fails.
				ConexionDB.liberaConexion(con);
			}
		}
		else
			ConexionDB.liberaConexion(con);
	}
	
	// Método para cerrar la ventana añadir juegos al listado USBExtreme
	public void CerrarAñadirJuego()
	{
		// Borrar todo
		grupoEstado.clearSelection();
		grupoRegion.clearSelection();
		// The support combo is removed and rebuilt so the next entry starts at the first option.
		// The new combo has a name and slightly different bounds from the one made in the
		// constructor.
		remove(comboSoporte);
		// Vuelve a recrear el comboBox
		comboSoporte=new JComboBox();
		comboSoporte.setName("Soporte");
		comboSoporte.setBounds(219, 87, 100, 25);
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
		this.add(comboSoporte);
		// Inicializar observaciones
		JtextAreaObser.setText("");
		JtextNombre.setText("");
		JtextCaratula.setText("");
		// The window is only hidden, not disposed, so the same instance and its listeners can be
		// shown again.
		this.setVisible(false);
	}
	
	// Método que valida el añadido de los juegos al listado USBExtreme
	public boolean Validaciones(Connection con)
	{
		String nombreRegion="";
		String region="";
		String estadoJuego="";
		// Comprobamos que región se ha elegido
		// Para ello hacemos un bucle para obtener el nombre del componente radioButton y ese valor
		Enumeration<AbstractButton> enu=grupoRegion.getElements();
		// Walks every button in the region group; a ButtonGroup allows at most one selected, so
		// nombreRegion keeps the name of that button, or stays "" when none is chosen.
		while(enu.hasMoreElements())
		{
			AbstractButton bt=enu.nextElement();
			if(bt.isSelected())
				nombreRegion=bt.getName();  
		}		
		// Obtenemos la imagen de la región que se guarda en la base de datos
		if(nombreRegion.compareTo("EUR")==0)
			region="euroce1.jpg";
		else if(nombreRegion.compareTo("USA")==0)
			region="ntscns8.jpg";	
		else if(nombreRegion.compareTo("JAP")==0)
			region="japoce8.jpg";		
		else if(nombreRegion.compareTo("SINREG")==0)
			region=null;		
		// Comprobamos que estado se ha elegido
		// Para ello hacemos un bucle para obtener el nombre del componente radioButton y ese valor		
		enu=grupoEstado.getElements();
		while(enu.hasMoreElements())
		{
			AbstractButton bt=enu.nextElement();
			if(bt.isSelected())
				estadoJuego=bt.getName();  
		}		
		// Obtenemos el estado del juego en un formato correcto para la base de datos usando el método getNombreEstado(nombre)
		estadoJuego=MetodosGlobales.getNombreEstado(estadoJuego);		
		// Instanciamos el juego cuando ya tenemos todos los datos necesarios por comprobar
		// Se añade a mayúscula para no repetir duplicados al estar en mayúsculas el nombre del juego en el listado
		// Se se pasan todas las variables del panel AñadirJuego a la clase instanciada JuegoUSBExtreme 
		juego=new JuegoUSBExtreme(JtextNombre.getText().toUpperCase(),region,comboSoporte.getSelectedItem().toString(),estadoJuego,JtextAreaObser.getText(),JtextCaratula.getText(),nombreRegion);
		boolean validaciones=true;
		// Validación comprobación que el nombre no esté vacío
		if(juego.getNombre().compareTo("")==0)
		{
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeNombreVacio"),recursos.getString("tituloNombreVacio"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}
		// Validación comprobación que si es diferente de vacío, el nombre debe tener al menos tres caracteres
		else if(juego.getNombre().length()<=2)
		{
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeNombreMasCarac"),recursos.getString("tituloNombreMasCarac"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}	
		// Comprobación carácteres especiales en nombre
		else if(MetodosGlobales.comprobarSimbolos(juego.getNombre()))
		{
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeErrorSimbolos"),recursos.getString("tituloErrorSimbolos"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}
		// Comprobar si el nombre no comienza por espacio
		else if(juego.getNombre().charAt(0)==' ') 
		{ 
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeErrorEspacios"),recursos.getString("tituloErrorEspacios"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}			
		
		// Validación en el caso de que no se haya seleccionado ningún check en grupoRegion
		if((juego.getRegion()!=null) && (juego.getRegion().equals("")))
		{
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeRegionNoSelec"),recursos.getString("tituloRegionNoSelec"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}	
			
		// Validación en el caso de que no se haya seleccionado ningún check en grupoEstado
		if((juego.getEstado()!=null) && (juego.getEstado().equals("")))
		{
			JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeEstadoNoSelec"),recursos.getString("tituloEstadoNoSelec"),JOptionPane.INFORMATION_MESSAGE);
			validaciones=false;
		}

		// Validación comprobar si hay corchetes en las observaciones indicando una URL
		// Se comprueba con el método contains(CharSequence s) si en las observaciones hay la palabra http y corchete de apertura y/o de cierre
		// Con la función replace se cambia los corchetes por su codificación URL correspondiente
		if((juego.getObservaciones().contains("http"))&&(juego.getObservaciones().contains("[") || juego.getObservaciones().contains("]")))
		{
			juego.setObservaciones(juego.getObservaciones().replace("[","%5B").replace("]","%5D"));
		}
								
		// Validación para la caratula que debe estar vacía o completa
		if(juego.getCaratula().compareTo("")!=0)
		{
			// Caso en el que sea distinto de vacío comprueba que comience por http://
			// Comprobamos que la caratula tenga al menos 7 caracteres para que haya holgura con el método substring posterior
			if(juego.getCaratula().length()<7 || juego.getCaratula().toLowerCase().substring(0, 7).compareTo("http://")!=0)
			{
				JOptionPane.showMessageDialog(this.getComponent(0),recursos.getString("MensajeErrorCaratula"),recursos.getString("tituloErrorCaratula"),JOptionPane.INFORMATION_MESSAGE);
				validaciones=false;
			}
			
			// Validación comprobar si hay corchetes en la caratula
			// Con la función replace se cambia los corchetes por su codificación URL correspondiente
			if(juego.getCaratula().contains("[") || juego.getCaratula().contains("]"))
			{
				juego.setCaratula(juego.getCaratula().replace("[","%5B").replace("]","%5D"));
			}				
		}
		
		// Validación en la que si no está online el jugador no puede añadir títulos
		if(validaciones==true)
		{
			if(PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0)
			{
				Object[] mensajes={recursos.getString("MensajeUsuarioNoEncontrado"),recursos.getString("MensajeUsuarioNoEncontrado1"),MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
				JOptionPane.showMessageDialog(this.getComponent(0),mensajes,recursos.getString("tituloUsuarioNoEncontrado"),JOptionPane.INFORMATION_MESSAGE);
				validaciones=false;
			}
			// Validación comprobando si ya existe juego con mismo nombre, NombreRegion y soporte
			else
			{
				ResultSet rs;
				try {
					// A duplicate is the same upper-case name, region name and support together;
					// the same title with another region or support is allowed.
					PreparedStatement pstmDuplicado=con.prepareStatement("SELECT nombre,NombreRegion,soporte,estado,caratula,observaciones FROM juegosusbextreme "+
							" WHERE nombre=? "+
							" AND NombreRegion=? "+
							" AND Soporte=? "+
							";");
					pstmDuplicado.setString(1,juego.getNombre().toUpperCase());
					pstmDuplicado.setString(2,juego.getNombreRegion());
					pstmDuplicado.setString(3,juego.getSoporte());
					rs = pstmDuplicado.executeQuery();
					// Any matching row makes it a duplicate; the selected columns are not read.
					if(rs.next())
					{	
						// El juego ya existe en el listado, se avisa del duplicado
						Object[] mensajes={recursos.getString("MensajeErrorDuplicado"),recursos.getString("MensajeErrorDuplicado1"),MetodosGlobales.getlabelPerfil("","ElOtroLado.net")};
						JOptionPane.showMessageDialog(this.getComponent(0),mensajes,recursos.getString("tituloErrorDuplicado"),JOptionPane.ERROR_MESSAGE);
						validaciones=false;

					}
					rs.close();				
				} 
				catch (SQLException e) 
				{
					// Without the duplicate check the game is not added.
					LOGGER.error("PanelAñadirJuegoUSBExtreme.Validaciones(): Error al verificar juego duplicado USBExtreme.",e);
					validaciones=false;
				}		
			}
		}
		return validaciones;
	}
}
