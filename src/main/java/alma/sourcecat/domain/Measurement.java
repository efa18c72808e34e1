/*
 * Maps one row of the measurements table: a flux and an optional position, tied to its source,
 * catalogue and band through the source_id, catalogue_id and band_id columns. As in Catalogue,
 * annotations on the getters make the provider go through these accessors. New ids come from
 * measurement_id_seq.
 */
package alma.sourcecat.domain;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * POJO class for one measurement of a source: its position and its flux in a band, as a
 * catalogue lists it.
 * 
 * @see Source
 */
@Entity
@Table(name = "measurements")
@SequenceGenerator(name="MEASUREMENT_SEQ", sequenceName="measurement_id_seq")
public class Measurement {

	private int measurement_id;
	private Source source;
	private Catalogue catalogue;
	private Band band;
	/**
	 * A primitive, so it always holds a number and is 0 until set, whereas ra and dec are boxed
	 * and may be null.
	 */
	private double flux;
	private Double ra;
	private Double dec;
	private Date date_observed;
	private Date date_created;

	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="MEASUREMENT_SEQ")
	public int getMeasurement_id() {
		return measurement_id;
	}

	public void setMeasurement_id(int measurementId) {
		measurement_id = measurementId;
	}

	/**
	 * Many measurements may share one source, catalogue or band, and each link is stored only as
	 * the id in its join column.
	 */
	@ManyToOne
	@JoinColumn(name="source_id")
	public Source getSource() {
		return source;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	@ManyToOne
	@JoinColumn(name="catalogue_id")
	public Catalogue getCatalogue() {
		return catalogue;
	}

	public void setCatalogue(Catalogue catalogue) {
		this.catalogue = catalogue;
	}

	@ManyToOne
	@JoinColumn(name="band_id")
	public Band getBand() {
		return band;
	}

	public void setBand(Band band) {
		this.band = band;
	}

	public double getFlux() {
		return flux;
	}

	public void setFlux(double flux) {
		this.flux = flux;
	}

	public Double getRa() {
		return ra;
	}

	public void setRa(Double ra) {
		this.ra = ra;
	}

	public Double getDec() {
		return dec;
	}

	public void setDec(Double dec) {
		this.dec = dec;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, and the search test checks hours,
	 * minutes and seconds.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getDate_observed() {
		return date_observed;
	}

	public void setDate_observed(Date dateObserved) {
		date_observed = dateObserved;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getDate_created() {
		return date_created;
	}

	public void setDate_created(Date dateCreated) {
		date_created = dateCreated;
	}
}
