/*
 * Chooses the program's language at startup and applies a Swing look and feel. It reads the saved
 * "Idioma" entry from config/config.properties under the program path, creating the folder and an
 * empty file when they are missing. When no entry exists, it asks the user once with a combo
 * dialog and stores the choice. It then sets the JVM default Locale to match. Resource bundles
 * looked up before the constructor runs still use the previous default Locale.
 */
package idioma;

import Principal.Actualizador;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import utiles.AbreFichero;

public class Idioma {
	
	/**
	 * Evaluated once, when the class is initialised, and shared by every instance.
	 */
	static String rutaDelPrograma = Actualizador.ConvertirRuta();

	public Idioma(){
			ResourceBundle recursos;

			recursos = ResourceBundle.getBundle("Idioma",Locale.getDefault());
			
			String archivo = rutaDelPrograma + "config/config.properties";
			AbreFichero file = null;
			try {
				file = new AbreFichero(new FileInputStream(archivo));
			} catch (FileNotFoundException e) {
				// On a missing file, create the config folder (only that last level) and an empty
				// file, then open it again.
				try {
					File f = new File(rutaDelPrograma + "config");
					if(!f.exists()){
						f.mkdir();
					}
					File arch = new File(archivo);
					
					if(!arch.exists()){
						arch.createNewFile();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					file = new AbreFichero(new FileInputStream(archivo));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					// Without the file no language can be read or saved; the default Locale stays.
					return;
				}
			} 
			
	
			//COMPROBAMOS SI HAY UN IDIOMA SELECCIONADO EN EL FICHERO
			Locale lDefecto = Locale.getDefault();
			recursos = ResourceBundle.getBundle("Idioma",lDefecto);
			String idioma = file.getElemProp("Idioma");
			// Null means the key is absent, as in a freshly created empty file, so the user is
			// asked.
			if(idioma == null){
				JPanel panel = new JPanel();
				JLabel jlabelIdioma = new JLabel(recursos.getString("MensajeSeleccionIdioma"));
	
	
				// These labels must match the compareTo strings below exactly, or no language is
				// chosen.
				String[] nombres ={"Español (Spanish)","Ingles (English)","Frances (French)","Aleman (Deutsch)"};
				final JComboBox<String> combo = new JComboBox<String>(nombres);
				panel.add(jlabelIdioma);
				panel.add(combo);
				// The dialog's return value is ignored: the combo's current item is read however
				// the dialog closes, so an untouched combo yields the first entry, Spanish.
				JOptionPane.showConfirmDialog(null,panel,recursos.getString("tituloSeleccionIdioma"), JOptionPane.DEFAULT_OPTION);
				
				String lang = "";
				if(combo.getSelectedItem().toString().compareTo("Español (Spanish)") == 0){
					lang = "Español";
				}else if(combo.getSelectedItem().toString().compareTo("Ingles (English)") == 0){
					lang = "English";
				}else if(combo.getSelectedItem().toString().compareTo("Frances (French)") == 0){
					lang = "Français";
				}else if(combo.getSelectedItem().toString().compareTo("Aleman (Deutsch)") == 0){
					lang = "Deutsch";
				}
				// Updates both the in-memory properties and the file, so the lookups below see the
				// new value.
				file.setElemProp("Idioma", lang);
			}
			
			// The match ignores case, so "english" also matches, and an unrecognised value leaves
			// the Locale unchanged. The Locale constructor normalises its arguments: "EN","en"
			// becomes language en, country EN.
			if(file.getElemProp("Idioma").compareToIgnoreCase("English")==0){
				Locale.setDefault(new Locale("EN","en"));
			}else if(file.getElemProp("Idioma").compareToIgnoreCase("Español")==0){
				Locale.setDefault(new Locale("ES","es"));
			}else if(file.getElemProp("Idioma").compareToIgnoreCase("Français")==0){
				Locale.setDefault(new Locale("FR","fr"));
			}else if(file.getElemProp("Idioma").compareToIgnoreCase("Deutsch")==0){
				Locale.setDefault(new Locale("DE","de"));
			}
	
			try {
				// If the look and feel cannot be set, the error is only printed and the current
				// look and feel stays.
				UIManager.setLookAndFeel("com.nilo.plaf.nimrod.NimRODLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
			
	}
	

}
