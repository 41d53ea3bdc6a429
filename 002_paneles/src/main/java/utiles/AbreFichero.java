package utiles;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Wraps one Properties table loaded from a stream; every write method rewrites
 * config/config.properties under MetodosGlobales.ConvertirRuta() with the whole in-memory table.
 */
public class AbreFichero {

    private static final Logger LOGGER = Logger.getLogger(AbreFichero.class);
    // Propiedad para cargar la configuración desde un arhivo externo

    private Properties property = new Properties();

    public AbreFichero(InputStream in)
    {
        try
        {
            // A failed load is only logged, so the object still exists with an empty table and
            // getElemProp then returns null for every key. The table is in memory once loaded, so
            // the stream is closed here.
            property.load(in);
            in.close();
        }
        catch (IOException e)
        {
            LOGGER.error("AbreFichero.AbreFichero(): Fallo al crear Properties.", e);
        }
    }

    /**
     * Devuelve el elemento del fichero mediante el tag
     * 
     * @param propiedad tag del elemento en el fichero
     * @return Elemento en el fichero
     */
    public String getElemProp(String propiedad)
    {
        // Returns null when the key is absent; callers must handle that.
        return property.getProperty(propiedad);
    }

    /**
     * Cambia la propiedad por el valor indicado.
     * 
     * @param Propiedad propiedad del archivo.
     * @param Valor nuevo valor.
     */
    public void setElemProp(String Propiedad, String Valor) 
    {
        try
        {
    		// The path is rebuilt on each call, so it follows whatever ConvertirRuta() returns at
    		// that moment, not at construction.
    		String ruta = MetodosGlobales.ConvertirRuta();
            String archivo = ruta + "config/config.properties"; // Nombre del archivo
        	// The table is changed before the write, so if store fails the memory copy and the
        	// file disagree until the next successful store.
        	property.setProperty(Propiedad,Valor); // Escribe la variable y el valor en la tabla
        	try (FileOutputStream salida = new FileOutputStream(archivo)) {
        		property.store(salida, "By Ruiz");
        	}
        }
        catch (IOException e)
        {
            LOGGER.error("AbreFichero.setElemProp(): Fallo al cambiar propiedad del Properties.", e);
        }
    }
    
    /**
     * Borra la propiedad del properties.
     * 
     * @param propiedad propiedad a borrar.
     */
    public void borrarElemProp(String propiedad)
    {
    		String ruta = MetodosGlobales.ConvertirRuta();
            String archivo = ruta + "config/config.properties"; // Nombre del archivo
        	// Removing a key that is not present still rewrites the file.
        	property.remove(propiedad);
        	try
            {
				try (FileOutputStream salida = new FileOutputStream(archivo)) {
					property.store(salida, "By Ruiz");
				}
			}
        	catch (FileNotFoundException e)
        	{
        		LOGGER.error("AbreFichero.borrarElemProp(): No se encuentra el archivo config.properties..", e);
			}
        	catch (IOException e1)
        	{
        		LOGGER.error("AbreFichero.borrarElemProp(): Error al escribir en el archivo config.properties.", e1);
			}
    }
    
    public void restaurarConfiguracion()
    {
        try
        {
    		String ruta = MetodosGlobales.ConvertirRuta();
            String archivo = ruta + "config/config.properties"; // Nombre del archivo
        	// Clearing and storing leaves the file with only the header comment, so every key
        	// reads as null afterwards.
        	property.clear();
			try (FileOutputStream salida = new FileOutputStream(archivo)) {
				property.store(salida, "By Ruiz");
			}
        }
        catch (IOException e)
        {
            LOGGER.error("AbreFichero.restaurarConfiguracion(): Error al escribir en el archivo config.properties.", e);
        }
    }
}
