/*
 * Holds a game entry that adds soporte and estado to the base game fields. Objects are filled
 * through either constructor or the setters. equals compares region and estado null-safely and
 * soporte, nombre, observaciones and caratula directly. nombreRegion takes part in neither equals
 * nor hashCode.
 */
package beans;

/*
 * Esta clase dispone de propiedades específicas de cara a su soporte,
 * como las básicas de una carátula.
 */
public class JuegoUSBExtreme extends Juego {
	private String soporte, estado;
	
	public JuegoUSBExtreme() {
		super("", "", "", "", "");
		this.soporte = "";
		this.estado = "";
	}

	public JuegoUSBExtreme(String nom, String reg, String sop, String est, String obs, String car, String nombReg) {
		super(nom, reg, obs, car, nombReg);
		this.soporte = sop;
		this.estado = est;
	}
	
	public void setSoporte(String sop) {
		this.soporte = sop;
	}
	
	public String getSoporte() {
		return this.soporte;
	}
	
	public void setEstado(String est) {
		this.estado = est;
	}
	
	public String getEstado() {
		return this.estado;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// With every field null, the base yields 31^4 = 923521, and the two zero folds here give
		// 31^6 = 887503681.
		int result = super.hashCode();
		result = prime * result + ((estado == null) ? 0 : estado.hashCode());
		result = prime * result + ((soporte == null) ? 0 : soporte.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		JuegoUSBExtreme j1 = null;
		boolean boEquals = true;
		// Null and non-JuegoUSBExtreme arguments return false immediately.
		if (obj instanceof JuegoUSBExtreme)
			j1 = (JuegoUSBExtreme) obj;
		else
			return false;
		if (this.getRegion() == null) {
			if (j1.getRegion() != null)
				boEquals = false;
		} else if (j1.getRegion() == null)
			boEquals = false;
		else if (!this.getRegion().equals(j1.getRegion()))
			boEquals = false;
		if (this.estado == null) {
			if (j1.getEstado() != null)
				boEquals = false;
		} else if (j1.getEstado() == null)
			boEquals = false;
		else if (!this.estado.equals(j1.getEstado()))
			boEquals = false;
		// soporte and the three base fields must be non-null in this object, or String.equals
		// throws.
		if (!this.getNombre().equals(j1.getNombre()) || !this.soporte.equals(j1.getSoporte()) || !this.getObservaciones().equals(j1.getObservaciones()) || !this.getCaratula().equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}
	
	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() + "\n Soporte: " + this.getSoporte() +
				"\n Estado:" + this.getEstado() + "\n Obs: " + this.getObservaciones() + "\n Caratula:" + this.getCaratula() +
				"\n Nombreregion:" + this.getNombreRegion() + "\n Nombre HDLOADER:";
	}
}
