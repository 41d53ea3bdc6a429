/*
 * Holds a game entry that adds discoID, estado and versionPCSX2 to the base game fields. Objects
 * are filled through either constructor or the setters. equals treats region, estado and
 * versionPCSX2 as nullable and expects nombre, discoID, observaciones and caratula to be non-null
 * in this object. hashCode folds all three own fields on top of the base hash. Neither method
 * reads nombreRegion.
 */
package beans;

/*
 * Esta clase dispone de propiedades específicas de su soporte,
 * como las basicas de una carátula.
 */
public class JuegoPCSX2 extends Juego {
	private String discoID, estado, versionPCSX2;

	public JuegoPCSX2() {
		super("", "", "", "", "");
		this.discoID = "";
		this.estado = "";
		this.versionPCSX2 = "";
	}
	
	/**
	 * notas is stored as the base observaciones. ver, the fifth argument, becomes versionPCSX2.
	 */
	public JuegoPCSX2(String nom, String reg, String id, String est, String ver, String notas, String car, String nombReg) {
		super(nom, reg, notas, car, nombReg);
		this.discoID = id;
		this.estado = est;
		this.versionPCSX2 = ver;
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

	public void setVersionPCSX2(String versionPCSX2) {
		this.versionPCSX2 = versionPCSX2;
	}

	public String getVersionPCSX2() {
		return this.versionPCSX2;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Each own field is folded in as result = 31 * result + hash, with 0 standing in for null.
		int result = super.hashCode();
		result = prime * result + ((discoID == null) ? 0 : discoID.hashCode());
		result = prime * result + ((estado == null) ? 0 : estado.hashCode());
		result = prime * result + ((versionPCSX2 == null) ? 0 : versionPCSX2.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		JuegoPCSX2 j1 = null;
		boolean boEquals = true;
		// instanceof is false for null, so equals(null) returns false without touching any field.
		if (obj instanceof JuegoPCSX2)
			j1 = (JuegoPCSX2) obj;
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
		// Two null versions count as equal; a null against a non-null version does not.
		if (this.versionPCSX2 == null) {
			if (j1.getVersionPCSX2() != null)
				boEquals = false;
		} else if (j1.getVersionPCSX2() == null)
			boEquals = false;
		else if (!this.versionPCSX2.equals(j1.getVersionPCSX2()))
			boEquals = false;
		// Plain String.equals is used here, so a null among these fields in this object throws.
		// The earlier null-safe checks do not stop this line from running.
		if (!this.getNombre().equals(j1.getNombre()) || !this.discoID.equals(j1.getDiscoID()) || !this.getObservaciones().equals(j1.getObservaciones()) || !this.getCaratula().equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}
	
	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() + "\n DiscoID: " + this.getDiscoID() + "\n Versión PCSX2:" +
				this.getVersionPCSX2() + "\n Estado:" + this.getEstado() + "\n Obs: " + this.getObservaciones() + "\n Caratula:" +
				this.getCaratula() + "\n Nombre Region:" + this.getNombreRegion();
	}
}
