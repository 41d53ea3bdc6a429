/*
 * Holds a Properties table loaded from a stream for key lookups, and writes every change back to
 * config/config.properties under the program path.
 */
package utiles;

import Principal.Actualizador;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AbreFichero {

	private Properties property = new Properties();

	public AbreFichero (InputStream in){
		try {
			property.load(in);
			in.close();
		} catch (IOException e){
			e.printStackTrace();
		}
	}

	public String getElemProp(String propiedad){

		return property.getProperty(propiedad);
	}

		public void setElemProp(String Propiedad, String Valor){
	
			try {
				String ruta = Actualizador.ConvertirRuta();
				String archivo = ruta + "config/config.properties";
				// The whole table, not just this key, is rewritten to the file at a path
				// recomputed here, independent of the stream the constructor read.
				property.setProperty(Propiedad, Valor);
				try (FileOutputStream salida = new FileOutputStream(archivo)) {
					property.store(salida, "By Autor");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}
