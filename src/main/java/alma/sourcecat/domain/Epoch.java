/*
 * Maps one row of the epochs table as a JPA entity holding only a name, with its id taken from the
 * epoch_id_seq sequence.
 */
package alma.sourcecat.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * POJO class for an epoch
 */
@Entity
@Table(name = "epochs")
@SequenceGenerator(name="EPOCH_SEQ", sequenceName="epoch_id_seq")
public class Epoch {

	private int epoch_id;
	private String epoch_name;
	
	public Epoch() {}
	
	public Epoch(String epoch_name) {
		this.epoch_name = epoch_name;
	}
	
	/**
	 * Neither constructor sets the id; it stays zero until the provider assigns one from the
	 * sequence on insert.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="EPOCH_SEQ")
	public int getEpoch_id() {
		return epoch_id;
	}

	public void setEpoch_id(int epochId) {
		epoch_id = epochId;
	}

	public String getEpoch_name() {
		return epoch_name;
	}

	public void setEpoch_name(String epochName) {
		epoch_name = epochName;
	}

}
