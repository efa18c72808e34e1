/*
 * Maps one row of the names table as a JPA entity; names and sources link many to many through the
 * source_name join table. The search matches source_name with a like pattern, and the result
 * builder copies it into each returned name.
 */
package alma.sourcecat.domain;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * POJO class for a source name
 * 
 * @see Source
 * 
 */
@Entity
@Table(name = "names")
@SequenceGenerator(name="NAME_SEQ", sequenceName="name_id_seq")
public class Name {
	
	private int name_id;
	private String source_name;
	private Set<Source> sources;
	
	public Name() {}
	
	public Name(String source_name) {
		this.source_name = source_name;
	}
	
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="NAME_SEQ")
	public int getName_id() {
		return name_id;
	}
	
	public void setName_id(int nameId) {
		name_id = nameId;
	}
	
	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String sourceName) {
		source_name = sourceName;
	}
	
	/**
	 * Neither this side nor Source.getNames uses mappedBy, so both map source_name with the
	 * columns swapped; cascade ALL carries saves and deletes of a name on to its linked sources.
	 */
	@ManyToMany(cascade=CascadeType.ALL)
	@JoinTable(name="source_name", joinColumns={@JoinColumn(name="name_id")}, inverseJoinColumns={@JoinColumn(name="source_id")})
	public Set<Source> getSources() {
		return sources;
	}
	
	public void setSources(Set<Source> sources) {
		this.sources = sources;
	}
}
