/*
 * Maps one row of the sources table as a JPA entity tied to its names, through the source_name
 * join table, and to its measurements. The search narrows sources by name and measurement fields,
 * then loads the matches by id; the result builder walks both sets to build each returned source.
 */
package alma.sourcecat.domain;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * POJO class for a source
 * 
 * @see Name
 * @see Measurement
 * 
 */
@Entity
@Table(name = "sources")
@SequenceGenerator(name="SOURCE_SEQ", sequenceName="source_id_seq")
public class Source {

	private int source_id;
	/**
	 * Both sets start empty, not null, so a source built with the default constructor can be
	 * iterated at once.
	 */
	private Set<Name> names = new HashSet<Name>(0);
	private Set<Measurement> measurements = new HashSet<Measurement>(0);
	
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="SOURCE_SEQ")
	public int getSource_id() {
		return source_id;
	}
	
	public void setSource_id(int source_id) {
		this.source_id = source_id;
	}
	
	@ManyToMany(cascade=CascadeType.ALL)
	@JoinTable(name="source_name", joinColumns={@JoinColumn(name="source_id")}, inverseJoinColumns={@JoinColumn(name="name_id")})
	public Set<Name> getNames() {
		return names;
	}
	
	public void setNames(Set<Name> names) {
		this.names = names;
	}
	
	/**
	 * mappedBy hands this link to the source property of Measurement, so the measurement side
	 * holds the foreign key.
	 */
	@OneToMany(mappedBy="source")
	public Set<Measurement> getMeasurements() {
		return measurements;
	}
	
	public void setMeasurements(Set<Measurement> measurements) {
		this.measurements = measurements;
	}

}
