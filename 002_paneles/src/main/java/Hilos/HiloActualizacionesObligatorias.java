/*
 * Runs in its own thread to enforce mandatory updates. It reads the newest mandatory updater and
 * application versions from the jlojch table and compares them with the updater version in
 * config.properties and the program version in the Idioma bundle. For each one that is older, it
 * shows a yes/no dialog with release notes, and declining ends the program. If neither mandatory
 * check exits, it only checks for optional newer versions, adding a suffix to the main panel's
 * title and showing a notification. PantallaBienvenida.conexionForzosa is set at the start and
 * cleared only when the run reaches its last step.
 */
package Hilos;

import actualizacion.Actualizar;

import conexionBD.ConexionDB;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import paneles.PanelPrincipal;

import utiles.AbreFichero;
import utiles.MetodosGlobales;

public class HiloActualizacionesObligatorias extends Thread {
	private static final Logger LOGGER = Logger.getLogger(HiloActualizacionesObligatorias.class);
	/**
	 * Main panel whose title receives the optional-update suffixes at the end of run.
	 */
	private PanelPrincipal p;

	public HiloActualizacionesObligatorias(PanelPrincipal padre) {
		p=padre;
	}

	public void run(){
		// Only the last line resets this flag, so paths that end in System.exit leave it true.
		PantallaBienvenida.conexionForzosa= true;
		ResourceBundle recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());
		String rutaDelPrograma = PantallaBienvenida.rutaDelPrograma;
		Connection con = null;
		Statement stmt = null;
		ResultSet rs=null;
		String mejorasProg="";
		String mejorasAct="";
		String urlWebProg="";
		String urlWebAct="";
		Double verProg = 0.0;
		Double verAct = 0.0;
		Date fecha = new Date();
		Date fechaAct = new Date();
		// Name of the release-notes column for the current language; it is concatenated into both
		// queries and used to read the results, so it must name a column of jlojch.
		String idiomaMejora = Actualizar.IdiomaMejoras(recursos.getString("Idioma"));
		try{
			con = ConexionDB.conexion();
			stmt = con.createStatement();
			// The subquery finds the highest version among mandatory application rows, and the
			// outer query returns that version's row. Tipo is filtered again because an updater
			// row may share the same version number. Only the first row is read.
			rs = stmt.executeQuery("SELECT Version, "+idiomaMejora+ ", WebCambios, fecha "
					+ "FROM jlojch "
					+ "WHERE version= (select MAX(VERSION) from jlojch "
					+ "WHERE Tipo='Aplicacion' AND Obligatoria=true) "
					+ "AND Tipo='Aplicacion'");
			rs.next();
			verProg =rs.getDouble("Version");
			mejorasProg = rs.getString(idiomaMejora);
			urlWebProg= rs.getString("WebCambios");
			fecha = rs.getDate("fecha");

			rs.close();
			stmt.close();
			
			stmt = con.createStatement();
			// Same lookup as above, but for the newest mandatory updater release.
			rs = stmt.executeQuery("SELECT Version, "+idiomaMejora+ ", WebCambios, fecha "
					+ " FROM jlojch "
					+ "WHERE version= (select MAX(VERSION) from jlojch "
					+ "WHERE Tipo='Actualizador' AND Obligatoria=true) "
					+ "AND Tipo='Actualizador'");
			rs.next();

			verAct =rs.getDouble("VERSION");
			mejorasAct = rs.getString(idiomaMejora );
			urlWebAct= rs.getString("WebCambios");
			fechaAct = rs.getDate("fecha");

			rs.close();
			stmt.close();

		} catch (SQLException e) {
			// If a query fails, the versions keep 0.0 and the dates keep the current time. Neither
			// prompt below then appears unless a stored version is negative.
			LOGGER.error("HiloActualizacionesObligatorias.run(): Error al obtener la última versión de la base de datos.",e);
		}finally{
			// Returns the connection on both the success and the failure path.
			ConexionDB.liberaConexion(con);
		}

		AbreFichero file = null; 

		String archivo = rutaDelPrograma+"config/config.properties";
		try {
			file = new AbreFichero(new FileInputStream(archivo));
		} catch (FileNotFoundException e1) {
			LOGGER.error("HiloActualizacionesObligatorias.run(): No se encuentra el archivo config.properties.",e1);
		}
		String mejorasIntermedias;

		// Fills a missing key with a default before parsing, so new Double is never given null.
		if(file.getElemProp("VersionActualizador")==null){
			file.setElemProp("VersionActualizador", "2.22"); 
		}
		// Example: a stored 2.22 against a database value of 2.30 shows the prompt, while a stored
		// 2.30 skips it.
		if(new Double(file.getElemProp("VersionActualizador"))< verAct){
			mejorasIntermedias =  Actualizar.obtenerCambiosVersionesIntermedias(new Double(file.getElemProp("VersionActualizador")), verAct, "Actualizador");
			JScrollPane scroll = new JScrollPane();
			JTextArea textoCambios = new JTextArea(10,50);
			textoCambios.setEditable(false);
			textoCambios.setWrapStyleWord(true);
			textoCambios.setLineWrap(true );
			// With no intermediate changes only the newest notes are shown. Otherwise the user is
			// told first, and the newest notes are followed by the intermediate ones.
			if(mejorasIntermedias.isEmpty()){
				textoCambios.setText(mejorasAct);	
			}else{
				JOptionPane.showMessageDialog(null, 
						recursos.getString("mensajeVersionesIntermediasDetectadas"),
						recursos.getString("tituloVersionesIntermediasDetectadas"), 
						JOptionPane.INFORMATION_MESSAGE);
				textoCambios.setText(mejorasAct+"\n\n"+mejorasIntermedias);	
			}
			// Moving the caret to 0 makes the scroll pane open at the top of the notes instead of
			// the end.
			textoCambios.setCaretPosition(0);
			scroll.setViewportView(textoCambios);
			// JOptionPane stacks the array elements vertically, and the last element is a label
			// linking to the updater's change history.
			Object[] mensajes={recursos.getString("MensajeNuevaVersionActuObligatoria")+file.getElemProp("VersionActualizador")+
					recursos.getString("MensajeVersionNuevaObligatoria")+verAct+"}",
					" "+recursos.getString("MensajeFechaLanzamiento")+DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(fechaAct),
					recursos.getString("MensajeNotaVersionActu"),
					recursos.getString("MensajeNovedades"),
					scroll,
					MetodosGlobales.getLabelConEnlaceWeb("", recursos.getString("MensajeVerHistorialEnWeb"), urlWebAct)};
			int	i=JOptionPane.showConfirmDialog
					(null,mensajes,
							recursos.getString("tituloNuevaversionActuObligatoria"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE);
			// OK_OPTION and YES_OPTION are both 0, so the Yes button passes this test. No, or
			// closing the dialog (CLOSED_OPTION, -1), exits.
			if(i==JOptionPane.OK_OPTION) {
				PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
				.withTitle(recursos.getString("tituloActualizadorActualizadoOK"))
				.withMessage(recursos.getString("MensajeDescargandoActualizador"))
				.showNotification()
				;
				// Execution then goes on to the mandatory program check below.
				Actualizar.DescargarActualizador(file,verAct);
			
			}else{
				System.exit(0);
			}
		}
       
		// The installed program version comes from the resource bundle, not from
		// config.properties.
		if(new Double(recursos.getString("VersionPrograma"))<verProg){
			mejorasIntermedias = Actualizar.obtenerCambiosVersionesIntermedias(new Double(recursos.getString("VersionPrograma")), verProg, "Aplicacion");
			JScrollPane scroll = new JScrollPane();
			JTextArea textoCambios = new JTextArea(10,50);
			textoCambios.setEditable(false);
			textoCambios.setWrapStyleWord(true);
			if(mejorasIntermedias.isEmpty()){
				textoCambios.setText(mejorasProg);	
			}else{
				JOptionPane.showMessageDialog(null, 
						recursos.getString("mensajeVersionesIntermediasDetectadas"),
						recursos.getString("tituloVersionesIntermediasDetectadas"), 
						JOptionPane.INFORMATION_MESSAGE);
				textoCambios.setText(mejorasProg+"\n\n"+mejorasIntermedias);
			}
			// Unlike the updater dialog, line wrapping is enabled here after the text is set.
			textoCambios.setLineWrap(true );
			textoCambios.setCaretPosition(0);
			scroll.setViewportView(textoCambios);
			Object[] mensajes={recursos.getString("MensajeNuevaVersionProgObligatoria")+recursos.getString("VersionPrograma")+
					recursos.getString("MensajeVersionNuevaObligatoria")+verProg+"}",
				    " "+recursos.getString("MensajeFechaLanzamiento")+DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(fecha),	
				    "\n"+recursos.getString("MensajeNovedades"),
					scroll,
					MetodosGlobales.getLabelConEnlaceWeb("", recursos.getString("MensajeVerHistorialEnWeb"), urlWebProg)
			};
			int	i=JOptionPane.showConfirmDialog
					(null,mensajes,
					    recursos.getString("tituloNuevaversionProgObligatoria"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
			if(i==JOptionPane.OK_OPTION){
				// Defaults to NO_OPTION, so without an installation the updater is launched
				// without the installer argument.
				int respuesta=JOptionPane.NO_OPTION;
				// The user chooses only when an installation exists. The first button (index 0,
				// YES_OPTION) selects the installer, and the second, which is also the default,
				// selects the updater.
				if(MetodosGlobales.existeInstalacion()){
					
					ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
					URL url = classLoader.getResource("imagenes/info.png");
					Object[] params={recursos.getString("tituloBotonActualizarConInstalador"),
							recursos.getString("tituloBotonActualizarConActualizador")};
					respuesta= JOptionPane.showOptionDialog(null,
							recursos.getString("mensajeModoActualizacion"),  
							recursos.getString("tituloModoActualizacion"),  
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.INFORMATION_MESSAGE,   
							new ImageIcon(url),params,recursos.getString("tituloBotonActualizarConActualizador"));
				   } 
				
			    try{
			    	// On Windows one command string goes through cmd.exe /K. The jar path is
			    	// quoted because it may contain spaces, and "instalador" is appended only for
			    	// YES_OPTION. On other systems an argument array is used, so no quoting is
			    	// needed and that flag is not passed.
			    	if(PantallaBienvenida.OS.compareToIgnoreCase("Windows")==0){
			    		archivo = "\""+rutaDelPrograma +"ActualizadorJLOJCH.jar\"";
						Runtime.getRuntime().exec( "cmd.exe /K java -jar " +archivo+" "+verProg+(respuesta==JOptionPane.YES_OPTION?" instalador":""));	
			    	}else{
			    		String[] comandos=new String[4];
			    		archivo = rutaDelPrograma +"ActualizadorJLOJCH.jar";
			    		comandos[0]="java"; comandos[1]="-jar"; comandos[2]=archivo; comandos[3]=verProg.toString();
			    		Runtime.getRuntime().exec( comandos );	
			    	}
			    }catch(IOException e){
					LOGGER.error("HiloActualizacionesObligatorias.run(): Error el leer el archivo ActualizadorJLOJCH.jar.",e); 
					}
			    // The program exits whether or not the launch succeeded, leaving the updater to
			    // run on its own.
			    System.exit(0);
	 
			}else{
				System.exit(0);
			}
		}
		
		
		
		// Reached only when no mandatory update exited. Each optional check that finds a newer
		// version appends its own suffix, so both may appear in the title.
		if(Actualizar.comprobarVersionActualizador(true)){
			p.setTitle(p.getTitle()+"  ("+recursos.getString("tituloNuevaVersionActu")+")");
			PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
			.withTitle(recursos.getString("tituloNuevaVersionActu"))
			.withMessage(recursos.getString("mensajeNotificacionIndicarDescarga"))
			.showNotification()
			;
		}
		if(Actualizar.comprobarVersionPrograma(true)){
			p.setTitle(p.getTitle()+"  ("+recursos.getString("tituloNuevaversionProg")+")");
			PantallaBienvenida.getNotificacion(new ImageIcon(PantallaBienvenida.class.getResource("/imagenes/info.png")))
			.withTitle(recursos.getString("tituloNuevaversionProg"))
			.withMessage(recursos.getString("mensajeNotificacionIndicarDescarga"))
			.showNotification()
			;
		}
		// Clears the flag set at the start of run.
		PantallaBienvenida.conexionForzosa=false;
		
	}

}
