/*
 * Chooses the program's language when constructed. It reads the "Idioma" key from
 * config/config.properties under the program path, creating the config folder and an empty file
 * when the file cannot be opened. When the key is absent, a dialog with a flag-decorated combo box
 * asks the user, and the choice is stored with setElemProp. The stored value then sets the JVM
 * default Locale.
 */
package idioma;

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

import org.apache.log4j.Logger;

import utiles.AbreFichero;
import utiles.ComboBoxImagenRenderer;
import utiles.MetodosGlobales;

public class Idioma 
{
	private static final Logger LOGGER = Logger.getLogger(Idioma.class);
	
	public Idioma()
	{		
		String rutaDelPrograma = MetodosGlobales.ConvertirRuta();
		
        // Prompt texts come from the Spanish bundle because no language has been chosen yet at
        // this point.
        ResourceBundle recursos = ResourceBundle.getBundle("Idioma", new Locale("ES", "es"));
        
        AbreFichero file = null;
    	
    	String archivo = rutaDelPrograma + "config/config.properties";
    	
    	try 
    	{
    		file = new AbreFichero(new FileInputStream(archivo));
    	} 
    	catch (FileNotFoundException e1)
    	{
    		LOGGER.warn("Idioma.Idioma(): No se encuentra el archivo config.properties.",e1);
    		
    		// Recovery path: makes the folder and the empty file so that the second open below can
    		// succeed.
    		File f = new File(rutaDelPrograma + "config");
    		
	    	if(!f.exists())
	    	{
	    		f.mkdir();
	    	}
	    	
	    	f = new File(archivo);
	    	
	    	if(!f.exists())
	    	{
	    		try 
	    		{
	    			f.createNewFile();
	    		}
	    		catch (IOException e)
	    		{
	    			LOGGER.error("Idioma.Idioma(): Fallo al crear el archivo config.properties.",e);
	    		}
	    	}
	    	
	    	try 
	    	{
	    		file = new AbreFichero(new FileInputStream(archivo));
	    	} 
	    	catch (FileNotFoundException e) 
	    	{
	    		LOGGER.warn("Idioma.Idioma(): No se encuentra el archivo config.properties, Después de crearlo porque no existía.",e);
	    		// Without the file no language can be read or saved; the default Locale stays.
	    		return;
	    	}
	    }
	    	
	    String idioma = file.getElemProp("Idioma");
	    	
	    if (idioma == null) 
	    {
	    	JPanel panel = new JPanel();
	    	JLabel jlabelIdioma = new JLabel(recursos.getString("MensajeSeleccionIdioma"));
	       	    	 
	    	// The two arrays are parallel: the renderer pairs each name with the image at the same
	    	// index, so an added language needs an entry in both.
	    	String[] nombres = {"Español (Spanish)","Inglés (English)","Francés (French)","Alemán (Deutsch)"};
	    	String[] rutaImagenes = {"imagenes/spanish.png","imagenes/english.png", "imagenes/french.png", "imagenes/german.png" };
	    	
	    	JComboBox combo = new JComboBox(nombres);
	    	    
	    	ComboBoxImagenRenderer rendered = new ComboBoxImagenRenderer(nombres, rutaImagenes);	    	         
			combo.setRenderer(rendered);
	    	
			panel.add(jlabelIdioma);
	    	
	    	panel.add(combo);
	    	    
	    	// The dialog's return value is ignored and only the combo selection is read
	    	// afterwards, so closing the dialog still yields the selected entry, which is the
	    	// first one unless the user changed it.
	    	JOptionPane.showConfirmDialog(null,panel,recursos.getString("tituloSeleccionIdioma"),JOptionPane.DEFAULT_OPTION);
	    	
	    	String lang = "";
	    	
	    	// Maps the shown label to the value stored under "Idioma", for example "Inglés
	    	// (English)" becomes "English".
	    	if(combo.getSelectedItem().toString().compareTo("Español (Spanish)") == 0)
	    	{
	    		lang = "Español";
	    	}
	    	else if(combo.getSelectedItem().toString().compareTo("Inglés (English)") == 0)
	    	{
	    		lang = "English";
	    	}
	    	else if(combo.getSelectedItem().toString().compareTo("Francés (French)") == 0)
	    	{
	    		lang = "Français";
	    	}
	    	else if(combo.getSelectedItem().toString().compareTo("Alemán (Deutsch)") == 0)
	    	{
	    		lang = "Deutsch";
	    	}
	    	      	
	    	file.setElemProp("Idioma", lang);
	    }
	    
	    // Matching ignores case, so "english" in the file also selects English; a value outside
	    // the four known names leaves the default Locale as it was.
	    if(file.getElemProp("Idioma").compareToIgnoreCase("English") == 0)
	    {
	    	Locale langu = new Locale("EN", "en");
	    	 
	    	Locale.setDefault(langu);
	    }
	    else if(file.getElemProp("Idioma").compareToIgnoreCase("Español") == 0)
	    {
	    	Locale langu = new Locale("ES", "es");
	    	 
	    	Locale.setDefault(langu);
	    }
	    else if(file.getElemProp("Idioma").compareToIgnoreCase("Français") == 0)
	    {
	    	Locale langu = new Locale("FR", "fr");
	    	 
	    	Locale.setDefault(langu);
	    }
	    else if(file.getElemProp("Idioma").compareToIgnoreCase("Deutsch") == 0)
	    {
	    	Locale langu = new Locale("DE", "de");
	    	 
	    	Locale.setDefault(langu);
	    }
	}
}
