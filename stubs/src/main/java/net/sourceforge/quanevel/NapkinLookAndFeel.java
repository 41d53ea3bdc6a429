// Sustituto (stand-in) de net.sourceforge.quanevel.NapkinLookAndFeel, el aspecto Napkin, que no se
// puede conseguir con ese paquete: el aspecto Metal con el tema NapkinTheme, para que el cambio de
// estilo (Controlador, "Estilo4") funcione. Al dejarlo se devuelve a Metal el tema que tenía.
package net.sourceforge.quanevel;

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
