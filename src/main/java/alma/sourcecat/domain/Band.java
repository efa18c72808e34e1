/*
 * Maps one row of the bands table as a JPA entity with a name and a frequency range; its id comes
 * from the band_id_seq sequence. The search component picks a band id for a query from these
 * ranges and copies the range into each result's brightness.
 */
package alma.sourcecat.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * POJO class for a band
 */
@Entity
@Table(name = "bands")
@SequenceGenerator(name = "BAND_SEQ", sequenceName = "band_id_seq")
public class Band {
	private int band_id;
	private String band_name;
	private double frequency_min;
	private double frequency_max;

	public Band() {
	}

	public Band(String band_name, double frequency_min, double frequency_max) {
		this.band_name = band_name;
		this.frequency_min = frequency_min;
		this.frequency_max = frequency_max;
	}

	/**
	 * The annotations sit on the getter, so the provider reaches every field through these
	 * accessors; constructors leave the id at zero until an insert assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "BAND_SEQ")
	public int getBand_id() {
		return band_id;
	}

	public void setBand_id(int bandId) {
		band_id = bandId;
	}

	public String getBand_name() {
		return band_name;
	}

	public void setBand_name(String bandName) {
		band_name = bandName;
	}

	/**
	 * The search picks a band only if both ends fall inside the query range, e.g. band 84 to 116
	 * fits query 80 to 120 but not 90 to 120.
	 */
	public double getFrequency_min() {
		return frequency_min;
	}

	public void setFrequency_min(double frequencyMin) {
		frequency_min = frequencyMin;
	}

	public double getFrequency_max() {
		return frequency_max;
	}

	public void setFrequency_max(double frequencyMax) {
		frequency_max = frequencyMax;
	}
}
