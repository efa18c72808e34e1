// Stand-in for the container framework: a component's helper, through which the container builds it.
package alma.acs.container;

import alma.ACS.ACSComponentOperations;
import alma.acs.component.ComponentLifecycle;

import java.util.logging.Logger;

import org.omg.PortableServer.Servant;

public abstract class ComponentHelper {
	/**
	 * The stand-in does not use the container's logger.
	 */
	public ComponentHelper(Logger containerLogger) {
	}

	protected abstract ComponentLifecycle _createComponentImpl();

	protected abstract Class<? extends Servant> _getPOATieClass();

	protected abstract Class<? extends ACSComponentOperations> _getOperationsInterface();
}
