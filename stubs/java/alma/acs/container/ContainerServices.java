// Stand-in for the container framework: what the container hands a component in initialize.
package alma.acs.container;

import alma.acs.component.ComponentStateManager;

public interface ContainerServices {
	String getName();

	ComponentStateManager getComponentStateManager();
}
