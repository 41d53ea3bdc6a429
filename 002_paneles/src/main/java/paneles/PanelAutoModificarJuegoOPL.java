/*
 * Shows a read-only confirmation window for one Open PS2 Loader game and, on confirm, updates that
 * game's row in the table that MetodosGlobales.getTablaOPLActual names. The sequence matches the
 * HDLoader variant. The constructor builds a hidden fixed-position frame, controlador(Controlador)
 * connects both buttons, MostrarFrameConfirmacionModificacion stores the game and fills the
 * widgets, and ModificarJuego writes the stored game. On success, the window is cleared and
 * disposed, a self-closing notice appears, the main tab and the OPL sub-tab are selected, and
 * juego is reset.
 */
package paneles;

import beans.JuegoOPL;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelAutoModificarJuegoOPL extends JFrame {
	
	private static final Logger LOGGER = Logger.getLogger(PanelAnadirJuegoOPL.class);	
    private static final long serialVersionUID = 1L;
	private Controlador control;
    public JTextField jTextNombreMod;
    public JLabel jLabelObservacionesMod;
    public JButton btModificar;
    public JLabel jLabelIMGRegionMod;
    public JLabel jLabelIMGEstadoMod;
    public JLabel jLabelCaratulaMod;
    /**
     * Static, so it is shared by all instances and reassigned each time one is constructed.
     */
    public static JTextField jTextCaratulaMod;
    public JLabel jLabelEstadoMod;
    public JLabel jLabelRegionMod;
    public JButton btCancelarMod;    
    public JLabel jLabelNombreMod;
    public static JTextArea jTextAreaObservacionesMod;
    public JTextField jTextModoMod;
    private JLabel jLabelVersionOPLElegida;
    private JTextField jTextVersionOPLElegiga;
    public JLabel jLabelModoMod;
    public JLabel jLabelDiscoIDMod;
    public JTextField jTextDiscoIDMod;
    /**
     * Set by MostrarFrameConfirmacionModificacion, read by ModificarJuego, and set to null only
     * after a successful update.
     */
    private JuegoOPL juego;
    /**
     * All visible text and message keys come from this bundle for the default locale.
     */
    public ResourceBundle recursos=ResourceBundle.getBundle("Idioma", Locale.getDefault());
    
	public PanelAutoModificarJuegoOPL(){
		
		ClassLoader cl = PanelPrincipal.class.getClassLoader();

		java.net.URL urlPortada = cl.getResource("imagenes/Icono.png");
		 
		 setIconImage(new javax.swing.ImageIcon(urlPortada).getImage());
		 // Null layout: each component's setBounds is its final position, and the frame is not
		 // resizable.
		 getContentPane().setLayout(null);
		 Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();	
		 setSize(710, 248);
		 Dimension cuadro = getSize();	
	     // Centres the 710x248 frame; for example, on 1920x1080 it goes to (605, 416).
	     setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);		 
		 setName("FrameAutoModificarJuegosOPL");
		 setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 addWindowListener(new utiles.MetodosGlobales.listenerCerrarVentanas(PanelAutoModificarJuegoOPL.this));
		 setResizable(false);
		 setTitle(recursos.getString("tituloFrameModificar") + " Open PS2 Loader");
		
		 btModificar = new JButton(recursos.getString("btModificar"));
		 // This action command reaches the listener registered in controlador, which tells this
		 // button apart from the cancel button by it.
		 btModificar.setActionCommand("AceptarAutoModificarOPL");
		 btModificar.setBounds(581, 151, 110, 23);
		
		 btCancelarMod = new JButton(recursos.getString("titulobotoncancelar"));
		 btCancelarMod.setActionCommand("CancelarAutoModificacionOPL");
		 btCancelarMod.setBounds(580, 181, 110, 23);
		 btCancelarMod.setFocusable(false);
		
		 jLabelNombreMod = new JLabel();
		 jLabelNombreMod.setText(recursos.getString("titulojLabelNombre"));
		 jLabelNombreMod.setBounds(12, 6, 172, 20);
		
		 jTextNombreMod= new JTextField();
		 jTextNombreMod.setBounds(12,32,660,23);
		 jTextNombreMod.setEditable(false);
		 jTextNombreMod.setFocusable(false);
		
		 jLabelDiscoIDMod = new JLabel(recursos.getString("titulojLabelDiscoID"));
		 jLabelDiscoIDMod.setBounds(218, 67, 100, 14);
		
		 // The disc ID is displayed only. The update takes it from juego as part of the row key.
		 jTextDiscoIDMod = new JTextField();
		 jTextDiscoIDMod.setBounds(218, 92, 98, 21);
		 jTextDiscoIDMod.setEditable(false);
		 jTextDiscoIDMod.setFocusable(false);
		
		 jLabelObservacionesMod = new JLabel();
		 jLabelObservacionesMod.setText(recursos.getString("titulojLabelObservaciones"));
		 jLabelObservacionesMod.setBounds(486, 65, 141, 16);
		
		 jTextAreaObservacionesMod = new JTextArea();
	     JScrollPane barradesplazamiento= new JScrollPane(jTextAreaObservacionesMod);
	     // The scroll bar is always visible, and lines wrap at word boundaries within 200 pixels.
	     barradesplazamiento.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);	     
	     barradesplazamiento.setBounds(486,87,200,50);
	     barradesplazamiento.setViewportView(jTextAreaObservacionesMod);
	     jTextAreaObservacionesMod.setWrapStyleWord(true);
	     jTextAreaObservacionesMod.setLineWrap(true);
	     jTextAreaObservacionesMod.setEditable(false);
	     jTextAreaObservacionesMod.setOpaque(true);
	     jTextAreaObservacionesMod.setFocusable(false);
	     
	     jLabelRegionMod = new JLabel();
	     jLabelRegionMod.setText(recursos.getString("titulojLabelRegion"));
	     jLabelRegionMod.setBounds(12, 67, 75, 14);
	    
	     jLabelIMGRegionMod = new JLabel();
	     jLabelIMGRegionMod.setBounds(24 , 95, 40, 27);	
	     
	     jLabelEstadoMod = new JLabel();
	     jLabelEstadoMod.setText(recursos.getString("titulojLabelEstadoMod"));
	     jLabelEstadoMod.setBounds(86, 67, 119, 14);
	    
	     jLabelIMGEstadoMod = new JLabel();
	     jLabelIMGEstadoMod.setBounds( 118, 93, 40, 40);	   	     	     
	     
	     jLabelCaratulaMod = new JLabel();
	     jLabelCaratulaMod.setText(recursos.getString("titulojLabelCaratula"));
	     jLabelCaratulaMod.setBounds(12, 162, 100, 14);
	     
	     jTextCaratulaMod = new JTextField();
	     jTextCaratulaMod.setBounds(12, 182, 552, 20);
	     jTextCaratulaMod.setEditable(false);
	     jTextCaratulaMod.setFocusable(false);
	     
	     jLabelModoMod= new JLabel();
	     jLabelModoMod.setText(recursos.getString("titulojLabelModoMod"));
	     jLabelModoMod.setBounds(342, 66, 132, 14);
	     
	     jTextModoMod= new JTextField();
	     jTextModoMod.setBounds(342,92,93,21);
	     jTextModoMod.setEditable(false);
	     jTextModoMod.setFocusable(false);
	     
	     jLabelVersionOPLElegida =new JLabel();
	     jLabelVersionOPLElegida.setText(recursos.getString("titulojLabelVersionOPLElegida"));
	     jLabelVersionOPLElegida.setBounds(218, 119, 108, 16);
     
	     jTextVersionOPLElegiga = new JTextField();
	     jTextVersionOPLElegiga.setBounds(218, 139, 108, 23);
	     jTextVersionOPLElegiga.setEditable(false);
	     	  	   
	     add(btModificar);
	     add(btCancelarMod);
	     add(jLabelNombreMod);
	     add(jTextNombreMod);
	     add(jLabelObservacionesMod);
	     add(barradesplazamiento);
	     add(jLabelEstadoMod);
	     add(jLabelIMGEstadoMod);     
	     add(jLabelRegionMod);
	     add(jLabelIMGRegionMod);
	     add(jLabelCaratulaMod);
	     add(jTextCaratulaMod);
	     add(jLabelModoMod);	    
	     add(jTextModoMod);
	     add(jTextDiscoIDMod);
	     add(jLabelDiscoIDMod);	
	     add(jTextVersionOPLElegiga);	
	     add(jLabelVersionOPLElegida);
	     // The frame is hidden until MostrarFrameConfirmacionModificacion shows it.
	     setVisible(false);	     
	     // The Controlador is not kept here. control and the button listeners are set only when
	     // controlador(Controlador) is called with it.
	     new Controlador(PanelAutoModificarJuegoOPL.this);
}

	/**
	 * Each call adds the listener once more, so a repeated call would make each click reach it
	 * repeatedly.
	 */
	public void controlador(Controlador ctr){
		control=ctr;
		btModificar.addActionListener(control);
		btCancelarMod.addActionListener(control);
	}
	/**
	 * Stores ju, fills each widget and finally shows the frame. Region and Estado values are
	 * resource file names under "imagenes/"; for example, an Estado of "ok.gif" loads
	 * "imagenes/ok.gif".
	 */
	public void MostrarFrameConfirmacionModificacion(JuegoOPL ju){					  
		juego=ju;
		ClassLoader cl = PanelPrincipal.class.getClassLoader();		
		jTextNombreMod.setText(juego.getNombre());
		
		//Actualiza el logo de la region
		
		if (juego.getRegion()==null){
			// A null region shows "????" as text. Icons left from an earlier game are cleared only
			// by CerrarFrameConfirmacionModificacion.
			jLabelIMGRegionMod.setText("????");
		}else{
			java.net.URL urlRegion = cl.getResource("imagenes/"+ juego.getRegion());
			jLabelIMGRegionMod.setIcon(new javax.swing.ImageIcon(urlRegion));
		}
		
		jTextDiscoIDMod.setText(juego.getDiscoID());
		
		//Actualiza el logo del Estado
		
		if (juego.getEstado()!=null){
			java.net.URL urlEstado = cl.getResource("imagenes/"+ juego.getEstado());
			jLabelIMGEstadoMod.setIcon(new javax.swing.ImageIcon(urlEstado));
		}else{
			// A null Estado is shown as the text "NO VA".
			jLabelIMGEstadoMod.setText("NO VA");
		}
		jTextModoMod.setText(juego.getModo());
		jTextVersionOPLElegiga.setText(juego.getVersionOPL());
		jTextAreaObservacionesMod.setText(juego.getObservaciones());
		jTextCaratulaMod.setText(juego.getCaratula());						
		setVisible(true);
		
	}
	
	/**
	 * Resets every widget, including label names and icons, so the disposed frame shows nothing
	 * stale if it is displayed again. juego is left as it is.
	 */
	public void CerrarFrameConfirmacionModificacion() {	    		
		jTextNombreMod.setText("");		
  	    jLabelIMGRegionMod.setText("");
  	    jLabelIMGRegionMod.setName("");
  	    jLabelIMGRegionMod.setIcon(null);
  	    jTextDiscoIDMod.setText("");
  	    jLabelIMGEstadoMod.setText("");
  	    jLabelIMGEstadoMod.setName("");
  	    jLabelIMGEstadoMod.setIcon(null);
  	    jTextModoMod.setText("");
  	    jTextVersionOPLElegiga.setText("");
  	    jTextAreaObservacionesMod.setText("");
  	    jTextCaratulaMod.setText("");
	    dispose();
	}
	
	public void ModificarJuego(){
		Connection con=ConexionDB.conexion();
		try{		
		// Upper-casing the name means, for example, that "Ico" is matched as "ICO".
		String nombre=juego.getNombre().toUpperCase();
		
		// The table name is concatenated into the SQL, because JDBC placeholders bind only values,
		// not identifiers. The row is keyed by nombre, DiscoID and NombreRegion.
		PreparedStatement pstmt = con.prepareStatement("UPDATE "+ MetodosGlobales.getTablaOPLActual() +" SET "+  "Estado= ?, modo= ?, Observaciones= ?, caratula= ?, ModificadoPor=? , VersionOPL=?"
				+  " WHERE nombre=?" +  " AND DiscoID=?" + " AND NombreRegion=? LIMIT 1");
		
		if(juego.getEstado()==null)pstmt.setString(1, null);
		else pstmt.setString(1, juego.getEstado());
		
		// "Sin Modos", in any case, is written as NULL; any other mode is written unchanged. A
		// null mode throws a NullPointerException here, which the SQLException catch does not
		// handle.
		if (juego.getModo().compareToIgnoreCase("Sin Modos")!=0)pstmt.setString(2, juego.getModo());
		else pstmt.setString(2, null);
	
	    pstmt.setString(3, juego.getObservaciones());
	    pstmt.setString(4, juego.getCaratula());
	    // Records the user held in PantallaBienvenida.usuario as the modifier.
	    pstmt.setString(5,PantallaBienvenida.usuario.getUser());
	    pstmt.setString(6,juego.getVersionOPL());
	    pstmt.setString(7, nombre);
	    pstmt.setString(8, juego.getDiscoID());
	    pstmt.setString(9, juego.getNombreRegion());
        // The row count is not checked. An update that matches no row is reported as a success.
        pstmt.executeUpdate();
  	  	pstmt.close();

  	  	CerrarFrameConfirmacionModificacion();
  	  	ClassLoader cl = PanelPrincipal.class.getClassLoader();
  	  	URL urlIcono=cl.getResource("imagenes/checker.gif");
		new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"), recursos.getString("MensajeNuevoRegistroJuego")+ juego.getNombre() + recursos.getString("MensajeJuegoModificado") , JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(urlIcono), 3);														
		// Selects main listing tab 3 before choosing the OPL sub-tab below.
		PanelPrincipal.jTabbedPaneListados.setSelectedIndex(3);
		
		// The sub-tab is chosen from the table name, tested in order: "hdd" gives 0, then "usb"
		// gives 1, then "red" gives 2. A name containing none of them leaves the sub-tab
		// unchanged, and a name containing several takes the first match; for example,
		// "juegos_usb" gives 1.
		if (MetodosGlobales.getTablaOPLActual().contains("hdd")){												
			PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(0);
		}else if (MetodosGlobales.getTablaOPLActual().contains("usb")){
			PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(1);
		}else if(MetodosGlobales.getTablaOPLActual().contains("red")){
			PanelPrincipal.jTabbedPaneListadosOPL.setSelectedIndex(2);
		}						
		
		// Sets the reload flag in MetodosGlobales after a successful update.
		MetodosGlobales.setCargarTabla(true);								
    	// Clearing juego means a repeated ModificarJuego needs a new
    	// MostrarFrameConfirmacionModificacion first.
    	juego=null;    	
		}catch(SQLException e){
			LOGGER.error("PanelAutoModificarJuegoOPL.ModificarJuego(): Error al actualizar el juego del listado OPL",e);			
			// On failure the window stays open, so the user can retry or cancel.
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);
		}finally{
			// Releases the connection on success, on SQLException and on any other exception.
			ConexionDB.liberaConexion(con);
		}
	} 
}
