/*
 * Holds a game entry that adds discoID, estado, modo and versionOPL to the base game fields.
 * Objects are filled through either constructor or the setters. equals compares region, estado and
 * versionOPL null-safely and discoID, modo, nombre, observaciones and caratula with plain
 * String.equals. nombreRegion is read by neither equals nor hashCode.
 */
package beans;

/*
 * Esta clase dispone de propiedades específicas de su soporte,
 * como las basicas de una carátula.
 */
public class JuegoOPL extends Juego {
	private String discoID, estado, modo, versionOPL;

	public JuegoOPL() {
		super("", "", "", "", "");
		this.discoID = "";
		this.estado = "";
		this.modo = "";
		this.versionOPL = "";
	}
	
	/**
	 * The positions differ from the field declarations: ver, the fifth argument, becomes
	 * versionOPL, and mod, the sixth, becomes modo. obs, car and nombReg go to the base.
	 */
	public JuegoOPL(String nom, String reg, String id, String est, String ver, String mod, String obs, String car, String nombReg) {
		super(nom, reg, obs, car, nombReg);
		this.discoID = id;
		this.estado = est;
		this.modo = mod;
		this.versionOPL = ver;
	}
	
	public void setDiscoID(String id) {
		this.discoID = id;
	}
	
	public String getDiscoID() {
		return this.discoID;
	}
	
	public void setEstado(String est) {
		this.estado = est;
	}
	
	public String getEstado() {
		return this.estado;
	}

	public void setVersionOPL(String versionOPL) {
		this.versionOPL = versionOPL;
	}

	public String getVersionOPL() {
		return this.versionOPL;
	}
	
	public void setModo(String mod) {
		this.modo = mod;
	}
	
	public String getModo() {
		return this.modo;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// The base hash of four base fields is extended with the four own fields, each as 31 times
		// the running result plus the field hash, or 0 for null.
		int result = super.hashCode();
		result = prime * result + ((discoID == null) ? 0 : discoID.hashCode());
		result = prime * result + ((estado == null) ? 0 : estado.hashCode());
		result = prime * result + ((modo == null) ? 0 : modo.hashCode());
		result = prime * result + ((versionOPL == null) ? 0 : versionOPL.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		JuegoOPL j1 = null;
		boolean boEquals = true;
		// A null or non-JuegoOPL argument returns false at once.
		if (obj instanceof JuegoOPL)
			j1 = (JuegoOPL) obj;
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
		// versionOPL repeats the region and estado pattern: equal when both are null or both hold
		// equal text.
		if (this.versionOPL == null) {
			if (j1.getVersionOPL() != null)
				boEquals = false;
		} else if (j1.getVersionOPL() == null)
			boEquals = false;
		else if (!this.versionOPL.equals(j1.getVersionOPL()))
			boEquals = false;
		// A null discoID, modo, nombre, observaciones or caratula in this object throws here. This
		// line is reached even after an earlier mismatch, because the result is only collected in
		// boEquals.
		if (!this.getNombre().equals(j1.getNombre()) || !this.discoID.equals(j1.getDiscoID()) || !this.modo.equals(j1.getModo()) || !this.getObservaciones().equals(j1.getObservaciones()) || !this.getCaratula().equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}
	
	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() + "\n DiscoID: " + this.getDiscoID() + "\n Versión OPL:" +
				this.getVersionOPL() + "\n Estado:" + this.getEstado() + "\n Modo:" + this.getModo() + "\n Obs: " + this.getObservaciones() + "\n Caratula:" +
				this.getCaratula() + "\n Nombre Region:" + this.getNombreRegion();
	}
}
