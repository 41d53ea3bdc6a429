package beans;

/*
 * Esta clase servira de base para implementar las clases que lo extiendan.
 * Tiene las propiedades basicas de una carátula de juego concreta.
 */
public class Juego {
	/**
	 * nombreRegion is kept for display only and takes no part in hashCode or equals, so two games
	 * that differ only in it count as equal.
	 */
	private String nombre, region, observaciones, caratula, nombreRegion;

	/**
	 * Every field starts as an empty string rather than null, so a default object can be compared
	 * field by field in equals.
	 */
	public Juego() {
		this.nombre = "";
		this.region = "";
		this.observaciones = "";
		this.caratula = "";
		this.nombreRegion = "";
	}
	
	/**
	 * The values are stored as given. A null here is tolerated only for region, the one field
	 * equals compares in a null-safe way.
	 */
	public Juego(String nom, String reg, String obs, String car, String nombReg) {
		this.nombre = nom;
		this.region = reg;
		this.observaciones = obs;
		this.caratula = car;
		this.nombreRegion = nombReg;
	}

	public void setNombre(String nom) {
		this.nombre = nom;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setRegion(String reg) {
		this.region = reg;
	}

	public String getRegion() {
		return this.region;
	}

	public void setObservaciones(String obs) {
		this.observaciones = obs;
	}

	public String getObservaciones() {
		return this.observaciones;
	}

	public void setCaratula(String car) {
		this.caratula = car;
	}

	public String getCaratula() {
		return this.caratula;
	}

	public void setNombreRegion(String nomReg) {
		this.nombreRegion = nomReg;
	}

	public String getNombreRegion() {
		return this.nombreRegion;
	}

	/**
	 * Each field is folded in as result = 31 * result + field hash, with null counting as 0. With
	 * all four fields empty the result is 31^4, or 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((caratula == null) ? 0 : caratula.hashCode());
		result = prime * result + ((nombre == null) ? 0 : nombre.hashCode());
		result = prime * result + ((observaciones == null) ? 0 : observaciones.hashCode());
		result = prime * result + ((region == null) ? 0 : region.hashCode());
		return result;
	}

	/**
	 * Only an object of the same class can be equal, so a subclass game never equals a base one.
	 * Region is compared null-safely, so two null regions match. nombre, observaciones and
	 * caratula are compared with String.equals and must not be null in this object.
	 */
	@Override
	public boolean equals(Object obj) {
		Juego j1 = null;
		boolean boEquals = true;
		if (obj != null && obj.getClass() == getClass())
			j1 = (Juego) obj;
		else
			return false;
		if (this.region == null) {
			if (j1.getRegion() != null)
				boEquals = false;
		} else if (j1.getRegion() == null)
			boEquals = false;
		else if (!this.region.equals(j1.getRegion()))
			boEquals = false;
		// All three text fields must match exactly, including case. Comparing the same object to
		// itself gives true.
		if (!this.nombre.equals(j1.getNombre()) || !this.observaciones.equals(j1.getObservaciones()) || !this.caratula.equals(j1.getCaratula()))
			boEquals = false;
		return boEquals;
	}

	@Override
	public String toString() {
		return "Nombre: " + this.getNombre() + "\n Region: " + this.getRegion() +
				"\n Obs: " + this.getObservaciones() + "\n Caratula:" + this.getCaratula() + "\n Nombreregion:" +
				this.getNombreRegion();
	}
}
