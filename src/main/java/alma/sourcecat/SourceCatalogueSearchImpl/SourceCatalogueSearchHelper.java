package alma.sourcecat.SourceCatalogueSearchImpl;

import alma.ACS.ACSComponentOperations;
import alma.acs.component.ComponentLifecycle;
import alma.acs.container.ComponentHelper;
import alma.sourcecat.SourceCatalogueSearchOperations;
import alma.sourcecat.SourceCatalogueSearchPOATie;

import java.util.logging.Logger;

import org.omg.PortableServer.Servant;

/**
 * Component helper.
 * This class supports component hierarchies. Used internally by ACS.
 */
public class SourceCatalogueSearchHelper extends ComponentHelper {
	public SourceCatalogueSearchHelper(Logger containerLogger) {
		super(containerLogger);
	}

	/**
	 * @return new instance of component implementation.
	 */
	@Override
	protected ComponentLifecycle _createComponentImpl() {
		// The container calls this for each new component instance; the returned object has no
		// session until initialize runs.
		return new SourceCatalogueSearchImpl();
	}

	/**
	 * @return the component Servant as a Tie class
	 */
	@Override
	protected Class<? extends Servant> _getPOATieClass() {
		// The tie forwards CORBA calls to the implementation, so the implementation need not
		// extend the POA skeleton.
		return SourceCatalogueSearchPOATie.class;
	}

	/**
	 * @return the Operations interface implemented by this component
	 */
	@Override
	protected Class<? extends ACSComponentOperations> _getOperationsInterface() {
		return SourceCatalogueSearchOperations.class;
	}

}
