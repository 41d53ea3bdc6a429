// Sustituto (stand-in) de net.sourceforge.napkinlaf.NapkinLookAndFeel, el aspecto Napkin, cuyo jar
// servido (napkinlaf 1.2) no arranca en Java 9+: el aspecto Metal con el tema NapkinTheme, para que el
// cambio de estilo (Controlador, "Estilo4") funcione. Al dejarlo se devuelve a Metal el tema que tenía.
package net.sourceforge.napkinlaf;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class NapkinLookAndFeel extends MetalLookAndFeel {

	private MetalTheme temaAnterior;

	public String getName() {
		return "Napkin";
	}

	public String getID() {
		return "Napkin";
	}

	public String getDescription() {
		return "Napkin (sustituto sobre Metal)";
	}

	public void initialize() {
		temaAnterior = getCurrentTheme();
		setCurrentTheme(new NapkinTheme());
		super.initialize();
	}

	public void uninitialize() {
		super.uninitialize();
		setCurrentTheme(temaAnterior);
	}
}
