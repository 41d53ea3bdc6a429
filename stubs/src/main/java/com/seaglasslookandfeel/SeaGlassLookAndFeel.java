// Sustituto (stand-in) de com.seaglasslookandfeel.SeaGlassLookAndFeel, el aspecto Sea Glass, cuyo
// jar no funciona en Java 9 o posterior: el aspecto Nimbus de Java con su propio nombre, para que el
// cambio de estilo (Controlador, "Estilo7") funcione.
package com.seaglasslookandfeel;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

/**
 * Paints as Nimbus, unlike Sea Glass.
 */
public class SeaGlassLookAndFeel extends NimbusLookAndFeel {

	public String getName() {
		return "SeaGlass";
	}

	public String getID() {
		return "SeaGlass";
	}

	public String getDescription() {
		return "Sea Glass (sustituto sobre Nimbus)";
	}
}
