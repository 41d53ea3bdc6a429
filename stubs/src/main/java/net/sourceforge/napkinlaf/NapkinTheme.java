// Sustituto (stand-in) de net.sourceforge.napkinlaf.NapkinTheme del aspecto Napkin, cuyo jar servido
// (napkinlaf 1.2) no arranca en Java 9+: un tema Metal sencillo en tonos de papel que usa NapkinLookAndFeel.
// net/sourceforge/napkinlaf/util/NapkinPainter.java solo lo nombra como tipo.
package net.sourceforge.napkinlaf;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class NapkinTheme extends DefaultMetalTheme {

	public String getName() {
		return "Napkin";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(70, 70, 110);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(150, 160, 200);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(200, 210, 235);
	}

	protected ColorUIResource getSecondary1() {
		return new ColorUIResource(120, 110, 90);
	}

	protected ColorUIResource getSecondary2() {
		return new ColorUIResource(210, 200, 170);
	}

	protected ColorUIResource getSecondary3() {
		return new ColorUIResource(250, 245, 225);
	}
}
