/*
 * Shows a read-only confirmation window for one HDLoader game and, on confirm, writes that game's
 * values to the juegos table. The constructor builds a fixed-position layout, leaves the frame
 * hidden and creates a Controlador that is not kept. The buttons get listeners only through
 * controlador(Controlador). MostrarFrameConfirmacionModificacion must run before ModificarJuego,
 * because it stores the game that the update reads. A successful update clears the fields,
 * disposes the frame, shows a self-closing notice and sets juego back to null. A failed update
 * leaves everything in place.
 */
package paneles;

import beans.JuegoHDLoader;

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

public class PanelAutoModificarJuegoHDLoader extends JFrame {

	private static final Logger LOGGER = Logger.getLogger(PanelAutoModificarJuegoHDLoader.class);	
    private static final long serialVersionUID = 1L;
	private Controlador control;
    public JTextField jTextNombreMod;
    public JLabel jLabelObservacionesMod;
    public JButton btModificar;
    public JLabel jLabelIMGRegionMod;
    public JLabel jLabelIMGHDLoaderMod;
    public JLabel jLabelCaratulaMod;
    public JLabel jLabelParcheMod;
    /**
     * Static, so every instance shares it and each new construction replaces it with that
     * instance's field.
     */
    public static JTextField jTextCaratulaMod;
    public static JTextField jTextParcheMod;
    public JLabel jLabelHDLoaderMod;
    public JLabel jLabelRegionMod;
    public JButton btCancelarMod;    
    public JLabel jLabelNombreMod;
    public static JTextArea jTextAreaObservacionesMod;
    public JTextField jTextModoMod;
    public JLabel jLabelModoMod;
    public JLabel jLabelSoporteMod;
    public JTextField jTextSoporteMod;
    /**
     * Set by MostrarFrameConfirmacionModificacion, read by ModificarJuego, and reset to null only
     * after a successful update.
     */
    private JuegoHDLoader juego;
    /**
     * Every label, title and message key is read from this bundle for the default locale. A key
     * missing from the bundle makes getString throw MissingResourceException.
     */
    public ResourceBundle recursos=ResourceBundle.getBundle("Idioma", Locale.getDefault());
    
	public PanelAutoModificarJuegoHDLoader(){
		
		ClassLoader cl = PanelPrincipal.class.getClassLoader();

		java.net.URL urlPortada = cl.getResource("imagenes/Icono.png");
		 
		 setIconImage(new javax.swing.ImageIcon(urlPortada).getImage());
		 // With a null layout, each component is placed only by its own setBounds. Resizing is
		 // disabled at 76, so those coordinates stay valid.
		 getContentPane().setLayout(null);
		 Dimension pantalla = Toolkit.getDefaultToolkit().getScreenSize();	
		 setSize(700, 280);
		 Dimension cuadro = getSize();	
	     // Centres the frame on the screen. For example, on a 1920x1080 screen the 700x280 frame
	     // goes to (610, 400).
	     setLocation((pantalla.width - cuadro.width) / 2, (pantalla.height - cuadro.height) / 2);		 
		 setName("FrameAutoModificarJuegosHDL");
		 setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 addWindowListener(new utiles.MetodosGlobales.listenerCerrarVentanas(PanelAutoModificarJuegoHDLoader.this));
		 setResizable(false);
		 setTitle(recursos.getString("tituloFrameModificar") + " HDLoader/HDAdvance");
		
		 btModificar = new JButton(recursos.getString("btModificar"));
		 // This string is delivered in the ActionEvent to the listener registered in controlador,
		 // which tells the two buttons apart by it.
		 btModificar.setActionCommand("AceptarAutoModificarHDL");
		 btModificar.setBounds(581, 151, 110, 23);
		
		 btCancelarMod = new JButton(recursos.getString("titulobotoncancelar"));
		 btCancelarMod.setActionCommand("CancelarAutoModificacionHDL");
		 btCancelarMod.setBounds(583, 200, 110, 23);
		 btCancelarMod.setFocusable(false);
		
		 jLabelNombreMod = new JLabel();
		 jLabelNombreMod.setText(recursos.getString("titulojLabelNombre"));
		 jLabelNombreMod.setBounds(12, 6, 172, 20);
		
		 jTextNombreMod= new JTextField();
		 jTextNombreMod.setBounds(12,32,660,23);
		 // The displayed fields can't be edited or focused. ModificarJuego writes the values held
		 // in juego, not the text shown here.
		 jTextNombreMod.setEditable(false);
		 jTextNombreMod.setFocusable(false);
		
		 jLabelSoporteMod = new JLabel(recursos.getString("titulojLabelSoporte"));
		 jLabelSoporteMod.setBounds(218, 67, 100, 14);
		
		 jTextSoporteMod = new JTextField();
		 jTextSoporteMod.setBounds(218, 92, 98, 21);
		 jTextSoporteMod.setEditable(false);
		 jTextSoporteMod.setFocusable(false);
		
		 jLabelObservacionesMod = new JLabel();
		 jLabelObservacionesMod.setText(recursos.getString("titulojLabelObservaciones"));
		 jLabelObservacionesMod.setBounds(486, 65, 141, 16);
		
		 jTextAreaObservacionesMod = new JTextArea();
	     JScrollPane barradesplazamiento= new JScrollPane(jTextAreaObservacionesMod);
	     // The vertical bar is always shown, and word wrap keeps long observations inside the
	     // 200-pixel width.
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
	     
	     jLabelHDLoaderMod = new JLabel();
	     jLabelHDLoaderMod.setText(recursos.getString("titulojLabelHDLoaderMod"));
	     jLabelHDLoaderMod.setBounds(93, 67, 119, 14);
	    
	     jLabelIMGHDLoaderMod = new JLabel();
	     jLabelIMGHDLoaderMod.setBounds( 110, 93, 40, 40);	   	     	     
	     
	     jLabelParcheMod = new JLabel();
	     jLabelParcheMod.setText(recursos.getString("titulojLabelParche"));
	     jLabelParcheMod.setBounds(12, 132, 100, 14);
	     
	     jTextParcheMod = new JTextField();
	     jTextParcheMod.setBounds(12, 152, 557, 21);
	     jTextParcheMod.setEditable(false);
	     jTextParcheMod.setFocusable(false);
	     
	     jLabelCaratulaMod = new JLabel();
	     jLabelCaratulaMod.setText(recursos.getString("titulojLabelCaratula"));
	     jLabelCaratulaMod.setBounds(12, 181, 100, 14);
	     
	     jTextCaratulaMod = new JTextField();
	     jTextCaratulaMod.setBounds(12, 201, 552, 20);
	     jTextCaratulaMod.setEditable(false);
	     jTextCaratulaMod.setFocusable(false);
	     
	     jLabelModoMod= new JLabel();
	     jLabelModoMod.setText(recursos.getString("titulojLabelModoMod"));
	     jLabelModoMod.setBounds(342, 66, 132, 14);
	     
	     jTextModoMod= new JTextField();
	     jTextModoMod.setBounds(342,92,93,21);
	     jTextModoMod.setEditable(false);
	     jTextModoMod.setFocusable(false);
	     	  	   
	     add(btModificar);
	     add(btCancelarMod);
	     add(jLabelNombreMod);
	     add(jTextNombreMod);
	     add(jLabelObservacionesMod);
	     add(barradesplazamiento);
	     add(jLabelHDLoaderMod);
	     add(jLabelIMGHDLoaderMod);     
	     add(jLabelRegionMod);
	     add(jLabelIMGRegionMod);
	     add(jLabelParcheMod);
	     add(jTextParcheMod);
	     add(jLabelCaratulaMod);
	     add(jTextCaratulaMod);
	     add(jLabelModoMod);	    
	     add(jTextModoMod);
	     add(jTextSoporteMod);
	     add(jLabelSoporteMod);	   	     
	     // The window stays hidden until MostrarFrameConfirmacionModificacion fills it.
	     setVisible(false);	     
	     // The new Controlador is not stored here. control is only set, and the buttons only get
	     // listeners, when controlador(Controlador) is called with it.
	     new Controlador(PanelAutoModificarJuegoHDLoader.this);
}

	/**
	 * Calling this more than once registers the listener again on both buttons, so each click
	 * would reach it once per registration.
	 */
	public void controlador(Controlador ctr){
		control=ctr;
		btModificar.addActionListener(control);
		btCancelarMod.addActionListener(control);
	}
	/**
	 * Keeps ju for ModificarJuego, copies its values into the widgets and only then makes the
	 * frame visible. Region and HDLoader values are resource names under "imagenes/"; for example,
	 * a region of "pal.png" loads "imagenes/pal.png".
	 */
	public void MostrarFrameConfirmacionModificacion(JuegoHDLoader ju){					  
		juego=ju;
		ClassLoader cl = PanelPrincipal.class.getClassLoader();		
		jTextNombreMod.setText(juego.getNombre());
		
		//Actualiza el logo de la region
		
		if (juego.getRegion()==null){
			// With no region, only text is set. Any earlier icon is removed by
			// CerrarFrameConfirmacionModificacion, not here.
			jLabelIMGRegionMod.setText("????");
		}else{
			java.net.URL urlRegion = cl.getResource("imagenes/"+ juego.getRegion());
			jLabelIMGRegionMod.setIcon(new javax.swing.ImageIcon(urlRegion));
		}
		
		jTextSoporteMod.setText(juego.getSoporte());
		
		//Actualiza el logo del HDLoader
		
		if (juego.getHDLoader()!=null){
			java.net.URL urlHDLoader = cl.getResource("imagenes/"+ juego.getHDLoader());
			jLabelIMGHDLoaderMod.setIcon(new javax.swing.ImageIcon(urlHDLoader));
		}else{
			// A null HDLoader value is shown as the text "NO VA" instead of an icon.
			jLabelIMGHDLoaderMod.setText("NO VA");
		}
		jTextModoMod.setText(juego.getModo());	
		jTextParcheMod.setText(juego.getParche());
		jTextAreaObservacionesMod.setText(juego.getObservaciones());
		jTextCaratulaMod.setText(juego.getCaratula());						
		setVisible(true);
		
	}
	
	/**
	 * Blanks every widget, including the labels' text, name and icon, before disposing, so a later
	 * display of the same instance does not show the previous game. juego is not cleared here.
	 */
	public void CerrarFrameConfirmacionModificacion() {	    		
		jTextNombreMod.setText("");		
  	    jLabelIMGRegionMod.setText("");
  	    jLabelIMGRegionMod.setName("");
  	    jLabelIMGRegionMod.setIcon(null);
  	    jTextSoporteMod.setText("");
  	    jLabelIMGHDLoaderMod.setText("");
  	    jLabelIMGHDLoaderMod.setName("");
  	    jLabelIMGHDLoaderMod.setIcon(null);
  	    jTextModoMod.setText("");
  	    jTextParcheMod.setText("");
  	    jTextAreaObservacionesMod.setText("");
  	    jTextCaratulaMod.setText("");
	    dispose();
	}
	
	/**
	 * Writes HDLoader, modo, parche, Observaciones, caratula and the current user into the row
	 * identified by nombre, Soporte and NombreRegion. LIMIT 1 means at most one row changes even
	 * if the key is repeated. The window is closed and juego is cleared only when the update does
	 * not throw. On an SQLException the error is logged and shown, and the window stays open.
	 */
	public void ModificarJuego(){
		Connection con=ConexionDB.conexion();
		try{		
		// The name is upper-cased before it goes into the WHERE clause; for example, "Gran
		// Turismo" is matched as "GRAN TURISMO". A NullPointerException from the getters is not an
		// SQLException, so it skips the catch block, but finally still releases the connection.
		String nombre=juego.getNombre().toUpperCase();
		String soporte=juego.getSoporte();
		PreparedStatement pstmt = con.prepareStatement("UPDATE juegos SET "+  "HDLoader= ?, modo= ?, parche= ?, Observaciones= ?, caratula= ?, ModificadoPor=? "
				+  " WHERE nombre=?" +  " AND Soporte=?" + " AND NombreRegion=? LIMIT 1");

		// A null HDLoader is written as SQL NULL.
		if(juego.getHDLoader()==null)pstmt.setString(1, null);
		else pstmt.setString(1, juego.getHDLoader());
		
		// "Sin Modos", in any letter case, is stored as NULL; for example, "sin modos" gives NULL
		// and "Modo 1" is stored as is.
		if (juego.getModo().compareToIgnoreCase("Sin Modos")!=0)pstmt.setString(2, juego.getModo());
		else pstmt.setString(2, null);
	
		pstmt.setString(3, juego.getParche());
	    pstmt.setString(4, juego.getObservaciones());
	    pstmt.setString(5, juego.getCaratula());
	    // ModificadoPor comes from the static logged-in user in PantallaBienvenida, which must be
	    // set before this runs.
	    pstmt.setString(6,PantallaBienvenida.usuario.getUser());
	    pstmt.setString(7, nombre);
	    pstmt.setString(8, soporte);
	    pstmt.setString(9, juego.getNombreRegion());
        // The update count is ignored. An update that matches no row still reaches the success
        // path and its notice.
        pstmt.executeUpdate();
  	  	pstmt.close();  	
  	  	  	  	   	  	
  	  	// The frame is cleared and disposed before the confirmation notice appears.
  	  	CerrarFrameConfirmacionModificacion();
  	  	ClassLoader cl = PanelPrincipal.class.getClassLoader();
  	  	URL urlIcono=cl.getResource("imagenes/checker.gif");
		new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"), recursos.getString("MensajeNuevoRegistroJuego")+ juego.getNombre() + recursos.getString("MensajeJuegoModificado") , JOptionPane.INFORMATION_MESSAGE, new javax.swing.ImageIcon(urlIcono), 3);														
		// Switches PanelPrincipal's static listing tabs to index 0 and sets the reload flag in
		// MetodosGlobales.
		PanelPrincipal.jTabbedPaneListados.setSelectedIndex(0);												
		MetodosGlobales.setCargarTabla(true);								
    	// A second call before another MostrarFrameConfirmacionModificacion would throw a
    	// NullPointerException at juego.getNombre().
    	juego=null;    	
		}catch(SQLException e){
			LOGGER.error("PanelAutoModificarJuegoHDloader.ModificarJuego(): Error al actualizar el juego del listado HDLoader",e);			
			// A null parent makes the dialog independent of this frame, which stays open with its
			// values.
			JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);
		}finally{
			// Runs on every path, including exceptions that are not SQLExceptions.
			ConexionDB.liberaConexion(con);
		}
	} 
}
