/*
 * Edits one existing HDLoader game record by reusing the add-game form that this class extends.
 * The constructor fills the form controls from the game passed in. The overridden add action runs
 * Validaciones, which rebuilds the game from the controls into juegoModificado and checks it
 * against the form rules and the juegos table. It then updates the row found by the original's
 * name, support and region name. AñadirJuego reads juegoModificado, so it relies on Validaciones
 * having set it on the same connection just before.
 */
package paneles;

import beans.JuegoHDLoader;

import conexionBD.ConexionDB;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import menu.PantallaBienvenida;

import org.apache.log4j.Logger;

import utiles.JOptionPaneAutoClose;
import utiles.MetodosGlobales;

public class PanelEdicionMiJuegoHDLoader extends PanelAnadirJuegoHDLoader {

	private final static Logger LOGGER=Logger.getLogger(PanelEdicionMiJuegoHDLoader.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Rebuilt from the form controls on every Validaciones call, then read by AñadirJuego for the
	 * new column values.
	 */
	private JuegoHDLoader juegoModificado;
	/**
	 * The game as it was when the panel opened; its name, support and region name locate the row
	 * to update, and it is compared against to detect both an unchanged form and a duplicate row.
	 */
	private JuegoHDLoader juegoOriginal;

	/**
	 * super() builds the form controls first, so they exist when rellenarPanelEditar fills them;
	 * setVisible comes last so the panel appears already filled.
	 */
	public PanelEdicionMiJuegoHDLoader(JuegoHDLoader ju){
		super();
		juegoOriginal=ju;
		rellenarPanelEditar(juegoOriginal);
		btAnadir.setText(recursos.getString("titulobtEditar"));
		setTitle(recursos.getString("tituloPanelEdicionMiJuego") + " HDLoader/HDAdvance...");
		setVisible(true);
	}

	/**
	 * The stored region is turned into a button name with getIDRegion, and the first button whose
	 * name matches it ignoring case is selected; if none matches, no region button gets selected
	 * here.
	 */
	private void rellenarPanelEditar(JuegoHDLoader juegoOr) {
		String region;
		String HDLoader;
		JtextNombre.setText(juegoOr.getNombre());

		//SELECCION DE REGION
		region=juegoOr.getRegion();
		region=MetodosGlobales.getIDRegion(region);
		Enumeration<AbstractButton> grupo=grupoRegion.getElements();
		while(grupo.hasMoreElements()){
			AbstractButton bt=grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(region) == 0){
				bt.setSelected(true);
				break;
			}

		}//FIN DE WHILE GRUPO

		//SELECCION DE SOPORTE
		comboSoporte.setSelectedItem(juegoOr.getSoporte());

		//SELECCION GRUPO HDLOADER
		HDLoader=juegoOr.getHDLoader();
		HDLoader=MetodosGlobales.getIDHDLoader(HDLoader);
		grupo=grupoHDL.getElements();

		AbstractButton bt;

		while(grupo.hasMoreElements()){
			bt=grupo.nextElement();
			if (bt.getName().compareToIgnoreCase(HDLoader) == 0){

				// The mode combo and patch field are enabled only when the matched HDLoader ID is
				// neither "Sin Informacion" nor "NO VA", compared ignoring case.
				if( (HDLoader.compareToIgnoreCase("Sin Informacion")!=0 )&& (HDLoader.compareToIgnoreCase("NO VA")!=0 )){
					comboModo.setEnabled(true);
					JtextParche.setEnabled(true);

				}
				bt.setSelected(true);
				break;
			}

		}//FIN DE WHILE GRUPO

		// Mode and patch are filled after the loop whether or not their controls were enabled, so
		// disabled controls still show the stored values.
		comboModo.setSelectedItem(juegoOr.getModo());
		JtextParche.setText(juegoOr.getParche());
		JtextAreaObser.setText(juegoOr.getObservaciones());
		JtextCaratula.setText(juegoOr.getCaratula());

	}

	@Override
	public void AñadirJuego(){
		// The connection is opened before validation because Validaciones uses it for its
		// duplicate query.
		Connection con=ConexionDB.conexion();

		if(Validaciones(con)){

			try {
				// The original name and support feed the WHERE clause, so the row is found by its
				// old key even when the edit changes name, support or region.
				String nombre=juegoOriginal.getNombre();
				String soporte=juegoOriginal.getSoporte();

				// Nuevo is set to "S" and ModificadoPor to the current user; LIMIT 1 caps the
				// update at one row.
				PreparedStatement pstm=con.prepareStatement("UPDATE juegos SET Nombre= ?," +
						" Region= ?, Soporte= ?, HDLoader= ?, Modo= ?, Parche= ?, Observaciones= ?, Caratula= ?," +
						" Nuevo= ?, ModificadoPor= ?, NombreRegion= ? "
						+ "WHERE Nombre= ? AND Soporte= ? "
						+ "AND NombreRegion= ? LIMIT 1");

				pstm.setString(1,juegoModificado.getNombre().toUpperCase());
				if(juegoModificado.getRegion() == null){pstm.setString(2,null);}else{pstm.setString(2,juegoModificado.getRegion());}
				pstm.setString(3,juegoModificado.getSoporte());
				if(juegoModificado.getHDLoader() == null){pstm.setString(4,null);}else{pstm.setString(4,juegoModificado.getHDLoader());}
				// "Sin Modos" is stored as NULL, the reverse of Validaciones mapping a NULL mode
				// read back from the table to "Sin Modos".
				if(juegoModificado.getModo().equals("Sin Modos")){pstm.setString(5,null);}else{pstm.setString(5,juegoModificado.getModo());}
				pstm.setString(6,juegoModificado.getParche());
				pstm.setString(7,juegoModificado.getObservaciones());
				pstm.setString(8,juegoModificado.getCaratula());
				pstm.setString(9, "S");

				pstm.setString(10, PantallaBienvenida.usuario.getUser());

				pstm.setString(11, juegoModificado.getNombreRegion());

				pstm.setString(12, nombre);
				pstm.setString(13, soporte);
				pstm.setString(14, juegoOriginal.getNombreRegion());

				pstm.executeUpdate();

				CerrarAñadirJuego();
				pstm.close();
				ClassLoader classLoader = PanelPrincipal.class.getClassLoader();
				URL url = classLoader.getResource("imagenes/checker.gif");	

				new JOptionPaneAutoClose(recursos.getString("tituloJuegoModificado"),recursos.getString("MensajeNuevoRegistroJuego") + juegoOriginal.getNombre()+ recursos.getString("MensajeJuegoModificado"),JOptionPane.INFORMATION_MESSAGE, new ImageIcon(url),3); 

				//RECARGAR la JTABLE LISTADO HDLOADER
				PanelPrincipal.jTabbedPaneListados.setSelectedIndex(0);
				MetodosGlobales.setCargarTabla(true);

				// Both game references are cleared once the row has been written.
				juegoModificado=null; juegoOriginal=null;
				PanelModificarMisJuegos.recargarTabla();

			} catch  (SQLException e ) {
				LOGGER.error("PanelEdicionMiJuegoHDloader.AñadirJuego(): Error al editar mi juego del listado HDLoader",e);
				JOptionPane.showMessageDialog(null, recursos.getString("MensajeErrorEditarMisJuegos"), recursos.getString("tituloErrorEditarMisJuegos"), JOptionPane.ERROR_MESSAGE);

			}finally{
				// The connection is released on every path of the try, including an SQL failure.
				// When validation fails the try is never entered, and the else below releases it.
				ConexionDB.liberaConexion(con);
			}
		}
		else
			ConexionDB.liberaConexion(con);
	}

	@Override
	public boolean Validaciones(Connection con) {

		// estado starts true and each failing check sets it false without returning, so several
		// messages can appear in one call; the four name checks form an else-if chain, so at most
		// one of them is shown.
		boolean estado=true;
		String nombreRegion="";
		String region="",hdloader="";
		Enumeration<AbstractButton> enu;
		AbstractButton bt;


		// nombreRegion stays "" when no region button is selected.
		enu=grupoRegion.getElements();
		while(enu.hasMoreElements()){
			bt=enu.nextElement();
			if(bt.isSelected()){
				nombreRegion=bt.getName();
			}
		}
		// The region name becomes an image file name; "SINREG" gives null, while any other name,
		// including "", leaves region as "".
		if(nombreRegion.compareTo("EUR")==0){
			region="euroce1.jpg";
		}else
			if(nombreRegion.compareTo("USA")==0){
				region="ntscns8.jpg";

			}else
				if(nombreRegion.compareTo("JAP")==0){
					region="japoce8.jpg";
				}else			
					if(nombreRegion.compareTo("SINREG")==0){
						region=null;
					}

		//SELECCION GRUPO HDLOADER
		enu=grupoHDL.getElements();

		while(enu.hasMoreElements()){
			bt=enu.nextElement();
			if(bt.isSelected()){
				hdloader=bt.getName();
			}
		}//FIN DEL WHILE GRUPO

		hdloader=MetodosGlobales.getNombreHDLoader(hdloader);

		// A null HDLoader name or "informationyg0.jpg" resets the mode to "Sin Modos" and clears
		// the patch before the game is built, so those values are dropped.
		if(hdloader==null){
			comboModo.setSelectedItem("Sin Modos");
			JtextParche.setText("");
		}
		else
			if(hdloader.compareTo("informationyg0.jpg")==0){
				comboModo.setSelectedItem("Sin Modos");
				JtextParche.setText("");
			}


		// The name is uppercased here, so every name check below sees the uppercase form.
		juegoModificado=new JuegoHDLoader(JtextNombre.getText().toUpperCase(), region, comboSoporte.getSelectedItem().toString(),
				hdloader, comboModo.getSelectedItem().toString(), JtextParche.getText(), JtextAreaObser.getText(),JtextCaratula.getText(),nombreRegion);

		if (juegoModificado.getNombre().compareTo("") == 0) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreVacio"), recursos.getString("tituloNombreVacio"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}else if (juegoModificado.getNombre().length() <= 2) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeNombreMasCarac"), recursos.getString("tituloNombreMasCarac"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}else if ( MetodosGlobales.comprobarSimbolos(juegoModificado.getNombre())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"), recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}else if ( juegoModificado.getNombre().charAt(0)==' ') {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorEspacios"), recursos.getString("tituloErrorEspacios"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}

		if ( MetodosGlobales.comprobarSimbolos(juegoModificado.getObservaciones())) {
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorSimbolos"), recursos.getString("tituloErrorSimbolos"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}

		if (juegoModificado.getParche().compareTo("") != 0){

			if( (juegoModificado.getParche().length() < 7) ||( juegoModificado.getParche().toLowerCase().substring(0, 7).compareTo("http://")!= 0 ) ) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorURLParche"), recursos.getString("tituloErrorURLParche"), JOptionPane.INFORMATION_MESSAGE);
				estado=false;	
			}

			if (juegoModificado.getParche().contains("[") || juegoModificado.getParche().contains("]")){
				// Brackets are percent-encoded, so "a[1]" becomes "a%5B1%5D".
				juegoModificado.setParche(juegoModificado.getParche().replace("[", "%5B").replace("]", "%5D"));
			}

		}

		if ( juegoModificado.getCaratula().compareTo("") != 0){

			if( ( juegoModificado.getCaratula().length() < 7)  ||( juegoModificado.getCaratula().toLowerCase().substring(0, 7).compareTo("http://")!= 0 ) ) {
				JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeErrorCaratula"), recursos.getString("tituloErrorCaratula"), JOptionPane.INFORMATION_MESSAGE);
				estado=false;	
			}

			if ( juegoModificado.getCaratula().contains("[") || juegoModificado.getCaratula().contains("]")){
				juegoModificado.setCaratula( juegoModificado.getCaratula().replace("[", "%5B").replace("]", "%5D"));
			}

		}

		// When the rebuilt game equals the original, the form holds no change and the edit is
		// refused.
		if(juegoOriginal.equals(juegoModificado)){
			JOptionPane.showMessageDialog(getComponent(0), recursos.getString("MensajeComprobarOriginalyModificado"), recursos.getString("titluloComprobarOriginalyModificado"), JOptionPane.INFORMATION_MESSAGE);
			estado=false;
		}

		// The user check and the database query run only when every form check passed.
		if(estado){
			// A user name of "USUARIO NO ENCONTRADO", compared ignoring case, stops the edit
			// before any query is made.
			if(PantallaBienvenida.usuario.getUser().compareToIgnoreCase("USUARIO NO ENCONTRADO")==0){
				Object[] mensajes = {recursos.getString("MensajeUsuarioNoEncontrado"), recursos.getString("MensajeUsuarioNoEncontrado1"), MetodosGlobales.getlabelPerfil("", "ElOtroLado.net")};
				JOptionPane.showMessageDialog(getComponent(0), mensajes, recursos.getString("tituloUsuarioNoEncontrado"), JOptionPane.INFORMATION_MESSAGE);
				estado=false;
			}else{

				String nombre,soporte;
				try {

					nombre= juegoModificado.getNombre().toUpperCase();
					soporte=juegoModificado.getSoporte();
					// This finds rows that already carry the new name, support and region name; a
					// row equal to the original is the record being edited and is allowed, while
					// any other row counts as a duplicate.
					PreparedStatement st=con.prepareStatement("SELECT nombre,region,soporte,hdloader,modo,parche,observaciones,caratula,nombreregion FROM juegos  "+
							"WHERE nombre= ? "+
							" AND Soporte= ? "+
							" AND NombreRegion= ?");
					st.setString(1, nombre);
					st.setString(2, soporte);
					st.setString(3, juegoModificado.getNombreRegion());
					ResultSet rs = st.executeQuery();

					JuegoHDLoader juegoRS;
					while(rs.next()){
						juegoRS=new JuegoHDLoader(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9));
						// A NULL mode is turned into "Sin Modos" so the row compares in the same
						// form as the original.
						if(juegoRS.getModo()==null){
							juegoRS.setModo("Sin Modos");
						}
						if(!juegoOriginal.equals(juegoRS)){
							estado=false;
							JOptionPane.showMessageDialog(this.getComponent(0), recursos.getString("mensajeModificarMisJuegosExistente"), recursos.getString("tituloErrorDuplicado"), JOptionPane.ERROR_MESSAGE);
							break;
						}
					}
					rs.close();
					st.close();
				} catch (SQLException e) {
					// An SQL failure here blocks the update and is only logged, with no message
					// shown.
					LOGGER.error("PanelEdicionMiJuegoHDLoader.Validaciones(): Error al comprobar duplicado Excepto con el Original",e);
					estado=false;
				}

			}
		}

		return estado;

	}

}
