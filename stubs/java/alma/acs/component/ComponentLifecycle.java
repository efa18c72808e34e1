// Stand-in for the container framework: the lifecycle that the container drives a component through.
package alma.acs.component;

import alma.acs.container.ContainerServices;

public interface ComponentLifecycle {
	void initialize(ContainerServices containerServices);

	void execute();

	void cleanUp();

	void aboutToAbort();
}
