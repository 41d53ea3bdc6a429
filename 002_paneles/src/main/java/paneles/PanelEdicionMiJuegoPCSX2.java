package paneles;

import beans.JuegoPCSX2;

import conexionBD.ConexionDB;

import java.awt.Color;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

/**
 * Clase que se utiliza para modificar aquellos juegos de PCSX2 que el usuario tenia marcado como 'lo tengo' en la lista de juegos
 * de la web
 */
public class PanelEdicionMiJuegoPCSX2 extends PanelAnadirJuegoPCSX2 {


	private static final Logger LOGGER = Logger.getLogger(PanelEdicionMiJuegoPCSX2.class);
	
	private static final long serialVersionUID = 1L;

	private JuegoPCSX2	 juegoModificado;
	private JuegoPCSX2 	 juegoOriginal;
	
	
	
	/**
	 * Constructor para editar en el listado ElOtroLado.net de los juegos que se han tenido anteriormente
	 */
	public PanelEdicionMiJuegoPCSX2(JuegoPCSX2 ju) {
		
		juegoOriginal=ju;
		
		// The form must be filled before it is shown, so the window opens with the stored values
		// of the game.
		this.rellenarPanelEditar(juegoOriginal);
		btAnadir.setText(recursos.getString("titulobtEditar"));
		setTitle(recursos.getString("tituloPanelEdicionMiJuego")+" PCSX2...");
		setVisible(true);
	}
	
	
	/**
	 * Método para conseguir rellenar los campos del Formulario del Objeto juego pasado como parámetro
	 * @param juegoOr
	 */
	private void rellenarPanelEditar(JuegoPCSX2 juegoOr){
		
		jTextNombre.setText(juegoOr.getNombre());

		//La region viene en el formato corto BBDD
		String region = juegoOr.getRegion();
		//Sacamos el IdRegion
		region = MetodosGlobales.getIDRegion(region);
		
		
		for (Enumeration<AbstractButton> grupo = grupoRegion.getElements(); grupo.hasMoreElements();) {
	         AbstractButton bt = grupo.nextElement();//Obtenemos el elemento actual
	         // The button names hold the region ID, so the short region from the database must
	         // first be converted with getIDRegion to match.
	         if(bt.getName().compareToIgnoreCase(region)==0){
	        	 bt.setSelected(true);
	        	 break;
	         }
	    }
		
		jTextDiscoID.setText(juegoOr.getDiscoID());
		
		String estado = juegoOr.getEstado();
		estado = MetodosGlobales.getIDEstado(estado);
		
				
		// The version combo is only filled for states other than "NO VA" and "Sin Informacion";
		// for those two states it is disabled instead.
		if (estado.compareToIgnoreCase("NO VA")!= 0 &&  estado.compareToIgnoreCase("Sin Informacion")!= 0){
			
			comboVersionPCSX2.setSelectedItem(juegoOr.getVersionPCSX2());
			
		}else{
			comboVersionPCSX2.setEnabled(false);
		}
			
		
		for (Enumeration<AbstractButton> grupo = grupoEstado.getElements(); grupo.hasMoreElements();) {
	         AbstractButton bt = grupo.nextElement();//Obtenemos el elemento actual
	         if(bt.getName().compareToIgnoreCase(estado)==0){
	        	 bt.setSelected(true);
	        	 break;
	         }
	    }
	
		jTextAreaNotas.setText(juegoOr.getObservaciones());
		
		jTextCaratula.setText(juegoOr.getCaratula());
		
		

	}
		

	/**
	 * Metodo para llevar a cabo la modificacion del juego en la lista
	 */
	@Override
	public void AñadirJuego(){  
		
		Connection con = ConexionDB.conexion();
		
		// Validaciones also builds juegoModificado, so it must run before the UPDATE reads it.
		if (this.Validaciones(con))
		{
			
			try{
				
				String sql = "UPDATE juegospcsx2 " +
						 "SET Nombre= ?," +
						 " Region= ?," +
						 " DiscoID=?," +
						 " estado= ?," +
						 " Configuracion= ?," +
						 " Caratula= ?," +
						 " Nuevo= ?, " +
						 " ModificadoPor= ?," +
						 " NombreRegion= ?," +
						 " VersionPCSX2= ?" +
						 " WHERE discoID = ? LIMIT 1";
				
				PreparedStatement pstm = con.prepareStatement(sql);
				pstm.setString(1,juegoModificado.getNombre().toUpperCase());
				pstm.setString(2, juegoModificado.getRegion());
				pstm.setString(3, juegoModificado.getDiscoID());

				if(juegoModificado.getEstado()==null){
					pstm.setString(4, null);
				}else{
					pstm.setString(4, juegoModificado.getEstado());
				}
				pstm.setString(5, juegoModificado.getObservaciones());
				pstm.setString(6, juegoModificado.getCaratula());
				// "S" is always stored in Nuevo, even though this is an edit of an existing game.
				pstm.setString(7, "S");//Siempre es S, al ser una modificación
				pstm.setString(8, PantallaBienvenida.usuario.getUser()); //El usuario ya ha sido comprobado
				pstm.setString(9, juegoModificado.getNombreRegion());
				pstm.setString(10, juegoModificado.getVersionPCSX2());
				// The WHERE clause uses the original DiscoID, not the edited one, so the row can
				// still be found when the user has changed the DiscoID in the form.
				pstm.setString(11, juegoOriginal.getDiscoID());
				
				
				pstm.executeUpdate();
				// The form is closed before the statement is closed and the message shown, so the
				// panel disappears even if the rest of this block fails.
				this.CerrarAñadirJuego();
				pstm.close();
				
				ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
				
				// Obtener el URL para un recurso
				URL url=classLoader.getResource("imagenes/checker.gif");
				
				new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"), 
						recursos.getString("MensajeNuevoRegistroJuego")+
						juegoOriginal.getNombre()+recursos.getString("MensajeJuegoModificado"),
						JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url),3); 
				
				// Establecemos el listado de PCSX2
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(4);
				
				// The table is flagged for reload before the objects are cleared and recargarTabla
				// runs, so the next load reads the edited row.
				MetodosGlobales.setCargarTabla(true);
				
				// Establecemos los objetos a null
				juegoModificado = null;
				
				// Both objects are cleared after a successful save, so a second call on this panel
				// would fail when it reads juegoOriginal.
				juegoOriginal = null;
				
				
				
				
				// Recargamos la tabla
				PanelModificarMisJuegos.recargarTabla();
				
				
				
			}catch(SQLException e){
				
				LOGGER.error("PanelEdicionMiJuegoPCSX2.AñadirJuego(): Error al editar mi juego del listado PCSX2",e);
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), 
						recursos.getString("tituloErrorEditarMisJuegos"),  JOptionPane.ERROR_MESSAGE);
				// When the UPDATE fails the form stays open with the user's input, and the
				// connection is still released in finally.
				return;
			}finally{
				ConexionDB.liberaConexion(con);
			}
			
		}
		else
			ConexionDB.liberaConexion(con);
	} 
	
	
	
	/**
	 * Método para añadir las validaciones correspondientes a todos los campos y de los juegos
	 * @return true si todas las validaciones son correctas
	 */
	@Override
	public boolean Validaciones(Connection con){ 
		
		
		boolean validaciones = true;
		JuegoPCSX2 juegoExistenteBD = null;
		
		String nombreRegion  = "";
		String region  = "";
		// An empty string stands for "no state selected" and is reported further down. A null
		// after getNombreEstado is not reported as unselected.
		String estadoJuego = "";
		// Sacamos la versionPCSX2 antes de entrar en los Bucles, para si se ha cambiado la region YA empezar con la versionPCSX2 seleccionada
		String versionPCSX2 = comboVersionPCSX2.getSelectedItem().toString();
		
		//Sacaremos el nombre de región en el formato de la BBDD
		for (Enumeration<AbstractButton> enu = grupoRegion.getElements(); enu.hasMoreElements();) {
	         AbstractButton bt = enu.nextElement();//Obtenemos el elemento actual
	        if (bt.isSelected()){
	        	nombreRegion = bt.getName();
	        }
		}
		
		
		// Imagen correspondiente a la región seleccionada
		 
		 if (nombreRegion.compareTo("EUR")==0){
			 // The region field stores an image file name, and nombreRegion keeps the short code.
			 // If no button is selected, region stays "", which the check further down reports.
			 region = "euroce1.jpg";
		 }else if (nombreRegion.compareTo("USA")==0){
			 region = "ntscns8.jpg";
		 }else if (nombreRegion.compareTo("JAP")==0){
			 region = "japoce8.jpg";
		 }
		  
			
		//Obtenemos el ID del estado del juego
		for (Enumeration<AbstractButton> enu = grupoEstado.getElements(); enu.hasMoreElements();) {
	         AbstractButton bt = enu.nextElement();//Obtenemos el elemento actual
	        
	        if (bt.isSelected()){
	        	estadoJuego = bt.getName();//obtenemos el valor de la variable
	        }
		}
		
		// Sacamos el nombre del estado
		estadoJuego = MetodosGlobales.getNombreEstado(estadoJuego);
		
		// Según el estado se usa o no la versión de PCSX2
		if(estadoJuego!= null && estadoJuego.compareToIgnoreCase("informationyg0.jpg")!= 0 ){
			// The version is only kept when a state exists and it is not the "informationyg0.jpg"
			// image name, which getNombreEstado returns for the no-information state.
			versionPCSX2 = comboVersionPCSX2.getSelectedItem().toString();
			
		}else{
			//Deshabilitamos todo lo que tenga que ver con la versión
			comboVersionPCSX2.setEnabled(false);
			// Without a usable state the version is stored as "", even when the combo still shows
			// a selection.
			versionPCSX2 = "";
		}
		
		
		juegoModificado = new JuegoPCSX2(jTextNombre.getText().toUpperCase(), 
				region,
				jTextDiscoID.getText().toUpperCase(),
				estadoJuego,
				versionPCSX2, 
				jTextAreaNotas.getText(),
				jTextCaratula.getText(),
				nombreRegion);
		
		
		
		
		//Empezamos con las comprobaciones de los campos
		if (juegoModificado.getNombre().compareTo("")==0)//NOMBRE
		{
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeNombreVacio"), 
					recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		else if (juegoModificado.getNombre().length() <= 2 ) //Menos de tres caracteres.
		{
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeNombreMasCarac"),
					recursos.getString("tituloNombreMasCarac"),  JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		else if(MetodosGlobales.comprobarSimbolos(juegoModificado.getNombre())){// si contiene simbolos no válidos
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeErrorSimbolos"), 
					recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		else if (juegoModificado.getNombre().charAt(0)==' ')// ESPACIOS AL PRINCIPIO
		{
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeErrorEspacios"),
					recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
			validaciones = false;
		}
		
		if (juegoModificado.getRegion()!=null &&  juegoModificado.getRegion().equals("")){//Esto pasará cuando no se selecciona ninguna región
			
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeRegionNoSelec"),
					recursos.getString("tituloRegionNoSelec"), JOptionPane.INFORMATION_MESSAGE);
			
			validaciones = false;
			
		}
		
		if (juegoModificado.getDiscoID()!=null )//DISCO ID 
		{
			
			if(juegoModificado.getDiscoID().length()!=11){
				JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeFormatoErroneoDiscoID"),
						recursos.getString("tituloFormatoErroneoDiscoID"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
			else if (!MetodosGlobales.comprobarSiglasDiscoID(juegoModificado.getDiscoID()))//si no existe en la lista
			{
				JLabel l = new JLabel("<html><b>"+recursos.getString("MensajeErrorDiscoIDInvalido2")+"</b></html>");
				l.setForeground(Color.BLUE);
				l.setHorizontalAlignment(JLabel.CENTER);
				
				Object[] mensajes = {recursos.getString("MensajeErrorDiscoIDInvalido0"), 
						recursos.getString("MensajeErrorDiscoIDInvalido1"),
						l};
						
				JOptionPane.showMessageDialog(this.getComponent(0), mensajes,
						recursos.getString("tituloFormatoErroneoDiscoID"),  JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
			
			else {
				
				boolean mostrarMensaje = false;
				
				// The region mismatch rules need nombreRegion to be "EUR", "USA" or "JAP"; any
				// other value matches no branch and the DiscoID passes this step.
				if(juegoModificado.getNombreRegion().compareToIgnoreCase("EUR")==0 &&
						(MetodosGlobales.comprobarSiglasDiscoIDUsa(juegoModificado.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDJap(juegoModificado.getDiscoID()))){
					//La region es europea y el disco id es americano o japones, no puede ser.
					mostrarMensaje = true;
					validaciones = false;
				}
				else if(juegoModificado.getNombreRegion().compareToIgnoreCase("USA")==0 
						&& (MetodosGlobales.comprobarSiglasDiscoIDEur(juegoModificado.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDJap(juegoModificado.getDiscoID()))){
					//La region es americana y el disco id es europeo o japones, no puede ser.
					mostrarMensaje = true;
					validaciones = false;
				}
				else if(juegoModificado.getNombreRegion().compareToIgnoreCase("JAP")==0 
						&& (MetodosGlobales.comprobarSiglasDiscoIDEur(juegoModificado.getDiscoID()) || MetodosGlobales.comprobarSiglasDiscoIDUsa(juegoModificado.getDiscoID()))){
					//La region es japonesa y el disco id es europeo o americano, no puede ser.
					validaciones = false;
					mostrarMensaje = true;
				} 
				 
				
				if(mostrarMensaje){
					
					JOptionPane.showMessageDialog(this.getComponent(0), 
								recursos.getString("MensajeDiscoIDyRegionNoCoinciden"), recursos.getString("tituloDiscoIDyRegionNoCoinciden"), JOptionPane.INFORMATION_MESSAGE);
					
					
					
				}else{
					
					// Hacemos esto cuando la región coincide y el disco id está bien puesto
					
					// Hacemos la consulta y miramos si el disco ID ya existe en la BBDD
					
					try{
						PreparedStatement pstmConsulta = con.prepareStatement("SELECT nombre,region,discoID,estado,versionPCSX2,configuracion,caratula,nombreregion FROM juegospcsx2 WHERE DiscoID=?");
						pstmConsulta.setString(1, juegoModificado.getDiscoID());
						ResultSet rs = pstmConsulta.executeQuery();
						// Only the last row returned is kept; when the DiscoID matches several
						// rows, the earlier ones are not checked.
						while (rs.next()) {
							
							juegoExistenteBD = new JuegoPCSX2(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), 
									rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
						}
						
						rs.close();
						pstmConsulta.close();
						
						
					}catch(SQLException e){
						
						// Without the duplicate check the game is not saved.
						LOGGER.error("PanelEdicionMiJuegoPCSX2.Validaciones(): Error al comprobar duplicado Excepto con el Original",e);
						validaciones = false;
					}
					
					// Cuando el nombre cambia pero el DiscoID es el mismo que el original, pedir confirmación
					if(juegoOriginal.getNombre().compareToIgnoreCase(juegoModificado.getNombre())!=0 && 
							juegoModificado.getDiscoID().compareToIgnoreCase(juegoOriginal.getDiscoID())==0){
						
						int eligeEditar = JOptionPane.showConfirmDialog(this.getComponent(0), 
								recursos.getString("MensajeAvisoDiscoIDyNombre"), recursos.getString("tituloAvisoDiscoIDyNombre"), 
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE); 
						
						if(eligeEditar!=JOptionPane.YES_OPTION){
							validaciones = false;
						}
					}
					// SI EL DiscoID ya existe en un juego con otro nombre
					else if(juegoExistenteBD!=null && juegoExistenteBD.getNombre().compareToIgnoreCase(juegoModificado.getNombre())!=0){
						
						JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeDiscoIDExistente"), 
								recursos.getString("tituloDiscoIDExistente"),  JOptionPane.INFORMATION_MESSAGE);
						validaciones = false;
						
					}
					
					
				}
				
				
			}
		}
		
		
		if(juegoModificado.getEstado() != null && juegoModificado.getEstado().equals("")){//Esto pasará cuando no se selecciona ninguna estado
			
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeEstadoNoSelec"),
					recursos.getString("tituloEstadoNoSelec"), JOptionPane.INFORMATION_MESSAGE);
			
			validaciones = false;
			
		}
		
		if (juegoModificado.getCaratula().compareTo("")!= 0)//CARATULA
		{
			
			if(juegoModificado.getCaratula().length()<7 ||
					juegoModificado.getCaratula().toLowerCase().substring(0, 7).compareTo("http://")!= 0){//Si la caratula es menor a 7 caracteres es que no puede ser válida, o no contiene http://
				JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeErrorCaratula"),
						recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
				validaciones = false;
			}
			
			
			// Codificamos los [] de la URL de la caratula
			if( juegoModificado.getCaratula().contains("[") || juegoModificado.getCaratula().contains("]")){
				// The brackets are encoded after the format check, so the edited cover URL no
				// longer matches the original text and the equality check below treats it as a
				// change.
				juegoModificado.setCaratula(juegoModificado.getCaratula().replace("[", "%5B"));
				juegoModificado.setCaratula(juegoModificado.getCaratula().replace("]", "%5D"));
			}
		}
		
		
		
		// Si el original y el modificado son iguales no hay ninguna modificacion
		if(juegoOriginal.equals(juegoModificado))
		{
			JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("MensajeComprobarOriginalyModificado"), 
					recursos.getString("titluloComprobarOriginalyModificado"), JOptionPane.INFORMATION_MESSAGE);
			
			// Comparing with juegoOriginal, which came from the list, means an edit that changes
			// nothing is rejected and no UPDATE is issued.
			validaciones = false;
		}

		if(validaciones)
		{
			
			
			// This user name is the marker for a profile that was not found, and it blocks any
			// save.
			if (PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0){
				
				//Mensaje de usuario no encontrado
			       
			       Object[] mensajes = {recursos.getString("MensajeUsuarioNoEncontrado"),
			    		   recursos.getString("MensajeUsuarioNoEncontrado1"),
			    		   MetodosGlobales.getlabelPerfil("", "ElOtroLado.net")
			       		 };
			       
			       JOptionPane.showMessageDialog(this.getComponent(0), mensajes,
			       			recursos.getString("tituloUsuarioNoEncontrado"),  JOptionPane.INFORMATION_MESSAGE);
				
				validaciones = false;
				
			}else if(juegoExistenteBD!=null && !juegoOriginal.equals(juegoExistenteBD)){// El juego existente en la BBDD es diferente al original
				
				validaciones = false;
				
				JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("mensajeModificarMisJuegosExistenteEstado"), 
						recursos.getString("tituloErrorDuplicado"), JOptionPane.ERROR_MESSAGE);
				
				
			}
			
		}
		

		return validaciones;
	}
	
	
	
	
}
