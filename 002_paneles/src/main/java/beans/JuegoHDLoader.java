/*
 * Holds a game entry that adds soporte, hdloader, modo and parche to the base game fields. Objects
 * are filled through either constructor or the setters. equals and hashCode ignore nombreRegion.
 * In equals, only region and hdloader may be null on this side; the other own and base fields are
 * compared directly.
 */
package beans;

/*
 * Esta clase hereda de la clase Juego, pero implementa propiedades especificas suyas.
 */
public class JuegoHDLoader extends Juego {
	private String soporte, hdloader, modo, parche;
	
	public JuegoHDLoader() {
		super("", "", "", "", "");
		this.soporte = "";
		this.hdloader = "";
		this.modo = "";
		this.parche = "";
	}
	
	/**
	 * The four own values come right after nom and reg. The last three arguments are passed to the
	 * base constructor as observaciones, caratula and nombreRegion.
	 */
	public JuegoHDLoader(String nom, String reg, String sop, String hdl, String mod, String par,
							String obs, String car, String nombReg) {
		super(nom, reg, obs, car, nombReg);
		this.soporte = sop;
		this.hdloader = hdl;
		this.modo = mod;
		this.parche = par;
	}
	
	public void setSoporte(String sop) {
		this.soporte = sop;
	}
	
	public String getSoporte() {
		return this.soporte;
	}
	
	public void setHDLoader(String hdl) {
		this.hdloader = hdl;
	}
	
	public String getHDLoader() {
		return this.hdloader;
	}
	
	public void setModo(String mod) {
		this.modo = mod;
	}
	
	public String getModo() {
		return this.modo;
	}
	
	public void setParche(String par) {
		this.parche = par;
	}
	
	public String getParche() {
		return this.parche;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Folds the own fields in alphabetical order rather than declaration order. Reordering
		// these lines changes every hash value, though it does not affect agreement with equals.
		int result = super.hashCode();
		result = prime * result + ((hdloader == null) ? 0 : hdloader.hashCode());
		result = prime * result + ((modo == null) ? 0 : modo.hashCode());
		result = prime * result + ((parche == null) ? 0 : parche.hashCode());
		result = prime * result + ((soporte == null) ? 0 : soporte.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		JuegoHDLoader j1 = null;
		boolean boEquals = true;
		// instanceof rejects null and any type that is not a JuegoHDLoader, returning false before
		// any getter is called.
		if (obj instanceof JuegoHDLoader)
			j1 = (JuegoHDLoader) obj;
		else
			return false;
		if (this.getRegion() == null) {
			if (j1.getRegion() != null)
				boEquals = false;
		} else if (j1.getRegion() == null)
			boEquals = false;
		else if (!this.getRegion().equals(j1.getRegion()))
			boEquals = false;
		// hdloader gets the same null-safe comparison as region: two nulls match, and one null
		// against a value does not.
		if (this.hdloader == null) {
			if (j1.getHDLoader() != null)
				boEquals = false;
		} else if (j1.getHDLoader() == null)
			boEquals = false;
		else if (!this.hdloader.equals(j1.getHDLoader()))
			boEquals = false;
		// soporte, modo, parche, nombre, observaciones and caratula must be non-null in this
		// object, or String.equals throws. This line runs even when an earlier check has already
		// cleared the flag.
		if (!this.getNombre().equals(j1.getNombre()) || !this.soporte.equals(j1.getSoporte()) || !this.modo.equals(j1.getModo()) || !this.parche.equals(j1.getParche()) || !this.getObservaciones().equals(j1.getObservaciones()) || !this.getCaratula().equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}
	
	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() + "\n Soporte: " + this.getSoporte() + "\n HDLoader:" +
				this.getHDLoader() + "\n Modos:" + this.getModo() + "\n Parche: " + this.getParche() + "\n Obs: " + this.getObservaciones() +
				"\n Caratula:" + this.getCaratula() + "\n Nombreregion:" + this.getNombreRegion();
	}
}
