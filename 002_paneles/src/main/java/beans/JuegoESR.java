/*
 * Holds a game entry that adds three text fields to the base game fields: estado, versionESR and
 * probadoPor. Objects are filled through either constructor or the setters. equals and hashCode
 * cover every field except nombreRegion, which neither of them reads.
 */
package beans;

/*
 * Esta clase dispone de propiedades específicas de su soporte,
 * como las basicas de una carátula.
 */
public class JuegoESR extends Juego {
	private String estado, versionESR, probadoPor;

	public JuegoESR() {
		super("", "", "", "", "");
		this.estado = "";
		this.versionESR = "";
		this.probadoPor = "";
	}
	
	/**
	 * Arguments come in a different order from the fields: the third goes to versionESR and the
	 * fifth to probadoPor. obs, car and nombReg are passed to the base constructor in its own
	 * order.
	 */
	public JuegoESR(String nom, String reg, String verESR, String est, String probado, String obs, String car, String nombReg) {
		super(nom, reg, obs, car, nombReg);
		this.estado = est;
		this.versionESR = verESR;
		this.probadoPor = probado;
	}
	
	public void setEstado(String est) {
		this.estado = est;
	}
	
	public String getEstado() {
		return this.estado;
	}

	public void setVersionESR(String versionESR) {
		this.versionESR = versionESR;
	}

	public String getVersionESR() {
		return this.versionESR;
	}
	
	public void setProbadoPor(String probadoPor) {
		this.probadoPor = probadoPor;
	}
	
	public String getProbadoPor() {
		return this.probadoPor;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the base hash, then for each own field multiplies by 31 and adds the field's
		// hash, counting null as 0.
		int result = super.hashCode();
		result = prime * result + ((estado == null) ? 0 : estado.hashCode());
		result = prime * result + ((probadoPor == null) ? 0 : probadoPor.hashCode());
		result = prime * result + ((versionESR == null) ? 0 : versionESR.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		JuegoESR j1 = null;
		boolean boEquals = true;
		// instanceof also rejects null, so a null argument returns false before any field is read.
		if (obj instanceof JuegoESR)
			j1 = (JuegoESR) obj;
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
		// These five fields use plain String.equals, so they must be non-null in this object; a
		// null in the other object only gives false. The flag is lowered but never returned early,
		// so this line still runs after a region or estado mismatch.
		if (!this.getNombre().equals(j1.getNombre()) || !this.versionESR.equals(j1.getVersionESR()) || !this.probadoPor.equals(j1.getProbadoPor()) || !this.getObservaciones().equals(j1.getObservaciones()) || !this.getCaratula().equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}
	
	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() + "\n Estado:" + this.getEstado() + "\n Version ESR:" + this.getVersionESR() +
				"\n Probado Por:" + this.getProbadoPor() + "\n Obs: " + this.getObservaciones() + "\n Caratula:" + this.getCaratula() +
				"\n Nombreregion:" + this.getNombreRegion();
	}
}
