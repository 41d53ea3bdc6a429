/*
 * Stores a message written in the mail panel as a row of the correo table rather than sending it
 * as mail. The insert runs on its own thread, and afterwards a success notification is shown. On
 * failure, either a database-down dialog or an error notification appears, depending on whether
 * the connection is still available.
 */
package Hilos;

import conexionBD.ConexionDB;

import controlador.Controlador;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelCorreo;

import utiles.MetodosGlobales;

public class HiloEnviarCorreoDB extends Thread {
private static final Logger LOGGER = Logger.getLogger(HiloEnviarCorreoDB.class);

  /**
   * Static, so every instance shares it and each constructor overwrites it. Messages use the
   * recursos of the most recently created panel.
   */
  static PanelCorreo p;
  String email;
  String textoMensaje; 

  /**
   * Reads the "email" and "texto" keys. When adjuntarLog is true, the log is appended directly to
   * the text with no separator.
   */
  public HiloEnviarCorreoDB(TreeMap<String, String> datosCorreo, PanelCorreo panel,boolean adjuntarLog,String log) {
    p = panel;
    email=datosCorreo.get("email"); 
    textoMensaje=datosCorreo.get("texto");
    if(adjuntarLog){
    	textoMensaje+=log;
    }

  }

  public void run() {
	  Connection con = null;
	  try{
	      con = ConexionDB.conexion();
	      
		  // With no column list, the five values must follow the table's column order.
		  PreparedStatement pstm = con.prepareStatement("INSERT INTO correo VALUES(?,?,?,?,?)");
		  // The placeholder user name is replaced by a fixed anonymous sender id.
		  pstm.setString(1, (PantallaBienvenida.usuario.getUser().equalsIgnoreCase("USUARIO NO ENCONTRADO")?
			  "JLojchCorreoAnonimo":PantallaBienvenida.usuario.getUser()));
		  pstm.setString(2,textoMensaje);
		  // A java.sql.Date built from the current time in milliseconds.
		  pstm.setDate(3,new Date ((new java.util.Date()).getTime()));
		  pstm.setString(4, email);
		  pstm.setString(5, MetodosGlobales.getNombreYDistribucionSO());
		  pstm.executeUpdate();
		  pstm.close();
		  PantallaBienvenida.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
		    .withTitle(p.recursos.getString("tituloCorreoEnviadoBD"))
		    .withMessage(p.recursos.getString("MensajeCorreoEnviadoBD"))
		    .showNotification()
		    ;
	  }catch (SQLException e) {
		  LOGGER.error("HiloCorreo.run(): Error al insertar el correo en la base de datos.",e);
		  // With the database down an error dialog is shown; any other failure gets an error
		  // notification.
		  if(!ConexionDB.hayConexion()){
			JOptionPane.showMessageDialog(null,p.recursos.getString("MensajeBaseDatosOFF"),
					p.recursos.getString("tituloMensajeBaseDatosOFF"),JOptionPane.ERROR_MESSAGE);	
		  }else{	
			  PantallaBienvenida.getNotificacion(new ImageIcon(Controlador.class.getResource("/imagenes/info.png")))
			    .withTitle(p.recursos.getString("tituloErrorEnvio"))
			    .withMessage(p.recursos.getString("MensajeErrorEnvioBD"))
			    .showNotification()
			    ;
		  }
	    }finally{
	    	ConexionDB.liberaConexion(con);
	    }
  }

}
