/*
 * Maps one row of the catalogues table to an id and a name. The annotations sit on the getters, so
 * the persistence provider reads and writes through these accessors. New ids are drawn from
 * catalogue_id_seq.
 */
package alma.sourcecat.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * POJO class for a catalogue
 */
@Entity
@Table(name = "catalogues")
@SequenceGenerator(name="CATALOGUE_SEQ", sequenceName="catalogue_id_seq")
public class Catalogue {

	/**
	 * Stays 0 until the entity is saved, when the sequence assigns the real id.
	 */
	private int catalogue_id;
	private String catalogue_name;

	public Catalogue() {}

	public Catalogue(String catalogue_name) {
		this.catalogue_name = catalogue_name;
	}

	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="CATALOGUE_SEQ")
	public int getCatalogue_id() {
		return catalogue_id;
	}

	public void setCatalogue_id(int catalogueId) {
		catalogue_id = catalogueId;
	}

	public String getCatalogue_name() {
		return catalogue_name;
	}

	public void setCatalogue_name(String catalogueName) {
		catalogue_name = catalogueName;
	}
}
